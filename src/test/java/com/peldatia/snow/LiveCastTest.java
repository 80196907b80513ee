package com.peldatia.snow;

import static com.peldatia.snow.HomeTest.signUp;
import static com.peldatia.snow.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.livecast.common.LiveCastPrivilegeViewModel;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatModel;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatModelChat;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayParticipantFragment;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileViewModel;
import com.peldatia.snow.object.response.livecast.LiveCastEndInfoResponse;
import com.peldatia.snow.object.response.livecast.LiveCastLikeRankingResponse;
import android.view.View;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import me.snow.chat.repository.model.SnowChatLog;

import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.lifecycle.ViewModelFactory;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.model.LiveCastListItem;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantService;
import com.peldatia.snow.feature.livecast.participant.LiveCastPlayerManager;
import com.peldatia.snow.feature.livecast.publisher.LiveCastRtmpViewModel;
import com.peldatia.snow.feature.livecast.publisher.create.LiveCastPublisherViewModel;
import com.peldatia.snow.feature.livecast.publisher.setting.PublicType;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.peldatia.snow.object.response.livecast.LiveCastStopResponse;

import org.junit.After;
import org.junit.Rule;
import android.net.Uri;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.livecast.publisher.LiveCastDisconnectedFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.Context;
import android.content.Intent;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.feature.livecast.constants.LiveCastPublishQualityType;
import com.peldatia.snow.feature.livecast.end.LiveCastEndParticipantFragment;
import com.peldatia.snow.feature.livecast.end.LiveCastEndPublisherFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastOverlayPublisherFragment;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import rx.Observable;

/** Live cast: publishing with the RTMP sink, running it, watching and taking part, publisher profiles and watching in the background. */
@RunWith(RobolectricTestRunner.class)
public class LiveCastTest {
    @Rule public TestServers servers = new TestServers();
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private static void becomePublisher(String userId) throws Exception {
        signUp(userId);
        LiveCastBO.sendLiveCastRequest(userId, null, userId + "@mail.test", null, null, null).toBlocking().single();
    }

    private static Observable<LiveCastCreateResponse> goOnAir() {
        return LiveCastBO.createLiveCastWithQuality("on air", PublicType.PUBLIC.getCode(), LiveCastPublishQualityType.HIGH_QUALITY);
    }

