/*
 * Hosts the home screen: camera, story, channel, friend and voip pages switched by a
 * MainPageFragmentAdapter, with a tab bar fragment and a floating camera button that share one
 * shutter. Static helpers decide at startup whether a walkthrough, the permission screen or this
 * activity comes next, and onCreate and onNewIntent pass the intent's URI to SchemeParser. Bus
 * subscriptions, active between onCreate and onDestroy, route page moves, chat joins, status bar
 * changes, pushes and send results into the pages and the tab bar. On resume, a ready request
 * throttled by needsReadyCheck and the static lastReadyTime may show an update dialog and then
 * start the live cast checks.
 */
package com.peldatia.snow.feature;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.camera.preview.ChangeCameraRatioListener;
import com.peldatia.nb.common.camera.shutter.CameraShutterImpl;
import com.peldatia.nb.common.camera.shutter.GetCameraShutterListener;
import com.peldatia.nb.common.camera.shutter.ICameraShutter;
import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.component.dialog.SnowTopImageDialog;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.component.view.CameraButtonView;
import com.peldatia.nb.common.component.view.SingletonToast;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.event.CameraNullEvent;
import com.peldatia.nb.common.object.event.DownloadErrorEvent;
import com.peldatia.nb.common.object.event.SenseTimeLicenseEvent;
import com.peldatia.nb.common.util.ExceptionParser;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.VersionUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.GeoFilterBO;
import com.peldatia.snow.business.NetworkStatBO;
import com.peldatia.snow.business.ServerTimeBO;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.chat.view.ChatActivity;
import com.peldatia.snow.feature.messenger.chatsticker.gallery.ChatStickerShopDownloadManager;
import com.peldatia.snow.feature.scheme.SchemeParser;
import com.peldatia.snow.feature.story.StoryFragment;
import com.peldatia.snow.feature.tabbar.TabBarClickListener;
import com.peldatia.snow.feature.tabbar.TabBarFragment;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.network.push.register.PushRegistrationManager;
import com.peldatia.snow.network.push.register.PushRegistrationManagerProvider;
import com.peldatia.snow.object.event.ChatJointEvent;
import com.peldatia.snow.object.event.ConnectionChangeEvent;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.peldatia.snow.object.event.SendMediaFinishEvent;
import com.peldatia.snow.object.event.broadcast.ChatChannelDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.FinishApplicationEvent;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.LiveListChangeEvent;
import com.peldatia.snow.object.event.broadcast.PushEventWrapper;
import com.peldatia.snow.object.event.broadcast.StatusBarChangeEvent;
import com.peldatia.snow.object.event.broadcast.StoryListChangeEvent;
import com.peldatia.snow.object.response.CommonReadyGoResponse;
import com.peldatia.snow.object.response.CommonReadyResponse;
import com.peldatia.snow.object.response.CommonReadyUpdate;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.peldatia.snow.object.response.livecast.LiveCastHomeExposeBadgeResponse;
import com.peldatia.snowcamera.MarketingManager;
import com.snowcorp.snow.camera.CameraConstants.CameraRatio;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.db.converter.IChatModelConverter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The implemented interfaces are what the hosted pages call back into: asking whether a page
 * switch is allowed, reporting page and camera ratio changes, getting the shared shutter, toggling
 * the bottom views, and taking over a friend-picked send that must wait until the camera preview
 * is ready.
 */
public class MainActivity extends SnowBaseActivity implements CameraPreviewFragment.FriendPickedSendEventListener, ChangeCameraRatioListener, GetCameraShutterListener, AvailableChangeHomePageCallback, HomePageChangedCallback, MainBottomViewVisibleCallback {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in handleIntentUri: true when the latest intent carried a URI, false when it had none.
     * Being static, it can be read without a reference to the activity.
     */
    public static boolean hasIntentUri = false;

    /**
     * Time in milliseconds of the last successful ready response. onCreate and onNewIntent reset
     * it to 0, so the next refreshCommonReady passes its 30-minute gate. Being static, it outlives
     * a recreated activity within the same process.
     */
    public static long lastReadyTime = 0;

