/*
 * Settings screen that wires each row either to another screen or to a UserBO or SettingsBO call,
 * and shows the stored toggle values. Every write gets a listener from written(). On success it
 * shows a toast. On failure it shows the error and redraws all toggles from the stored values, so
 * a refused change is undone on screen. Toggles are drawn in onResume and again once loadSettings
 * returns, so server values appear as soon as they arrive. Log out and withdraw go through a
 * confirmation dialog and, on success, restart at the splash.
 */
package com.peldatia.snow.feature.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.snow.R;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.constants.SettingsConstants.AllowFromType;
import com.peldatia.snow.constants.SettingsConstants.VoipAllowFromType;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.intro.SmsAuthActivity;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.link.FacebookLinkActivity;
import com.peldatia.snow.feature.settings.livecast.LiveCastStreamQualityActivity;
import com.peldatia.snow.feature.settings.notification.SettingNotifiableType;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;
import com.peldatia.snow.feature.settings.storyblocked.StoryBlockedFriendListActivity;
import com.peldatia.snow.feature.settings.support.TermsOfUseActivity;
import com.peldatia.snow.feature.settings.viewmystory.ViewMyStoryActivity;
import com.peldatia.snow.object.response.SettingsGetResponse;

import rx.functions.Action1;

/**
 * The settings screen: the profile, e-mail and password, phone verification, Facebook link, the
 * toggles kept by SettingsBO, the story lists, the terms, log out and withdraw.
 */
