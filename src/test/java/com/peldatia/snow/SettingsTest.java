/*
 * Drives the settings screen under Robolectric against the servers of the TestServers rule, with
 * one signed-up account per test. Each test opens home and then its settings screen through
 * settingsFromFriendsTab, which first ends any earlier home held in the shared field, so every
 * reopen reads the values again. Views are tapped, and the test waits for a toast, a started
 * activity or a listener flag before it checks checkboxes, shared preferences or a later log-in
 * through AccountTest. The test builds each activity the screen starts from the intent that the
 * screen recorded.
 */
package com.peldatia.snow;

import static com.peldatia.snow.AccountTest.assertCode;
import static com.peldatia.snow.AccountTest.logInError;
import static com.peldatia.snow.AccountTest.signUp;
import static com.peldatia.snow.OnboardingTest.click;
import static com.peldatia.snow.OnboardingTest.started;
import static com.peldatia.snow.OnboardingTest.type;
import static com.peldatia.snow.OnboardingTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.exception.SnowInvalidEmailException;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.feature.settings.storyblocked.StoryBlockedFriendListActivity;
import com.peldatia.snow.feature.settings.support.TermsOfUseActivity;
import com.peldatia.snow.feature.settings.viewmystory.ViewMyStoryActivity;
import com.peldatia.snow.object.response.StoryHideCountResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The settings screen, reached from the friends tab: toggles, e-mail, password, the story entries, log out, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Holds the servers the app talks to; the toggle test stops the api server so that a write
     * fails.
     */
    @Rule public TestServers servers = new TestServers();

    /**
     * Order matters: the toggle test indexes before[] by position, and position 8 is
     * settings_auto_save, which is checked by index at the end.
     */
    private static final int[] TOGGLES = {R.id.settings_allow_from, R.id.settings_voip_allow_from, R.id.settings_noti_service,
            R.id.settings_noti_chat, R.id.settings_noti_live_cast, R.id.settings_noti_story, R.id.settings_noti_sound,
            R.id.settings_story_like_noti, R.id.settings_auto_save, R.id.settings_wifi_only, R.id.settings_id_search,
            R.id.settings_sticker_auto_delete, R.id.settings_auto_add_friend, R.id.settings_livecast_bg_audio};

    /**
     * The last home opened, or null before any; each settingsFromFriendsTab replaces it, and it is
     * ended after each test.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test starts from AccountTest's fresh install, so no account or preference carries
        // over from another test.
        AccountTest.freshInstall();
    }

    @After
    public void closeHome() {
        // closeHome returns at once when home is still null, as in a test that failed before
        // opening it.
        SocialSupport.closeHome(home);
    }

    /** Home opened anew, then its settings screen. */
    private SettingsActivity settingsFromFriendsTab() {
        // The earlier home is ended before a new one is built, so a settings screen opened again
        // shows newly fetched values, not a screen left from before.
        SocialSupport.closeHome(home);
        home = SocialSupport.openHome();
        // openSettings returns only once the fetched settings have been applied, so those settings
        // cannot overwrite a tap made after it.
        return SocialSupport.openSettings(home.get());
    }

    private static boolean checked(Activity screen, int id) {
        // The cast holds only for the ids of CheckBox views, such as those in TOGGLES.
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    private static void tapAndWaitForToast(Activity screen, int id, String toast) {
        // Without the reset, a toast from an earlier step would end the wait at once, and the
        // wrong text would be compared.
        ShadowToast.reset();
        click(screen.findViewById(id));
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every toggle writes through to the server: after logging out and in again each shows what was
     * set. Then some are set back, so that neighbours differ: each shows its own stored value when
     * the screen is opened again. A failed write shows the stored value again.
     */
    @Test
    public void everyToggleIsKeptAcrossLogOutAndLogIn() {
        signUp("sora", "sora@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        boolean[] before = new boolean[TOGGLES.length];
        for (int i = 0; i < TOGGLES.length; i++) {
            // Recorded before the tap, so before[i] is the value the toggle had when the screen
            // opened; the tap flips it.
            before[i] = checked(settings, TOGGLES[i]);
            tapAndWaitForToast(settings, TOGGLES[i], settings.getString(R.string.settings_saved));
        }

        click(settings.findViewById(R.id.settings_logout));
        // The positive button confirms the log-out dialog; the test then waits for the splash
        // screen as proof that the log-out ran.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> SplashActivity.class.getName().equals(started(settings)));
        // Log-out clears the session token and the auto-add-friend preference, so what the next
        // screen shows cannot come from local preferences.
        assertTrue(TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getReqToken()));
        assertNull(SettingsSharePref.getPrefs().getAutoAddFriend());

        // A null error means the log-in worked.
        assertNull(logInError("sora", "snowpass1"));
        SettingsActivity again = settingsFromFriendsTab();
        for (int i = 0; i < TOGGLES.length; i++) {
            // Every toggle shows its flipped value, so each write reached the server; the index in
            // the message names the failing toggle.
            assertEquals("toggle " + i, !before[i], checked(again, TOGGLES[i]));
        }
        // Chosen so that set-back and kept toggles sit side by side: voip (position 1) is set back
        // while allow_from (position 0) stays flipped.
        List<Integer> setBack = Arrays.asList(R.id.settings_voip_allow_from, R.id.settings_noti_story, R.id.settings_story_like_noti,
                R.id.settings_id_search, R.id.settings_sticker_auto_delete);
        for (int id : setBack) {
            tapAndWaitForToast(again, id, again.getString(R.string.settings_saved));
        }
        SettingsActivity reopened = settingsFromFriendsTab();
        for (int i = 0; i < TOGGLES.length; i++) {
            // A toggle that was set back is expected to show before[i], and one left alone to show
            // !before[i]. Example: before[i] is true and the id is not in setBack, so true ==
            // false gives false.
            assertEquals("toggle " + i, before[i] == setBack.contains(TOGGLES[i]), checked(reopened, TOGGLES[i]));
        }

        // With the api server down, the next write fails, whatever toast it brings.
        servers.api.stop();
        ShadowToast.reset();
        click(reopened.findViewById(R.id.settings_auto_save));
        until(() -> ShadowToast.shownToastCount() > 0);
        // The toast must not be the saved text; its exact wording is not checked.
        assertFalse(reopened.getString(R.string.settings_saved).equals(ShadowToast.getTextOfLatestToast()));
        // auto_save was not set back, so its stored value is !before[8]; after the failed write,
        // both the checkbox and the preference show that value again.
        assertEquals(!before[8], checked(reopened, R.id.settings_auto_save)); // TOGGLES[8]
        assertEquals(!before[8], SettingsSharePref.getPrefs().isAutoSaveMode());
    }

    /** E-mail and password from their fields: the server's refusal is shown, then the new ones sign in. */
    @Test
    public void emailAndPasswordChangeShowingTheServersRefusals() {
        signUp("mina", "mina@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        // The field starts with the sign-up e-mail.
        assertEquals("mina@example.com", ((TextView) settings.findViewById(R.id.settings_email)).getText().toString());

        type(settings, R.id.settings_email, "mina.kim@example.com");
        type(settings, R.id.settings_email_password, "wrongpass");
        // The server's refusal text comes back as the toast, and the new e-mail stays typed in the
        // field for the retry.
        tapAndWaitForToast(settings, R.id.settings_email_save, "wrong password");
        type(settings, R.id.settings_email_password, "snowpass1");
        tapAndWaitForToast(settings, R.id.settings_email_save, settings.getString(R.string.settings_saved));

        type(settings, R.id.settings_password_current, "snowpass1");
        type(settings, R.id.settings_password_new, "snowpass1");
        // The server refuses a new password equal to the current one.
        tapAndWaitForToast(settings, R.id.settings_password_save, "same as the current password");
        type(settings, R.id.settings_password_new, "newpass22");
        tapAndWaitForToast(settings, R.id.settings_password_save, settings.getString(R.string.settings_saved));

        // Code 100 for the old e-mail and success for the new one show that both the e-mail and
        // the password changes were stored.
        assertCode(SnowInvalidEmailException.class, 100, logInError("mina@example.com", "newpass22"));
        assertNull(logInError("mina.kim@example.com", "newpass22"));
    }

    /** Withdrawing asks first (cancel keeps all), then the account is gone and the app is back at the splash. */
    @Test
    public void withdrawAsksThenEndsTheAccount() {
        signUp("yuri", "yuri@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        click(settings.findViewById(R.id.settings_withdraw));
        // The negative button cancels the withdrawal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running queued main-looper work first means that any start caused by the cancel would
        // already be recorded when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(settings));
        click(settings.findViewById(R.id.settings_withdraw));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> SplashActivity.class.getName().equals(started(settings)));
        // Withdrawing clears the stored user id, and the server then refuses the old account with
        // code 100.
        assertTrue(TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId()));
        assertCode(SnowInvalidEmailException.class, 100, logInError("yuri", "snowpass1"));
    }

    /** The friends my story is hidden from, sorted by name, and one allowed to see it again. */
    @Test
    public void blockedStoryListAllowsAFriendAgain() {
        // Clears friend rows and checksums left in the sandbox by earlier tests, so the list holds
        // only this test's friends.
        SocialSupport.resetRealm();
        SocialSupport.signUp("minho");
        SocialSupport.signUp("duri");
        // hana signs up last and so holds the session, which means the friend adds and the hiding
        // below are made as hana.
        signUp("hana", "hana@example.com", "snowpass1");
        for (String friend : new String[]{"minho", "duri"}) {
            SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers(friend, null, l));
        }
        boolean[] hidden = new boolean[1];
        StoryBO.blockFriends(Arrays.asList("minho", "duri"), Collections.emptyList(), new SimpleListenerOnUiThread<Void>() {
            @Override public void onSuccessUiThread(Void result) { hidden[0] = true; }
            @Override public void onErrorUiThread(Throwable error) { }
        });
        // Waits for the success callback; an error leaves the flag false, and the wait fails.
        until(() -> hidden[0]);

        SettingsActivity settings = settingsFromFriendsTab();
        click(settings.findViewById(R.id.settings_blocked_story));
        Intent open = shadowOf(settings).getNextStartedActivity();
        // The settings screen only records the intent, so the list activity is built from it here.
        StoryBlockedFriendListActivity list = Robolectric.buildActivity(StoryBlockedFriendListActivity.class, open).setup().get();
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.story_blocked_list);
        assertEquals(2, rows.getChildCount());
        // The names are the upper-cased user ids set by SocialSupport.signUp; sorted, DURI comes
        // before MINHO.
        assertEquals("DURI", ((TextView) rows.getChildAt(0).findViewById(R.id.story_blocked_name)).getText().toString());
        assertEquals("MINHO", ((TextView) rows.getChildAt(1).findViewById(R.id.story_blocked_name)).getText().toString());

        // Row 1 is MINHO; allowing that friend removes the row once the server agrees.
        click(rows.getChildAt(1).findViewById(R.id.story_blocked_allow));
        until(() -> rows.getChildCount() == 1);
        assertEquals("DURI", ((TextView) rows.getChildAt(0).findViewById(R.id.story_blocked_name)).getText().toString());
        // The server's hide count is now one, matching the single row left in the list.
        assertEquals(1, SocialSupport.<StoryHideCountResponse>call(StoryBO::fetchHideCount).getCount());
    }

    /** View my story: with nothing posted it says so and closes; my two posts play. The terms open, show their text and close. */
    @Test
    public void myStoryAndTermsFromSettings() throws Exception {
        signUp("jiho", "jiho@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        click(settings.findViewById(R.id.settings_view_my_story));
        Intent view = shadowOf(settings).getNextStartedActivity();
        // Reset so that the latest toast checked is the one shown while the story screen sets up.
        ShadowToast.reset();
        ViewMyStoryActivity empty = Robolectric.buildActivity(ViewMyStoryActivity.class, view).setup().get();
        assertEquals(settings.getString(R.string.my_story_empty), ShadowToast.getTextOfLatestToast());
        // With nothing posted, the screen shows a toast and finishes during setup.
        assertTrue(empty.isFinishing());

        assertTrue(StoryLiveTest.sendToMyStory().isSuccess());
        assertTrue(StoryLiveTest.sendToMyStory().isSuccess());
        click(settings.findViewById(R.id.settings_view_my_story));
        ViewMyStoryActivity myStory = Robolectric.buildActivity(ViewMyStoryActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Idling lets the player fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        MyStoryPlayDialogFragment player = (MyStoryPlayDialogFragment) myStory.getSupportFragmentManager().findFragmentByTag("my_story_play");
        TextView name = (TextView) player.getView().findViewById(R.id.txt_name);
        // The name fills in asynchronously, so the test waits for any text before comparing.
        until(() -> name.getText().length() > 0);
        assertEquals("jiho", name.getText().toString());
        assertFalse(myStory.isFinishing());

        click(settings.findViewById(R.id.settings_terms));
        // The helper checks the started terms screen, its text and its closing.
        ScreensTest.supportPageShowsAndCloses(shadowOf(settings).getNextStartedActivity(), TermsOfUseActivity.class, R.string.terms_of_use_text);
    }
}
