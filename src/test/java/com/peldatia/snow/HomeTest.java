/*
 * These Robolectric tests sign a fresh account up, open MainActivity with an optional deep link,
 * and check which home page fragment is visible. They also call SchemeParser directly, checking
 * how links map to pages and what handleScheme posts on the event bus or starts. openHome stores
 * its controller in home, and closeHome ends it after each test. signUp must run before openHome
 * so the home screen starts with a session. LiveCastTest imports signUp and waitFor as static
 * helpers.
 */
package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.model.PopInfoModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;
import com.peldatia.snow.feature.scheme.SchemeParser;
import com.peldatia.snow.object.RegistrationInfo;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.peldatia.snow.object.response.LogInResponse;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The home tabs and the deep links SchemeParser reads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit applies this rule around every test method, so each test gets its own TestServers
     * instance.
     */
    @Rule public TestServers servers = new TestServers();
    /**
     * This stays null in tests that never call openHome, so closeHome then passes null to
     * SocialSupport.closeHome.
     */
    private ActivityController<MainActivity> home;

    /** Ends the home screen and takes it off the app's event bus, even when a test broke it. */
    @After
    public void closeHome() {
        SocialSupport.closeHome(home);
    }

    /**
     * A null link opens the home screen on its default page, the camera. setup() runs create,
     * start and resume, and the idle() call then drains posted work so the fragment transactions
     * are committed before the activity is returned.
     */
    private MainActivity openHome(Uri link) {
        // Without the camera permission the camera page sends the user to the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), link)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /**
     * Signs up a new account through UserBO, which stores the session the app then uses. The
     * server hosts an earlier test's "go" sync put in the POP table are dropped first.
     */
    static void signUp(String userId) throws Exception {
        // try-with-resources closes this Realm instance once the POP rows are deleted inside one
        // transaction.
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            realm.executeTransaction(r -> r.delete(PopInfoModel.class));
        }
        NbApplication.getInstance().getAppComponent().popServer().refresh();
        RegistrationInfo info = new RegistrationInfo();
        info.setUserId(userId);
        info.setName(userId);
        info.setEmail(userId + "@mail.test");
        info.setPassword("secret12");
        // The holder keeps either the LogInResponse or the Throwable. It stays null until the
        // listener answers, which is the condition waitFor polls.
        AtomicReference<Object> result = new AtomicReference<>();
        UserBO.signUp(info, new SimpleListener<LogInResponse>() {
            @Override public void onSuccess(LogInResponse response) { result.set(response); }
            @Override public void onError(Throwable e) { result.set(e); }
        });
        waitFor(() -> result.get() != null);
        // String.valueOf(result.get()) is the failure message, so a failed sign-up prints the
        // throwable instead of just false.
        assertTrue(String.valueOf(result.get()), result.get() instanceof LogInResponse);
        // A non-empty request token shows that UserBO stored the new session in MyInfoSharedPref.
        assertFalse(MyInfoSharedPref.getPrefs().getReqToken().isEmpty());
    }

    /** Waits up to 20 s for a condition met by background work, running main-looper tasks meanwhile. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before anything else, so one already true returns at once
        // without idling the looper. Otherwise each round asserts the 20000 ms deadline, idles the
        // main looper and sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Fragments are looked up by the enum's name, so HomePageType.STORY is found under the tag
     * "STORY".
     */
    private static boolean shown(MainActivity activity, HomePageType page) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(page.name());
        // A fragment that was never added and one that is hidden both count as not shown.
        return fragment != null && fragment.isVisible();
    }

    @Test
    public void tabsSwitchPagesAndBackReturnsToCamera() throws Exception {
        signUp("hometabs");
        MainActivity main = openHome(null);
        assertTrue(shown(main, HomePageType.CAMERA));

        main.findViewById(R.id.tab_story).performClick();
        assertTrue(shown(main, HomePageType.STORY));
        assertFalse(shown(main, HomePageType.CAMERA));
        // The story tab itself must also be marked selected, not just its page shown.
        assertTrue(main.findViewById(R.id.tab_story).isSelected());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the camera button's move ends
        main.findViewById(R.id.tab_friend).performClick();
        assertTrue(shown(main, HomePageType.FRIEND));
        assertFalse(shown(main, HomePageType.STORY));

        // Back from FRIEND goes to CAMERA rather than to the STORY page opened before it, and the
        // activity does not finish.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(shown(main, HomePageType.CAMERA));
        assertFalse(main.isFinishing());
    }

    @Test
    public void landingLinkOpensHomeOnItsPage() throws Exception {
        signUp("homelink");
        // The page query value is lowercase here and still maps to HomePageType.STORY.
        MainActivity main = openHome(Uri.parse("snowme://landing?page=story"));
        assertTrue(shown(main, HomePageType.STORY));
        assertFalse(shown(main, HomePageType.CAMERA));
    }

    @Test
    public void linksNameTheirHomePage() {
        // A chat host maps to the CHANNEL page, not to CHAT.
        assertEquals(HomePageType.CHANNEL, SchemeParser.getHomePageType(Uri.parse("snowme://chat?cid=7")));
        // The scheme is uppercase here and still matches.
        assertEquals(HomePageType.STORY, SchemeParser.getHomePageType(Uri.parse("SNOWME://livecast?seq=3")));
        assertEquals(HomePageType.VOIP, SchemeParser.getHomePageType(Uri.parse("snowme://landing?page=VOIP")));
        // CHAT is no page of its own; unknown pages, hosts and other schemes land on the camera
        assertEquals(HomePageType.CAMERA, SchemeParser.getHomePageType(Uri.parse("snowme://landing?page=chat")));
        assertEquals(HomePageType.CAMERA, SchemeParser.getHomePageType(Uri.parse("snowme://nowhere")));
        assertEquals(HomePageType.CAMERA, SchemeParser.getHomePageType(Uri.parse("http://friend/")));
        assertEquals(HomePageType.CAMERA, SchemeParser.getHomePageType(null));
        assertTrue(SchemeParser.isPriorityScheme(Uri.parse("snowme://livecast?seq=3")));
        // A chat host under another scheme is not a chat link.
        assertFalse(SchemeParser.isChatScheme(Uri.parse("other://chat?cid=7")));
        // A cid on a story link gives no channel id.
        assertEquals(null, SchemeParser.getChannelId(Uri.parse("snowme://story?cid=7")));
    }

    @Test
    public void handlingLinksMovesPagesOpensChatsCastsAndWebPages() throws Exception {
        List<HomePageMoveToEvent> moves = new ArrayList<>();
        // Otto calls the @Subscribe method of this anonymous object for each HomePageMoveToEvent
        // posted on the bus.
        Object listener = new Object() {
            @Subscribe public void on(HomePageMoveToEvent event) { moves.add(event); }
        };
        // Unregistering in the finally block keeps a failed assertion from leaving this listener
        // on the shared bus for later tests.
        BusProvider.getInstance().register(listener);
        try {
            // A bare Activity is enough as the context handleScheme needs.
            android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            SchemeParser.handleScheme(app, Uri.parse("snowme://chat?cid=42"));
            SchemeParser.handleScheme(app, Uri.parse("snowme://chat?cid=abc"));
            assertEquals(2, moves.size());
            assertEquals(HomePageType.CHAT, moves.get(0).getPage());
            // The numeric cid comes back as Long 42. The cid "abc" instead gives a CHANNEL move.
            assertEquals(Long.valueOf(42), moves.get(0).getCid());
            assertEquals(HomePageType.CHANNEL, moves.get(1).getPage());

            // a cast link brings the cast it names; with no such cast it lands on the story page (LiveCastTest opens one)
            SchemeParser.handleScheme(app, Uri.parse("snowme://livecast?seq=99"));
            // The cast lookup answers off the main thread, so the third move only arrives after
            // waitFor has idled the looper.
            waitFor(() -> moves.size() == 3);
            assertEquals(HomePageType.STORY, moves.get(2).getPage());
            assertNull(shadowOf(app).getNextStartedActivity());

            // An https link starts an ACTION_VIEW intent and posts no move, so the count stays at
            // 3.
            SchemeParser.handleScheme(app, Uri.parse("https://example.com/page"));
            Intent web = shadowOf(app).getNextStartedActivity();
            assertNotNull(web);
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(3, moves.size());
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
    }
}