public class SettingsActivity extends SnowBaseActivity {
    /**
     * Request code for the Facebook link screen. Only a RESULT_OK answer with this code triggers
     * linkSnsAccount in onActivityResult.
     */
    private static final int REQUEST_FACEBOOK_LINK = 10;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        findViewById(R.id.settings_profile).setOnClickListener(v -> ChangeProfileActivity.start(this));
        findViewById(R.id.settings_stream_quality).setOnClickListener(v -> LiveCastStreamQualityActivity.start(this));
        findViewById(R.id.settings_phone).setOnClickListener(v -> open(SmsAuthActivity.class));
        findViewById(R.id.settings_link_facebook).setOnClickListener(v -> FacebookLinkActivity.start(this, REQUEST_FACEBOOK_LINK));
        findViewById(R.id.settings_blocked_story).setOnClickListener(v -> open(StoryBlockedFriendListActivity.class));
        findViewById(R.id.settings_view_my_story).setOnClickListener(v -> open(ViewMyStoryActivity.class));
        findViewById(R.id.settings_terms).setOnClickListener(v -> open(TermsOfUseActivity.class));
        // The e-mail is trimmed, but the password is sent as typed.
        findViewById(R.id.settings_email_save).setOnClickListener(v -> UserBO.changeEmail(text(R.id.settings_email).trim(),
                text(R.id.settings_email_password), written()));
        // The current and new passwords are both sent untrimmed, exactly as typed.
        findViewById(R.id.settings_password_save).setOnClickListener(v -> UserBO.changePassword(text(R.id.settings_password_current),
                text(R.id.settings_password_new), written()));
        // The dialog's positive button runs the action. Log out passes sessionEnd(false), so the
        // session is not cleared here. Withdraw passes true, so the stored session is cleared on
        // success.
        findViewById(R.id.settings_logout).setOnClickListener(v -> confirm(R.string.settings_logout_confirm, () -> UserBO.logOut(sessionEnd(false))));
        findViewById(R.id.settings_withdraw).setOnClickListener(v -> confirm(R.string.settings_withdraw_confirm, () -> UserBO.withdraw(sessionEnd(true))));
        ((EditText) findViewById(R.id.settings_email)).setText(SettingsSharePref.getPrefs().getEmail());
        // The listener is null, so the result of refreshing the current user is not handled on
        // this screen.
        UserBO.fetchCurrentUser(null);
        // A failed load is ignored, and the toggles keep the values drawn in onResume.
        SettingsBO.loadSettings(new SimpleListener<SettingsGetResponse>() {
            @Override
            public void onSuccess(SettingsGetResponse result) {
                // The redraw is posted to the UI thread because it touches views.
                runOnUiThread(() -> showSettings());
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.settings_profile_name)).setText(SettingsSharePref.getPrefs().getName());
        // Draws the toggles from the stored values. The loadSettings call in onCreate draws them
        // again when it returns.
        showSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACEBOOK_LINK && resultCode == RESULT_OK) {
            UserBO.linkSnsAccount(SnsInfo.SnsType.FACEBOOK, written());
        }
    }

    /** Each toggle shows the stored value and writes a change through its SettingsBO setter. */
    private void showSettings() {
        SettingsSharePref pref = SettingsSharePref.getPrefs();
        // Checked means FRIENDS and unchecked means EVERYONE. Any other stored AllowFromType shows
        // as unchecked.
        toggle(R.id.settings_allow_from, SettingsBO.getAllowFromType() == AllowFromType.FRIENDS,
                on -> SettingsBO.setAllowFrom(on ? AllowFromType.FRIENDS : AllowFromType.EVERYONE, written()));
        // Some values are read from SettingsSharePref directly and others through SettingsBO
        // getters, but every write goes through a SettingsBO setter.
        toggle(R.id.settings_voip_allow_from, pref.getVoipAllowFromType() == VoipAllowFromType.ALLOW,
                on -> SettingsBO.setVoipAllowFrom(on ? VoipAllowFromType.ALLOW : VoipAllowFromType.DENIED, written()));
        // The five notification switches share setNotifiable and differ only in their
        // SettingNotifiableType key.
        toggle(R.id.settings_noti_service, pref.isNotifiableService(),
                on -> SettingsBO.setNotifiable(SettingNotifiableType.NOTIFIABLE_SERVICE, on, written()));
        toggle(R.id.settings_noti_chat, SettingsBO.isChatNotifiable(),
                on -> SettingsBO.setNotifiable(SettingNotifiableType.NOTIFIABLE_CHAT, on, written()));
        toggle(R.id.settings_noti_live_cast, SettingsBO.isLiveCastNotifiable(),
                on -> SettingsBO.setNotifiable(SettingNotifiableType.NOTIFIABLE_LIVE_CAST, on, written()));
        toggle(R.id.settings_noti_story, SettingsBO.isStoryNotifiable(),
                on -> SettingsBO.setNotifiable(SettingNotifiableType.NOTIFIABLE_STORY, on, written()));
        toggle(R.id.settings_noti_sound, pref.isNotificationSound(),
                on -> SettingsBO.setNotifiable(SettingNotifiableType.NOTIFICATION_SOUND, on, written()));
        toggle(R.id.settings_story_like_noti, SettingsBO.hasStoryLikeNoti(), on -> SettingsBO.setStoryLikeNotiType(on, written()));
        toggle(R.id.settings_auto_save, pref.isAutoSaveMode(), on -> SettingsBO.setAutoSave(on, written()));
        toggle(R.id.settings_wifi_only, pref.isDownloadWhenWifiConnected(), on -> SettingsBO.setWifiOnly(on, written()));
        toggle(R.id.settings_id_search, SettingsBO.isIdSearchAllow(), on -> SettingsBO.setIdSearchAllow(on, written()));
        toggle(R.id.settings_sticker_auto_delete, pref.isStickerAutoDeleteMode(), on -> SettingsBO.setStickerAutoDelete(on, written()));
        toggle(R.id.settings_auto_add_friend, SettingsBO.isAutoAddFriendEnabled(), on -> SettingsBO.setAutoAddFriend(on, written()));
        toggle(R.id.settings_livecast_bg_audio, SettingsBO.isLiveCastBgAudioPlay(), on -> SettingsBO.setLiveCastBgAudioPlay(on, written()));
    }

    /**
     * The listener is detached before setChecked, so drawing a stored value does not call write
     * and send it back to the server. It is reattached afterwards. This is what lets showSettings
     * run again after an error without starting a loop of writes.
     */
    private void toggle(int id, boolean stored, Action1<Boolean> write) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setOnCheckedChangeListener(null);
        box.setChecked(stored);
        box.setOnCheckedChangeListener((view, on) -> write.call(on));
    }

    /** Says "saved", or shows the server's refusal and puts the toggles back to what is stored. */
    private <T> SimpleListener<T> written() {
        // A fresh listener is made on each call. It is generic, so one helper serves every
        // SettingsBO and UserBO write whatever its result type.
        return new SimpleListener<T>() {
            @Override
            public void onSuccess(T result) {
                runOnUiThread(() -> Toast.makeText(SettingsActivity.this, R.string.settings_saved, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onError(Throwable error) {
                runOnUiThread(() -> {
                    // A null error falls back to the network error text; otherwise the exception's
                    // own message is shown.
                    Toast.makeText(SettingsActivity.this, error == null ? getString(R.string.error_network) : error.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    // This resets every toggle to its stored value, not only the one whose write
                    // failed.
                    showSettings();
                });
            }
        };
    }

    /**
     * Ends the session as an expired one does: stored session cleared (log out clears it itself),
     * back to the splash.
     */
    private SimpleListener<BaseObject> sessionEnd(boolean clear) {
        return new SimpleListener<BaseObject>() {
            @Override
            public void onSuccess(BaseObject result) {
                // The session is cleared before the hop to the UI thread, on whichever thread
                // delivers the success.
                if (clear) {
                    NbApplication.getInstance().getAppComponent().userSessionHelper().clearSessionData();
                }
                runOnUiThread(() -> {
                    // The splash is started first, then this activity finishes so the user does
                    // not come back to it.
                    SplashActivity.start(SettingsActivity.this);
                    finish();
                });
            }

            @Override
            public void onError(Throwable error) {
                // On failure the user stays on the settings screen and sees the error message.
                runOnUiThread(() -> Toast.makeText(SettingsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show());
            }
        };
    }

    private void confirm(int message, Runnable action) {
        // The cancel button has a null listener, so it only dismisses the dialog and the action
        // never runs.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> action.run())
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /**
     * Returns the field's raw text; callers trim it where needed.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}
