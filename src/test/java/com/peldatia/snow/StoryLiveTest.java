package com.peldatia.snow;

import static com.peldatia.snow.HomeTest.signUp;
import static com.peldatia.snow.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.MediaSender;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.object.event.SendMediaFinishEvent;
import com.peldatia.snow.object.response.StoryLikeResponse;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Stories (posting to My Story, managing it) and lives (C1, C3, C5). */
@RunWith(RobolectricTestRunner.class)
public class StoryLiveTest {
    @Rule public TestServers servers = new TestServers();
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /** Sends a photo to My Story the way the friend picker does, and answers the end event. */
    private SendMediaFinishEvent sendToMyStory() throws Exception {
        File photo = new File(dir.getRoot(), "story.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SendingItem item = new SendingItem();
        item.setTid(System.currentTimeMillis());
        item.setMessageType(MediaType.IMAGE.getCode());
        item.setMediaFilePath(photo.getAbsolutePath());
        item.setThumbnailPath(photo.getAbsolutePath());
        item.setReceivers(Collections.singletonList(Receiver.createStory()));

        AtomicReference<SendMediaFinishEvent> finished = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe public void on(SendMediaFinishEvent event) { finished.set(event); }
        };
        BusProvider.getInstance().register(listener);
        try {
            new MediaSender(item, NbApplication.getInstance2().getAppComponent().chatService()).startSending(false);
            waitFor(() -> finished.get() != null);
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
        return finished.get();
    }

    private String postToMyStory() throws Exception {
        SendMediaFinishEvent finished = sendToMyStory();
        assertTrue(finished.isSuccess());
        assertTrue(finished.isStory());
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            List<StoryItemModel> mine = StoryBO.getMyStoryItems(realm);
            assertEquals(1, mine.size());
            return mine.get(0).getStoryId();
        }
    }

    private static long likeCount(String storyId) {
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            return StoryBO.findStoryItem(realm, storyId).getLikeCount();
        }
    }

    @Test
    public void photoSentToMyStoryIsPostedAndKeptAsMyStory() throws Exception {
        signUp("storyposter");
        String storyId = postToMyStory();

        AtomicReference<Object> fetched = new AtomicReference<>();
        StoryBO.fetchStory(storyId, new SimpleListenerOnUiThread() {
            @Override public void onSuccessUiThread(Object result) { fetched.set(result); }
            @Override public void onErrorUiThread(Throwable e) { fetched.set(e); }
        });
        waitFor(() -> fetched.get() != null);
        assertTrue(String.valueOf(fetched.get()), !(fetched.get() instanceof Throwable));
    }

    @Test
    public void myStoryTakesLikesAndIsDeletedLocally() throws Exception {
        signUp("storyowner");
        String storyId = postToMyStory();
        String me = MyInfoSharedPref.getPrefs().getUserId2();

        AtomicReference<Object> liked = new AtomicReference<>();
        StoryBO.likeStory(me, storyId, 1, new SimpleListenerOnUiThread<StoryLikeResponse>() {
            @Override public void onSuccessUiThread(StoryLikeResponse result) { liked.set(result); }
            @Override public void onErrorUiThread(Throwable e) { liked.set(e); }
        });
        waitFor(() -> liked.get() != null);
        assertTrue(String.valueOf(liked.get()), liked.get() instanceof StoryLikeResponse);
        assertEquals(1, likeCount(storyId));

        // a story that is not there is an error, not a like
        AtomicReference<Object> failed = new AtomicReference<>();
        StoryBO.likeStory(me, "s-none", 1, new SimpleListenerOnUiThread<StoryLikeResponse>() {
            @Override public void onSuccessUiThread(StoryLikeResponse result) { failed.set(result); }
            @Override public void onErrorUiThread(Throwable e) { failed.set(e); }
        });
        waitFor(() -> failed.get() != null);
        assertTrue(failed.get() instanceof Throwable);

        StoryBO.deleteStoryAsync(storyId);
        waitFor(() -> {
            try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
                return StoryBO.getMyStoryItems(realm).isEmpty();
            }
        });
    }

    @Test
    public void storySendThatFailsIsReportedAndNoLongerCountsAsSending() throws Exception {
        signUp("storyfailer");
        servers.api.stop();
        SendMediaFinishEvent finished = sendToMyStory();
        assertFalse(finished.isSuccess());
        assertTrue(finished.isStory());
        // a send still counted would hold the nightly cleaner off for good
        assertFalse(MediaSender.isSending());
    }

    @Test
    public void liveListIsFetchedAndStoredAsPastLives() throws Exception {
        signUp("liveviewer");
        String liveId = servers.api.addLive("Seoul Festival");

        AtomicReference<Object> fetched = new AtomicReference<>();
        LiveBO.fetchLiveList(new SimpleListenerOnUiThread<List<LiveModel>>() {
            @Override public void onSuccessUiThread(List<LiveModel> result) { fetched.set(result); }
            @Override public void onErrorUiThread(Throwable e) { fetched.set(e); }
        });
        waitFor(() -> fetched.get() != null);
        assertTrue(String.valueOf(fetched.get()), fetched.get() instanceof List);
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            LiveModel live = LiveBO.findLiveModel(realm, liveId);
            assertEquals("Seoul Festival", live.getLiveShortName());
            assertTrue(LiveBO.isPastLiveById(realm, liveId));
        }
    }
}
