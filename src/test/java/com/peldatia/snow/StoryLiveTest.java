package com.peldatia.snow;

import static com.peldatia.snow.HomeTest.signUp;
import static com.peldatia.snow.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.MediaSender;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.model.StoryViewModel;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.media.NewScreenshotObserver;
import com.peldatia.snow.feature.story.viewer.StoryViewerFragment;
import com.peldatia.snow.object.event.SendMediaFinishEvent;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.peldatia.snow.object.response.StoryLikeCountListResponse;
import com.peldatia.snow.object.response.StoryLikeResponse;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Stories (posting to My Story, watching friends' stories, managing and hiding mine) and lives (C1-C5). */
@RunWith(RobolectricTestRunner.class)
public class StoryLiveTest {
    @Rule public TestServers servers = new TestServers();
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /** Sends a photo to My Story (and any other receivers) the way the friend picker does, and answers the end event. */
    private SendMediaFinishEvent sendToMyStory(Receiver... alsoTo) throws Exception {
        File photo = new File(dir.getRoot(), "story.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SendingItem item = new SendingItem();
        item.setTid(System.currentTimeMillis());
        item.setMessageType(MediaType.IMAGE.getCode());
        item.setMediaFilePath(photo.getAbsolutePath());
        item.setThumbnailPath(photo.getAbsolutePath());
        List<Receiver> receivers = new ArrayList<>(Arrays.asList(alsoTo));
        receivers.add(0, Receiver.createStory());
        item.setReceivers(receivers);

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

    /** Logs in as another user (the app holds one session): local friends and stories go, then "go" brings theirs. */
    private static void switchTo(String userId) {
        SocialSupport.logIn(userId);
        SocialSupport.resetRealm();
        RealmRunner.executeTransaction(realm -> {
            realm.delete(StoryModel.class);
            realm.delete(StoryItemModel.class);
            realm.delete(StoryViewModel.class);
        });
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
    }

    private static void addFriend(String friendId) {
        SocialSupport.<BaseObject>call(listener -> FriendBO.addFriendFromOthers(friendId, null, listener));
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

    /** C2, C3: a friend plays my story and likes it; I then see him, with his like, among its viewers. */
    @Test
    public void friendWatchesAndLikesMyStoryAndShowsAmongItsViewers() throws Exception {
        signUp("storyfan");
        SocialSupport.signUp("storyteller");
        addFriend("storyfan");
        String storyId = postToMyStory();

        switchTo("storyfan");
        StoryBO.syncFriends(Collections.singletonList("storyteller"), true, false);
        waitFor(() -> RealmRunner.query(realm -> StoryBO.findStoryItem(realm, storyId) != null));
        StoryBO.markAsRead("storyteller", storyId);
        waitFor(() -> RealmRunner.query(realm -> StoryBO.findStoryItem(realm, storyId).getReadStatus())
                == DataModelConstants.ReadStatus.READ.getCode());
        StoryLikeResponse liked = SocialSupport.call(l -> StoryBO.likeStory("storyteller", storyId, 1, (SimpleListenerOnUiThread<StoryLikeResponse>) l));
        assertEquals(1, liked.getLikeCount());
        StoryLikeCountListResponse counts = SocialSupport.call(l -> StoryBO.fetchLikeCounts("storyteller",
                Collections.singletonList(storyId), (SimpleListenerOnUiThread<StoryLikeCountListResponse>) l));
        assertEquals(1, counts.getStoryLikeCountList().get(0).getLikeCount());

        switchTo("storyteller");
        // the viewer list, as my story's player opens it over the home screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        try {
            StoryViewerFragment viewers = StoryViewerFragment.newInstance(storyId, true);
            viewers.show(home.get().getSupportFragmentManager(), null);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) viewers.getView().findViewById(R.id.story_viewer_list);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("storyfan (1)", list.getAdapter().getItem(0));
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** C4: a friend hidden from my story does not get it from the server until allowed again. */
    @Test
    public void friendHiddenFromMyStoryDoesNotGetItUntilAllowed() throws Exception {
        signUp("storyfan");
        SocialSupport.signUp("storyhider");
        addFriend("storyfan");
        postToMyStory();

        SocialSupport.<Void>call(l -> StoryBO.blockFriends(Collections.singletonList("storyfan"),
                Collections.<String>emptyList(), (SimpleListenerOnUiThread<Void>) l));
        assertTrue(RealmRunner.query(realm -> FriendBO.findFriendModel(realm, "storyfan").isStoryHideYou()));
        switchTo("storyfan");
        assertTrue(RealmRunner.query(realm -> StoryBO.getStory(realm, "storyhider") == null));

        switchTo("storyhider");
        SocialSupport.<Void>call(l -> StoryBO.allowFriends(Collections.singletonList("storyfan"),
                Collections.<String>emptyList(), (SimpleListenerOnUiThread<Void>) l));
        switchTo("storyfan");
        assertTrue(RealmRunner.query(realm -> StoryBO.getStory(realm, "storyhider") != null));
    }

    /** The phone's MediaStore as the screenshot observer queries it: one image just added, a screenshot by its path. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor images = new MatrixCursor(projection);
            images.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() / 1000});
            return images;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** C6: a screenshot taken while a live's story plays is reported to the server and marks the item. */
    @Test
    public void screenshotOfAPlayingLiveStoryIsReported() throws Exception {
        signUp("livesnapper");
        String liveId = servers.api.addLive("Snap Festival");
        assertTrue(sendToMyStory(Receiver.createOpenLive(0, liveId, "Snap Festival")).isSuccess());
        SocialSupport.<List<LiveModel>>call(l -> LiveBO.fetchLiveList((SimpleListenerOnUiThread<List<LiveModel>>) l));
        LiveBO.refreshLives(Collections.singletonList(liveId), true, false);
        waitFor(() -> RealmRunner.query(realm -> LiveBO.listLiveItems(realm, liveId).size() == 1));
        LiveIdentifier playing = RealmRunner.query(realm -> new LiveIdentifier(LiveBO.listLiveItems(realm, liveId).get(0)));

        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        new NewScreenshotObserver().startObserving(playing, DataModelConstants.ContentType.LIVE.getCode());
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        waitFor(() -> RealmRunner.query(realm -> LiveBO.listLiveItems(realm, liveId).get(0).getScreenshotStatus())
                == DataModelConstants.ScreenShotStatus.SCREEN_SHOT.getCode());
    }
}
