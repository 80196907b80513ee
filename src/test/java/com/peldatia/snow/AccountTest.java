/*
 * Robolectric tests that drive account flows against the servers from the TestServers rule:
 * sign-up and log-in errors, session expiry, password change, profile name and photo, a group
 * photo, the social sign-in from the intro, and SMS phone verification. Each test begins with
 * freshInstall, which wipes process-wide state so no earlier session leaks in, and closeHome tears
 * down any home screen opened. Asynchronous business calls report through Await, a latch-backed
 * listener that blocks up to 15 seconds and then yields the result or the error. assertCode checks
 * the exact exception class and the server code it carries.
 */
package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.peldatia.snow.OnboardingTest.click;
import static com.peldatia.snow.OnboardingTest.started;
import static com.peldatia.snow.OnboardingTest.type;
import static com.peldatia.snow.OnboardingTest.until;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.network.error.SessionNotFoundException;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.database.model.PopInfoModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.PersistentSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.exception.SnowInvalidEmailException;
import com.peldatia.snow.exception.SnowInvalidIdException;
import com.peldatia.snow.exception.SnowInvalidNewPasswordException;
import com.peldatia.snow.exception.SnowInvalidPasswordException;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.object.RegistrationInfo;
import com.peldatia.snow.object.response.CheckIdResponse;
import com.peldatia.snow.object.response.FindFriendSnsResponse;
import com.peldatia.snow.object.response.LogInResponse;

