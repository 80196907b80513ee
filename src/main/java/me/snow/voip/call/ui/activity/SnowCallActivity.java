package me.snow.voip.call.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.snow.voip.call.ui.presenter.NotificationPresenter;

/**
 * The call screen. The call engine that would drive it is an outside, device-level part not in
 * this build, so the screen clears the call notification it was opened from and closes.
 */
public class SnowCallActivity extends Activity {

    /** Opens the call screen to call the given user. */
    public static void start(Context context, long uid, String name, String profileUrl) {
        context.startActivity(new Intent(context, SnowCallActivity.class)
                .putExtra("uid", uid)
                .putExtra("name", name)
                .putExtra("profileUrl", profileUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationPresenter.handleIntent(getIntent());
        finish();
    }
}
