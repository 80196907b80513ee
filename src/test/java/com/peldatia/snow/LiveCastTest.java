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

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import rx.Observable;

/** Live cast: publishing (G1, G3) with the RTMP sink, watching (G4) and watching in the background (H8). */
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
        LiveCastListItem item = LiveCastBO.getLiveCastListItem(created.getLiveCastSeq()).toBlocking().single();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), LiveCastParticipantService.class),
                Robolectric.buildService(LiveCastParticipantService.class).create().get().onBind(null));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCastParticipantActivity.start(host, item.getLiveCastSeq(), item, LiveCastParticipantActivity.Path.LIST);

        Activity screen = Robolectric.buildActivity(LiveCastParticipantActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            TextView name = (TextView) screen.findViewById(R.id.livecast_overlay_txt_publisher_name);
            return name != null && "onair".contentEquals(name.getText());
        });
        assertFalse(screen.isFinishing());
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
    }
}
