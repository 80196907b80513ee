package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.error.SessionNotFoundException;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.RealmRunner;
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
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.object.RegistrationInfo;
import com.peldatia.snow.object.response.CheckIdResponse;
import com.peldatia.snow.object.response.FindFriendSnsResponse;
import com.peldatia.snow.object.response.LogInResponse;
import com.peldatia.snow.object.response.SettingsSetResponse;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A8 (rules), A11 forced logout, A12 account settings through UserBO/SettingsBO, and the API envelope rules. */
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
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        MyInfoSharedPref.getPrefs().clear2();
        SettingsSharePref.getPrefs().clear2();
        CommonInfoSharedPref.getPrefs().clear2();
        LiveCastSharedPref.getPrefs().clear2();
        PersistentSharedPref.getPrefs().clear2();
        RealmRunner.executeTransaction(realm -> realm.delete(PopInfoModel.class));
        NbApplication.getInstance2().getAppComponent().popServer().refresh();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        freshInstall();
    }

    /** Signs up through UserBO as the email join does; the new session stays stored. */
    static LogInResponse signUp(String userId, String email, String password) {
        RegistrationInfo info = new RegistrationInfo();
        info.setUserId(userId);
        info.setEmail(email);
        info.setName(userId);
        info.setPassword(password);
        Await<LogInResponse> done = new Await<>();
        UserBO.signUp(info, done);
        return done.get();
    }

    static Throwable logInError(String id, String password) {
        Await<LogInResponse> done = new Await<>();
        UserBO.logIn(id, password, done);
        return done.outcome();
    }

    @Test
    public void signUpAndLogInMapServerCodesToTheFormsErrors() {
        signUp("mina", "mina@example.com", "snowpass1");

        Await<LogInResponse> sameEmail = new Await<>();
        RegistrationInfo again = new RegistrationInfo();
        again.setUserId("mina2");
        again.setEmail("mina@example.com");
        again.setPassword("snowpass1");
        UserBO.signUp(again, sameEmail);
        assertCode(SnowInvalidEmailException.class, 403, sameEmail.error());

        Await<LogInResponse> digitsOnly = new Await<>();
        again.setEmail("other@example.com");
        again.setPassword("12345678");
        UserBO.signUp(again, digitsOnly);
        assertCode(SnowInvalidPasswordException.class, 454, digitsOnly.error());

        Await<Boolean> badEmail = new Await<>();
        UserBO.verifyEmailAndPassword("not-an-email", "snowpass1", badEmail);
        assertTrue(badEmail.error() instanceof SnowInvalidEmailException);
        Await<Boolean> takenEmail = new Await<>();
        UserBO.verifyEmailAndPassword("mina@example.com", "snowpass1", takenEmail);
        assertTrue(takenEmail.error() instanceof SnowInvalidEmailException);

        Await<CheckIdResponse> takenId = new Await<>();
        UserBO.checkId("mina", takenId);
        assertTrue(takenId.error() instanceof SnowInvalidIdException);
        Await<CheckIdResponse> badId = new Await<>();
        UserBO.checkId("M!", badId);
        assertTrue(badId.error() instanceof SnowInvalidIdException);

        assertCode(SnowInvalidEmailException.class, 100, logInError("nobody", "snowpass1"));
        assertCode(SnowInvalidPasswordException.class, 406, logInError("mina", "wrongpass"));
        MyInfoSharedPref.getPrefs().clear2();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("stale-token", MyInfoSharedPref.getPrefs().getReqToken());

        signUp("junho", "junho@example.com", "snowpass1");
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
        assertEquals(419, noSnsLinked.get().getCode());
    }

    @Test
    public void changePasswordRulesThenLogInWithTheNewOne() {
        signUp("hana", "hana@example.com", "snowpass1");
        assertTrue(SettingsSharePref.getPrefs().hasPassword());

        assertTrue(changePassword("snowpass1", "short") instanceof SnowInvalidNewPasswordException);
        assertCode(SnowInvalidPasswordException.class, 406, changePassword("wrongpass", "newpass22"));
        assertCode(SnowInvalidPasswordException.class, 407, changePassword("snowpass1", "snowpass1"));
        assertCode(SnowInvalidNewPasswordException.class, 454, changePassword("snowpass1", "98765432"));
        assertNull(changePassword("snowpass1", "newpass22"));

        assertCode(SnowInvalidPasswordException.class, 406, logInError("hana", "snowpass1"));
        assertNull(logInError("hana", "newpass22"));
    }

    private static Throwable changePassword(String current, String next) {
        Await<BaseObject> done = new Await<>();
        UserBO.changePassword(current, next, done);
        return done.outcome();
    }

    @Test
    public void accountSettingsReachTheServerAndComeBackAtLogIn() {
        signUp("sora", "sora@example.com", "snowpass1");

        Await<Object> wrongPassword = new Await<>();
        UserBO.changeEmail("sora2@example.com", "wrongpass", wrongPassword);
        assertTrue(wrongPassword.error() instanceof SnowInvalidPasswordException);
        Await<Object> email = new Await<>();
        UserBO.changeEmail("sora2@example.com", "snowpass1", email);
        email.get();
        assertEquals("sora2@example.com", MyInfoSharedPref.getPrefs().getUserEmail());

        Await<BaseObject> name = new Await<>();
        UserBO.updateProfileName("Sora Kim", name);
        name.get();
        Await<SettingsSetResponse> autoSave = new Await<>();
        SettingsBO.setAutoSave(true, autoSave);
        autoSave.get();

        Await<BaseObject> logOut = new Await<>();
        UserBO.logOut(logOut);
        logOut.outcome();
        assertTrue(TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getReqToken()));
        assertFalse(SettingsSharePref.getPrefs().isAutoSaveMode());

        assertNull(logInError("sora2@example.com", "snowpass1"));
        assertEquals("Sora Kim", SettingsSharePref.getPrefs().getName());
        assertTrue(SettingsSharePref.getPrefs().isAutoSaveMode());

        Await<BaseObject> withdraw = new Await<>();
        UserBO.withdraw(withdraw);
        withdraw.get();
        assertCode(SnowInvalidEmailException.class, 100, logInError("sora", "snowpass1"));
    }

    static void assertCode(Class<?> type, int code, Throwable error) {
        assertNotNull("expected " + type.getSimpleName(), error);
        assertEquals(error.toString(), type, error.getClass());
        assertEquals(code, ((SnowApiServerException) error).getCode());
    }
}

/** A listener the test waits on; results arrive on the app's worker threads. */
class Await<T> extends SimpleListener<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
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
            if (!latch.await(15, TimeUnit.SECONDS)) throw new AssertionError("no answer");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return error;
    }

    T get() {
        if (outcome() != null) throw new AssertionError(error);
        return result;
    }

    Throwable error() {
        assertNotNull("expected an error", outcome());
        return error;
    }
}
