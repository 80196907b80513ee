/*
 * A splash screen built on JoinActivity that decides where to go at startup. When the launching
 * intent carries data, closeJoin passes the intent to NotificationPresenter. If a request token is
 * stored and the trash cleaner is not running, it routes to MainActivity; with no token, it starts
 * the intro animation. A TrashCleanerEvent from the Otto bus runs closeJoin again.
 */
package com.peldatia.snow.feature.intro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.TrashCleanerService;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.object.event.TrashCleanerEvent;
import com.squareup.otto.Subscribe;

import me.snow.voip.call.ui.presenter.NotificationPresenter;

public class RealSplashActivity extends JoinActivity {
    private static final String logTag = RealSplashActivity.class.getSimpleName();

    public static void start(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, RealSplashActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP, together with finishing the caller, leaves this screen as the
        // one to handle the uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(uri);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without intent data, closeJoin is not called and the screen stays as JoinActivity set it
        // up.
        if (getIntent() == null || getIntent().getData() == null) {
            return;
        }
        closeJoin();
    }

    @Subscribe
    public void onTrashCleanerEvent(TrashCleanerEvent event) {
        // If the activity is already finishing, the event is ignored so no routing starts from a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        closeJoin();
    }

    @Override
    protected void closeJoin() {
        NotificationPresenter.handleIntent(getIntent());

        // Logged-in users go to the main screen once the trash cleaner is not running; others see the intro.
        if (StringUtils.isNotEmpty(MyInfoSharedPref.getPrefs().getReqToken())) {
            // While the cleaner is running nothing happens here; onTrashCleanerEvent calls
            // closeJoin again later.
            if (!TrashCleanerService.isRunning()) {
                MainActivity.routeStartup(this, getIntent().getData());
            }
        } else {
            startIntroAnimation();
        }
    }
}
