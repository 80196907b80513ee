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

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.MediaSender;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.exception.SnowInvalidEmailException;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.feature.settings.storyblocked.StoryBlockedFriendListActivity;
import com.peldatia.snow.feature.settings.support.TermsOfUseActivity;
import com.peldatia.snow.feature.settings.viewmystory.ViewMyStoryActivity;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.object.event.SendMediaFinishEvent;
import com.peldatia.snow.object.response.StoryHideCountResponse;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A12: the settings screen, reached from the friends tab: toggles, e-mail, password, the story entries, log out, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public TestServers servers = new TestServers();

    private static final int[] TOGGLES = {R.id.settings_allow_from, R.id.settings_voip_allow_from, R.id.settings_noti_service,
            R.id.settings_noti_chat, R.id.settings_noti_live_cast, R.id.settings_noti_story, R.id.settings_noti_sound,
            R.id.settings_story_like_noti, R.id.settings_auto_save, R.id.settings_wifi_only, R.id.settings_id_search,
            R.id.settings_sticker_auto_delete, R.id.settings_auto_add_friend, R.id.settings_livecast_bg_audio};

    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AccountTest.freshInstall();
    }

    @After
    public void closeHome() {
        SocialSupport.closeHome(home);
    }

    /**
     * Where the user opens settings: home, the friends tab, the title bar's right button. Returns
     * once the screen has shown the settings it fetched (they are the last to arrive: a toggle tapped
     * before would be overwritten by the older values).
     */
    private SettingsActivity settingsFromFriendsTab() {
        SocialSupport.closeHome(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        MainActivity main = home.get();
        click(main.findViewById(R.id.tab_friend));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Fragment friends = main.getSupportFragmentManager().findFragmentByTag(HomePageType.FRIEND.name());
        click(friends.getView().findViewById(R.id.btn_right));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsSharePref.getPrefs().setAutoAddFriend(null); // written again near the end of the fetched settings' apply
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        until(() -> SettingsSharePref.getPrefs().getAutoAddFriend() != null);
        return settings;
    }

    private static boolean checked(Activity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    private static void tapAndWaitForToast(Activity screen, int id, String toast) {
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
            before[i] = checked(settings, TOGGLES[i]);
            tapAndWaitForToast(settings, TOGGLES[i], settings.getString(R.string.settings_saved));
        }

        click(settings.findViewById(R.id.settings_logout));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> SplashActivity.class.getName().equals(started(settings)));
        assertTrue(TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getReqToken()));
        assertNull(SettingsSharePref.getPrefs().getAutoAddFriend());

        assertNull(logInError("sora", "snowpass1"));
        SettingsActivity again = settingsFromFriendsTab();
        for (int i = 0; i < TOGGLES.length; i++) {
            assertEquals("toggle " + i, !before[i], checked(again, TOGGLES[i]));
        }
        List<Integer> setBack = Arrays.asList(R.id.settings_voip_allow_from, R.id.settings_noti_story, R.id.settings_story_like_noti,
                R.id.settings_id_search, R.id.settings_sticker_auto_delete);
        for (int id : setBack) {
            tapAndWaitForToast(again, id, again.getString(R.string.settings_saved));
        }
        SettingsActivity reopened = settingsFromFriendsTab();
        for (int i = 0; i < TOGGLES.length; i++) {
            assertEquals("toggle " + i, before[i] == setBack.contains(TOGGLES[i]), checked(reopened, TOGGLES[i]));
        }

        servers.api.stop();
        ShadowToast.reset();
        click(reopened.findViewById(R.id.settings_auto_save));
        until(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(reopened.getString(R.string.settings_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(!before[8], checked(reopened, R.id.settings_auto_save)); // TOGGLES[8]
        assertEquals(!before[8], SettingsSharePref.getPrefs().isAutoSaveMode());
    }

    /** E-mail and password from their fields: the server's refusal is shown, then the new ones sign in. */
    @Test
    public void emailAndPasswordChangeShowingTheServersRefusals() {
        signUp("mina", "mina@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        assertEquals("mina@example.com", ((TextView) settings.findViewById(R.id.settings_email)).getText().toString());

        type(settings, R.id.settings_email, "mina.kim@example.com");
        type(settings, R.id.settings_email_password, "wrongpass");
        tapAndWaitForToast(settings, R.id.settings_email_save, "wrong password");
        type(settings, R.id.settings_email_password, "snowpass1");
        tapAndWaitForToast(settings, R.id.settings_email_save, settings.getString(R.string.settings_saved));

        type(settings, R.id.settings_password_current, "snowpass1");
        type(settings, R.id.settings_password_new, "snowpass1");
        tapAndWaitForToast(settings, R.id.settings_password_save, "same as the current password");
        type(settings, R.id.settings_password_new, "newpass22");
        tapAndWaitForToast(settings, R.id.settings_password_save, settings.getString(R.string.settings_saved));

        assertCode(SnowInvalidEmailException.class, 100, logInError("mina@example.com", "newpass22"));
        assertNull(logInError("mina.kim@example.com", "newpass22"));
    }

    /** Withdrawing asks first (cancel keeps all), then the account is gone and the app is back at the splash. */
    @Test
    public void withdrawAsksThenEndsTheAccount() {
        signUp("yuri", "yuri@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        click(settings.findViewById(R.id.settings_withdraw));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(settings));
        click(settings.findViewById(R.id.settings_withdraw));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> SplashActivity.class.getName().equals(started(settings)));
        assertTrue(TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId()));
        assertCode(SnowInvalidEmailException.class, 100, logInError("yuri", "snowpass1"));
    }

    /** The friends my story is hidden from, sorted by name, and one allowed to see it again. */
    @Test
    public void blockedStoryListAllowsAFriendAgain() {
        SocialSupport.resetRealm();
        SocialSupport.signUp("minho");
        SocialSupport.signUp("duri");
        signUp("hana", "hana@example.com", "snowpass1");
        for (String friend : new String[]{"minho", "duri"}) {
            SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers(friend, null, l));
        }
        boolean[] hidden = new boolean[1];
        StoryBO.blockFriends(Arrays.asList("minho", "duri"), Collections.emptyList(), new SimpleListenerOnUiThread<Void>() {
            @Override public void onSuccessUiThread(Void result) { hidden[0] = true; }
            @Override public void onErrorUiThread(Throwable error) { }
        });
        until(() -> hidden[0]);

        SettingsActivity settings = settingsFromFriendsTab();
        click(settings.findViewById(R.id.settings_blocked_story));
        Intent open = shadowOf(settings).getNextStartedActivity();
        StoryBlockedFriendListActivity list = Robolectric.buildActivity(StoryBlockedFriendListActivity.class, open).setup().get();
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.story_blocked_list);
        assertEquals(2, rows.getChildCount());
        assertEquals("DURI", ((TextView) rows.getChildAt(0).findViewById(R.id.story_blocked_name)).getText().toString());
        assertEquals("MINHO", ((TextView) rows.getChildAt(1).findViewById(R.id.story_blocked_name)).getText().toString());

        click(rows.getChildAt(1).findViewById(R.id.story_blocked_allow));
        until(() -> rows.getChildCount() == 1);
        assertEquals("DURI", ((TextView) rows.getChildAt(0).findViewById(R.id.story_blocked_name)).getText().toString());
        assertEquals(1, SocialSupport.<StoryHideCountResponse>call(StoryBO::fetchHideCount).getCount());
    }

    /** Sends a photo to My Story as the friend picker does, and waits for the send to end. */
    private static void postToMyStory() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "story" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SendingItem item = new SendingItem();
        item.setTid(System.currentTimeMillis());
        item.setMessageType(MediaType.IMAGE.getCode());
        item.setPlayTime(3);
        item.setMediaFilePath(photo.getAbsolutePath());
        item.setThumbnailPath(photo.getAbsolutePath());
        item.setReceivers(new ArrayList<>(Collections.singletonList(Receiver.createStory())));
        AtomicReference<SendMediaFinishEvent> finished = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe public void on(SendMediaFinishEvent event) { finished.set(event); }
        };
        BusProvider.getInstance().register(listener);
        try {
            new MediaSender(item, NbApplication.getInstance2().getAppComponent().chatService()).startSending(false);
            until(() -> finished.get() != null);
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
        assertTrue(finished.get().isSuccess());
    }

    /** View my story: with nothing posted it says so and closes; my two posts play. The terms open. */
    @Test
    public void myStoryAndTermsFromSettings() throws Exception {
        signUp("jiho", "jiho@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        click(settings.findViewById(R.id.settings_view_my_story));
        Intent view = shadowOf(settings).getNextStartedActivity();
        ShadowToast.reset();
        ViewMyStoryActivity empty = Robolectric.buildActivity(ViewMyStoryActivity.class, view).setup().get();
        assertEquals(settings.getString(R.string.my_story_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        postToMyStory();
        postToMyStory();
        click(settings.findViewById(R.id.settings_view_my_story));
        ViewMyStoryActivity myStory = Robolectric.buildActivity(ViewMyStoryActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyStoryPlayDialogFragment player = (MyStoryPlayDialogFragment) myStory.getSupportFragmentManager().findFragmentByTag("my_story_play");
        TextView name = (TextView) player.getView().findViewById(R.id.txt_name);
        until(() -> name.getText().length() > 0);
        assertEquals("jiho", name.getText().toString());
        assertFalse(myStory.isFinishing());

        click(settings.findViewById(R.id.settings_terms));
        assertEquals(TermsOfUseActivity.class.getName(), started(settings));
    }
}
