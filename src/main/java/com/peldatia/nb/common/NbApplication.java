/*
 * Application entry point that sets up the process at startup and then acts as a static hub for
 * the context, background execution, connectivity checks, toast logging and dependency injection.
 * onCreate runs a fixed sequence: Realm.init first, then initializeCore sets the static instance
 * and context, the executor, the toast handler, lifecycle logging, the crash handler, background
 * setup for logging and the image loader, and the connectivity service. After that come the screen
 * and foreground managers, and last the AppComponent build and the injection of this object.
 * Methods that go through appComponent work only after that build step: getPopServer,
 * getClassResolver, notifySessionExpired and initializeRealm. The overridden getAuthInfo,
 * getAuthToken and getStorage expose session data held in shared preferences.
 */
package com.peldatia.nb.common;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.peldatia.nb.common.component.SnowImageDownloader;
import com.peldatia.nb.common.helper.CurrentDeviceInfoHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.emoji.EmojiBO;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.bdo.message.UploadMediaBO;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.InvalidRealmFileChecker;
import com.peldatia.snow.database.InvalidRealmFileRemover;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.TrashCleanerService;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.messenger.ClassResolver;
import com.peldatia.snow.feature.messenger.chat.di.components.AppComponent;
import com.peldatia.snow.feature.messenger.chat.di.components.DaggerAppComponent;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule;
import com.peldatia.snow.feature.messenger.voip.SnowForVoip;
import com.peldatia.snow.feature.messenger.voip.SnowVoipCommon;
import com.peldatia.snow.feature.messenger.voip.sticker.ui.adapter.VoipStickerPackAdapter;
import com.peldatia.snow.network.ConnectionChangeReceiver;
import com.peldatia.snow.network.api.PopServer;
import com.peldatia.snow.network.imageloader.UnlimitedCdnDiskCache;
import com.nhncorp.nelo2.android.NeloLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.snowcorp.snow.camera.renderer.VoipRenderer;
import com.snowcorp.snow.db.SnowDbManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import io.realm.Realm;
import io.realm.exceptions.RealmFileException;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.quatenex.line.android.amp.videoeffect.util.LibLoaderUtil;
import jp.quatenex.line.android.common.effect.module.EffectModuleHelper;

import me.snow.chat.iface.AuthInfo;
import me.snow.chat.iface.impl.AuthInfoImpl;
import me.snow.common.SnowApplication;
import me.snow.voip.access.SnowAccessHelper;

