/*
 * Drives the app's onboarding screens end to end under Robolectric: startup routing, the
 * walkthroughs, the camera permission gate, email sign-up and login, an SNS sign-in, SMS phone
 * verification and contact-based friend finding. Each test builds real screens, fills them through
 * the type and click helpers, and waits with until, which pumps the main looper while network
 * answers arrive from worker threads. Started screens are read from Robolectric's queue of started
 * intents, and getNextStartedActivity removes the entry it returns. State carries between steps
 * through the shared-preference singletons and the TestServers rule, whose api field exposes the
 * SMS codes the server issued.
 */
package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.snow.business.ContactBO;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.VoipWalkThroughActivity;
import com.peldatia.snow.feature.WalkThroughActivity;
import com.peldatia.snow.feature.intro.FriendFindIntroFragment;
import com.peldatia.snow.feature.intro.GenderFragment;
import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity;
import com.peldatia.snow.feature.intro.OptionalRegisterActivity;
import com.peldatia.snow.feature.intro.RealSplashActivity;
import com.peldatia.snow.feature.intro.RegisterActivity;
import com.peldatia.snow.feature.intro.login.EmailLoginActivity;
import com.peldatia.snow.feature.link.LineLinkActivity;
import com.peldatia.snow.network.api.UserApiHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The intro screens, driven as a user drives them, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * JUnit makes a new test instance, and so a new rule, for every test; servers.api is read
     * later to fetch the SMS code issued for a number.
     */
    @Rule public TestServers servers = new TestServers();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before every test, so each test starts from the state AccountTest.freshInstall sets
        // up rather than from preferences or accounts left by the previous test.
        AccountTest.freshInstall();
    }

    /** Runs main-looper work until the condition holds; the app's network calls answer on worker threads. */
    static void until(BooleanSupplier done) {
        // A wall-clock deadline of 15 seconds; the condition is checked before the deadline, so a
        // condition that becomes true on the final poll still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs every callback already posted to the main looper, so results that worker
            // threads hand back to the main thread are applied before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The 20 ms pause gives worker threads time to make progress instead of spinning
                // the loop.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than swallowed, so the wait
                // cannot silently end early.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the class name of the next queued started intent and removes it from the queue, or
     * null when nothing was started; two calls in a row see two different entries.
     */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Sets the text directly, as a finished edit; any text watchers on the field still fire
     * because setText notifies them.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap: ButterKnife drops a click that comes in the same frame as the previous one. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Reads the content_tip text inside a button view; the tests use this as the place where the
     * screens show their inline error and status messages.
     */
    static String tip(View snowButton) {
        return ((TextView) snowButton.findViewById(R.id.content_tip)).getText().toString();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void walkthroughsShowOnceThenRouteHome() {
        // The camera is granted before routing; the gate tests below route without it and land on
        // the permission screen instead.
        grant(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.routeStartup(host, null);
        Intent walk = shadowOf(host).getNextStartedActivity();
        assertEquals(WalkThroughActivity.class.getName(), walk.getComponent().getClassName());

        WalkThroughActivity walkThrough = Robolectric.buildActivity(WalkThroughActivity.class, walk).setup().get();
        // Advances one second of main-looper time so delayed work the walkthrough posts on start
        // has run before the page is changed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((ViewPager) walkThrough.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Tapping start on the second page must both record that the intro movie was shown and
        // open the home screen.
        click(walkThrough.findViewById(R.id.btnIntroStart));
        assertTrue(CommonInfoSharedPref.getPrefs().isIntroWalkthroughMovieDisplayed());
        assertEquals(MainActivity.class.getName(), started(walkThrough));

        // after the app has run once, the VoIP guide comes once before home
        MyInfoSharedPref.getPrefs().incrementExecCount();
        // With the execution count raised above its fresh value, the same router now sends the
        // user to the VoIP guide.
        MainActivity.routeStartup(host, null);
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(VoipWalkThroughActivity.class.getName(), guide.getComponent().getClassName());
        VoipWalkThroughActivity voip = Robolectric.buildActivity(VoipWalkThroughActivity.class, guide).setup().get();
        click(voip.findViewById(R.id.btnSkip));
        assertEquals(MainActivity.class.getName(), started(voip));
        // A third routing after the guide was skipped goes straight home, so the guide is shown
        // only once.
        MainActivity.routeStartup(host, null);
        assertEquals(MainActivity.class.getName(), started(host));
    }

    /** Turned while the intro walkthrough plays, its second page still tells the second line. */
    @Test
    public void turnedWalkthroughKeepsEachPageLine() {
        grant(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.routeStartup(host, null);
        ActivityController<WalkThroughActivity> walk = Robolectric.buildActivity(WalkThroughActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Recreate destroys and rebuilds the activity through saved state, as a rotation does,
        // while the walkthrough is on its first page.
        walk.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((ViewPager) walk.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A FragmentPagerAdapter tags its fragments as "android:switcher:" plus the pager id and
        // the position, so position 1 finds the second page.
        Fragment second = walk.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        TextView line = second.getView().findViewById(R.id.subTitle);
        assertEquals(walk.get().getString(R.string.intro_line_second), line.getText().toString());
    }

    @Test
    public void permissionGateSendsDeniedCameraToSettingsAndOpensHomeOnceGranted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no camera permission granted, routing after the permission step opens the
        // permission gate.
        MainActivity.routeAfterPermission(host, null);
        Intent gate = shadowOf(host).getNextStartedActivity();
        assertEquals(IntroPermissionCheckActivity.class.getName(), gate.getComponent().getClassName());

        IntroPermissionCheckActivity screen = Robolectric.buildActivity(IntroPermissionCheckActivity.class, gate).setup().get();
        // The gate shows a dialog on start; the view with this id inside it starts the permission
        // request.
        click(ShadowDialog.getLatestDialog().findViewById(2131624543));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));

        // Builds a result array of the same length as the request, one PERMISSION_DENIED for each
        // requested permission.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Calls the callback directly, as the system would after the user refused every
        // permission.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Idling lets the screen show the dialog that points to the system settings before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog goToSettings = ShadowDialog.getLatestDialog();
        click(goToSettings.findViewById(R.id.btn_confirm));
        Intent settings = shadowOf(screen).getNextStartedActivity();
        // The value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, the system page for this
        // app's permissions.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());

        grant(Manifest.permission.CAMERA);
        // Returning from settings comes back as RESULT_CANCELED; the screen must look at the now
        // granted camera permission, not at the result code, to open home.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), started(screen));
    }

    @Test
    public void emailSignUpChecksFormThenCreatesAccountAndOpensOptionalSteps() {
        // An account is created with the same email first, so the first submit hits the server's
        // taken-email answer; clearing the prefs then leaves the form signed out.
        AccountTest.signUp("taken", "taken@example.com", "snowpass1");
        MyInfoSharedPref.getPrefs().clear();

        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.et_firstName, "Mina");
        type(screen, R.id.et_secondName, "Park");
        type(screen, R.id.edit_email, "taken@example.com");
        type(screen, R.id.edit_password, "snowpass1");
        View next = screen.findViewById(R.id.btn_next);
        click(next);
        until(() -> tip(next).equals(screen.getString(2131165627)));

        type(screen, R.id.edit_email, "mina@example.com");
        // Seven digits only: the email now passes, and the password is refused with the "only
        // numbers" tip.
        type(screen, R.id.edit_password, "1234567");
        click(next);
        until(() -> tip(next).contains("only numbers"));

        type(screen, R.id.edit_password, "snowpass1");
        click(next);
        // The id step replaces the form once the server accepts the email and password; its field
        // is looked up until it exists.
        until(() -> screen.findViewById(R.id.email_edit) != null);
        EditText id = (EditText) screen.findViewById(R.id.email_edit);
        // The suggested id is the part of the email address before the at sign.
        assertEquals("mina", id.getText().toString());
        id.setText("mina.park");
        click(screen.findViewById(R.id.btnNext));
        // The request token is stored first, then the optional-steps screen is started; both waits
        // are needed because they land at different times.
        until(() -> !TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getReqToken()));
        until(() -> OptionalRegisterActivity.class.getName().equals(started(screen)));
        assertEquals("mina.park", MyInfoSharedPref.getPrefs().getUserId());
        // The stored display name is the first name and second name joined by one space.
        assertEquals("Mina Park", SettingsSharePref.getPrefs().getName());
    }

    /** Clicks an SNS button on the intro screen and answers the link screen it opens with its result. */
    private static Intent snsResult(RealSplashActivity intro, int button, Class<?> linkScreen, int resultCode, Intent result) {
        // Three seconds of main-looper time let the intro screen finish its delayed start-up so
        // the SNS button responds to the tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(intro.findViewById(button));
        Intent link = shadowOf(intro).getNextStartedActivity();
        assertEquals(linkScreen.getName(), link.getComponent().getClassName());
        // Delivers the result to the intro screen's onActivityResult as if the link screen had
        // finished with it.
        shadowOf(intro).receiveResult(link, resultCode, result);
        return link;
    }

    @Test
    public void lineSignInReturnsItsTokenToTheJoinFlow() {
        RealSplashActivity intro = Robolectric.buildActivity(RealSplashActivity.class).setup().get();
        // Without the access-token property, the link screen finishes on its own with result code
        // 2, the same code fed to the intro screen on the next line.
        LineLinkActivity failed = Robolectric.buildActivity(LineLinkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(failed).getResultCode());
        snsResult(intro, R.id.btn_sns_second, LineLinkActivity.class, 2, null);
        assertEquals(intro.getString(R.string.line_login_failed), ShadowToast.getTextOfLatestToast());

        // With this property set the link screen finishes with RESULT_OK and the token in its
        // result; it is cleared in finally so no other test sees it.
        System.setProperty("snow.line.accessToken", "line-token-3");
        try {
            LineLinkActivity line = Robolectric.buildActivity(LineLinkActivity.class).setup().get();
            until(line::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(line).getResultCode());
            Intent result = shadowOf(line).getResultIntent();
            assertEquals("line-token-3", result.getStringExtra("token"));

            snsResult(intro, R.id.btn_sns_second, LineLinkActivity.class, Activity.RESULT_OK, result);
            // A one-element array lets the lambda store the intent it found, since a captured
            // local must stay effectively final.
            final Intent[] register = new Intent[1];
            until(() -> (register[0] = shadowOf(intro).getNextStartedActivity()) != null);
            assertEquals(RegisterActivity.class.getName(), register[0].getComponent().getClassName());
            // The register screen receives the SNS type under "sns_type" and the token under
            // "session_key".
            assertEquals(SnsInfo.SnsType.LINE.getType(), register[0].getIntExtra("sns_type", -1));
            assertEquals("line-token-3", register[0].getStringExtra("session_key"));
        } finally {
            // Cleared even when an assertion fails, so later tests start without a token.
            System.clearProperty("snow.line.accessToken");
        }
    }

    @Test
    public void emailLoginShowsErrorsInlineThenSignsIn() {
        AccountTest.signUp("sena", "sena@example.com", "snowpass1");
        MyInfoSharedPref.getPrefs().clear();

        EmailLoginActivity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        View login = screen.findViewById(R.id.button_login);
        type(screen, R.id.edit_id, "sena");
        // Five characters: this is checked on the device without a server call, which is why the
        // tip is asserted right after the click with no wait.
        type(screen, R.id.edit_password, "short");
        click(login);
        assertEquals(screen.getString(R.string.intro_input_password_min_length), tip(login));

        type(screen, R.id.edit_password, "wrongpass");
        click(login);
        // The server's answers for a wrong password and an unknown id show in the button tip, and
        // the screen stays open after both.
        until(() -> tip(login).equals("wrong password"));
        type(screen, R.id.edit_id, "nobody");
        click(login);
        until(() -> tip(login).equals("user not found"));
        assertFalse(screen.isFinishing());

        // Surrounding spaces and an email in the id field still sign in, and the stored user id is
        // the account's id, not what was typed.
        type(screen, R.id.edit_id, "  sena@example.com ");
        type(screen, R.id.edit_password, "snowpass1");
        click(login);
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("sena", MyInfoSharedPref.getPrefs().getUserId());
    }

    @Test
    public void smsCodeVerifiesPhoneAndMovesToFriendFinding() {
        AccountTest.signUp("rina", "rina@example.com", "snowpass1");
        FragmentActivity screen = Robolectric.buildActivity(OptionalRegisterActivity.class).setup().get();
        // The number is typed with spaces and a dash; it is stored with only the plus and digits,
        // as checked after verification.
        type(screen, R.id.sAuth_edit_phoneNumber, "+1 202-555-0123");
        View next = screen.findViewById(R.id.sAuth_btn_next);
        click(next);
        // A dialog reports that the code was sent; waiting for it means the server has issued a
        // code to read back.
        until(() -> ShadowDialog.getLatestDialog() != null); // "code sent", with the countdown started
        String code = servers.api.smsCode("+12025550123");

        // Picks a code sure to be wrong: "1111" when the real code is "0000", otherwise "0000".
        type(screen, R.id.sAuth_edit_authCode, "0000".equals(code) ? "1111" : "0000");
        click(next);
        until(() -> tip(next).equals(screen.getString(R.string.sign_auth_error_not_match)));
        // A refused code must leave SMS verification unmarked.
        assertFalse(SettingsSharePref.getPrefs().isSmsAuth());

        type(screen, R.id.sAuth_edit_authCode, code);
        click(next);
        until(SettingsSharePref.getPrefs()::isSmsAuth);
        assertEquals("+12025550123", SettingsSharePref.getPrefs().getMobile());
        // After verification the fragment container moves on to the friend-finding step.
        Fragment step = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(step instanceof FriendFindIntroFragment);
    }

    /** The address book: one contact whose phone number belongs to a user of the app. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries on paths starting with /contacts get the contact list, one contact that has
            // a phone number; every other query gets the phone rows.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                contacts.addRow(new Object[]{7, "Bora Choi", 1});
                return contacts;
            }
            // The phone row's data1 holds the number verified by the first account in the test
            // below, so the friend search can match it.
            MatrixCursor phones = new MatrixCursor(new String[]{"display_name", "version", "data1"});
            phones.addRow(new Object[]{"Bora Choi", "3", "+1 202-555-0199"});
            return phones;
        }

        /**
         * Returning true marks the provider as loaded; the write methods below do nothing, so the
         * address book is read-only.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void afterSignUpContactsFindFriendsOnTheApp() {
        AccountTest.signUp("bora", "bora@example.com", "snowpass1");
        // Await collects the callback; get blocks until the server answers, so the phone is
        // verified before the next account is made.
        Await<BaseObject> sent = new Await<>();
        UserApiHelper.requestSmsAuth("+12025550199", sent);
        sent.get();
        Await<BaseObject> confirm = new Await<>();
        UserApiHelper.confirmSmsAuth("+12025550199", servers.api.smsCode("+12025550199"), confirm);
        confirm.get();
        // The second account is the one the screens act for; the first one owns the phone number
        // found in the address book.
        AccountTest.signUp("dami", "dami@example.com", "snowpass1");
        // Registered under the contacts authority, so contact queries the app makes reach
        // AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);

        OptionalRegisterActivity screen = Robolectric.buildActivity(OptionalRegisterActivity.class).setup().get();
        // Back on the phone step raises a dialog; cancel, then idling, brings up the step whose
        // next button asks for contacts.
        screen.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.findViewById(R.id.btn_next));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        grant(Manifest.permission.READ_CONTACTS);
        // Grants contacts through the callback, after which the friend search runs against the
        // address book and the server.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Reads the stored contacts and returns the friend id of the one with the verified number,
        // or null when no contact matched.
        String found = RealmRunner.query(realm -> {
            for (ContactModel contact : ContactBO.getContacts(realm)) {
                if ("+12025550199".equals(contact.getMobile())) return contact.getFriendId();
            }
            return null;
        });
        assertEquals("bora", found);
    }

    /** Contacts first denied, then allowed in the system settings: the friend search that follows still ends the steps. */
    @Test
    public void contactsAllowedInSettingsAfterADenialStillEndTheFriendSearch() {
        AccountTest.signUp("dami", "dami@example.com", "snowpass1");
        OptionalRegisterActivity screen = Robolectric.buildActivity(OptionalRegisterActivity.class).setup().get();
        screen.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.findViewById(R.id.btn_next));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Denying contacts makes the screen show a dialog whose confirm button opens the app's
        // system settings.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());

        grant(Manifest.permission.READ_CONTACTS);
        // Tapping next again after the permission was allowed in settings must run the search and
        // finish, with no new permission callback.
        click(screen.findViewById(R.id.btn_next));
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** A permission request that is interrupted (empty results) does not count as granted; home stays closed without the camera. */
    @Test
    public void permissionGateKeepsHomeClosedWhenTheRequestIsInterrupted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.routeAfterPermission(host, null);
        Intent gate = shadowOf(host).getNextStartedActivity();
        IntroPermissionCheckActivity screen = Robolectric.buildActivity(IntroPermissionCheckActivity.class, gate).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(2131624543));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();

        // Empty arrays are what the callback gets when a request is interrupted; the screen must
        // not treat them as granted.
        screen.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Peek reads the next started intent without removing it from the queue.
        Intent last = shadowOf(screen).peekNextStartedActivity();
        assertFalse(last.getComponent() != null && MainActivity.class.getName().equals(last.getComponent().getClassName()));
        // The settings dialog is still offered after the interrupted request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** A rotation on the sign-up form: the form shown again still leads to the id step. */
    @Test
    public void emailSignUpGoesOnAfterTheScreenIsRecreated() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        // The screen is recreated before anything is typed, so all input goes to the rebuilt form.
        controller.recreate();
        RegisterActivity screen = controller.get();
        type(screen, R.id.et_firstName, "Yuna");
        type(screen, R.id.et_secondName, "Kim");
        type(screen, R.id.edit_email, "yuna@example.com");
        type(screen, R.id.edit_password, "snowpass1");
        click(screen.findViewById(R.id.btn_next));
        until(() -> screen.findViewById(R.id.email_edit) != null);
        // The id step suggests the part of the email before the at sign, as on a screen that was
        // never recreated.
        assertEquals("yuna", ((EditText) screen.findViewById(R.id.email_edit)).getText().toString());
    }

    /** On the gender step, a tap on a gender marks its word in another colour; both words stay readable. */
    @Test
    public void genderStepMarksThePickedGender() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GenderFragment()).commitNow();
        TextView male = host.findViewById(R.id.txt_male);
        TextView female = host.findViewById(R.id.txt_female);
        click(host.findViewById(R.id.btnMale));
        // Both words keep full alpha, so neither is faded; they are told apart only by colour.
        assertEquals(0xff, Color.alpha(male.getCurrentTextColor()));
        assertEquals(0xff, Color.alpha(female.getCurrentTextColor()));
        assertNotEquals(male.getCurrentTextColor(), female.getCurrentTextColor());
    }
}
