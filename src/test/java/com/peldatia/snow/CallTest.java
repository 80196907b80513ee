/*
 * Robolectric tests for voice calls: outgoing calls from a friend's profile card, refused
 * permissions, incoming calls answered or declined via push, and a call cancelled before it is
 * answered. setUp signs up bobby, carol and alice, adds the first two as friends, and waits for
 * the chat sync. tearDown destroys home and clears the chat service. Call state is read from
 * VoipInfo and advanced by idling the main looper. Records come either from the app's own write or
 * from a Peer connection acting as the caller's phone. The calls tab is then checked row by row,
 * newest first.
 */
package com.peldatia.snow;

import static com.peldatia.snow.SocialSupport.eventually;
import static com.peldatia.snow.SocialSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.object.BaseObject;
import com.google.gson.JsonObject;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.network.push.register.PushRegistrationManagerProvider;
import com.peldatia.snow.object.response.LogInResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.quatenex.voip.android.VoipEngine;
import jp.quatenex.voip.android.VoipInfo;
import jp.quatenex.voip.android.VoipStatus;
import me.snow.chat.protocol.PushType;
import me.snow.chat.struct.CallEventType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.voip.call.ui.activity.SnowCallActivity;
import stub.push.PushProvider;

/** Calls through the engine stand-in, their records in the calls tab and in the chat. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Rule
    public TestServers servers = new TestServers();

    /**
     * The callers' sessions; their seqs and tokens drive the pushes and the Peer connections.
     */
    private LogInResponse bob;
    private LogInResponse carol;
    private IExtSnowChatService chat;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        // Empties Realm so no chats or call records from earlier tests appear in the tabs.
        SocialSupport.resetRealm();
        bob = signUp("bobby");
        carol = signUp("carol");
        signUp("alice");
        SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers("bobby", null, l));
        SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers("carol", null, l));
        chat = NbApplication.getInstance().getAppComponent().chatService();
        chat.refresh();
        // Blocks up to 20 s until the sync reports complete; the tests assume the chats exist from
        // here on.
        chat.isSyncComplete().filter(Boolean::booleanValue).timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    @After
    public void tearDown() {
        if (home != null) {
            try {
                home.pause().stop().destroy();
            } catch (RuntimeException e) {
                // If the lifecycle teardown throws, the activity is still unregistered from the
                // event bus so later tests don't deliver events to it.
                BusProvider.getInstance().unregister(home.get());
            }
        }
        chat.clear();
    }

    private MainActivity openHome() {
        // Grants camera before building home, which holds a camera page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        // Runs queued main-thread work so the pages are attached before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    private static Fragment page(MainActivity main, HomePageType type) {
        // Each page is a fragment tagged with its HomePageType name.
        return main.getSupportFragmentManager().findFragmentByTag(type.name());
    }

    /** Friends tab, the friend's row, the profile card's call button: the call screen it starts. */
    private SnowCallActivity callFromProfileCard(MainActivity main, String friendId) {
        main.findViewById(R.id.tab_friend).performClick();
        // Idles one second of main-looper time so the tab switch's posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Fragment friends = page(main, HomePageType.FRIEND);
        RecyclerView list = (RecyclerView) friends.getView().findViewById(R.id.recycler_view_friend_list);
        View[] row = new View[1];
        eventually(() -> {
            // Scrolls to each position to bind it and matches the row whose txtname equals the
            // upper-cased id (bobby matches BOBBY); eventually repeats the scan until a row is
            // found.
            for (int i = 0; row[0] == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                TextView name = holder == null ? null : holder.itemView.findViewById(R.id.txtname);
                if (name != null && friendId.toUpperCase().contentEquals(name.getText())) row[0] = holder.itemView;
            }
            return row[0] != null;
        });
        row[0].performClick();
        DialogFragment[] card = new DialogFragment[1];
        eventually(() -> {
            // Keeps the last DialogFragment child, the profile card, and waits until its view
            // exists.
            for (Fragment f : friends.getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) card[0] = (DialogFragment) f;
            }
            return card[0] != null && card[0].getView() != null;
        });
        card[0].getView().findViewById(R.id.btn_go_voip).performClick();
        // The call button only records an intent; the call screen is built from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SnowCallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SnowCallActivity.class, intent).setup().get();
    }

    private static RecyclerView callsTab(MainActivity main) {
        main.findViewById(R.id.tab_voip).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return (RecyclerView) page(main, HomePageType.VOIP).getView().findViewById(R.id.recent_call_list);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The caller's call push (NOTIFY_CALL or CANCEL_CALL), as the push provider delivers it. */
    private static void callPush(LogInResponse caller, PushType type, String alert) {
        // Registers for push first, so the prefs hold the token the push is addressed to.
        PushRegistrationManagerProvider.getManager().register().toBlocking().first();
        Map<String, String> push = new HashMap<>();
        // With an alert, the aps payload carries its text, which becomes the notification's
        // content text.
        push.put("aps", alert == null ? "{}" : "{\"alert\":\"" + alert + "\"}");
        // The second entry gives the push type's numeric value, the caller's seq, the upper-cased
        // display name and the uid.
        push.put("acme2", "{\"pushType\":" + type.getValue() + ",\"otherSeq\":" + caller.getUserSeq()
                + ",\"displayName\":\"" + caller.getUserId().toUpperCase() + "\",\"ppl\":{\"uid\":" + caller.getUserSeq() + "}}");
        assertTrue(PushProvider.send(MyInfoSharedPref.getPrefs().getPushToken(), push));
        // Runs the main-thread work the push triggered before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The call screen a friend's call opens, ringing here. */
    private static SnowCallActivity incomingCall(LogInResponse caller) {
        callPush(caller, PushType.NOTIFY_CALL, null);
        Intent[] intent = new Intent[1];
        // Waits for push handling to start the call screen.
        eventually(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SnowCallActivity.class.getName(), intent[0].getComponent().getClassName());
        SnowCallActivity screen = Robolectric.buildActivity(SnowCallActivity.class, intent[0]).setup().get();
        assertEquals(caller.getUserId().toUpperCase(), ((TextView) screen.findViewById(R.id.call_name)).getText().toString());
        return screen;
    }

    /** The caller's phone writes the call's record into the chat, as the side that placed the call does. */
    private void callRecord(SocialSupport.Peer callerPhone, LogInResponse caller, CallEventType event) throws Exception {
        // The one-to-one chat with the caller, which the Peer's WRITE targets.
        long cid = chat.getChatForUser(caller.getUserSeq()).toBlocking().first().getChatId();
        JsonObject body = new JsonObject();
        body.addProperty("chatId", cid);
        body.addProperty("type", "VIDEO_CHAT");
        JsonObject extra = new JsonObject();
        // The event type in extra (terminated, rejected or cancelled) decides how the calls tab
        // labels the record.
        extra.addProperty(SnowCallActivity.EXTRA_EVENT_TYPE, event.getValue());
        body.add("extra", extra);
        callerPhone.request("WRITE", body);
        // Waits until the write has reached this device's chat.
        eventually(() -> chat.getChat(cid).toBlocking().first().getLastChatLog() != null);
    }

    /**
     * The profile card's call button rings bobby through the engine, the status bars of the
     * camera and the chats tab show the call, and unanswered it ends and goes to the chat as a VIDEO_CHAT log; a call to
     * carol is hung up; the calls tab lists both, newest first, and calls bobby again.
     */
    @Test
    public void unansweredCallsAreListedInCallsTabAndChat() throws Exception {
        // Audio recording is granted first, so the call goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = openHome();
        View statusBar = page(main, HomePageType.CAMERA).getView().findViewById(R.id.txt_voip_status_view);
        try (SocialSupport.Peer bobPhone = new SocialSupport.Peer(servers.chat.port(), bob.getUserSeq(), "bobby", bob.getReqToken())) {
            SnowCallActivity screen = callFromProfileCard(main, "bobby");
            // VoipInfo keeps the peer as the callee's seq in string form.
            assertEquals(String.valueOf(bob.getUserSeq()), VoipInfo.getPeerUid());
            assertEquals(main.getString(R.string.chat_message_voip_waiting), ((TextView) screen.findViewById(R.id.call_status)).getText().toString());
            assertEquals(View.VISIBLE, statusBar.getVisibility());
            main.findViewById(R.id.tab_channel).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            View chatsBar = page(main, HomePageType.CHANNEL).getView().findViewById(R.id.voip_layout);
            assertEquals(View.VISIBLE, chatsBar.getVisibility());

            // Idling for the engine's full ring time lets the unanswered call time out and end.
            shadowOf(Looper.getMainLooper()).idleFor(VoipEngine.RING_TIME_MS, TimeUnit.MILLISECONDS);
            assertTrue(screen.isFinishing());
            assertFalse(VoipInfo.isInCall());
            assertEquals(View.GONE, statusBar.getVisibility());
            assertEquals(View.GONE, chatsBar.getVisibility());
            // The app's own VIDEO_CHAT log reaches bobby's Peer as a WRITE push.
            assertEquals("VIDEO_CHAT", bobPhone.push("WRITE").getAsJsonObject("chatLog").get("type").getAsString());
            long cid = chat.getChatForUser(bob.getUserSeq()).toBlocking().first().getChatId();
            eventually(() -> chat.getChat(cid).toBlocking().first().getLastChatLog() != null);
            assertEquals(ChatLogType.VIDEO_CHAT, chat.getChat(cid).toBlocking().first().getLastChatLog().getType());
        }

        SnowCallActivity second = callFromProfileCard(main, "carol");
        // Hanging up on carol while it still rings; the tab later lists this as cancelled.
        second.findViewById(R.id.btn_call_hang_up).performClick();
        assertTrue(second.isFinishing());

        // bobby's unanswered call is labelled as waiting.
        RecyclerView calls = callsTabWithTwoRows(main, R.string.chat_message_voip_waiting);
        // Row 1 is bobby's, the older call; its call-again button starts a call screen whose uid
        // extra is bobby's seq.
        calls.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_recent_call_again).performClick();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SnowCallActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(bob.getUserSeq().longValue(), again.getLongExtra("uid", 0));
    }

    /** Refusing the call permissions places no call: the call screen closes and no record is written. */
    @Test
    public void refusedPermissionPlacesNoCall() {
        MainActivity main = openHome();
        SnowCallActivity screen = callFromProfileCard(main, "bobby");
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.RECORD_AUDIO));
        // One permission is denied and one granted; the single denial is enough to close the
        // screen.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        assertFalse(VoipInfo.isInCall());
        RecyclerView calls = callsTab(main);
        // Two seconds of looper time pass, and the calls tab must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(0, calls.getAdapter().getItemCount());
    }

    /**
     * Incoming: bobby's call push opens the ringing call screen; answered, the call runs and the
     * status bar shows its time until hung up. carol's call is declined. The calls tab lists both
     * records their callers wrote, newest first, as received calls.
     */
    @Test
    public void incomingCallsAreAnsweredOrDeclined() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = openHome();
        TextView statusBar = page(main, HomePageType.CAMERA).getView().findViewById(R.id.txt_voip_status_view);
        try (SocialSupport.Peer bobPhone = new SocialSupport.Peer(servers.chat.port(), bob.getUserSeq(), "bobby", bob.getReqToken());
             SocialSupport.Peer carolPhone = new SocialSupport.Peer(servers.chat.port(), carol.getUserSeq(), "carol", carol.getReqToken())) {
            SnowCallActivity screen = incomingCall(bob);
            assertEquals(VoipStatus.INCOMING, VoipInfo.getStatus());
            screen.findViewById(R.id.btn_call_answer).performClick();
            // 3.5 s after answering, the duration shows 00:03, since only whole seconds are
            // displayed.
            shadowOf(Looper.getMainLooper()).idleFor(3500, TimeUnit.MILLISECONDS);
            assertEquals(VoipStatus.EVENT_DURATION_CHANGED, VoipInfo.getStatus());
            assertEquals("00:03", ((TextView) screen.findViewById(R.id.call_status)).getText().toString());
            assertEquals(View.VISIBLE, statusBar.getVisibility());
            assertEquals("00:03", statusBar.getText().toString());
            screen.findViewById(R.id.btn_call_hang_up).performClick();
            assertTrue(screen.isFinishing());
            assertFalse(VoipInfo.isInCall());
            assertEquals(View.GONE, statusBar.getVisibility());
            // The caller writes the record; bobby's Peer writes TERMINATED, listed later as ended.
            callRecord(bobPhone, bob, CallEventType.TERMINATED);

            SnowCallActivity second = incomingCall(carol);
            // Hanging up a ringing incoming call declines it; carol's Peer writes REJECTED.
            second.findViewById(R.id.btn_call_hang_up).performClick();
            assertTrue(second.isFinishing());
            assertFalse(VoipInfo.isInCall());
            callRecord(carolPhone, carol, CallEventType.REJECTED);
        }

        // carol's newer REJECTED record is on top as cancelled, bobby's TERMINATED one below as
        // ended.
        callsTabWithTwoRows(main, R.string.chat_message_voip_ended);
    }

    /** The calls tab once it lists two calls: carol's, cancelled, on top, then bobby's with the given info. */
    private static RecyclerView callsTabWithTwoRows(MainActivity main, int bobbyInfo) {
        RecyclerView calls = callsTab(main);
        // Polls until both rows exist, then idles once so they are bound before being read.
        eventually(() -> calls.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CAROL", rowText(calls, 0, R.id.recent_call_name));
        assertEquals(main.getString(R.string.chat_message_voip_canceled), rowText(calls, 0, R.id.recent_call_info));
        assertEquals("BOBBY", rowText(calls, 1, R.id.recent_call_name));
        assertEquals(main.getString(bobbyInfo), rowText(calls, 1, R.id.recent_call_info));
        return calls;
    }

    /** A caller who hangs up before the answer: the ringing screen closes, a missed-call notice shows, the record reads as missed. */
    @Test
    public void callCancelledBeforeAnswerIsMissed() throws Exception {
        MainActivity main = openHome();
        try (SocialSupport.Peer bobPhone = new SocialSupport.Peer(servers.chat.port(), bob.getUserSeq(), "bobby", bob.getReqToken())) {
            SnowCallActivity screen = incomingCall(bob);
            // CANCEL_CALL with the alert "Missed call" closes the ringing screen and posts one
            // notification with that text.
            callPush(bob, PushType.CANCEL_CALL, "Missed call");
            assertTrue(screen.isFinishing());
            assertFalse(VoipInfo.isInCall());
            NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            eventually(() -> shadowOf(manager).getAllNotifications().size() == 1);
            assertEquals("Missed call", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
            // The caller's CANCELED record is the one the calls tab reads.
            callRecord(bobPhone, bob, CallEventType.CANCELED);
        }
        RecyclerView calls = callsTab(main);
        eventually(() -> calls.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A CANCELED record from the caller shows as missed on the receiving side.
        assertEquals(main.getString(R.string.chat_message_voip_missed), rowText(calls, 0, R.id.recent_call_info));
    }
}
