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
import com.google.gson.JsonObject;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.livecast.common.LiveCastPrivilegeViewModel;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatModel;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatModelChat;
import com.peldatia.snow.feature.livecast.participant.LikeHandler;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayParticipantFragment;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileActivity;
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

import org.junit.Rule;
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

/** Live cast: publishing (G1, G3) with the RTMP sink, running it (G2), watching (G4) and taking part (G5), publisher profiles (G6) and watching in the background (H8). */
@RunWith(RobolectricTestRunner.class)
public class LiveCastTest {
    @Rule public TestServers servers = new TestServers();
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private static void becomePublisher(String userId) throws Exception {
        signUp(userId);
        LiveCastBO.sendLiveCastRequest(userId, null, userId + "@mail.test", null, null, null).toBlocking().single();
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

    @Test
    public void publisherGoesOnAirThroughRtmpAndEndsTheCast() throws Exception {
        becomePublisher("caster");
        File sink = dir.newFile("sink.bin");
        System.setProperty("rtmp.sink.file", sink.getPath());
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ViewModelFactory factory = new ViewModelFactory(host);
            LiveCastPublisherViewModel publisher = ViewModelProviders.of(host, factory).get(LiveCastPublisherViewModel.class);
            LiveCastRtmpViewModel rtmp = ViewModelProviders.of(host, factory).get(LiveCastRtmpViewModel.class);
            LiveCastInfoViewModel info = ViewModelProviders.of(host).get(LiveCastInfoViewModel.class);

            LiveCastCreateResponse created = publisher.startLive("hello", PublicType.PUBLIC).toBlocking().single();
            waitFor(() -> info.getCreateResponseData().getValue() != null);
            assertEquals(created.getLiveCastSeq(), LiveCastSharedPref.getPrefs().getCreatedResponse().getLiveCastSeq());

            assertTrue(rtmp.connect().toBlocking().single());
            byte[] frame = {0x17, 0x01, 0x00, 0x00, 0x00, 0x42};
            rtmp.sendVideoFrame(frame, frame.length, 40);
            rtmp.disconnect();
            waitFor(() -> "STOPPED".equals(String.valueOf(rtmp.getState().getValue())));

            try (DataInputStream in = new DataInputStream(new FileInputStream(sink))) {
                assertEquals(18, in.readByte());
                byte[] stream = new byte[in.readInt()];
                in.readInt();
                in.readFully(stream);
                String published = new String(stream, StandardCharsets.UTF_8);
                assertTrue(published, published.startsWith("rtmp://" + created.getChannelName() + "-relay-live."));
                assertTrue(published, published.contains("user=" + created.getChannelName()));
                assertEquals(9, in.readByte());
                assertEquals(frame.length, in.readInt());
                assertEquals(40, in.readInt());
            }

            LiveCastStopResponse stopped = publisher.stopLiveCast().toBlocking().single();
            assertNotNull(stopped);
            assertNull(LiveCastSharedPref.getPrefs().getCreatedResponse());
        } finally {
            System.clearProperty("rtmp.sink.file");
        }
    }

    @Test
    public void castingNeedsThePublisherRightAndOneCastAtATime() throws Exception {
        signUp("notcaster");
        assertEquals(701, apiErrorCode(LiveCastBO.createLiveCast(-1)));
        assertNull(LiveCastSharedPref.getPrefs().getCreatedResponse());

        LiveCastBO.sendLiveCastRequest("notcaster", null, null, null, null, null).toBlocking().single();
        LiveCastCreateResponse first = LiveCastBO.createLiveCast(-1).toBlocking().single();
        assertEquals(first.getLiveCastSeq(), LiveCastSharedPref.getPrefs().getCreatedResponse().getLiveCastSeq());
        // a second cast while the first is on air is refused, and the stored one is dropped
        assertEquals(703, apiErrorCode(LiveCastBO.createLiveCast(-1)));
        assertNull(LiveCastSharedPref.getPrefs().getCreatedResponse());
    }

    @Test
    public void viewerOpensTheWatchScreenOfACastOnAir() throws Exception {
        becomePublisher("onair");
        LiveCastCreateResponse created = LiveCastBO.createLiveCast(-1).toBlocking().single();
        signUp("viewer");
        ActivityController<LiveCastParticipantActivity> watch = openWatchScreen(created.getLiveCastSeq(), "onair");
        assertFalse(watch.get().isFinishing());
        watch.pause().stop().destroy();
    }

