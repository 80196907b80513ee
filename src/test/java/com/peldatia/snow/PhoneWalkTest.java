/*
 * Walks the app from its splash screen into the home tabs by building each screen with Robolectric
 * and touching it with synthetic down and up events sent to its window. tap checks every tappable
 * control of the current window, sends the touch at the target's centre and asserts the target was
 * pressed. open then takes the next intent the screen started, builds that activity and checks its
 * controls in turn. tapOpens chains the two, so each screen after the splash is built from an
 * intent an earlier screen started. Time on the main looper only moves when idle or idleFor is
 * called.
 */
package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.feature.intro.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;

/**
 * On a phone of 360 x 740 dp, from the first screen by touches at the controls' centres: sign in,
 * the walkthrough, every home tab, then settings and the add-friends hub from the friends tab. On
 * each screen every control that can be tapped (outside lists and scrolling areas) has a size and
 * lies on the screen, and each touch reaches the control it is aimed at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {
    /**
     * Rule instance shared with the other tests of the package; the walk only needs it present
     * while the app talks to the servers.
     */
    @Rule public TestServers servers = new TestServers();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before the accounts exist and again inside the test once they are made, so the walk
        // itself starts from the state freshInstall leaves.
        AccountTest.freshInstall();
        SocialSupport.resetRealm();
        // Registers block counts for the data directory, so any StatFs query on that path in the
        // screens gets these numbers instead of failing.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // Granted up front at the application level, so a permission check for the camera or
        // microphone passes without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void signInThenEveryTabAndTheFriendsTabScreensByTouch() throws ReflectiveOperationException {
        // The two friends are signed up before walker, and the friendships are made with their
        // user ids.
        SocialSupport.signUp("walkfriend1");
        SocialSupport.signUp("walkfriend2");
        SocialSupport.signUp("walker");
        SocialSupport.<BaseObject>call(listener -> FriendBO.addFriendFromOthers("walkfriend1", null, listener));
        SocialSupport.<BaseObject>call(listener -> FriendBO.addFriendFromOthers("walkfriend2", null, listener));
        // Called after the setup calls, so the splash walk below must sign in as walker through
        // the login screen.
        AccountTest.freshInstall();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen is built directly; intro is whatever screen the splash started, built
        // from that intent.
        Activity intro = open(splash);
        Activity login = tapOpens(intro, R.id.btn_email_login);
        ((EditText) login.findViewById(R.id.edit_id)).setText("walker");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret12");
        // Typed text alone does not sign in; the login button is reached by a real touch like
        // every other step.
        tap(login, R.id.button_login);
        // Polls until the login screen has finished, which is when its result code is set.
        OnboardingTest.until(login::isFinishing);
        // Robolectric does not pass a result between activities it built, so the login's result
        // code is handed to intro by hand, matched by the intent the login was started with.
        shadowOf(intro).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);

        // Intro reacts to the result by starting the walkthrough, which open builds from intro's
        // next started intent.
        Activity walkThrough = open(intro);
        ((ViewPager) walkThrough.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The pager was moved to page 1 without animation, so the start button on that page is the
        // one shownView finds and taps.
        MainActivity main = (MainActivity) tapOpens(walkThrough, R.id.btnIntroStart);
        // The camera page is the one shown right after the walkthrough ends.
        assertTrue(shown(main, HomePageType.CAMERA));

        // The two arrays are parallel: tabs[i] must open pages[i], so their lengths and order must
        // match.
        int[] tabs = {R.id.tab_story, R.id.tab_channel, R.id.tab_voip, R.id.tab_friend};
        HomePageType[] pages = {HomePageType.STORY, HomePageType.CHANNEL, HomePageType.VOIP, HomePageType.FRIEND};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            assertTrue(pages[i] + " shows", shown(main, pages[i]));
        }
        // Home pages are fragments tagged with their HomePageType name, so the friends page is
        // looked up by that tag.
        View friends = main.getSupportFragmentManager().findFragmentByTag(HomePageType.FRIEND.name()).getView();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recycler_view_friend_list);
        // Both friends must have a laid-out row inside the list's frame, not merely exist in the
        // adapter.
        assertTrue("both friends are on the screen", visibleText(list, "WALKFRIEND1") && visibleText(list, "WALKFRIEND2"));

        // The overload taking a View is used because both buttons are looked up under the friends
        // page; each tap starts a screen from main, and open builds it, leaving main in place for
        // the next tap.
        assertEquals(SettingsActivity.class, tapOpens(main, friends.findViewById(R.id.btn_right)).getClass());
        assertEquals(AddFriendsActivity.class, tapOpens(main, friends.findViewById(R.id.btn_left)).getClass());
    }

    /**
     * A page counts as shown only when a fragment with its tag exists and is visible; a missing
     * fragment gives false.
     */
    private static boolean shown(MainActivity main, HomePageType page) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(page.name());
        return fragment != null && fragment.isVisible();
    }

    /** Builds the screen that the given one started, and checks its controls. */
    private static Activity open(Activity from) {
        // The click that starts the next screen may be posted, so the looper runs first; otherwise
        // no started intent would be queued yet.
        idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is opened once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(from.getClass().getSimpleName() + " opens a screen", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup drives create, start, resume and the window becoming visible, so layout sizes
            // exist before checkControls reads them.
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            idle();
            checkControls(screen.getWindow().getDecorView());
            return screen;
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    private static Activity tapOpens(Activity screen, int control) {
        // Searches the whole window for the shown view with the id; a null result is caught by
        // tap's first assertion.
        return tapOpens(screen, shownView(screen.getWindow().getDecorView(), control));
    }

    private static Activity tapOpens(Activity screen, View control) {
        tap(screen, control);
        return open(screen);
    }

    private static void tap(Activity screen, int control) {
        tap(screen, shownView(screen.getWindow().getDecorView(), control));
    }

    /** The view with the id that shows (a pager holds one for each of its pages). */
    private static View shownView(View view, int id) {
        // Depth first: a parent matching the id is returned before any child, and only a view that
        // is shown on screen counts.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        // Null when no shown view in this subtree has the id.
        return null;
    }

    /** A finger down and up at the control's centre, sent to the window as the device sends it. */
    private static void tap(Activity screen, View control) {
        // Runs pending work first, so the screen's layout and posted updates are in place before
        // positions are read.
        idle();
        assertTrue("the control shows", control != null);
        View root = screen.getWindow().getDecorView();
        // Every tap first checks all controls of the window, so a broken layout fails at the step
        // that shows it.
        checkControls(root);
        // The control must have a resource id; the entry name is only used in the failure
        // messages.
        String name = control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " shows", control.isShown());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Centre in window pixels: a control at (40, 600) sized 100 x 48 is touched at (90, 624).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Sent to the decor view, so the touch passes through every parent's interception like a
        // real finger; a view lying over the control would take it.
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getTapTimeout() + 20, TimeUnit.MILLISECONDS); // a press inside a pager or list shows after the tap timeout
        // The pressed state is read between down and up, because the up clears it.
        boolean reached = control.isPressed();
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        // The up is sent before the assertion, so a failed check still ends the gesture.
        root.dispatchTouchEvent(up);
        // Both events are returned to the pool only after dispatch has finished with them.
        down.recycle();
        up.recycle();
        assertTrue(name + " is reached by the touch at its centre", reached);
        // A click is posted on the up, so the looper runs again to carry out the click's work.
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second, running every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** Every tappable control outside lists and scrolling areas has a size and lies on the screen. */
    private static void checkControls(View view) {
        // A hidden or gone view ends the walk here, so none of its children are checked either.
        if (view.getVisibility() != View.VISIBLE) return;
        // Scrolling containers and pagers are skipped with all their children, since their content
        // may lie off screen while still being reachable by scrolling.
        if (view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView || view instanceof ViewPager) return;
        // Only views that are clickable and have a click listener count as tappable controls.
        if (view.isClickable() && view.hasOnClickListeners()) {
            View root = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Views without an id are named by toString in the messages, since
            // getResourceEntryName needs a real id.
            String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
            assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
            // Bounds are compared to the root view: at 360 dp on xhdpi the root is 720 px wide, so
            // a control at x 680 with width 60 ends at 740 and fails.
            assertTrue(name + " lies on the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) checkControls(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A row of the list shows the text, inside the list's frame. */
    private static boolean visibleText(RecyclerView list, String text) {
        // Only rows currently laid out as children of the list are searched, not every adapter
        // item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View name = FriendsTest.find(row, text);
            // A row counts if it overlaps the list vertically: with a list 1000 px high, a row
            // from 980 to 1100 counts, one from 1000 to 1100 does not; the matched view must also
            // have a size.
            if (row.getTop() < list.getHeight() && row.getBottom() > 0 && name != null && name.getWidth() > 0 && name.getHeight() > 0) return true;
        }
        return false;
    }
}