import butterknife.internal.DebouncingOnClickListener;
import android.Manifest;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import com.peldatia.snow.feature.intro.RealSplashActivity;
import com.peldatia.snow.feature.intro.RegisterActivity;
import com.peldatia.snow.feature.intro.SmsAuthActivity;
import com.peldatia.snow.feature.WalkThroughActivity;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.feature.link.FacebookLinkActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.chat.view.ChatActivity;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListMeViewHolder;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;
import com.peldatia.snow.feature.settings.profile.CropProfileActivity;
import com.peldatia.snow.object.response.UserProfileResponse;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import rx.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Sign-up, log-in and password rules, forced logout, the profile from the settings screen (the rest: SettingsTest), and the API envelope rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule public TestServers servers = new TestServers();

    /**
     * The app's prefs objects live for the process and keep their caches between tests: start as a
     * fresh install. ButterKnife's click debounce is process-wide too, and a test that ends before
     * its re-enable runs would leave every later click dropped. The Realm store outlives the test
     * as well: a POP table synced from an earlier test's server would point the app at it.
     */
    static void freshInstall() throws ReflectiveOperationException {
        // Re-enables ButterKnife's static click-debounce flag by reflection; setBoolean(null, …)
        // works because the field is static, and a click clears it until its posted re-enable
        // runs.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        // Clears every prefs singleton, so no user id, token or settings remain from an earlier
        // test.
        MyInfoSharedPref.getPrefs().clear();
        SettingsSharePref.getPrefs().clear();
        CommonInfoSharedPref.getPrefs().clear();
        LiveCastSharedPref.getPrefs().clear();
        PersistentSharedPref.getPrefs().clear();
        // The refresh runs after the delete, so the pop server component sees the emptied table
        // rather than rows an earlier test synced.
        RealmRunner.executeTransaction(realm -> realm.delete(PopInfoModel.class));
        NbApplication.getInstance().getAppComponent().popServer().refresh();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        freshInstall();
    }

    /**
     * The home screen a test opened, possibly null; closeHome passes it to SocialSupport.closeHome
     * after each test.
     */
    private ActivityController<MainActivity> home;

    @After
    public void closeHome() {
        SocialSupport.closeHome(home);
    }

    /** Home, then its settings screen. */
    private SettingsActivity settingsFromFriendsTab() {
        // Stored in the field so closeHome can tear it down even when the test fails.
        home = SocialSupport.openHome();
        return SocialSupport.openSettings(home.get());
    }

    /** Signs up through UserBO as the email join does; the new session stays stored. */
    static LogInResponse signUp(String userId, String email, String password) {
        RegistrationInfo info = new RegistrationInfo();
        info.setUserId(userId);
        info.setEmail(email);
        info.setName(userId);
        info.setPassword(password);
        // get blocks until a callback arrives and turns an error into an AssertionError, so
        // callers receive a logged-in response or the test fails.
        Await<LogInResponse> done = new Await<>();
        UserBO.signUp(info, done);
        return done.get();
    }

    /**
     * Returns null when the log-in succeeds, otherwise the error, so tests can assert either
     * outcome.
     */
    static Throwable logInError(String id, String password) {
        Await<LogInResponse> done = new Await<>();
        UserBO.logIn(id, password, done);
        return done.outcome();
    }

    @Test
    public void signUpAndLogInMapServerCodesToTheFormsErrors() {
        signUp("mina", "mina@example.com", "snowpass1");

        // Same email under a new id: the server's 403 must surface as SnowInvalidEmailException.
        Await<LogInResponse> sameEmail = new Await<>();
        RegistrationInfo again = new RegistrationInfo();
        again.setUserId("mina2");
        again.setEmail("mina@example.com");
        again.setPassword("snowpass1");
        UserBO.signUp(again, sameEmail);
        assertCode(SnowInvalidEmailException.class, 403, sameEmail.error());

        Await<LogInResponse> digitsOnly = new Await<>();
        // The email is changed first so the duplicate-email rule cannot answer instead; a
        // digits-only password then gets 454 as SnowInvalidPasswordException.
        again.setEmail("other@example.com");
        again.setPassword("12345678");
        UserBO.signUp(again, digitsOnly);
        assertCode(SnowInvalidPasswordException.class, 454, digitsOnly.error());

        // A malformed email and an already taken one both fail with the same exception type, so
        // these checks compare type only.
        Await<Boolean> badEmail = new Await<>();
        UserBO.verifyEmailAndPassword("not-an-email", "snowpass1", badEmail);
        assertTrue(badEmail.error() instanceof SnowInvalidEmailException);
        Await<Boolean> takenEmail = new Await<>();
        UserBO.verifyEmailAndPassword("mina@example.com", "snowpass1", takenEmail);
        assertTrue(takenEmail.error() instanceof SnowInvalidEmailException);

        Await<CheckIdResponse> takenId = new Await<>();
        // A taken id and one with invalid characters ("M!") both fail with SnowInvalidIdException.
        UserBO.checkId("mina", takenId);
        assertTrue(takenId.error() instanceof SnowInvalidIdException);
        Await<CheckIdResponse> badId = new Await<>();
        UserBO.checkId("M!", badId);
        assertTrue(badId.error() instanceof SnowInvalidIdException);

        // An unknown id comes back as code 100 mapped to the email error; a wrong password for a
        // known id is 406.
        assertCode(SnowInvalidEmailException.class, 100, logInError("nobody", "snowpass1"));
        assertCode(SnowInvalidPasswordException.class, 406, logInError("mina", "wrongpass"));
        // Drops the session stored by the sign-up, so the following check proves that the email
        // log-in itself stored the user id.
        MyInfoSharedPref.getPrefs().clear();
        Await<LogInResponse> byEmail = new Await<>();
        UserBO.logIn("mina@example.com", "snowpass1", byEmail);
        assertEquals("mina", byEmail.get().getUserId());
        assertEquals("mina", MyInfoSharedPref.getPrefs().getUserId());
    }

    @Test
    public void expiredSessionClearsStoredSessionAndReturnsToSplash() {
        // a stale token with no signed-in user: only the error, no logout
        MyInfoSharedPref.getPrefs().setReqToken("stale-token");
        Await<BaseObject> anonymous = new Await<>();
        UserBO.fetchCurrentUser(anonymous);
        assertCode(SessionNotFoundException.class, 412, anonymous.error());
        // Runs the posted main-thread work, where a logout would navigate, before checking that
        // nothing started and the token survived.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("stale-token", MyInfoSharedPref.getPrefs().getReqToken());

        signUp("junho", "junho@example.com", "snowpass1");
        // With a signed-in user, an unknown token gets the same 412, but now the stored session is
        // wiped and the splash screen is started.
        MyInfoSharedPref.getPrefs().setReqToken("token-the-server-forgot");
        Await<BaseObject> expired = new Await<>();
        UserBO.fetchCurrentUser(expired);
        assertCode(SessionNotFoundException.class, 412, expired.error());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getReqToken()));
        assertTrue(TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void envelopeCode419IsSuccessCarryingItsCode() {
        signUp("yuna", "yuna@example.com", "snowpass1");
        Await<FindFriendSnsResponse> noSnsLinked = new Await<>();
        FriendApiHelper.findSnsFriends(FindFriendSnsResponse.class, noSnsLinked);
        // Code 419 arrives through onSuccess with the code kept on the response; get would throw
        // if it had come as an error.
        assertEquals(419, noSnsLinked.get().getCode());
    }

    @Test
    public void changePasswordRulesThenLogInWithTheNewOne() {
        signUp("hana", "hana@example.com", "snowpass1");
        // A password sign-up marks the account as having a password in settings.
        assertTrue(SettingsSharePref.getPrefs().hasPassword());

        // Only the type is checked for a too-short new password.
        assertTrue(changePassword("snowpass1", "short") instanceof SnowInvalidNewPasswordException);
        assertCode(SnowInvalidPasswordException.class, 406, changePassword("wrongpass", "newpass22"));
        // 407: the new password equals the current one.
        assertCode(SnowInvalidPasswordException.class, 407, changePassword("snowpass1", "snowpass1"));
        // In this call a digits-only password's 454 maps to SnowInvalidNewPasswordException, not
        // to SnowInvalidPasswordException as it does in sign-up.
        assertCode(SnowInvalidNewPasswordException.class, 454, changePassword("snowpass1", "98765432"));
        assertNull(changePassword("snowpass1", "newpass22"));

        // After the change the old password fails with 406 and the new one logs in.
        assertCode(SnowInvalidPasswordException.class, 406, logInError("hana", "snowpass1"));
        assertNull(logInError("hana", "newpass22"));
    }

    /**
     * Returns null on success, otherwise the error.
     */
    private static Throwable changePassword(String current, String next) {
        Await<BaseObject> done = new Await<>();
        UserBO.changePassword(current, next, done);
        return done.outcome();
    }

    /** The name from settings (the photo on the same screen: profilePhotoFromTheOwnCard). */
    @Test
    public void profileNameFromSettings() throws Exception {
        signUp("jiwoo", "jiwoo@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        click(settings.findViewById(R.id.settings_profile));
        // The settings tap only records a started intent; the test builds the profile activity
        // from it, since Robolectric launches nothing by itself.
        ChangeProfileActivity profile = Robolectric.buildActivity(ChangeProfileActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        type(profile, R.id.profile_name, "Jiwoo Han");
        click(profile.findViewById(R.id.btn_save));
        // Waiting for the screen to finish ensures the save has completed before the name is
        // checked.
        until(profile::isFinishing);
        assertNull(logInError("jiwoo", "snowpass1"));
        assertEquals("Jiwoo Han", SettingsSharePref.getPrefs().getName());
    }

    /** The own card on the friends tab opens the profile screen, where a new photo is cropped, uploaded and set on the account. */
    @Test
    public void profilePhotoFromTheOwnCard() throws Exception {
        signUp("dana", "dana@example.com", "snowpass1");
        // Opens home directly, but through the field, so closeHome still tears it down.
        home = SocialSupport.openHome();
        MainActivity main = home.get();
        Fragment friends = SocialSupport.friendsTab(main);
        RecyclerView list = (RecyclerView) friends.getView().findViewById(R.id.recycler_view_friend_list);
        // One-element arrays let the lambdas passed to until hand back the view they found.
        View[] me = new View[1];
        // Polls until the list has laid out the row whose holder is a FriendListMeViewHolder.
        until(() -> (me[0] = meRow(list)) != null);
        click(me[0]);
        Fragment[] card = new Fragment[1];
        until(() -> (card[0] = ownCard(friends)) != null);
        click(card[0].getView().findViewById(R.id.btn_me_profile));
        Intent open = shadowOf(main).getNextStartedActivity();
        ChangeProfileActivity profile = Robolectric.buildActivity(ChangeProfileActivity.class, open).setup().get();
        pickAndCropPhoto(profile);
        // The stored profile path becomes non-empty once the crop, upload and account update have
        // finished.
        until(() -> !TextUtils.isEmpty(SettingsSharePref.getPrefs().getProfilePath()));
        UserProfileResponse[] onServer = new UserProfileResponse[1];
        // Asks the server for the profile to confirm it stores the same path as the local prefs.
        UserBO.fetchUserProfile("dana", new SimpleListenerOnUiThread<UserProfileResponse>() {
            @Override public void onSuccessUiThread(UserProfileResponse result) { onServer[0] = result; }
            @Override public void onErrorUiThread(Throwable error) { }
        });
        until(() -> onServer[0] != null);
        assertEquals(SettingsSharePref.getPrefs().getProfilePath(), onServer[0].getProfilePath());
    }

    private static View meRow(RecyclerView list) {
        // Only attached children are scanned, so a row not yet laid out gives null and until tries
        // again.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof FriendListMeViewHolder) return list.getChildAt(i);
        }
        return null;
    }

    /** The profile card the friends tab shows, once laid out. */
    private static Fragment ownCard(Fragment friends) {
        for (Fragment card : friends.getChildFragmentManager().getFragments()) {
            // A card without a view is skipped, because the caller needs a button inside it.
            if (card instanceof FriendProfileDialogFragment && card.getView() != null) return card;
        }
        return null;
    }

    /** Taps the photo, answers the gallery with a picture and lets the crop screen cut it. */
    private static void pickAndCropPhoto(ChangeProfileActivity profile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
        // Writes a 300x400 JPEG into the cache dir as the picture the gallery hands back.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(profile.findViewById(R.id.profile_image));
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(GalleryChooserActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery's answer carries the picture path in the file_path extra; the profile screen
        // then starts the crop screen, read next.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("file_path", picture.getPath()));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        CropProfileActivity cropper = Robolectric.buildActivity(CropProfileActivity.class, crop).setup().get();
        click(cropper.findViewById(R.id.btn_done));
        until(cropper::isFinishing);
        // The crop screen's result code is passed back to the profile screen with no data intent.
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), null);
    }

    /** In a group's room the owner taps the header and sets the group's photo, which the header then opens with (the rename: MessengerTest). */
    @Test
    public void groupPhotoFromTheChatRoom() throws Exception {
        // Empties the Realm store first, since this test depends on the chat sync.
        SocialSupport.resetRealm();
        LogInResponse bob = SocialSupport.signUp("bobby");
        signUp("alice", "alice@example.com", "snowpass1");
        SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers("bobby", null, l));
        // carol (seq 99) exists only on the chat server, making a three-member group with bobby.
        servers.chat.addAccount(99, "carol", "CAROL", null);
        IExtSnowChatService chat = NbApplication.getInstance().getAppComponent().chatService();
        // refresh starts the chat sync; the finally block clears the chat service even when an
        // assertion fails.
        chat.refresh();
        try {
            // Blocks until isSyncComplete emits true, at most 20 seconds.
            await(chat.isSyncComplete().filter(Boolean::booleanValue));
            // Fetches the group chat with bobby and seq 99 and keeps its id.
            long cid = await(chat.getChats(Arrays.asList(bob.getUserSeq(), 99L))).getChatId();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // start only records an intent on the host activity; the room is built from that
            // intent next.
            ChatActivity.start(host, 1, cid, false, null, 0);
            ChatActivity room = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            ChangeProfileActivity photo = groupProfile(room);
            pickAndCropPhoto(photo);
            String[] image = new String[1];
            // Polls the chat's public entries until CHAT_IMAGE_URL is set; the uploaded image's
            // value must begin with "files/".
            until(() -> (image[0] = chatPublic(chat, cid, ChatPublicType.CHAT_IMAGE_URL)) != null);
            assertTrue(image[0].startsWith("files/"));
            // Each call to opened taps the header again, so until repeats it until the profile
            // screen opens with the new image URL.
            until(() -> image[0].equals(opened(room).getStringExtra("imageUrl")));
        } finally {
            chat.clear();
        }
    }

    /** The room's header tap, as the group's owner does it: the group profile screen it opens. */
    private static ChangeProfileActivity groupProfile(ChatActivity room) {
        return Robolectric.buildActivity(ChangeProfileActivity.class, opened(room)).setup().get();
    }

    private static Intent opened(ChatActivity room) {
        // Each call consumes one started intent and asserts it targets the profile screen.
        click(room.findViewById(R.id.chat_title));
        Intent open = shadowOf(room).getNextStartedActivity();
        assertEquals(ChangeProfileActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    private static <T> T await(Observable<T> observable) {
        // Returns the first emitted item, failing with a timeout after 20 seconds.
        return observable.timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    private static String chatPublic(IExtSnowChatService chat, long cid, ChatPublicType type) {
        // Returns the content of the first public entry of the given type, or null when there is
        // none.
        for (ChatPublic chatPublic : await(chat.getChat(cid)).getChatPublics()) {
            if (chatPublic.getType() == type) {
                return chatPublic.getContent();
            }
        }
        return null;
    }

    /** Facebook sign-in from the intro through its stand-in: refused with no account on the phone; with one, a new user picks an ID and the app goes home, and signing in again logs the same user in. */
    @Test
    public void facebookSignInJoinsANewUserAndGoesHome() {
        RealSplashActivity intro = Robolectric.buildActivity(RealSplashActivity.class).setup().get();
        // With no account configured, the sign-in screen ends with result code 2 and the intro
        // shows the failure toast.
        facebook(intro, 2);
        assertEquals(intro.getString(R.string.facebook_login_failed), ShadowToast.getTextOfLatestToast());

        // These properties set the sign-in screen's account; the finally block clears them so
        // later tests start without one.
        System.setProperty("snow.facebook.accessToken", "fb-token-9");
        System.setProperty("snow.facebook.name", "Min Seo");
        System.setProperty("snow.facebook.email", "min.seo@example.com");
        try {
            facebook(intro, Activity.RESULT_OK);
            Intent[] register = new Intent[1];
            until(() -> (register[0] = shadowOf(intro).getNextStartedActivity()) != null);
            assertEquals(RegisterActivity.class.getName(), register[0].getComponent().getClassName());
            RegisterActivity join = Robolectric.buildActivity(RegisterActivity.class, register[0]).setup().get();
            assertEquals("min.seo", ((EditText) join.findViewById(R.id.email_edit)).getText().toString());
            // Next signs the user up and stores the id and name before the optional step starts.
            click(join.findViewById(R.id.btnNext));
            Intent[] optional = new Intent[1];
            until(() -> (optional[0] = shadowOf(join).getNextStartedActivity()) != null);
            assertEquals("min.seo", MyInfoSharedPref.getPrefs().getUserId());
            assertEquals("Min Seo", SettingsSharePref.getPrefs().getName());

            // Completing the optional step finishes the join screen, whose result is then
            // forwarded to the intro.
            shadowOf(join).receiveResult(optional[0], Activity.RESULT_OK, null);
            assertTrue(join.isFinishing());
            shadowOf(intro).receiveResult(register[0], shadowOf(join).getResultCode(), null);
            String[] next = new String[1];
            until(() -> (next[0] = started(intro)) != null);
            // A freshly joined account lands on the walk-through screen.
            assertEquals(WalkThroughActivity.class.getName(), next[0]);

            // With the session cleared, signing in again with the same account must log in the
            // same id and reach the walk-through again.
            MyInfoSharedPref.getPrefs().clear();
            RealSplashActivity again = Robolectric.buildActivity(RealSplashActivity.class).setup().get();
            facebook(again, Activity.RESULT_OK);
            until(() -> WalkThroughActivity.class.getName().equals(started(again)));
            assertEquals("min.seo", MyInfoSharedPref.getPrefs().getUserId());
        } finally {
            System.clearProperty("snow.facebook.accessToken");
            System.clearProperty("snow.facebook.name");
            System.clearProperty("snow.facebook.email");
        }
    }

    /** Taps the intro's Facebook button (taps 2 s apart count) and hands back what the sign-in screen ends with. */
    private static void facebook(RealSplashActivity intro, int resultCode) {
        // Advances the main clock 3 s, so the button's 2 s tap guard counts this tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(intro.findViewById(R.id.btn_facebook_login));
        Intent link = shadowOf(intro).getNextStartedActivity();
        FacebookLinkActivity facebook = Robolectric.buildActivity(FacebookLinkActivity.class, link).setup().get();
        until(facebook::isFinishing);
        assertEquals(resultCode, shadowOf(facebook).getResultCode());
        // Forwards the sign-in screen's result code and data to the intro, as the platform would.
        shadowOf(intro).receiveResult(link, resultCode, shadowOf(facebook).getResultIntent());
    }

    /** Phone verification from settings; the 4-digit code arriving by SMS fills itself in and verifies the number. */
    @Test
    public void smsCodeFromSettingsFillsItselfIn() throws Exception {
        signUp("nari", "nari@example.com", "snowpass1");
        SettingsActivity settings = settingsFromFriendsTab();
        click(settings.findViewById(R.id.settings_phone));
        SmsAuthActivity verify = Robolectric.buildActivity(SmsAuthActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The number is typed formatted; the server records it normalized as +12025550147, the key
        // used below.
        type(verify, R.id.sAuth_edit_phoneNumber, "+1 202-555-0147");
        click(verify.findViewById(R.id.sAuth_btn_next));
        // Polls until the api test server has issued a code for the normalized number.
        until(() -> servers.api.smsCode("+12025550147") != null);
        String code = servers.api.smsCode("+12025550147");

        // Delivers the code as an incoming SMS broadcast with a single PDU, which the screen
        // parses to fill its code field.
        verify.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("SNOW code [" + code + "]")}));
        // Waits until verification is stored before checking the field and the saved number.
        until(SettingsSharePref.getPrefs()::isSmsAuth);
        assertEquals(code, ((EditText) verify.findViewById(R.id.sAuth_edit_authCode)).getText().toString());
        assertEquals("+12025550147", SettingsSharePref.getPrefs().getMobile());
        until(verify::isFinishing);
    }

    /** An SMS-DELIVER PDU from "1234" with a GSM 7-bit body. */
    private static byte[] smsPdu(String body) throws Exception {
        Class<?> alphabet = Class.forName("com.android.internal.telephony.GsmAlphabet");
        // The body is packed by the platform's hidden GSM 7-bit routine, reached by reflection.
        byte[] userData = (byte[]) alphabet.getMethod("stringToGsm7BitPacked", String.class).invoke(null, body);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x00, 0x52, 0x10, 0x61, 0x21, 0x43, 0x00, 0x00});
        pdu.write(userData);
        return pdu.toByteArray();
    }

    /**
     * Fails with a message naming the expected type when error is null, then requires the exact
     * class, not a subclass, before casting to read the code.
     */
    static void assertCode(Class<?> type, int code, Throwable error) {
        assertNotNull("expected " + type.getSimpleName(), error);
        assertEquals(error.toString(), type, error.getClass());
        assertEquals(code, ((SnowApiServerException) error).getCode());
    }
}

/** A listener the test waits on; results arrive on the app's worker threads. */
class Await<T> extends SimpleListener<T> {
    /**
     * Counted down by whichever callback arrives first; outcome waits on it.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    /**
     * Written on a worker thread and read after the latch's await returns, which gives these reads
     * a happens-before edge.
     */
    private T result;
    private Throwable error;

    @Override
    public void onSuccess(T result) {
        this.result = result;
        latch.countDown();
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        latch.countDown();
    }

    /** The error, or null on success. */
    Throwable outcome() {
        try {
            // Fails after 15 seconds without any callback.
            if (!latch.await(15, TimeUnit.SECONDS)) throw new AssertionError("no answer");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return error;
    }

    T get() {
        // Turns an error into an AssertionError; a success with a null result returns null.
        if (outcome() != null) throw new AssertionError(error);
        return result;
    }

    Throwable error() {
        // Fails when the call succeeded instead of erring.
        assertNotNull("expected an error", outcome());
        return error;
    }
}
