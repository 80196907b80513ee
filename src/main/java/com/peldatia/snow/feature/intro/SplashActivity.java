/*
 * Decides where the app goes at launch after checking that the device can run it. onCreate calls
 * checkPrerequisites, which stops the launch with a blocking error dialog when internal storage is
 * low, the files directory is not writable or the Realm file is invalid. Otherwise it initializes
 * Realm and per-launch preferences. Only then does the activity register on the event bus and call
 * navigateToNextScreen, which waits while TrashCleanerService is running and is called again from
 * onTrashCleanerEvent. The destination depends on the stored request token: an empty token leads
 * to RealSplashActivity and any other token to MainActivity.routeStartup. Work started after
 * navigation resumes the camera manager, logs stale trash-cleaner runs off the main thread and
 * registers for push when needed.
 */
package com.peldatia.snow.feature.intro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.DateUtils;
import com.peldatia.nb.common.util.DeviceInfoUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.database.InvalidRealmFileChecker;
import com.peldatia.snow.database.TrashCleanerService;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.network.push.register.PushRegistrationManager;
import com.peldatia.snow.network.push.register.PushRegistrationManagerProvider;
import com.peldatia.snow.object.event.TrashCleanerEvent;
import com.peldatia.snow.sns.MeiPaiShare;
import com.nhncorp.nelo2.android.NeloLog;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.Locale;

import me.snow.chat.util.RetryWithDelay;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * App Splash, 앱이 실행될 때, 처음 보지게 되는 화면입니다. 로그인 여부에 따라, 다음 액티비티가 결정됩니다.
 */