    /**
     * A null uri gives an intent with no data, which handleIntentUri treats as having no link to
     * process.
     */
    public static final Intent newIntent(Context packageContext, Uri intentUri) {
        final Intent intent = new Intent(packageContext, MainActivity.class);
        intent.setData(intentUri);
        return intent;
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP removes the activities above an existing MainActivity and
     * delivers the intent to its onNewIntent. The caller is finished unless it is a MainActivity
     * itself, because finishing it then would close the destination.
     */
    public static void startMainTask(Activity activity) {
        final Intent mainIntent = MainActivity.newIntent(activity, null);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(mainIntent);
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    /**
     * The checks run in order. If the intro walkthrough was never shown, it wins even when a link
     * is present. Priority, chat and landing links then skip the voip walkthrough. Example: intro
     * done, voip walkthrough not yet shown, exec count 1 from an earlier onCreate gives
     * VoipWalkThroughActivity. The isIntroWalkthroughMovieDisplayed check inside the third branch
     * is always true there, because the first branch already took the false case.
     */
    public static void routeStartup(Activity activity, Uri uri) {
        CommonInfoSharedPref commonPrefs = CommonInfoSharedPref.getPrefs();

        if (!commonPrefs.isIntroWalkthroughMovieDisplayed()) {
            WalkThroughActivity.start(activity);
        } else if (SchemeParser.isPriorityScheme(uri) || SchemeParser.isChatScheme(uri) || SchemeParser.isLandingScheme(uri)) {
            routeAfterPermission(activity, uri);
        } else if (!commonPrefs.isVoipWalkthroughMovieDisplayed()
                && (AppVersionUpdateHelper.needsAppVersionUpdate()
                || commonPrefs.isNewEmailLogin()
                || (commonPrefs.isIntroWalkthroughMovieDisplayed() && MyInfoSharedPref.getPrefs().getExecCount() >= 1))) {
            VoipWalkThroughActivity.start(activity);
        } else {
            routeAfterPermission(activity, uri);
        }
    }

    /**
     * Only the camera entry of BASIC_PERMISSIONS decides this. Other denied permissions do not
     * hold back the launch, and the uri is passed on in either case.
     */
    public static <T extends Activity> void routeAfterPermission(T activity, Uri uri) {
        // the permission screen comes first while the camera permission is still missing
        if (PermissionHelper.getDeniedPermissions(activity, CommonConstants.BASIC_PERMISSIONS).contains("android.permission.CAMERA")) {
            IntroPermissionCheckActivity.start(activity, uri);
        } else {
            launch(activity, uri);
        }
    }

    /**
     * CLEAR_TOP is added only when a link is present. The zero transition disables the switch
     * animation, and the caller is finished so that back does not return to it.
     */
    public static void launch(Activity activity, Uri uri) {
        final Intent intent = MainActivity.newIntent(activity, uri);
        if (uri != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    /**
     * Starts true, is set true again by backgroundListener when the app goes to the background,
     * and is cleared only after a successful ready response. Together with lastReadyTime it gates
     * refreshCommonReady.
     */
    boolean needsReadyCheck = true;

    /**
     * With no URI, the camera preview is flagged to check its showable popups instead. With a URI,
     * the scheme handling is posted to rootView so that it runs after the current onCreate or
     * onNewIntent has returned. rootView must already be bound when this is called.
     */
    private void handleIntentUri(final Uri uri) {
        if (null == uri) {
            hasIntentUri = false;
            CommonInfoSharedPref.getPrefs().setNeedCheckShowablePopupOnCameraPreviewFragment(true);
            return;
        }
        hasIntentUri = true;
        rootView.post(() -> SchemeParser.handleScheme(MainActivity.this, uri, false, getSupportFragmentManager()));
    }

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.area_inapp_push)
    LinearLayout inAppPushHolderMainView;
    @BindView(R.id.area_activity_main)
    View rootView;
    @BindView(R.id.area_bottom_command_tool)
    View areaBottomCommandTool;
    @BindView(R.id.main_camera_button_view)
    CameraButtonView mCameraButton;
    @BindView(R.id.area_tabbar)
    View tabbarView;

    SnowLifecycleCallbacks lifecycleCallbacks;
    /**
     * Owns the page fragments in R.id.area_home_page_fragment. Most methods use it without a null
     * check, so they rely on initViews having run in onCreate.
     */
    MainPageFragmentAdapter pageAdapter;
    TabBarFragment tabBarFragment;
    private NavigationBarController navigationBarController;
    /**
     * Wraps mCameraButton. The same instance goes to the page adapter and is returned by
     * getCameraShutter, so the button and the pages share one shutter.
     */
    private CameraShutterImpl cameraShutter;
    IExtSnowChatService chatService;

    /**
     * The adapter receives the shutter, tab bar, button, navigation controller and this activity
     * as its page-changed callback before the tab bar is committed. The commit is immediate, and
     * the pending transactions are flushed so the tab bar fragment is attached when onCreate
     * continues. Allowing state loss keeps the commit from throwing if the state has already been
     * saved.
     */
    private void initViews(HomePageType firstPage) {
        navigationBarController = new NavigationBarController(getWindow(),
                rootView.findViewById(R.id.main_activity));

        pageAdapter = new MainPageFragmentAdapter(
                getSupportFragmentManager(), firstPage, R.id.area_home_page_fragment, this);

        cameraShutter = new CameraShutterImpl(mCameraButton);
        tabBarFragment = TabBarFragment.newInstance(tabBarClickListener);
        mCameraButton.setCameraShutterTouchCallback(cameraShutter.getTouchCallback());
        mCameraButton.setCameraButtonClickListener(cameraButtonListener);
        // Example: firstPage STORY gives Location.BOTTOM, and the button is moved down by
        // getUpDownAnimDistance(). firstPage CAMERA gives TOP with no offset.
        rootView.post(() -> {
            if (null != mCameraButton) {
                final CameraButtonView.Location buttonLocation = HomePageType.CAMERA == firstPage ? CameraButtonView.Location.TOP : CameraButtonView.Location.BOTTOM;
                mCameraButton.setButtonLocation(buttonLocation);
                if (buttonLocation == CameraButtonView.Location.BOTTOM) {
                    mCameraButton.setTranslationY(mCameraButton.getUpDownAnimDistance());
                }
            }
        });
        pageAdapter.setCameraShutter(cameraShutter);
        pageAdapter.setTabBarFragment(tabBarFragment);
        pageAdapter.setCameraButton(mCameraButton);
        pageAdapter.addChangedCallback(this);
        pageAdapter.setNavigationBarController(navigationBarController);

        getSupportFragmentManager().beginTransaction().replace(R.id.area_tabbar, tabBarFragment).commitNowAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    private SingletonToast singletonToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The server time is synced before anything else in this activity runs.
        ServerTimeBO.syncServerTime();

        // A chat link is opened here with fromScheme true, so openChatOrFetch first confirms that
        // the channel exists locally or on the server before starting ChatActivity.
        if (SchemeParser.isChatScheme(getIntent().getData())) {
            String channelId = SchemeParser.getChannelId(getIntent().getData());
            if (!TextUtils.isEmpty(channelId)) {
                try {
                    openChatOrFetch(Long.parseLong(channelId), false, true);
                } catch (NumberFormatException e) {
                    NLog.error(TAG, e.getLocalizedMessage(), e);
                }
                // The data is cleared so that handleIntentUri below sees null and does not process
                // the same chat link a second time. A channel id that is not numeric is logged and
                // not opened.
                getIntent().setData(null);
            }
        }

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // Registration is undone in onDestroy. The @Subscribe methods below receive events only
        // between these two calls.
        BusProvider.getInstance().register(this);

        // Removed again in onDestroy, so the listener does not outlive this activity.
        ForegroundManager.getInstance().addOnBackgroundListener(backgroundListener);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, true);

        // The page comes from the intent data, which is already null when a chat link was consumed
        // above. After recreation, the ordinal saved under HOME_PAGE_INDEX overrides it, and the
        // link's page ordinal serves as the default.
        HomePageType firstPage = SchemeParser.getHomePageType(getIntent().getData());
        if (null != savedInstanceState)
            firstPage = HomePageType.valueOf(savedInstanceState.getInt(HOME_PAGE_INDEX, firstPage.ordinal()));

        initViews(firstPage);

        // Counted on each create and each new intent. routeStartup reads the count to decide on
        // the voip walkthrough.
        MyInfoSharedPref.getPrefs().incrementExecCount();

        CommonInfoSharedPref.getPrefs().setRecommendFriendByMyFriendCallApi(false);

        // Runs after initViews, because the posted scheme handling uses the fragment manager and
        // the pages that initViews set up.
        handleIntentUri(getIntent().getData());

        NetworkStatBO.updateSpeedType();

        // Together with needsReadyCheck being initially true, this reset makes the following
        // onResume request ready.
        lastReadyTime = 0;

        registerAppCallback();
        hideSystemUi();

        // Set after hideSystemUi, so that later visibility changes, such as the user revealing the
        // system bars, are forwarded to the navigation controller and the fragments.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiListener);
    }

    /**
     * Bundle key holding the ordinal of the current HomePageType. It is read both in onCreate and
     * in onRestoreInstanceState.
     */
    private static final String HOME_PAGE_INDEX = "homePageIndex";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        final HomePageType currentIndex = pageAdapter.getCurrentPage();
        NLog.debugFormat(TAG, "onSaveInstanceState() - HOME_PAGE_INDEX %s", currentIndex.name());

        // The ordinal is stored rather than the enum, and is turned back into a HomePageType
        // through HomePageType.valueOf(int).
        outState.putInt(HOME_PAGE_INDEX, currentIndex.ordinal());
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart, which has already switched to the adapter's current page. The posted
        // switch then applies the saved page, with CAMERA as the default. Example: a saved STORY
        // ordinal leads to switchToPage(STORY) once the queued message runs.
        final HomePageType savedIndex = HomePageType.valueOf(savedInstanceState.getInt(HOME_PAGE_INDEX, HomePageType.CAMERA.ordinal()));
        NLog.debugFormat(TAG, "onRestoreInstanceState() - HOME_PAGE_INDEX %s", savedIndex.name());

        rootView.post(() -> {
            if (null != pageAdapter)
                pageAdapter.switchToPage(savedIndex);
        });
    }

    /**
     * The navigation bar flags are recomputed for the current page first. Then every fragment that
     * implements the listener interface receives the same visibility value.
     */
    private View.OnSystemUiVisibilityChangeListener systemUiListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if (null != navigationBarController)
                navigationBarController.applyPageFlags(pageAdapter.getCurrentPage(), visibility);

            final FragmentManager manager = getSupportFragmentManager();
            if (null == manager)
                return;

            for (Fragment frag : manager.getFragments()) {
                if (frag instanceof OnSystemUiVisibilityChangeListener) {
                    ((OnSystemUiVisibilityChangeListener) frag).onSystemUiVisibilityChange(visibility);
                }
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls see the new data. Unlike onCreate, a chat link
        // arriving here goes through handleIntentUri and SchemeParser, not straight to
        // openChatOrFetch.
        setIntent(intent);

        MyInfoSharedPref.getPrefs().incrementExecCount();

        handleIntentUri(getIntent().getData());

        lastReadyTime = 0;
    }

    /**
     * Marks the ready data stale whenever the app goes to the background. The next resume fetches
     * again only if the 30-minute gate also passes.
     */
    private ForegroundManager.OnBackgroundListener backgroundListener = () -> {
        needsReadyCheck = true;
    };

    /**
     * The marketing manager is initialized through NbApplication.executeInBackground rather than
     * inline in onCreate.
     */
    private void registerAppCallback() {
        NbApplication.executeInBackground(() ->
                MarketingManager.getInstance().initialize(MainActivity.this));
    }

    /**
     * lateStatusBarChange applies the same pair of window settings again on a SHOW event.
     */
    private void hideSystemUi() {
        ScreenUtil.setFullScreen(getWindow());
        ScreenUtil.setSoftInputAdjustResize(getWindow());
    }

    /**
     * Location updates start here and stop in onPause, so they run only while the activity is
     * resumed. Push registration and the ready request are retried on each resume until their own
     * guards stop them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper.refreshPermissionStates(this);
        AppVersionUpdateHelper.updateStoredVersion();
        refreshCommonReady();
        subscribePushRegistration();
        GeoFilterBO.startLocationUpdates(NbApplication.getAppContext(), false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GeoFilterBO.stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        // The subject is completed before super.onDestroy, so its subscribers receive onCompleted.
        // The hasCompleted check covers the badge observer having already completed it after an
        // invalid response.
        if (liveCastSubject != null && !liveCastSubject.hasCompleted()) {
            liveCastSubject.onCompleted();
        }
        super.onDestroy();

        unsubscribePush();
        ForegroundManager.getInstance().removeOnBackgroundListener(backgroundListener);

        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);

        FlurryHelper.endSession();

        BusProvider.getInstance().unregister(this);

        ChatStickerShopDownloadManager.getInstance().release();

        // Realm is closed only when the app is no longer in the foreground. While it is still in
        // the foreground, Realm stays open.
        if (!ForegroundManager.getInstance().isForeground()) {
            DataReadWorkerHandler.closeRealm();
        }
    }

    /**
     * Becomes non-null on the first registration attempt and is cleared only by unsubscribePush in
     * onDestroy. So each activity instance subscribes to registration at most once.
     */
    private Subscription pushSubscription;

    private void unsubscribePush() {
        if (null != pushSubscription) {
            pushSubscription.unsubscribe();
            pushSubscription = null;
        }
    }

    /**
     * Does nothing if a subscription already exists, the manager is already registered, or
     * registration is unsupported on this device. A true result triggers fetchReadyAsync(null). A
     * false result and errors are ignored.
     */
    private void subscribePushRegistration() {
        if (null == pushSubscription) {
            PushRegistrationManager registrationManager = PushRegistrationManagerProvider.getManager();
            if (registrationManager.isRegistered()) {
                return;
            }
            if (!registrationManager.isSupported(this))
                return;

            pushSubscription = registrationManager.register()
                    .retryWhen(o -> Observable.timer(60000, TimeUnit.MILLISECONDS))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() { }

                        @Override
                        public void onError(Throwable e) { }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean)
                                CommonBO.fetchReadyAsync(null);
                        }
                    });
        }
    }

    /**
     * A null button counts as not animating. While the button animates, the answer is false.
     * Otherwise the current fragment decides if it implements the interface, and any other
     * fragment allows the change.
     */
    @Override
    public boolean canChangeHomePage() {
        final Fragment currentFragment = pageAdapter.getCurrentFragment();
        final boolean effectClosed = null == mCameraButton || mCameraButton.isNotAnimating();

        if (!effectClosed)
            return false;

        if (currentFragment instanceof AvailableChangeHomePageCallback)
            return ((AvailableChangeHomePageCallback) currentFragment).canChangeHomePage();
        return true;
    }

    @Subscribe
    public void forceFinishByCameraProblem(CameraNullEvent event) {
    }


    /**
     * Observer attached to the current page fragment's lifecycle. Each onStart removes it from the
     * old lifecycle before adding a new one, so only one is registered at a time. On that
     * fragment's ON_RESUME, the tab bar is activated and refreshed.
     */
    private Lifecycle tabBarLifecycle;
    private LifecycleObserver tabBarObserver;

    @Override
    protected void onStart() {
        super.onStart();
        if (null != tabBarLifecycle) {
            tabBarLifecycle.removeObserver(tabBarObserver);
        }
        // Switching to the page that is already current re-shows it and returns its fragment. The
        // observer is attached only if that fragment is a LifecycleRegistryOwner.
        final HomePageType currentFragmentIdx = pageAdapter.getCurrentPage();
        final Fragment frag = pageAdapter.switchToPage(currentFragmentIdx);
        if (null != frag && frag instanceof LifecycleRegistryOwner) {
            tabBarLifecycle = ((LifecycleRegistryOwner) frag).getLifecycle();
            tabBarObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    if (null != tabBarFragment) {
                        tabBarFragment.setActive(true);
                        tabBarFragment.refresh();
                    }
                }
            };
            tabBarLifecycle.addObserver(tabBarObserver);
        }

    }

    /**
     * Carries badge responses from LiveCastBO to the observer set up in initLiveCast. It is
     * completed on an invalid response or in onDestroy. After that, the PublishSubject delivers no
     * further items.
     */
    final PublishSubject<LiveCastHomeExposeBadgeResponse> liveCastSubject = PublishSubject.create();
    private final PublishSubject<Void> liveCastRefreshSubject = PublishSubject.create();
    /**
     * Guards the badge subscription so repeated initLiveCast calls add no extra observers.
     */
    private boolean liveCastInitialized;

    /**
     * Called after each ready response that contains ready data, and after a ready error. A stored
     * publisher takes the restore path; otherwise the status fetch runs. Either path can end in
     * showLiveCastDialog.
     */
    private void initLiveCast() {
        NLog.debug("MainActivity", "initLiveCast()");

        final boolean liveCastEnabled = LiveCastSharedPref.getPrefs().isLiveCastEnabled();
        NLog.debug(TAG, "initLiveCast() " + liveCastEnabled);
        if (liveCastEnabled) {
            if (LiveCastSharedPref.getPrefs().hasLiveCastPublisher())
                checkLiveCastRestore();
            else
                subscribeLiveCastList();

            // The badge stream is observed once; later calls only request the badge again.
            if (!liveCastInitialized) {
                liveCastInitialized = true;
                // Example: badge count 3 shows the tab bar badge. A response with isVaild false
                // completes the subject, and no later badges reach this observer.
                liveCastSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
                        bo -> {
                            LiveCastHomeExposeBadgeResponse badgeResponse = bo;
                            if (badgeResponse.getBadgeCount() > 0 && tabBarFragment != null)
                                tabBarFragment.showLiveCastBadge();
                            if (!badgeResponse.isVaild())
                                liveCastSubject.onCompleted();
                        },
                        throwable -> NLog.debugFormat("CameraPreviewFragment", "LiveCastExposeHomeSubject Observable - %s", throwable.getLocalizedMessage())
                );
            }
            // Called on every initLiveCast, even after the observer above was set up once.
            LiveCastBO.subscribeHomeExposeBadge(liveCastSubject);
        }
    }

    /**
     * Offers to resume a previously created live cast of this publisher.
     */
    private void checkLiveCastRestore() {
        // Returns unless there is a saved create response, its sequence is not -1, and the user is
        // a publisher. Only a create result with code 0 reaches the dialog. Other codes are
        // dropped by the filter, and errors are printed.
        final LiveCastCreateResponse createInfo = LiveCastSharedPref.getPrefs().getCreatedResponse();
        if (createInfo == null || createInfo.getLiveCastSeq() == -1 || !LiveCastSharedPref.getPrefs().isLiveCastPublisher())
            return;
        LiveCastBO.createLiveCast(-1)
                .filter(response -> response.getCode() == 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showLiveCastDialog(response)
                        , Throwable::printStackTrace);
    }

    /**
     * Creation runs only after a status response with code 0, and the dialog only after a create
     * response with code 0. The status response's other content is not used.
     */
    private void subscribeLiveCastList() {
        LiveCastBO.fetchLiveCastStatus()
                .filter(liveCastStatusResponse -> liveCastStatusResponse.getCode() == 0)
                .flatMap(liveCastListResponse -> LiveCastBO.createLiveCast(-1))
                .filter(liveCastCreateResponse -> liveCastCreateResponse.getCode() == 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showLiveCastDialog(response), Throwable::printStackTrace);
    }

    /**
     * On confirm, the adapter switches to STORY and the current fragment is cast to StoryFragment.
     * The publisher activity starts when that fragment's visibility stream emits true. Cancelling
     * only dismisses the dialog.
     */
    final void showLiveCastDialog(LiveCastCreateResponse createInfo) {
        final SnowTopImageDialog dialog = new SnowTopImageDialog.Builder(MainActivity.this, true)
                .setIcon(R.drawable.img_start_broadcasting)
                .setTitleRes(R.string.camera_home_livecast_dialog_title)
                .setContentRes(R.string.camera_home_livecast_dialog_content)
                .setCancelable(true)
                .setConfirmButton(R.string.camera_home_livecast_dialog_yes2, v -> {
                    pageAdapter.switchToPage(HomePageType.STORY);
                    final StoryFragment storyFragment = (StoryFragment) pageAdapter.getCurrentFragment();
                    if (null != storyFragment) {
                        storyFragment.observeVisible()
                                .filter(focused -> focused)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ready -> {
                                    LiveCastPublisherActivity.start(MainActivity.this, createInfo);
                                });
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * getOrCreateFragment may create the camera fragment. The result is false when there is no
     * adapter, the fragment is not a CameraPreviewFragment, or its preview handler is not ready.
     */
    private boolean isCameraPreviewActive() {
        if (null == pageAdapter)
            return false;
        Fragment fragment = pageAdapter.getOrCreateFragment(HomePageType.CAMERA);
        if (!(fragment instanceof CameraPreviewFragment))
            return false;
        return ((CameraPreviewFragment) fragment).isPreviewHandlerReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4332: chat request code, 11: friend picked for sending
        if (requestCode == 4332 && resultCode == 11
                && data != null) {

            HomePageMoveToEvent homePageMoveToEvent = data.getParcelableExtra(HomePageMoveToEvent.class.getSimpleName());
            FriendPickedSendEvent friendPickedSendEvent = data.getParcelableExtra(FriendPickedSendEvent.class.getSimpleName());

            // The page moves first. If the camera preview is not ready yet, the send event is
            // parked in pendingSendEvent, to be posted later by sendPendingFriend.
            movePage(homePageMoveToEvent);
            if (isCameraPreviewActive()) {
                BusProvider.getInstance().postEvent(friendPickedSendEvent);
            } else {
                pendingSendEvent = friendPickedSendEvent;
            }
        }
        NLog.debug("MainActivity", "onActivityResult in MainActivity request:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
    }

    /**
     * The current fragment gets the first chance to consume back. Otherwise a non-camera page
     * returns to CAMERA, and only on CAMERA does the default handling run. Example: back on STORY
     * not consumed switches to CAMERA, and a second back leaves.
     */
    @Override
    public void onBackPressed() {
        final HomePageType currentHome = pageAdapter.getCurrentPage();
        final Fragment fragment = pageAdapter.getOrCreateFragment(currentHome);

        if (null != fragment
                && fragment instanceof IOnBackPressedListener
                && ((IOnBackPressedListener) fragment).onBackPressed()) {
            return;
        }

        if (currentHome != HomePageType.CAMERA) {
            pageAdapter.switchToPage(HomePageType.CAMERA);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Back is consumed on key down and routed to onBackPressed. Other keys go to a fragment that
     * implements IOnKeyDownListener, or return false so the system handles them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            final Fragment currentFragment = pageAdapter.getCurrentFragment();
            if (null != currentFragment && currentFragment instanceof IOnKeyDownListener)
                return ((IOnKeyDownListener) currentFragment).onKeyDown(keyCode, event);
            return false;
        }
    }

    /**
     * Back key up is consumed so it is not handled a second time. Unlike onKeyDown, other keys
     * that no fragment takes return true here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            final Fragment currentFragment = pageAdapter.getCurrentFragment();
            if (null != currentFragment && currentFragment instanceof IOnKeyDownListener)
                return ((IOnKeyDownListener) currentFragment).onKeyUp(keyCode, event);
            return true;
        }
    }

    /**
     * Drives only the navigation bar. setBottomViewVisibleAnimated drives the tab bar, and
     * animateBottomViewVisible drives the camera button.
     */
    @Override
    public void setBottomViewVisible(boolean visible) {
        if (null != navigationBarController)
            navigationBarController.animateVisibility(visible);
    }

    @Override
    public void setBottomViewVisibleAnimated(boolean visible, boolean animate) {
        // Any view Animation still attached is cleared first. With animate false, the visibility
        // is set at once to VISIBLE or GONE. Otherwise a fade-in or scale-out with duration 100 is
        // used.
        tabbarView.clearAnimation();
        if (visible) {
            if (animate)
                ViewHelper.fadeInViews(100, tabbarView);
            else
                tabbarView.setVisibility(View.VISIBLE);
        } else {
            if (animate)
                ViewHelper.scaleOutViews(100, tabbarView);
            else
                tabbarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void animateBottomViewVisible(boolean visible, boolean isTranslation) {
        // The same pattern as for the tab bar, applied to the camera button. isTranslation chooses
        // between the 100-duration fade or scale and an immediate visibility change.
        mCameraButton.clearAnimation();
        if (visible) {
            if (isTranslation)
                ViewHelper.fadeInViews(100, mCameraButton);
            else
                mCameraButton.setVisibility(View.VISIBLE);
        } else {
            if (isTranslation)
                ViewHelper.scaleOutViews(100, mCameraButton);
            else
                mCameraButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The status bar is transparent only on the camera page. Leaving the camera forces the tab bar
     * visible without animation, and arriving at the camera leaves it as it is.
     */
    @Override
    public void onHomePageChanged(Fragment fragment, HomePageType currentPage, HomePageType previousPage) {
        Window window = getWindow();
        boolean isCameraPage = currentPage == HomePageType.CAMERA;
        ScreenUtil.setStatusBarTransparent(window, isCameraPage);

        if (currentPage != HomePageType.CAMERA) {
            setBottomViewVisibleAnimated(true, false);
        }
    }

    @Override
    public void onCameraRatioChanged(CameraRatio cameraRatio) {
        // Both views take the new ratio together. The update is skipped if either of them is
        // missing.
        if (null != mCameraButton && null != tabBarFragment) {
            mCameraButton.setCameraRatio(cameraRatio);
            tabBarFragment.setCameraRatio(cameraRatio);
        }
    }

    @Override
    public ICameraShutter getCameraShutter() {
        return cameraShutter;
    }

    /**
     * These list and data events are forwarded to tabBarFragment, which is created in initViews.
     */
    @Subscribe
    public void liveStoryListChangeEvent(LiveListChangeEvent event) {
        tabBarFragment.onStoryListChanged();
    }

    @Subscribe
    public void friendStoryListChangeEvent(StoryListChangeEvent event) {
        tabBarFragment.onStoryListChanged();
    }

    @Subscribe
    public void friendDataChangeEvent(FriendDataChangeEvent event) {
        tabBarFragment.onFriendDataChanged();
    }

    @Subscribe
    public void chatChannelDataChangeEvent(ChatChannelDataChangeEvent event) {
        tabBarFragment.onChatChannelDataChanged();
    }


    /**
     * CHAT moves do not switch an adapter page. They start ChatActivity through openChatOrFetch
     * instead.
     */
    @Subscribe
    public void movePage(HomePageMoveToEvent homePageMoveToEvent) {
        NLog.debug("movePage", "movePage:" + homePageMoveToEvent.getPage());
        if (homePageMoveToEvent.getPage() == HomePageType.CHAT) {
            openChatOrFetch(homePageMoveToEvent.getCid(), homePageMoveToEvent.isShowChatSetting(), homePageMoveToEvent.isFromScheme());
        } else {
            pageAdapter.switchToPage(homePageMoveToEvent.getPage());
        }
    }

    /**
     * Request code 4332 is the one onActivityResult checks. A null chatId does nothing.
     */
    private void openChat(Long chatId, boolean isShowChatSetting) {
        if (chatId != null) {
            ChatActivity.start(this, 4332, chatId, isShowChatSetting, null, 0);
        }
    }

    /**
     * The chat service is refreshed unless it is both connected and syncing. Outside links open
     * immediately. A link first looks up the local model, falls back to a server fetch, and opens
     * only when the id is positive. Example: link channel 42 missing locally leads to
     * getChatInfo(42), a converted model with id 42, and ChatActivity.
     */
    private void openChatOrFetch(Long chatId, boolean isShowChatSetting, boolean fromScheme) {
        if (!chatService.isConnected() || !chatService.isSyncing()) {
            chatService.refresh();
        }
        if (!fromScheme) {
            openChat(chatId, isShowChatSetting);
            return;
        }
        chatService.getChatModel(chatId)
                .switchIfEmpty(chatService.getChatInfo(chatId)
                        .map(response -> IChatModelConverter.toChatModel(response.getChannel())))
                .defaultIfEmpty(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model != null && model.getId() > 0) {
                        openChat(chatId, isShowChatSetting);
                    }
                }, throwable -> NLog.error("showChatFragment", throwable));
    }

    /**
     * A known positive cid is posted at once. Otherwise the channel for the user's sequence is
     * fetched on the io scheduler and its id is posted from there. Either way, the event returns
     * to movePage through the bus.
     */
    @Subscribe
    public void joinChannelByEvent(ChatJointEvent event) {
        long cid = FriendBO.getFriendCid(event.getFriendId());
        long userSeq = FriendBO.getFriendSeq(event.getFriendId());
        if (cid > 0) {
            BusProvider.getInstance().postEvent(new HomePageMoveToEvent(HomePageType.CHAT, true, true, cid));
        } else {
            chatService.getChatForUser(userSeq)
                    .subscribeOn(Schedulers.io())
                    .map(snowChat -> snowChat.getChannelId())
                    .subscribe(
                            id -> BusProvider.getInstance().postEvent(new HomePageMoveToEvent(HomePageType.CHAT, true, true, id)),
                            e -> NLog.error(e)
                    );
        }
    }

    /**
     * NONE is ignored. SHOW restores full screen with adjustResize and makes the status bar
     * transparent unless the camera preview is hidden. HIDE hides the bars and stops resizing for
     * the keyboard.
     */
    @Subscribe
    public void lateStatusBarChange(StatusBarChangeEvent event) {
        if (StatusBarChangeEvent.State.NONE == event.getState()) {
            return;
        }
        if (StatusBarChangeEvent.State.SHOW == event.getState()) {
            ScreenUtil.setFullScreen(getWindow());
            ScreenUtil.setSoftInputAdjustResize(getWindow());
            ScreenUtil.setStatusBarTransparent(getWindow(), isCameraPreviewVisible());
        } else if (StatusBarChangeEvent.State.HIDE == event.getState()) {
            ScreenUtil.setFullScreenHidden(getWindow());
            ScreenUtil.setSoftInputAdjustNothing(getWindow());
        }
    }

    /**
     * Defaults to true when fragments are unavailable or when no CameraPreviewFragment exists.
     * Only a hidden camera preview yields false.
     */
    private boolean isCameraPreviewVisible() {
        if (getSupportFragmentManager() == null)
            return true;
        if (getSupportFragmentManager().getFragments() == null)
            return true;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraPreviewFragment && fragment.isHidden())
                return false;
        }
        return true;
    }

    @Subscribe
    public void showMessagePsuh(PushEventWrapper event) {
        // The holder is made visible before its id is passed, so the notification is shown inside
        // a visible container.
        inAppPushHolderMainView.setVisibility(View.VISIBLE);
        InAppNotificationHelper.show(this, event.getEventMessage(), inAppPushHolderMainView.getId(), 0);
    }


    @Subscribe
    public void trigerOnSendSnap(SendMediaFinishEvent event) {
        // On failure, an error is shown only when a user id is stored. It uses the event's message
        // when the resource id is positive, otherwise the generic upload failure. On success, the
        // sent toast appears only outside the chat room entry point, for types other than the four
        // listed media types, with a chat or user among the receivers.
        if (!event.isSuccess()) {
            if (!TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId())) {
                if (event.getMessageResId() > 0)
                    ErrorWindowCompat.show(event.getMessageResId());
                else
                    ErrorWindowCompat.show(R.string.upload_failure);
            }
        } else {
            ChatLogType type = event.getMessageType();
            if (event.getEntryPoint() != FriendPickedSendEvent.LandingEntryPoint.CHAT_ROOM.ordinal()
                    && type != ChatLogType.VIDEO_CHAT
                    && type != ChatLogType.VIDEO
                    && type != ChatLogType.IMAGE
                    && type != ChatLogType.GIF_IMAGE
                    && Receiver.containsChatOrUser(event.getReceiverList())) {
                Toast.makeText(NbApplication.getAppContext(), R.string.sent, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe
    public void onChangedConnectNetwork(ConnectionChangeEvent event) {
    }

    /**
     * Logs the camera tab event, then switches to the camera page.
     */
    private CameraButtonView.CameraButtonClickListener cameraButtonListener = () -> {
        FlurryHelper.logEvent("hometab.camera");
        pageAdapter.switchToPage(HomePageType.CAMERA);
    };

    /**
     * Each tab first scrolls its page to the first item and then switches to it. The gallery opens
     * only while the camera fragment is visible, and that fragment is cast to
     * CameraPreviewFragment.
     */
    private TabBarClickListener tabBarClickListener = new TabBarClickListener() {

        @Override
        public void onChannelTabClick() {
            pageAdapter.scrollCurrentToFirst(HomePageType.CHANNEL);
            pageAdapter.switchToPage(HomePageType.CHANNEL);
        }

        @Override
        public void onVoipTabClick() {
            pageAdapter.scrollCurrentToFirst(HomePageType.VOIP);
            pageAdapter.switchToPage(HomePageType.VOIP);
        }

        @Override
        public void onStoryTabClick() {
            pageAdapter.scrollCurrentToFirst(HomePageType.STORY);
            pageAdapter.switchToPage(HomePageType.STORY);
        }

        @Override
        public void onFriendTabClick() {
            pageAdapter.scrollCurrentToFirst(HomePageType.FRIEND);
            pageAdapter.switchToPage(HomePageType.FRIEND);
        }

        @Override
        public void onGalleryClick() {
            if (pageAdapter != null) {
                Fragment cameraFragment = pageAdapter.getOrCreateFragment(HomePageType.CAMERA);
                if (cameraFragment != null && cameraFragment.isVisible()) {
                    ((CameraPreviewFragment) cameraFragment).openGallery();
                }
            }
        }
    };


    /**
     * Holds at most one event. A newer friend pick replaces an older one that has not been sent.
     */
    private FriendPickedSendEvent pendingSendEvent;

    /**
     * Also posted by the enforced update dialog. It finishes only this activity.
     */
    @Subscribe
    public void finishApplication(FinishApplicationEvent event) {
        finish();
    }

    /**
     * The camera preview checks this, and once it is ready it calls sendPendingFriend. That posts
     * the parked event and clears it, so the event is sent only once.
     */
    @Override
    public boolean hasPendingFriendSend() {
        return null != pendingSendEvent;
    }

    @Override
    public void sendPendingFriend() {
        if (null != pendingSendEvent) {
            BusProvider.getInstance().postEvent(pendingSendEvent);
            pendingSendEvent = null;
        }
    }

    /**
     * Events without an error are ignored. The toast is created on first use and reused, and its
     * message comes from ExceptionParser.
     */
    @Subscribe
    public void onContentDownloadError(DownloadErrorEvent event) {
        Throwable throwable = event.getError();
        if (null != throwable) {
            if (null == singletonToast) {
                singletonToast = new SingletonToast(this);
            }
            int errorMessageId = ExceptionParser.getErrorMessageId(throwable);
            singletonToast.showText(errorMessageId, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Example: needsReadyCheck true and lastReadyTime 0 pass the 1 800 000 ms gate at once. After
     * success at time T, a resume at T plus 10 minutes is skipped even if flagged, and one at T
     * plus 31 minutes fetches again. On error, the flags stay unchanged, so the next resume
     * retries, but initLiveCast still runs.
     */
    private void refreshCommonReady() {
        final boolean isDirty = needsReadyCheck;
        // ready is requested again at most every 30 minutes
        final long refreshThreshold = 1000 * 60 * 30;
        final long currentTime = System.currentTimeMillis();
        if (isDirty && currentTime - lastReadyTime > refreshThreshold) {
            CommonBO.fetchReadyGoAsync(new SimpleListenerOnUiThread() {
                @Override
                public void onSuccessUiThread(Object resultObject) {
                    onReadyGo((CommonReadyGoResponse) resultObject);
                }

                // The time captured before the request is stored as lastReadyTime. A response
                // without ready data still clears the flag but skips the update check and the live
                // cast.
                public void onReadyGo(CommonReadyGoResponse readyGoResponse) {
                    final CommonReadyResponse readyResponse = readyGoResponse.getReady();
                    if (null != readyResponse) {
                        if (!isAppVersionValid(readyResponse))
                            showUpdateDialog(readyResponse.getUpdate());
                        initLiveCast();
                    }
                    needsReadyCheck = false;
                    lastReadyTime = currentTime;
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {
                    NLog.error(TAG, throwable.getLocalizedMessage(), throwable);
                    initLiveCast();
                }
            });
        }
    }

    /**
     * Returns true when there is no update info. Otherwise it returns the result of
     * VersionUtils.isVersionAtLeast for the minimum version against the running version name.
     */
    private boolean isAppVersionValid(CommonReadyResponse readyResponse) {
        if (null != readyResponse && null != readyResponse.getUpdate())
            return VersionUtils.isVersionAtLeast(readyResponse.getUpdate().getMinimumVersion(), NbApplication.getVersionName());
        else
            return true;
    }

    /**
     * Confirm opens the given url, or the store page for the app's package when it is empty. An
     * enforced update also posts FinishApplicationEvent. A non-enforced dialog offers later and
     * cannot be cancelled. An enforced one has no later button, and cancelling it finishes the
     * activity. The dialog is never shown on a finishing activity.
     */
    private void showUpdateDialog(CommonReadyUpdate updateInfo) {
        final boolean enforce = updateInfo.isEnforce();
        final String message = updateInfo.getMessage();
        final String url = updateInfo.getUrl();

        String title = updateInfo.getTitle();
        if (StringUtils.isEmpty(title)) {
            title = this.getResources().getString(R.string.update_popup_title);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    if (StringUtils.isEmpty(url))
                        i.setData(Uri.parse("market://details?id=com.peldatia.snow"));
                    else
                        i.setData(Uri.parse(url));
                    startActivity(i);

                    if (enforce) {
                        BusProvider.getInstance().postEvent(new FinishApplicationEvent());
                    }
                });

        if (!enforce) {

            builder.setNegativeButton(R.string.later, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setCancelable(false);

        } else {
            builder.setOnCancelListener(dialog -> {
                finish();
            });
            builder.setCancelable(true);
        }

        if (!isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * A license event makes the camera manager reload its license.
     */
    @Subscribe
    public void updateSenseTimeLicense(SenseTimeLicenseEvent senseTimeLicenseEvent) {
        CameraManagerCreator.getInstance().reloadLicense();
    }

}