import rx.Completable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NbApplication extends SnowApplication implements HasActivityInjector, HasServiceInjector {
    private static final String logTag = NbApplication.class.getSimpleName();

    /**
     * Gates only the toast in logDebug; logError and logInfo post a toast whatever this flag
     * holds.
     */
    private boolean toastEnabled = false;

    /**
     * Cached pool from initializeCore: idle threads are reused and new ones are created on demand
     * with no upper bound, so a command never waits behind a busy thread.
     */
    private ExecutorService executor;
    /**
     * Guard so the status resets and the emoji sync in initializeRealm run once per process.
     */
    private boolean realmInitialized;

    private AppComponent appComponent;

    @Inject DispatchingAndroidInjector<Activity> activityInjector;
    @Inject DispatchingAndroidInjector<Service> serviceInjector;

    /**
     * Set at the very start of initializeCore; getInstance returns null before onCreate has run.
     */
    private static NbApplication instance;

    private static Context appContext;

    /**
     * Stays null until the end of initializeCore, or for good if getSystemService throws; both
     * connectivity checks then report false.
     */
    private static ConnectivityManager connectivityManager;

    /**
     * Shared generator seeded with the time at class load.
     */
    public static Random random = new Random(System.currentTimeMillis());
    /**
     * Created while onCreate runs on the main thread, so toasts posted through it from any thread
     * are shown on the main thread.
     */
    private Handler handler;
    /**
     * Filled by the background logging task, so getVersionName can return null right after
     * startup.
     */
    static String versionName;
    /**
     * Filled from the same lookup as versionName; it becomes 0 when the package lookup fails.
     */
    int versionCode;

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Runs the command on the cached pool created in initializeCore. Calling this before onCreate
     * fails because getInstance() is still null.
     */
    public static void executeInBackground(Runnable command) {
        getInstance().executor.execute(command);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static NbApplication getInstance() {
        return instance;
    }

    /**
     * True only when an active network exists and reports connected; false when the manager is
     * absent.
     */
    public static boolean isNetworkConnected() {
        if (connectivityManager != null) {
            NetworkInfo active = connectivityManager.getActiveNetworkInfo();
            return active != null && active.isConnected();
        }
        return false;
    }

    public static boolean isWifiConnected() {
        boolean connected = false;
        if (connectivityManager != null) {
            // Checks the Wi-Fi network only, so a connected mobile network alone gives false.
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    private void initVoip() {
        SnowAccessHelper.getInstance().setAccess(
                new SnowVoipCommon(),
                new SnowForVoip());
    }

    private void loadNativeLibraries() {
        // nativeLibraryDir can be null, so null is replaced to keep setLibDir from ever receiving
        // it.
        String nativeLibDir = getApplicationInfo().nativeLibraryDir;
        if (nativeLibDir == null) {
            nativeLibDir = "";
        }
        LibLoaderUtil.setLibDir(nativeLibDir);
    }

    private void runStartupTasks() {
        // Both setup tasks run on the io scheduler, off the main thread, and nothing waits for
        // them, so callers must not assume the image loader or versionName is ready when onCreate
        // returns.
        Completable
                .merge(
                        createLoggingTask(),
                        createImageLoaderTask()
                )
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Uses getAppContext(), which initializeCore assigns before it calls runStartupTasks; moving
     * that call earlier would pass a null context to the downloader.
     */
    private Completable createImageLoaderTask() {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(NbApplication.this);
                // Three loader threads at priority 4, requests served first in first out, and a
                // memory cache capped at 10 percent of available memory, with the custom disk
                // cache and downloader.
                builder.threadPoolSize(3).threadPriority(4).tasksProcessingOrder(QueueProcessingType.FIFO).memoryCacheSizePercentage(10).diskCache(new UnlimitedCdnDiskCache()).imageDownloader(new SnowImageDownloader(getAppContext()));
                // 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MB disk cache limit.
                builder.diskCacheSize(50 * 1024 * 1024);
                ImageLoaderConfiguration config = builder.build();
                // ImageLoader is a process-wide singleton and must be given this configuration
                // before any display call uses it.
                ImageLoader.getInstance().init(config);
            }
        });
    }

    private void registerConnectivityReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered for the life of the process; it uses appContext, which
        // initializeCore sets before onCreate reaches this call.
        this.getAppContext().registerReceiver(new ConnectionChangeReceiver(), filter);
    }


    /**
     * Order matters here: instance and appContext are set first because executeInBackground, the
     * image-loader task and later setup read them, and the toast handler must exist before any log
     * call posts to it.
     */
    private void initializeCore() {
        NbApplication.instance = this;
        NbApplication.appContext = this;
        executor = Executors.newCachedThreadPool();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only String payloads become toasts; any other message sent to this handler is
                // dropped.
                if (msg != null && msg.obj != null && msg.obj instanceof String) {
                    Toast.makeText(getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // lifecycleCallbacks is initialized at its declaration, so it is already non-null when it
        // is registered here.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        installCrashHandler();

        runStartupTasks();

        // Any exception leaves connectivityManager null, and the connectivity checks treat that as
        // offline.
        try {
            connectivityManager = (ConnectivityManager) this.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception ne) {
            connectivityManager = null;
        }
    }

    /**
     * Wraps the previous default handler instead of replacing it, so the earlier handling still
     * runs after the extra step.
     */
    private void installCrashHandler() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Only for a RealmFileException whose message says the file is open elsewhere: the
                // Realm file is deleted and the result is logged before the crash is passed on.
                if (e.getClass().equals(RealmFileException.class) && e.getMessage().contains("Realm file is currently open")) {
                    boolean isRealmDeleted = InvalidRealmFileRemover.deleteRealm("Realm file is currently open other process");
                    NeloLog.error("Realm", "Delete realm file due to RealmFileException, delete success : " + isRealmDeleted);
                }
                // With no earlier handler, the exception goes no further.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }


    private Completable createLoggingTask() {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                try {
                    // Reads this package's own version info; if the lookup fails, placeholder
                    // values are used.
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionName = info.versionName;
                    versionCode = info.versionCode;
                } catch (NameNotFoundException e) {
                    versionName = "x.x";
                    versionCode = 0;
                }
                // The log collector starts only after versionName is set, so it gets either the
                // real version or the fallback.
                NeloLog.init(getInstance(), "log-collector.example", 10006, "YOUR_PROJECT_NAME", versionName);

                String uid = MyInfoSharedPref.getPrefs().getUserId();
                // An empty or missing user id leaves the log user unset, for example before
                // sign-in.
                if (StringUtils.isNotEmpty(uid)) {
                    NeloLog.setUserId(uid);
                }

                // The publisher flag is sent as the text "true" or "false".
                NeloLog.putCustomField("liveCastPublisher", Boolean.valueOf(LiveCastSharedPref.getPrefs().isLiveCastPublisher()).toString());
            }
        });
    }

    private void migrateEmoji() {
        // Subscribes on the io scheduler and resubscribes up to 3 more times after an error, so up
        // to 4 attempts; a success value is ignored and only a final failure is logged.
        EmojiBO.syncEmojiPacks().subscribeOn(Schedulers.io()).retry(3).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                NeloLog.error("DecoView Emoji migration error", throwable.getMessage());
            }
        });
    }

    /**
     * The resource text is used as a format string with no arguments, so a literal percent sign in
     * it must be written as %%.
     */
    public void logResource(int formatResId) {
        logInfo(getString(formatResId));
    }

    public void logDebug(String format, Object... args) {
        if (format == null) {
            return;
        }
        // A null format returns early; String.format throws if the format needs arguments that are
        // not given.
        String msg = String.format(format, args);
        NLog.debug("DEBUG_MSG", msg);

        // Posts to the main-thread handler, so this can be called from any thread.
        if (toastEnabled) {
            Message message = new Message();
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

    public void logError(String format, Object... args) {
        if (format == null) {
            return;
        }
        String msg = String.format(format, args);
        NLog.error("ERROR_MSG", msg);

        // Unlike logDebug, errors are always shown as a toast.
        Message message = new Message();
        message.obj = msg;
        handler.sendMessage(message);
    }

    public void logInfo(String format, Object... args) {
        if (format == null) {
            return;
        }
        String msg = String.format(format, args);
        NLog.debug("INFO_MSG", msg);

        // Info messages also always toast, but they are written at debug level.
        Message message = new Message();
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Needs appComponent through getPopServer, so it must run after onCreate has built the
     * component; once the flag is set, later calls do nothing.
     */
    public void initializeRealm() {
        Log.e(logTag, "realmInitialize: ");
        if (!realmInitialized) {
            // One Realm instance serves all the reset calls below and is closed once they finish.
            Realm realm = Realm.getInstance(RealmHelper.getConfiguration());

            getPopServer().init();

            UploadMediaBO.markUnfinishedAsFailed(realm);
            DownloadMediaBO.markDownloadingAsFailed(realm);

            StoryBO.failPendingDownloads(realm);
            LiveBO.resetDownloadingStatus(realm);
            StickerBO.resetDownloadStatus(realm);

            // Starts asynchronously and is not handed this Realm instance, so closing the instance
            // next does not affect it.
            migrateEmoji();

            realm.close();
            // Set only after every step above completes; an exception leaves it false, so a later
            // call runs everything again.
            realmInitialized = true;
        }
    }

    /**
     * Null until onCreate builds the component.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public DispatchingAndroidInjector<Activity> getActivityInjector() {
        return activityInjector;
    }

    @Override
    public AuthInfo getAuthInfo() {
        Log.e(logTag, "getAuthInfo: ");
        // Built fresh on each call from the stored user data, so it reflects the latest sign-in;
        // login and userId both carry the user id, and the passcode is the same token getAuthToken
        // returns.
        return new AuthInfoImpl()
                .setLogin(MyInfoSharedPref.getPrefs().getUserId())
                .setUserId(MyInfoSharedPref.getPrefs().getUserId())
                .setPasscode(MyInfoSharedPref.getPrefs().getReqToken())
                .setUid(MyInfoSharedPref.getPrefs().getUserSeq())
                .setAppVersion("3.5.5")
                .setMccMnc(CurrentDeviceInfoHelper.getInstance().getMccMnc())
                .setOsType("a")
                .setCountry(CurrentDeviceInfoHelper.getInstance().getCountry())
                .setLocale(CurrentDeviceInfoHelper.getInstance().getLocaleString());
    }

    @Override
    public String getAuthToken() {
        return MyInfoSharedPref.getPrefs().getReqToken();
    }

    @Override
    public void initialize() {
        // Each time the effect module calls this factory, it gets a new VoipRenderer.
        EffectModuleHelper.getInstance().setRendererFactory(new rx.functions.Func0() {
            @Override
            public Object call() {
                return new VoipRenderer();
            }
        });
    }

    @Override
    public ClassResolver getClassResolver() {
        // Both this and getPopServer read from appComponent and throw NullPointerException if
        // called before onCreate builds it.
        return appComponent.classResolver();
    }

    public PopServer getPopServer() {
        return appComponent.popServer();
    }

    /**
     * Shows the server's message and clears the session the same way the chat service does when
     * its session expires.
     */
    @Override
    public void notifySessionExpired(String message) {
        setLogoutMessage(message);
        appComponent.userSessionHelper().clearSessionData();
    }

    /**
     * Primary: the signed-in user's identity and request token; secondary: the user's settings.
     */
    @Override
    public Storage getStorage() {
        // Each call makes new wrappers that keep no state of their own; clear only forwards to the
        // preference singletons.
        return new Storage() {
            @Override
            public Store getPrimaryStorage() {
                return new Store() {
                    @Override
                    public void clear() {
                        MyInfoSharedPref.getPrefs().clear();
                    }
                };
            }

            @Override
            public Store getSecondaryStorage() {
                return new Store() {
                    @Override
                    public void clear() {
                        SettingsSharePref.getPrefs().clear();
                    }
                };
            }
        };
    }

    /**
     * Both injector getters return the fields filled by appComponent.inject in onCreate, and null
     * before that.
     */
    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return getActivityInjector();
    }

    /**
     * Each activity transition is passed to logLifecycle with the activity's class name.
     */
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStopped(Activity activity) {
            logLifecycle("LIFECYCLE : onActivityStopped " + activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            logLifecycle("LIFECYCLE : onActivityStarted " + activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            logLifecycle("LIFECYCLE : onActivitySaveInstanceState " + activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logLifecycle("LIFECYCLE : onActivityResumed " + activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logLifecycle("LIFECYCLE : onActivityPaused " + activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logLifecycle("LIFECYCLE : onActivityDestroyed " + activity.getClass().getCanonicalName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            logLifecycle("LIFECYCLE : onActivityCreated " + activity.getClass().getCanonicalName());
        }

        private void logLifecycle(String content) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any Netty class loads so that Netty reads it and does not use
        // sun.misc.Unsafe.
        System.setProperty("io.netty.tryUnsafe","false");
        // Realm.init must come before any Realm use, including the file check below and
        // initializeRealm.
        Realm.init(this);
        initializeCore();
        new InvalidRealmFileChecker().isRealmFileValid();

        ForegroundManager.init(this);
        ForegroundManager.getInstance().addListener(new ForegroundManager.OnActivityLifecycleListener() {
            @Override
            public void onForeground(int foregroundActivityCount, Activity foregroundActivity) {
            }

            @Override
            public void onBackground(int foregroundActivityCount, Activity backgroundActivity) {
                // Acts only when the reported foreground count is zero or below.
                if (foregroundActivityCount <= 0) {
                    VoipStickerPackAdapter.onAppBackground();
                }
            }
        });
        LineSdkContextManager.init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Registers the screen receiver with the application context, so it lives as long as the
        // process.
        ScreenOnOffManager.init(this);

        TrashCleanerService.launchCleaner(this);
        // Runs after initializeCore, which set the appContext this call uses.
        registerConnectivityReceiver();

        // From here on, the methods that go through appComponent work.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();

        // Fills activityInjector and serviceInjector; before this the injector getters return
        // null.
        appComponent.inject(this);
        // SnowDbManager receives the component's sqlBrite object, so this step must wait for the
        // component build.
        SnowDbManager.getInstance().init(this, null, appComponent.sqlBrite());
        initVoip();

        loadNativeLibraries();

        // Registered after the lifecycle logging callbacks from initializeCore, so both sets
        // receive every activity event, in registration order.
        registerActivityLifecycleCallbacks(appComponent.lifecycleCallbacks());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The trash cleaner is launched here as well as at startup.
        TrashCleanerService.launchCleaner(this);
    }
}