public class SplashActivity extends SnowBaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set only after a successful bus registration in onCreate. onDestroy reads it because
     * onCreate returns before registering when prerequisites fail, and Otto throws when asked to
     * unregister an object it never registered.
     */
    private boolean busRegistered = false;

    /**
     * Create Startup intent. If user already logged in, {@link MainActivity} will be the target, else {@link SplashActivity} will be activated
     *
     * @param context current context
     * @param data data uri set on the intent
     * @return Intent
     */
    public static Intent createIntent(Context context, Uri data){
        final Intent intent;
        if (!StringUtils.isEmpty(MyInfoSharedPref.getPrefs().getReqToken())) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, SplashActivity.class);
        }
        // CLEAR_TOP removes the activities above an existing instance of the target in the task,
        // so the intent reaches that instance instead of stacking a second copy. The data URI is
        // passed through unchanged, even when it is null.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(data);
        return intent;
    }

    /**
     * Replaces the screen with the error layout and shows a dialog that cannot be cancelled, so
     * back presses and outside taps do not dismiss it. OK is the only way out, and it finishes the
     * activity, which ends this launch.
     */
    private void showErrorDialog(int stringId) {
        setContentView(R.layout.activity_error);
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        builder.setMessage(stringId)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK plus CLEAR_TASK drop every activity in the existing task, so the splash becomes
        // the root of a fresh flow. NEW_TASK also lets callers pass a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private void navigateToNextScreen() {
        // 쓰레기 파일 삭제가 아직 처리 되지 않은 경우 대기
        if (TrashCleanerService.isRunning()) return;

        // Reads the token again on every call instead of caching it. Both destinations receive the
        // URI of the intent that started this activity, not a later one from onNewIntent, because
        // getIntent() is never replaced here.
        if (StringUtils.isEmpty(MyInfoSharedPref.getPrefs().getReqToken())) {
            RealSplashActivity.start(this, getIntent().getData());
        } else {
            MainActivity.routeStartup(this, getIntent().getData());
        }
    }

    /**
     * {@link #checkPrerequisites()} 통과 후에만 실행된다.
     */
    final void logTrashCleanerRun() {
        // Runs on a background thread started from onCreate. The stored value is read as
        // milliseconds since the epoch, as new Date(long) expects.
        long lastExecuted = CommonInfoSharedPref.getPrefs().getTrashCleanerCompletedTime();
        if (lastExecuted == 0) return;  // 실행된 적이 없다면 기록할 필요가 없다.

        Date now = new Date();
        Date lastExecutedDate = new Date(lastExecuted);

        // The sign and rounding of the day count come from DateUtils.daysBetween. Only a result
        // above 2 writes the log entry, and the entry records both times as text.
        long daysSinceLastExecuted = DateUtils.daysBetween(now, lastExecutedDate);

        // 마지막 실행 후 이틀이 넘게 지났으면 기록한다.
        if (daysSinceLastExecuted > 2) {
            NeloLog.info("TrashCleanerExecuteLog",
                    String.format(Locale.US, "currentTime=[%s], last execute time=[%s]", now.toString(), lastExecutedDate.toString()));
        }
    }

    protected boolean checkPrerequisites() {
        // The checks run in order and stop at the first failure, so at most one dialog appears.
        // The storage threshold works out to 10 × 1024 × 1024 = 10,485,760 bytes.
        if (DeviceInfoUtils.getAvailableInternalStorage() < 10L * 1024L * 1024L) {   // 10 MB 이하 인 경우는 앱 실행 안되도록 막음
            showErrorDialog(R.string.intro_error_check_storage);
        } else if (!NbApplication.getAppContext().getFilesDir().canWrite()) {
            showErrorDialog(R.string.alert_message_unknown_exception);
        } else if (!new InvalidRealmFileChecker().isRealmFileValid()) {
            showErrorDialog(R.string.alert_message_unknown_exception);
        } else {
            // Reached only when all three checks pass, so Realm is initialized only after its file
            // has been found valid.
            NbApplication.getInstance().initializeRealm();  // need to initialize realm
            CommonInfoSharedPref.getPrefs().markSuccessIntoApp();
            PermissionHelper.refreshPermissionStates(this);

            LiveCastSharedPref.getPrefs().clearLastLiveCastSeq();
            return true;
        }
        // On false, onCreate returns at once and the error dialog is the only thing left on
        // screen.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips bus registration, navigation, the camera resume, logging and push
        // registration, and busRegistered stays false.
        if (!checkPrerequisites()) return;

        // Registered before the first navigation attempt. If navigateToNextScreen returns early
        // because the cleaner is still running, the TrashCleanerEvent posted later still reaches
        // onTrashCleanerEvent.
        BusProvider.getInstance().register(this);
        busRegistered = true;

        navigateToNextScreen();

        CameraManagerCreator.getInstance().resume();

        // Kept off the main thread; its outcome has no effect on navigation.
        NbApplication.executeInBackground(new Runnable() {
            @Override
            public void run() {
                logTrashCleanerRun();
            }
        });

        PushRegistrationManager pushRegistrationManager = PushRegistrationManagerProvider.getInstance();
        // Subscribes only when the manager reports that registration is needed. The result is
        // observed on the main thread, and the launch does not wait for it.
        if( pushRegistrationManager.isRegistrationNeeded( this ) ) {
            pushRegistrationManager.register()
                    .retryWhen( new RetryWithDelay( 4, 200 ) )
                    .observeOn( AndroidSchedulers.mainThread() )
                    .subscribe( new Subscriber< Boolean >() {
                        public void handleResult( Boolean result ) {}

                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError( Throwable e ) {}

                        @Override
                        public void onNext( Boolean aBoolean ) {
                            handleResult(aBoolean);
                        }
                    } );

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreate got far enough to register. Resetting the flag keeps
        // registration and unregistration paired.
        if (busRegistered) {
            BusProvider.getInstance().unregister(this);
            busRegistered = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards each later intent delivered to this instance to MeiPaiShare.handleIntent. The
        // checks and navigation do not run again for it.
        MeiPaiShare.handleIntent(this, intent);
    }

    @Subscribe
    public void onTrashCleanerEvent(TrashCleanerEvent event) {
        // Does nothing once the activity is finishing. Otherwise it retries navigation, which
        // again returns early if the cleaner is still marked as running.
        if (isFinishing()) return;
        navigateToNextScreen();
    }
}