    /** Opens the watch screen of a cast on air, as a viewer does from the list, and waits for its overlay. */
    private static ActivityController<LiveCastParticipantActivity> openWatchScreen(long liveCastSeq, String publisherName) throws Exception {
        LiveCastListItem item = LiveCastBO.getLiveCastListItem(liveCastSeq).toBlocking().single();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), LiveCastParticipantService.class),
                Robolectric.buildService(LiveCastParticipantService.class).create().get().onBind(null));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCastParticipantActivity.start(host, item.getLiveCastSeq(), item, LiveCastParticipantActivity.Path.LIST);

        ActivityController<LiveCastParticipantActivity> watch = Robolectric.buildActivity(LiveCastParticipantActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(() -> {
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

    private static boolean hasChat(LiveCastOverlayParticipantFragment overlay, String message, boolean sent) {
        for (LiveCastChatModel model : overlay.getChatAdapter().getChats()) {
            if (model instanceof LiveCastChatModelChat) {
                SnowChatLog log = ((LiveCastChatModelChat) model).getLog();
                if (message.equals(log.getMessage()) && (!sent || log.getLogId() > 0)) return true;
            }
        }
        return false;
    }

    /** G2: the publisher retitles the cast, makes a viewer a manager who may pin chats and takes that back, and blocks a chatter. */
    @Test
    public void publisherRetitlesAppointsManagersAndBlocks() throws Exception {
        signUp("helper");
        long helper = MyInfoSharedPref.getPrefs().getUserSeq();
        becomePublisher("host");
        long seq = LiveCastBO.createLiveCast(-1).toBlocking().single().getLiveCastSeq();
        LiveCastBO.modifyLiveCastTitle(seq, "ask me anything").toBlocking().single();
        assertEquals("ask me anything", LiveCastBO.getLiveCastListItem(seq).toBlocking().single().getTitle());

        FragmentActivity overlay = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCastPrivilegeViewModel privileges = ViewModelProviders.of(overlay).get(LiveCastPrivilegeViewModel.class);
        List<Long> appointed = new ArrayList<>();
        privileges.getManagerAddEvent().observe(overlay, info -> appointed.add(info.getUserId()));
        privileges.addManager(seq, helper, "helper").toBlocking().value();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(helper), appointed);
        assertTrue(privileges.getPrivilege(helper).isManager());
        SocialSupport.logIn("helper");
        assertNotNull(LiveCastBO.pinChat(seq, 7L).toBlocking().single());

        SocialSupport.logIn("host");
        privileges.removeManager(seq, helper, "helper").toBlocking().value();
        assertFalse(privileges.getPrivilege(helper).isManager());
        SocialSupport.logIn("helper");
        assertEquals(701, apiErrorCode(LiveCastBO.unpinChat(seq, 7L)));

        SocialSupport.logIn("host");
        assertNotNull(LiveCastBO.unpinChat(seq, 7L).toBlocking().single());
        privileges.blockChat(seq, helper, 7L, "helper").toBlocking().value();
        assertTrue(privileges.getPrivilege(helper).isBlocked());
    }

    /** Waits running one main-looper task at a time: the profile's check boxes ask for a new layout on every layout pass, so idle() would never end. */
    private static void waitStepwise(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** G6: a publisher's profile page loads from the server; its owner turns notices off and on and puts up a new cover. */
    @Test
    public void publisherProfileShowsAndTakesANewCover() throws Exception {
        becomePublisher("idol");
        LiveCastBO.createLiveCast(-1).toBlocking().single();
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

    /** G5: a viewer chats with the publisher over the chat server, likes, adds the publisher as a friend, reports, and sees the end. */
    @Test
    public void viewerChatsLikesAddsThePublisherAndSeesTheEnd() throws Exception {
        becomePublisher("star");
        long starSeq = MyInfoSharedPref.getPrefs().getUserSeq();
        String starToken = MyInfoSharedPref.getPrefs().getReqToken();
        LiveCastCreateResponse created = LiveCastBO.createLiveCast(-1).toBlocking().single();
        long seq = created.getLiveCastSeq();
        JsonObject room = new JsonObject();
        room.addProperty("chatId", created.getCid());
        ActivityController<LiveCastParticipantActivity> watch;
        LiveCastOverlayParticipantFragment overlay;
        IExtSnowChatService chat = NbApplication.getInstance2().getAppComponent().chatService();
        try (SocialSupport.Peer starPhone = new SocialSupport.Peer(servers.chat.port(), starSeq, "star", starToken)) {
            starPhone.request("JOIN", room);
            signUp("fanny");
            chat.refresh(); // the chat connection the home screen brings up
            watch = openWatchScreen(seq, "star");
            FragmentActivity screen = watch.get();
            overlay = fragment(screen.getSupportFragmentManager(), LiveCastOverlayParticipantFragment.class);
            SocialSupport.eventually(() -> starPhone.request("CHAT_USERS", room).getAsJsonArray("users").size() == 2);

            ((TextView) screen.findViewById(R.id.livecast_overlay_edit_chat)).setText("hi star");
            screen.findViewById(R.id.livecast_overlay_btn_send).performClick();
            assertEquals("hi star", starPhone.push("WRITE").getAsJsonObject("chatLog").get("message").getAsString());
            waitFor(() -> hasChat(overlay, "hi star", true));
            JsonObject answer = room.deepCopy();
            answer.addProperty("message", "thanks fan");
            answer.addProperty("type", "TEXT");
            starPhone.request("WRITE", answer);
            waitFor(() -> hasChat(overlay, "thanks fan", false));
        }

        // the like button's handler sends two taps together once the tapping pauses for a second
        LikeHandler likes = new LikeHandler();
        likes.setLiveCastSeq(seq);
        likes.sendEmptyMessage(1);
        likes.sendEmptyMessage(1);
        LiveCastLikeRankingResponse ranking;
        for (long end = System.currentTimeMillis() + 20000; (ranking = LiveCastBO.getLikeRanking(seq).toBlocking().single()).getMyLikeCount() == 0; Thread.sleep(200)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, ranking.getMyLikeCount());
        assertEquals(1, ranking.getMyRanking());
        assertEquals("fanny", ranking.getLiveCastLikeList().get(0).getUserId());

        overlay.onCardClick(null);
        waitFor(() -> FriendBO.isFriend("star"));
        assertNotNull(LiveCastBO.reportLiveCast(seq, "star", 1).toBlocking().single());

        SocialSupport.logIn("star");
        LiveCastBO.stopLiveCast(seq).toBlocking().single();
        LiveCastEndInfoResponse end = LiveCastBO.getLiveCastEndInfo(String.valueOf(seq)).toBlocking().single();
        assertEquals("star", end.getPublisherId());
        assertFalse(end.isOnair());
        watch.pause().stop().destroy();
        chat.clear();
    }

    @Test
    public void backgroundViewingEndsWhenTheStreamIsGoneAndTheCastHasEnded() throws Exception {
        becomePublisher("watched");
        LiveCastCreateResponse created = LiveCastBO.createLiveCast(-1).toBlocking().single();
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
}