    private static int apiErrorCode(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof SnowApiServerException) return ((SnowApiServerException) t).getCode();
            }
            throw e;
        }
        fail("the call succeeded");
        return 0;
    }

    private ActivityController<MainActivity> home;
    private ActivityController<LiveCastPublisherActivity> publisher;

    /** The lifecycle library's provider tracks fragments' lifecycles for the first application of the JVM only; each test has its own. */
    private static void trackFragmentLifecycles() throws Exception {
        java.lang.reflect.Constructor<?> callback = Class.forName("android.arch.lifecycle.LifecycleDispatcher$DispatcherActivityCallback").getDeclaredConstructor();
        callback.setAccessible(true);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((android.app.Application.ActivityLifecycleCallbacks) callback.newInstance());
    }

    @After
    public void closeHome() {
        SocialSupport.closeHome(home);
        if (publisher != null) publisher.pause().stop().destroy();
        System.clearProperty("rtmp.sink.file");
    }

    private MainActivity openHome(Uri link) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), link)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /** A publisher accepts the home screen's invitation, types a title (first none), goes on air, and ends the cast. */
    @Test
    public void publisherGoesLiveFromTheInvitationWithATitleAndEndsIt() throws Exception {
        long[] fanSeqs = new long[2];
        String[] fanTokens = new String[2];
        signUpFans(fanSeqs, fanTokens);
        becomePublisher("caster");
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "org.example.notes";
        notes.activityInfo.name = "org.example.notes.ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), notes);
        LiveCastPublisherActivity screen = openGoLiveForm();
        // no title: the form says so and nothing goes on air
        screen.findViewById(R.id.btn_live_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.hint_livetitle), ShadowToast.getTextOfLatestToast());
        LiveCastInfoViewModel info = ViewModelProviders.of(screen).get(LiveCastInfoViewModel.class);
        assertNull(info.getCreateResponseData().getValue());

        Thread.sleep(600); // the start button takes one tap in half a second
        LiveCastOverlayPublisherFragment overlay = startCast(screen, "my first cast");
        LiveCastListItem onAir = LiveCastBO.getLiveCastListItem(info.getLiveCastSeq()).toBlocking().single();
        assertEquals("my first cast", onAir.getTitle());

        // Both viewers' chat shows on the publisher's screen
        JsonObject room = new JsonObject();
        room.addProperty("chatId", onAir.getCid());
        for (int i = 0; i < 2; i++) {
            try (SocialSupport.Peer fan = new SocialSupport.Peer(servers.chat.port(), fanSeqs[i], "fan" + i, fanTokens[i])) {
                chat(fan, room, "hello from fan" + i);
                String message = "hello from fan" + i;
                waitLong(() -> hasChat(overlay, message));
            }
        }

        // sharing on air passes on the cast's title
        waitLong(() -> info.getInfoResponseData().getValue() != null);
        screen.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("my first cast") && text.endsWith("/livecast/creator/caster"));

        // closing asks first, then ends the cast and shows its results
        shadowOf(Looper.getMainLooper()).idle(); // a tap on one bound button holds the others until the looper runs
        overlay.getView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(2131624543).performClick();
        waitLong(() -> info.getStopResponse() != null);
        assertEquals(LiveCastStatus.ENDED.value(), LiveCastBO.getLiveCastListItem(onAir.getLiveCastSeq()).toBlocking().single().getLiveCastStatus());
        waitLong(() -> fragment(screen.getSupportFragmentManager(), LiveCastEndPublisherFragment.class) != null);
    }

    /** On air, the publisher retitles the cast (an empty title is refused), makes one chatting viewer a manager and takes that back, and blocks the other, from their chat rows' menus. */
    @Test
    public void publisherRetitlesTheCastAndModeratesTheChatFromTheOverlay() throws Exception {
        long[] fanSeqs = new long[2];
        String[] fanTokens = new String[2];
        signUpFans(fanSeqs, fanTokens);
        becomePublisher("host");
        LiveCastPublisherActivity screen = openGoLiveForm();
        LiveCastOverlayPublisherFragment overlay = startCast(screen, "first title");
        long seq = ViewModelProviders.of(screen).get(LiveCastInfoViewModel.class).getLiveCastSeq();

        screen.findViewById(R.id.on_click_title_change).performClick();
        android.app.Dialog titleDialog = ShadowDialog.getLatestDialog();
        TextView title = (TextView) titleDialog.findViewById(R.id.editText);
        assertEquals("first title", title.getText().toString());
        title.setText("");
        titleDialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(2131165625), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.on_click_title_change).performClick();
        titleDialog = ShadowDialog.getLatestDialog();
        ((TextView) titleDialog.findViewById(R.id.editText)).setText("second title");
        titleDialog.findViewById(R.id.btn_confirm).performClick();
        waitLong(() -> "second title".equals(LiveCastBO.getLiveCastListItem(seq).toBlocking().single().getTitle()));

        JsonObject room = new JsonObject();
        room.addProperty("chatId", LiveCastBO.getLiveCastListItem(seq).toBlocking().single().getCid());
        try (SocialSupport.Peer fan0 = new SocialSupport.Peer(servers.chat.port(), fanSeqs[0], "fan0", fanTokens[0]);
             SocialSupport.Peer fan1 = new SocialSupport.Peer(servers.chat.port(), fanSeqs[1], "fan1", fanTokens[1])) {
            chat(fan0, room, "hello from fan0");
            chat(fan1, room, "hello from fan1");
            waitLong(() -> chatRow(overlay, "hello from fan0") != null && chatRow(overlay, "hello from fan1") != null);
        }
        // a manager may pin chats: fan0 may not until the publisher makes fan0 one
        assertEquals(701, callAs(fanTokens[0], "livecast/chat/pin", "liveCastSeq", seq, "chatSeq", 1));
        chatRow(overlay, "hello from fan0").performClick();
        tapMenu(screen.getString(R.string.snow__user_profile_chat_manage_admin));
        String granted = screen.getString(R.string.snow__user_profile_chat_toast_admin_granted);
        waitLong(() -> granted.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, callAs(fanTokens[0], "livecast/chat/pin", "liveCastSeq", seq, "chatSeq", 1));
        chatRow(overlay, "hello from fan0").performClick();
        tapMenu(screen.getString(R.string.snow__user_profile_chat_manage_leave));
        waitLong(() -> callAs(fanTokens[0], "livecast/chat/pin", "liveCastSeq", seq, "chatSeq", 1) == 701);

        chatRow(overlay, "hello from fan1").performClick();
        tapMenu(screen.getString(R.string.snow__user_profile_more_block));
        // once the server has blocked fan1, fan1's chat leaves the publisher's screen
        waitLong(() -> chatRow(overlay, "hello from fan1") == null);
        assertNotNull(chatRow(overlay, "hello from fan0"));
    }

    /** On air, the publisher opens the viewer list from the viewer count and blocks the chat of a viewer there: the server blocks that viewer. */
    @Test
    public void publisherBlocksAViewerFromTheViewerList() throws Exception {
        long[] fanSeqs = new long[2];
        String[] fanTokens = new String[2];
        signUpFans(fanSeqs, fanTokens);
        becomePublisher("lister");
        LiveCastPublisherActivity screen = openGoLiveForm();
        LiveCastOverlayPublisherFragment overlay = startCast(screen, "listed cast");
        LiveCastInfoViewModel info = ViewModelProviders.of(screen).get(LiveCastInfoViewModel.class);
        long seq = info.getLiveCastSeq();
        JsonObject room = new JsonObject();
        room.addProperty("chatId", LiveCastBO.getLiveCastListItem(seq).toBlocking().single().getCid());
        servers.chat.addAccount(fanSeqs[1], "fan1", "Fan One", null);
        try (SocialSupport.Peer fan = new SocialSupport.Peer(servers.chat.port(), fanSeqs[1], "fan1", fanTokens[1])) {
            fan.request("JOIN", room);
            waitLong(() -> info.getLiveCastData().getValue() != null);
            overlay.getView().findViewById(R.id.livecast_overlay_txt_participant_count).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView users = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_users);
            ArrayList<View> rows = new ArrayList<>();
            waitLong(() -> {
                users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                users.layout(0, 0, 1080, 1920);
                users.findViewsWithText(rows, "Fan One", View.FIND_VIEWS_WITH_TEXT);
                return !rows.isEmpty();
            });
            ((View) rows.get(0).getParent()).findViewById(R.id.btn_option).performClick();
            tapMenu(screen.getString(R.string.btn_block_chat));
            waitLong(() -> blockedUsers(seq).contains(fanSeqs[1]));
        }
    }

    /** The viewers the stand-in API server has blocked on a cast. */
    private java.util.Set<?> blockedUsers(long liveCastSeq) {
        try {
            java.lang.reflect.Field casts = servers.api.getClass().getDeclaredField("liveCasts");
            casts.setAccessible(true);
            Object cast = ((java.util.Map<?, ?>) casts.get(servers.api)).get(liveCastSeq);
            java.lang.reflect.Field blocked = cast.getClass().getDeclaredField("blockedUsers");
            blocked.setAccessible(true);
            return new java.util.HashSet<>((java.util.Set<?>) blocked.get(cast));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Two viewers liked the cast and one added the publisher as a friend; the publisher taps close (first cancelling), sees the end screen with those numbers and leaves it. */
    @Test
    public void publisherEndsTheCastAndSeesItsResults() throws Exception {
        long[] fanSeqs = new long[2];
        String[] fanTokens = new String[2];
        signUpFans(fanSeqs, fanTokens);
        becomePublisher("ender");
        LiveCastPublisherActivity screen = openGoLiveForm();
        LiveCastOverlayPublisherFragment overlay = startCast(screen, "short cast");
        long seq = ViewModelProviders.of(screen).get(LiveCastInfoViewModel.class).getLiveCastSeq();
        assertEquals(0, callAs(fanTokens[0], "livecast/like", "liveCastSeq", seq, "seq", 3));
        assertEquals(0, callAs(fanTokens[1], "livecast/like", "liveCastSeq", seq, "seq", 1));
        assertEquals(0, callAs(fanTokens[1], "livecast/friend/added", "liveCastSeq", seq));
        // the clock on air counts from the start
        TextView clock = (TextView) overlay.getView().findViewById(R.id.livecast_overlay_txt_live_cast_timer);
        waitLong(() -> clock.getText().toString().startsWith("00:00:"));

        // cancelling the question keeps the cast on air
        shadowOf(Looper.getMainLooper()).idle();
        overlay.getView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(2131624386).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiveCastStatus.ON_AIR.value(), LiveCastBO.getLiveCastListItem(seq).toBlocking().single().getLiveCastStatus());
        assertNull(fragment(screen.getSupportFragmentManager(), LiveCastEndPublisherFragment.class));

        overlay.getView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(2131624543).performClick();
        waitLong(() -> fragment(screen.getSupportFragmentManager(), LiveCastEndPublisherFragment.class) != null);
        View end = fragment(screen.getSupportFragmentManager(), LiveCastEndPublisherFragment.class).getView();
        assertEquals(R.id.fragment_container, ((View) end.getParent()).getId());
        assertEquals("2", ((TextView) end.findViewById(R.id.txt_participant_count)).getText().toString());
        assertEquals("4", ((TextView) end.findViewById(R.id.txt_like_count)).getText().toString());
        assertEquals("1", ((TextView) end.findViewById(R.id.txt_added_friend_count)).getText().toString());
        TextView runtime = (TextView) end.findViewById(R.id.txt_runtime);
        assertEquals(View.VISIBLE, runtime.getVisibility());
        assertTrue(runtime.getText().toString(), runtime.getText().toString().matches("00:00:\\d\\d"));
        end.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound buttons take taps again, in later tests too
        assertTrue(screen.isFinishing());
    }

    /** The RTMP server takes the connection but drops it as the stream starts; the publisher sees the disconnected screen while the app retries, and its End leaves the cast. */
    @Test
    public void publisherWhoseStreamIsDroppedSeesTheDisconnectedScreenAndEnds() throws Exception {
        becomePublisher("dropped");
        LiveCastPublisherActivity screen = openGoLiveForm();
        System.setProperty("rtmp.sink.file", "/dev/full"); // the sink opens, then every write fails: a socket error
        waitLong(() -> ViewModelProviders.of(screen).get(LiveCastPublisherViewModel.class).getCoverImagePath().getValue() != null);
        ((TextView) screen.findViewById(R.id.et_live_title)).setText("dropped cast");
        screen.findViewById(R.id.btn_live_start).performClick();
        // looked for after each main-thread task: a retry that connects takes the screen away again in the same frame
        for (long end = System.currentTimeMillis() + 20000; fragment(screen.getSupportFragmentManager(), LiveCastDisconnectedFragment.class) == null; Thread.sleep(2)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        TextView end = (TextView) fragment(screen.getSupportFragmentManager(), LiveCastDisconnectedFragment.class).getView().findViewById(R.id.live_cast_view);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(screen.getString(R.string.end), end.getText().toString());
        end.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound buttons take taps again, in later tests too
        assertTrue(screen.isFinishing());
    }

    private static void signUpFans(long[] seqs, String[] tokens) throws Exception {
        for (int i = 0; i < 2; i++) {
            signUp("fan" + i);
            seqs[i] = MyInfoSharedPref.getPrefs().getUserSeq();
            tokens[i] = MyInfoSharedPref.getPrefs().getReqToken();
        }
    }

    /** Opens the go-live form as the publisher (who has a cover) does: the home screen's invitation, then its start button. */
    private LiveCastPublisherActivity openGoLiveForm() throws Exception {
        File cover = dir.newFile("cover.jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        LiveCastBO.updatePublisherCover(cover).toBlocking().single();
        LiveCastSharedPref.getPrefs().clear(); // as on a new phone: no publisher state cached by an earlier test
        trackFragmentLifecycles();
        System.setProperty("rtmp.sink.file", dir.newFile("sink.bin").getPath());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity main = openHome(null);
        waitFor(() -> invitation() != null);
        invitation().findViewById(2131624543).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        publisher = Robolectric.buildActivity(LiveCastPublisherActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LiveCastPublisherActivity screen = publisher.get();
        waitFor(() -> screen.findViewById(R.id.et_live_title) != null);
        return screen;
    }

    /** Types the title on the go-live form and starts; returns the overlay once on air. */
    private static LiveCastOverlayPublisherFragment startCast(LiveCastPublisherActivity screen, String title) throws InterruptedException {
        waitLong(() -> ViewModelProviders.of(screen).get(LiveCastPublisherViewModel.class).getCoverImagePath().getValue() != null);
        ((TextView) screen.findViewById(R.id.et_live_title)).setText(title);
        screen.findViewById(R.id.btn_live_start).performClick();
        waitLong(() -> fragment(screen.getSupportFragmentManager(), LiveCastOverlayPublisherFragment.class) != null);
        return fragment(screen.getSupportFragmentManager(), LiveCastOverlayPublisherFragment.class);
    }

    private static void chat(SocialSupport.Peer fan, JsonObject room, String message) throws Exception {
        fan.request("JOIN", room);
        JsonObject chat = room.deepCopy();
        chat.addProperty("message", message);
        chat.addProperty("type", "TEXT");
        fan.request("WRITE", chat);
    }

    /** A viewer's phone calling the API with its own session; returns the answer's code. */
    private int callAs(String token, String path, Object... params) {
        try {
            java.net.HttpURLConnection call = (java.net.HttpURLConnection) new java.net.URL(servers.api.url() + path).openConnection();
            call.setDoOutput(true);
            call.setRequestProperty("Cookie", "session=" + token);
            call.setRequestProperty("Content-Type", "application/json");
            JsonObject body = new JsonObject();
            for (int i = 0; i < params.length; i += 2) body.addProperty((String) params[i], (Number) params[i + 1]);
            call.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (java.io.Reader answer = new java.io.InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8)) {
                return new com.google.gson.JsonParser().parse(answer).getAsJsonObject().get("code").getAsInt();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown text of a chat row on the overlay, or null. */
    private static View chatRow(com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment overlay, String message) {
        ArrayList<View> rows = new ArrayList<>();
        overlay.getView().findViewById(R.id.livecast_overlay_msg_list).findViewsWithText(rows, message, View.FIND_VIEWS_WITH_TEXT);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void castingNeedsThePublisherRightAndOneCastAtATime() throws Exception {
        signUp("notcaster");
        assertEquals(701, apiErrorCode(goOnAir()));
        assertNull(LiveCastSharedPref.getPrefs().getCreatedResponse());

        LiveCastBO.sendLiveCastRequest("notcaster", null, null, null, null, null).toBlocking().single();
        LiveCastCreateResponse first = goOnAir().toBlocking().single();
        assertEquals(first.getLiveCastSeq(), LiveCastSharedPref.getPrefs().getCreatedResponse().getLiveCastSeq());
        // a second cast while the first is on air is refused, and the stored one is dropped
        assertEquals(703, apiErrorCode(goOnAir()));
        assertNull(LiveCastSharedPref.getPrefs().getCreatedResponse());
    }

    /** A shared link opens the cast it names; a link to no cast opens nothing. */
    @Test
    public void viewerOpensTheWatchScreenOfACastOnAir() throws Exception {
        becomePublisher("onair");
        LiveCastCreateResponse created = goOnAir().toBlocking().single();
        signUp("viewer");
        ActivityController<LiveCastParticipantActivity> watch = openWatchScreen(created.getLiveCastSeq(), "onair");
        assertFalse(watch.get().isFinishing());
        watch.pause().stop().destroy();
        home.pause().stop().destroy();

        // a link to a cast that does not exist lands on the story page instead
        MainActivity main = openHome(Uri.parse("snowme://livecast?seq=424242"));
        Thread.sleep(1000);
        waitFor(() -> { Fragment story = main.getSupportFragmentManager().findFragmentByTag("STORY"); return story != null && story.isVisible(); });
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The home screen's invitation to go live, once it shows. */
    private static android.app.Dialog invitation() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.peldatia.nb.common.component.dialog.SnowTopImageDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /** Waits up to 20 s, letting the main looper's clock run on (count-downs, animations, retries). */
    private static void waitLong(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The service the watch screen binds. */
    private LiveCastParticipantService watchService;

    /** Opens the watch screen of a cast as a viewer does from a shared link (home screen, then the cast), and waits for its overlay. */
    private ActivityController<LiveCastParticipantActivity> openWatchScreen(long liveCastSeq, String publisherName) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        watchService = Robolectric.buildService(LiveCastParticipantService.class).create().get();
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), LiveCastParticipantService.class), watchService.onBind(null));
        MainActivity host = openHome(Uri.parse("snowme://livecast?seq=" + liveCastSeq));
        waitLong(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveCastParticipantActivity.class.getName(), link.getComponent().getClassName());
        ActivityController<LiveCastParticipantActivity> watch = Robolectric.buildActivity(LiveCastParticipantActivity.class, link).setup();
        waitLong(() -> {
            TextView name = (TextView) watch.get().findViewById(R.id.livecast_overlay_txt_publisher_name);
            return name != null && publisherName.contentEquals(name.getText());
        });
        return watch;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f == null ? null : fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Opens the watch screen's more menu, once a frame has let its bound buttons take taps again. */
    private static void tapMore(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        screen.findViewById(R.id.btn_more).performClick();
    }

    /** Taps the row of the menu dialog on screen that reads text. */
    private static void tapMenu(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text.contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.txt_menu)).getText())) {
                menu.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(text + " is not in the menu");
    }

    /** An app on the phone that takes shared text. */
    private static void shareTarget() {
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "org.example.notes";
        notes.activityInfo.name = "org.example.notes.ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), notes);
    }

    /** The app's foreground tracker counts this test's activities (it is set up once per JVM, for the first application). */
    private static void foregroundOfThisApp() throws Exception {
        java.lang.reflect.Field instance = com.peldatia.nb.common.ForegroundManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        com.peldatia.nb.common.ForegroundManager.init(RuntimeEnvironment.getApplication());
    }

    private static boolean hasChat(com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment overlay, String message) {
        return overlay.getChatAdapter() != null && hasChat(overlay.getChatAdapter().getChats(), message, false);
    }

    private static boolean hasChat(LiveCastOverlayParticipantFragment overlay, String message, boolean sent) {
        return hasChat(overlay.getChatAdapter().getChats(), message, sent);
    }

    private static boolean hasChat(List<LiveCastChatModel> chats, String message, boolean sent) {
        for (LiveCastChatModel model : chats) {
            if (model instanceof LiveCastChatModelChat) {
                SnowChatLog log = ((LiveCastChatModelChat) model).getLog();
                if (message.equals(log.getMessage()) && (!sent || log.getLogId() > 0)) return true;
            }
        }
        return false;
    }

    /** Waits running one main-looper task at a time. */
    private static void waitStepwise(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** A publisher's profile page loads from the server; its owner turns notices off and on and puts up a new cover. */
    @Test
    public void publisherProfileShowsAndTakesANewCover() throws Exception {
        becomePublisher("idol");
        goOnAir().toBlocking().single();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCastPublisherProfileActivity.start(host, "idol");
        LiveCastPublisherProfileActivity page = Robolectric.buildActivity(LiveCastPublisherProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitStepwise(() -> "idol".contentEquals(((TextView) page.findViewById(R.id.txt_name)).getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_live).getVisibility());

        LiveCastPublisherProfileViewModel profile = ViewModelProviders.of(page).get(LiveCastPublisherProfileViewModel.class);
        assertTrue(profile.getLiveCastInfo().getValue().isPushAllowed());
        page.findViewById(R.id.btn_notice).performClick();
        waitStepwise(() -> !profile.getLiveCastInfo().getValue().isPushAllowed());
        page.findViewById(R.id.btn_notice).performClick();
        waitStepwise(() -> profile.getLiveCastInfo().getValue().isPushAllowed());

        File cover = dir.newFile("cover.jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        String path = profile.uploadCover(cover).toBlocking().single().getCustomCoverImagePath();
        assertNotNull(path);
        assertEquals(path, profile.getLiveCastInfo().getValue().getEndCoverImagePath());
        assertEquals(path, LiveCastBO.getPublisherCoverInfo().toBlocking().single().getCustomCoverImagePath());
    }

    /** The publisher opens the edit page from the own profile, then the editor of one SNS id (Done does nothing until the id changes); the new id shows on the edit page and is saved with it. */
    @Test
    public void publisherEditsAnSnsId() throws Exception {
        trackFragmentLifecycles();
        becomePublisher("editor");
        goOnAir().toBlocking().single();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCastPublisherProfileActivity.start(host, "editor");
        Intent own = shadowOf(host).getNextStartedActivity().putExtra("finish_to_join", true); // as the overlay's profile card opens it
        LiveCastPublisherProfileActivity page = Robolectric.buildActivity(LiveCastPublisherProfileActivity.class, own).setup().get();
        waitStepwise(() -> "editor".contentEquals(((TextView) page.findViewById(R.id.txt_name)).getText()));
        page.findViewById(R.id.btn_edit_profile).performClick();
        FragmentActivity edit = Robolectric.buildActivity(LiveCastEditPublisherProfileActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.btn_instagram).performClick();
        Intent editId = shadowOf(edit).getNextStartedActivity();
        ActivityController<LiveCastEditPublisherSnsIdActivity> sns = Robolectric.buildActivity(LiveCastEditPublisherSnsIdActivity.class, editId).setup();
        sns.get().findViewById(R.id.btn_done).performClick(); // nothing typed yet: nothing to save
        assertFalse(sns.get().isFinishing());
        ((TextView) sns.get().findViewById(R.id.edit_sns_id)).setText(" editor_gram ");
        shadowOf(Looper.getMainLooper()).idle();
        sns.get().findViewById(R.id.btn_done).performClick();
        assertTrue(sns.get().isFinishing());
        shadowOf(edit).receiveResult(editId, android.app.Activity.RESULT_OK, shadowOf(sns.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup instagram = (android.view.ViewGroup) edit.findViewById(R.id.btn_instagram);
        assertEquals("editor_gram", ((TextView) instagram.getChildAt(instagram.getChildCount() - 1)).getText().toString());
        edit.findViewById(R.id.base_title_bar_container_view).findViewById(R.id.btn_right).performClick();
        waitStepwise(edit::isFinishing);
        assertEquals("editor_gram", LiveCastBO.getLiveCastEndInfo("editor").toBlocking().single().getInstagramId());
    }

    /**
     * From the watch screen a viewer chats with the publisher over the chat server, likes, adds the publisher
     * as a friend, reports, shares, picks a stream quality, leaves the app while watching, and sees the end.
     */
    @Test
    public void viewerChatsLikesAddsThePublisherAndSeesTheEnd() throws Exception {
        trackFragmentLifecycles();
        foregroundOfThisApp();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames only as the clock moves: the please-wait text blinks for ever
        becomePublisher("star");
        long starSeq = MyInfoSharedPref.getPrefs().getUserSeq();
        String starToken = MyInfoSharedPref.getPrefs().getReqToken();
        LiveCastCreateResponse created = goOnAir().toBlocking().single();
        long seq = created.getLiveCastSeq();
        JsonObject room = new JsonObject();
        room.addProperty("chatId", created.getCid());
        ActivityController<LiveCastParticipantActivity> watch;
        LiveCastOverlayParticipantFragment overlay;
        IExtSnowChatService chat = NbApplication.getInstance().getAppComponent().chatService();
        FragmentActivity screen;
        try (SocialSupport.Peer starPhone = new SocialSupport.Peer(servers.chat.port(), starSeq, "star", starToken)) {
            starPhone.request("JOIN", room);
            signUp("fanny");
            chat.refresh(); // the chat connection the home screen brings up
            watch = openWatchScreen(seq, "star");
            screen = watch.get();
            overlay = fragment(screen.getSupportFragmentManager(), LiveCastOverlayParticipantFragment.class);
            SocialSupport.eventually(() -> starPhone.request("CHAT_USERS", room).getAsJsonArray("users").size() == 2);

            ((TextView) screen.findViewById(R.id.livecast_overlay_edit_chat)).setText("hi star");
            screen.findViewById(R.id.livecast_overlay_btn_send).performClick();
            assertEquals("hi star", starPhone.push("WRITE").getAsJsonObject("chatLog").get("message").getAsString());
            waitLong(() -> hasChat(overlay, "hi star", true));
            JsonObject answer = room.deepCopy();
            answer.addProperty("message", "thanks fan");
            answer.addProperty("type", "TEXT");
            starPhone.request("WRITE", answer);
            waitLong(() -> hasChat(overlay, "thanks fan", false));
        }

        // two taps on the heart reach the publisher's like count and the ranking, sent together once the tapping pauses
        LiveCastInfoViewModel info = ViewModelProviders.of(screen).get(LiveCastInfoViewModel.class);
        waitLong(() -> info.getLiveCastData().getValue() != null);
        for (int tap = 0; tap < 2; tap++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); // a bound button takes the next tap once a frame has run
            screen.findViewById(R.id.btn_like).performClick();
        }
        LiveCastLikeRankingResponse ranking;
        for (long end = System.currentTimeMillis() + 20000; (ranking = LiveCastBO.getLikeRanking(seq).toBlocking().single()).getMyLikeCount() == 0; Thread.sleep(200)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, ranking.getMyLikeCount());
        assertEquals("fanny", ranking.getLiveCastLikeList().get(0).getUserId());

        overlay.onCardClick(null);
        waitLong(() -> FriendBO.isFriend("star"));

        // report from the more menu: a cancelled confirmation reports nothing, a confirmed one is taken
        tapMore(screen);
        tapMenu(screen.getString(R.string.tooltip_change_edit_mode));
        tapMenu(screen.getString(R.string.live_cast_report_spam));
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        tapMore(screen);
        tapMenu(screen.getString(R.string.tooltip_change_edit_mode));
        tapMenu(screen.getString(R.string.live_cast_report_spam));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitLong(() -> screen.getString(R.string.toast_report_success).equals(ShadowToast.getTextOfLatestToast()));

        // share from the more menu
        shareTarget();
        tapMore(screen);
        tapMenu(screen.getString(R.string.live_cast_share_chat));
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/livecast/creator/star"));

        // stream quality from the more menu: the low one chosen is what the player plays next (no Wi-Fi here)
        tapMore(screen);
        tapMenu(screen.getString(R.string.title_settings_stream_quality));
        ActivityController<com.peldatia.snow.feature.settings.livecast.LiveCastStreamQualityActivity> qualities =
                Robolectric.buildActivity(com.peldatia.snow.feature.settings.livecast.LiveCastStreamQualityActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        ((android.widget.RadioGroup) qualities.get().findViewById(R.id.stream_quality_group)).check(com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality.LOW_QUALITY.getType() + 1);
        qualities.get().findViewById(R.id.btn_close).performClick();
        waitLong(() -> info.getQuality() == com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality.LOW_QUALITY);
        qualities.pause().stop().destroy();

        // leaving the app while watching (background play on in the settings) keeps the cast in an ongoing notification
        com.peldatia.snow.database.sharedpref.SettingsSharePref.getPrefs().setLiveCastBgAudioPlay(true);
        home.pause().stop();
        watch.pause().stop();
        assertEquals(1337, shadowOf(watchService).getLastForegroundNotificationId());
        assertTrue(shadowOf(shadowOf(watchService).getLastForegroundNotification()).getContentText().toString().contains("star"));
        watch.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(watchService).isForegroundStopped());

        // the publisher ends the cast: the watch screen turns to the end screen
        servers.api.endLiveCast(seq);
        waitLong(() -> fragment(screen.getSupportFragmentManager(), LiveCastEndParticipantFragment.class) != null);
        assertEquals(screen.getString(R.string.live_broadcasting, "star"), ((TextView) screen.findViewById(R.id.txt_publisher_name)).getText().toString());
        watch.pause().stop().destroy();
        chat.clear();
    }

    @Test
    public void backgroundViewingEndsWhenTheStreamIsGoneAndTheCastHasEnded() throws Exception {
        becomePublisher("watched");
        LiveCastCreateResponse created = goOnAir().toBlocking().single();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCastPlayerManager player = new LiveCastPlayerManager(ViewModelProviders.of(host).get(LiveCastInfoViewModel.class));
        LiveCastParticipantService service = Robolectric.buildService(LiveCastParticipantService.class).create().get();
        LiveCast cast = new LiveCast();
        cast.setLiveCastSeq(created.getLiveCastSeq());

        service.startParticipating(cast, "watched", player);
        assertEquals(1337, shadowOf(service).getLastForegroundNotificationId());
        assertFalse(shadowOf(service).isForegroundStopped());

        LiveCastBO.stopLiveCast(created.getLiveCastSeq()).toBlocking().single();
        player.onLoadError(new IOException("Response code: 404"));
        waitFor(() -> shadowOf(service).isForegroundStopped());
        shadowOf(Looper.getMainLooper()).idle();
        player.releasePlayer(); // a player left reloading would keep posting to the next test's main looper
    }

    /** The publisher has a description; when the cast ends, the viewer's end screen shows it. */
    @Test
    public void viewerSeesThePublisherDescriptionWhenTheCastEnds() throws Exception {
        trackFragmentLifecycles();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // as above: the please-wait text blinks for ever
        becomePublisher("teller");
        com.peldatia.snow.network.api.SettingsApiHelper.requestSetSettings("description", "stories every night");
        long seq = goOnAir().toBlocking().single().getLiveCastSeq();
        signUp("listener");
        ActivityController<LiveCastParticipantActivity> watch = openWatchScreen(seq, "teller");
        servers.api.endLiveCast(seq);
        waitLong(() -> fragment(watch.get().getSupportFragmentManager(), LiveCastEndParticipantFragment.class) != null);
        TextView description = (TextView) watch.get().findViewById(R.id.txt_publisher_description);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("stories every night", description.getText().toString());
        watch.pause().stop().destroy();
    }

    /** A viewer adds the publisher from the friend card; on the end screen a tap on the checked friend button ends the friendship. */
    @Test
    public void viewerRemovesThePublisherAsFriendOnTheEndScreen() throws Exception {
        trackFragmentLifecycles();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // as above: the please-wait text blinks for ever
        becomePublisher("crooner");
        long seq = goOnAir().toBlocking().single().getLiveCastSeq();
        signUp("exfan");
        ActivityController<LiveCastParticipantActivity> watch = openWatchScreen(seq, "crooner");
        fragment(watch.get().getSupportFragmentManager(), LiveCastOverlayParticipantFragment.class).onCardClick(null);
        waitLong(() -> FriendBO.isFriend("crooner"));
        servers.api.endLiveCast(seq);
        waitLong(() -> fragment(watch.get().getSupportFragmentManager(), LiveCastEndParticipantFragment.class) != null);
        android.widget.CheckedTextView friend = (android.widget.CheckedTextView) watch.get().findViewById(R.id.txt_add_friend);
        assertTrue(friend.isChecked());
        friend.performClick();
        waitLong(() -> friend.getVisibility() == View.VISIBLE && !friend.isChecked());
        // the server no longer has the friendship: removing it again is refused
        apiErrorCode(Observable.fromCallable(() -> com.peldatia.snow.network.api.FriendApiHelper.deleteFriend("crooner")));
        watch.pause().stop().destroy();
    }

    /** A viewer turns off the notices of a publisher on the publisher's profile: the server keeps it, and a profile opened again shows them off. */
    @Test
    public void viewerTurnsOffThePublishersNoticesOnTheProfile() throws Exception {
        becomePublisher("singer");
        goOnAir().toBlocking().single();
        signUp("listener2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCastPublisherProfileActivity.start(host, "singer");
        LiveCastPublisherProfileActivity page = Robolectric.buildActivity(LiveCastPublisherProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitStepwise(() -> "singer".contentEquals(((TextView) page.findViewById(R.id.txt_name)).getText()));
        LiveCastPublisherProfileViewModel profile = ViewModelProviders.of(page).get(LiveCastPublisherProfileViewModel.class);
        assertTrue(profile.getLiveCastInfo().getValue().isPushAllowed());
        page.findViewById(R.id.btn_notice).performClick();
        waitStepwise(() -> !profile.getLiveCastInfo().getValue().isPushAllowed());
        assertFalse(LiveCastBO.getLiveCastEndInfo("singer").toBlocking().single().isPushAllowed());
    }

    /** A viewer taps the publisher's chat line and opens the publisher's profile from its card: someone else's profile offers no editing. */
    @Test
    public void viewerOpensThePublishersProfileFromTheChat() throws Exception {
        trackFragmentLifecycles();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // as above: the please-wait text blinks for ever
        becomePublisher("poet");
        long poetSeq = MyInfoSharedPref.getPrefs().getUserSeq();
        String poetToken = MyInfoSharedPref.getPrefs().getReqToken();
        LiveCastCreateResponse created = goOnAir().toBlocking().single();
        JsonObject room = new JsonObject();
        room.addProperty("chatId", created.getCid());
        IExtSnowChatService chat = NbApplication.getInstance().getAppComponent().chatService();
        ActivityController<LiveCastParticipantActivity> watch;
        try (SocialSupport.Peer poetPhone = new SocialSupport.Peer(servers.chat.port(), poetSeq, "poet", poetToken)) {
            poetPhone.request("JOIN", room);
            signUp("reader2");
            chat.refresh(); // the chat connection the home screen brings up
            watch = openWatchScreen(created.getLiveCastSeq(), "poet");
            SocialSupport.eventually(() -> poetPhone.request("CHAT_USERS", room).getAsJsonArray("users").size() == 2);
            JsonObject line = room.deepCopy();
            line.addProperty("message", "welcome all");
            line.addProperty("type", "TEXT");
            poetPhone.request("WRITE", line);
            LiveCastOverlayParticipantFragment overlay = fragment(watch.get().getSupportFragmentManager(), LiveCastOverlayParticipantFragment.class);
            waitLong(() -> chatRow(overlay, "welcome all") != null);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); // a bound view takes the next tap once a frame has run
            chatRow(overlay, "welcome all").performClick();
        }
        waitLong(() -> fragment(watch.get().getSupportFragmentManager(), com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile.class) != null);
        View card = fragment(watch.get().getSupportFragmentManager(), com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile.class).getView();
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_publisher_profile_24d).getVisibility());
        card.findViewById(R.id.btn_publisher_profile_24d).performClick();
        LiveCastPublisherProfileActivity page = Robolectric.buildActivity(LiveCastPublisherProfileActivity.class, shadowOf(watch.get()).getNextStartedActivity()).setup().get();
        waitLong(() -> "poet".contentEquals(((TextView) page.findViewById(R.id.txt_name)).getText()));
        assertEquals(View.GONE, page.findViewById(R.id.btn_edit_profile).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_edit_cover).getVisibility());
        watch.pause().stop().destroy();
        chat.clear();
    }

    /** A viewer swipes to the like ranking and leaves the cast while it still loads: its loading dialog goes with the screen. */
    @Test
    public void viewerLeavesTheCastWhileTheRankingLoads() throws Exception {
        trackFragmentLifecycles();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // as above: the please-wait text blinks for ever
        becomePublisher("ranker");
        long seq = goOnAir().toBlocking().single().getLiveCastSeq();
        signUp("leaver");
        ActivityController<LiveCastParticipantActivity> watch = openWatchScreen(seq, "ranker");
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) watch.get().findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof com.peldatia.snow.feature.livecast.dialog.DialogProgress && loading.isShowing());
        watch.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    /** A viewer writes a one-letter line and a second one and closes the keyboard: the field shows the first line cut short. */
    @Test
    public void viewerClosesTheKeyboardOverAChatOfTwoLines() throws Exception {
        trackFragmentLifecycles();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        becomePublisher("rhymer");
        long seq = goOnAir().toBlocking().single().getLiveCastSeq();
        signUp("reader");
        ActivityController<LiveCastParticipantActivity> watch = openWatchScreen(seq, "rhymer");
        LiveCastOverlayParticipantFragment overlay = fragment(watch.get().getSupportFragmentManager(), LiveCastOverlayParticipantFragment.class);
        TextView edit = (TextView) watch.get().findViewById(R.id.livecast_overlay_edit_chat);
        overlay.onKeyboardStateChanged(true, 800);
        edit.setText("k\nthanks");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); // a frame lays out the two lines
        overlay.onKeyboardStateChanged(false, 0);
        assertEquals("...", edit.getText().toString());
        watch.pause().stop().destroy();
    }
}
