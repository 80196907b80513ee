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

import android.Manifest;
import android.content.ContentProvider;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.feature.livecast.constants.LiveCastPublishQualityType;
import com.peldatia.snow.feature.livecast.publisher.setting.PublicType;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.MediaSender;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.model.StoryViewModel;
import com.peldatia.nb.common.component.view.playview.FriendStoryView;
import com.peldatia.nb.common.component.view.playview.LivePlayDialogFragment;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.helper.LiveHelper;
import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.UnreadStoryPlayDialogFragment;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;
import com.peldatia.snow.feature.live.PastLiveActivity;
import com.peldatia.snow.feature.live.last.LastLiveActivity;
import com.peldatia.snow.feature.story.StoryFragment;
import com.peldatia.snow.feature.story.StoryShareSettingDialogFragment;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.media.MediaType;
import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.feature.story.viewer.StoryViewerFragment;
import com.peldatia.snow.object.event.SendMediaFinishEvent;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.peldatia.snow.object.response.LogInResponse;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.chatlog.ChatLogType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;


/** Stories (the story tab, friends' stories, managing and hiding mine), lives, and screenshot alerts. */
@RunWith(RobolectricTestRunner.class)
public class StoryLiveTest {
    @Rule public TestServers servers = new TestServers();

    /** Sends a photo to My Story (and any other receivers) the way the friend picker does, and answers the end event. */
    static SendMediaFinishEvent sendToMyStory(Receiver... alsoTo) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "story" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SendingItem item = new SendingItem();
        item.setTid(System.currentTimeMillis());
        item.setMessageType(MediaType.IMAGE.getCode());
        item.setPlayTime(3); // seconds, as the camera gives every photo: with none, players run through at once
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
            new MediaSender(item, NbApplication.getInstance().getAppComponent().chatService()).startSending(false);
            waitFor(() -> finished.get() != null);
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
        return finished.get();
    }

    /** Posts a photo to My Story and returns its story id. */
    private String postToMyStory() throws Exception {
        SendMediaFinishEvent finished = sendToMyStory();
        assertTrue(finished.isSuccess());
        assertTrue(finished.isStory());
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            List<StoryItemModel> mine = StoryBO.getMyStoryItems(realm);
            return mine.get(mine.size() - 1).getStoryId();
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

    private ActivityController<MainActivity> home;

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens home with a stored session and taps the story tab. */
    private StoryFragment openStoryTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        idle();
        home.get().findViewById(R.id.tab_story).performClick();
        idle();
        return (StoryFragment) home.get().getSupportFragmentManager().findFragmentByTag(HomePageType.STORY.name());
    }

    /** The texts of the story page's rows, as laid out on a phone screen. */
    private static List<String> rows(StoryFragment page) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.story_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void tapRow(StoryFragment page, String text) {
        int index = rows(page).indexOf(text);
        assertTrue(text + " in " + rows(page), index >= 0);
        ((RecyclerView) page.getView().findViewById(R.id.story_list)).getChildAt(index).performClick();
        idle();
    }

    /**
     * Waits for a condition while the players play on: the main looper's clock moves 100 ms a
     * step, and the media downloads the players start run as the system would run them.
     */
    private static void playUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (MediaDownloadService.class.getName().equals(next.getComponent().getClassName())) {
                    Robolectric.buildService(MediaDownloadService.class, next).create().startCommand(0, 1);
                }
            }
        }
    }

    private static <T extends Fragment> T shown(Fragment host, Class<T> type) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The story tab lists two friends' stories, a live on air, the past lives screens and a
     * live cast on air; a tap on My Story with nothing posted opens nothing; the live's row plays
     * the live's stories and the cast's row opens the cast.
     */
    @Test
    public void storyTabListsFriendsStoriesLivesAndLiveCasts() throws Exception {
        signUp("storybrowser");
        String liveId = servers.api.addLive("Seoul Festival");
        for (String teller : new String[]{"tellerone", "tellertwo"}) {
            SocialSupport.signUp(teller);
            addFriend("storybrowser");
            postToMyStory();
        }
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        assertTrue(sendToMyStory(Receiver.createOpenLive(0, liveId, "Seoul Festival")).isSuccess());
        SocialSupport.signUp("caster");
        LiveCastBO.sendLiveCastRequest("caster", null, "caster@mail.test", null, null, null).toBlocking().single();
        long castSeq = LiveCastBO.createLiveCastWithQuality("on air", PublicType.PUBLIC.getCode(), LiveCastPublishQualityType.HIGH_QUALITY)
                .toBlocking().single().getLiveCastSeq();

        switchTo("storybrowser");
        StoryFragment page = openStoryTab();
        waitFor(() -> rows(page).size() == 6); // the casts on air come in a moment later
        List<String> rows = rows(page);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("TELLERONE", "TELLERTWO", "Seoul Festival",
                page.getString(R.string.pastlive), page.getString(R.string.last_live_story))));

        page.getView().findViewById(R.id.my_story).performClick();
        idle();
        assertNull(shown(page, MyStoryPlayDialogFragment.class));

        tapRow(page, "Seoul Festival");
        waitFor(() -> findShown(LivePlayDialogFragment.class) != null);

        ((RecyclerView) page.getView().findViewById(R.id.story_list)).getChildAt(5).performClick();
        Intent watch = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LiveCastParticipantActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(castSeq, watch.getLongExtra("liveCastSeq", 0));
    }

    private <T extends Fragment> T findShown(Class<T> type) {
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** My story plays from the story tab; a cancelled delete keeps the item, a confirmed one deletes it there and on the server. */
    @Test
    public void myStoryPlaysFromTheStoryTabAndAnItemIsDeleted() throws Exception {
        signUp("mystoryowner");
        postToMyStory();
        postToMyStory();
        StoryFragment page = openStoryTab();

        page.getView().findViewById(R.id.my_story).performClick();
        idle();
        MyStoryPlayDialogFragment player = shown(page, MyStoryPlayDialogFragment.class);
        assertNotNull(player);
        TextView name = (TextView) player.getView().findViewById(R.id.txt_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("mystoryowner", name.getText().toString());

        // save: the shown item goes to the phone's media folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File media = DirectoryManager.getMediaDirectory();
        int before = media.exists() ? media.list().length : 0;
        MyStoryPlayDialogFragment saving = player;
        saving.getView().findViewById(R.id.btn_save).performClick();
        // done once its progress screen is gone (the buttons drop a tap until the main looper ran after the last)
        waitFor(() -> media.exists() && media.list().length == before + 1
                && saving.getChildFragmentManager().findFragmentByTag("common_progress_fragment_tag") == null);

        // a tap on delete, then cancel: nothing goes
        player.getView().findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(2, RealmRunner.query(realm -> StoryBO.getMyStoryItems(realm).size()).intValue());

        if (player.getView() == null) { // played to its end meanwhile: opened again
            page.getView().findViewById(R.id.my_story).performClick();
            idle();
            player = shown(page, MyStoryPlayDialogFragment.class);
        }
        player.getView().findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> RealmRunner.query(realm -> StoryBO.getMyStoryItems(realm).size()) == 1);
        // the server no longer has it: the next sync does not bring it back
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        assertEquals(1, RealmRunner.query(realm -> StoryBO.getMyStoryItems(realm).size()).intValue());
    }

    /** The friend's page of the unread story player, once it shows a story. */
    private static FriendStoryView friendPage(UnreadStoryPlayDialogFragment player, String userId) throws Exception {
        ViewGroup pager = (ViewGroup) player.getView().findViewById(R.id.view_pager_284);
        AtomicReference<FriendStoryView> page = new AtomicReference<>();
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                FriendStoryView view = (FriendStoryView) pager.getChildAt(i);
                if (userId.equals(view.getUserId()) && view.getCurrentContentIdentifier() != null) {
                    page.set(view);
                }
            }
            return page.get() != null;
        });
        return page.get();
    }

    /**
     * Two friends' stories play from a friend's row, are read and liked (three taps, one
     * tap too early does nothing); the owner then sees the reader with the likes among the viewers
     * of the story, from his own player.
     */
    @Test
    public void friendsStoriesPlayFromTheirRowAndTheLikesShowAmongTheOwnersViewers() throws Exception {
        signUp("storyfan");
        SocialSupport.signUp("tellerone");
        addFriend("storyfan");
        String storyId = postToMyStory();
        SocialSupport.signUp("tellertwo");
        addFriend("storyfan");
        String otherId = postToMyStory();

        switchTo("storyfan");
        StoryFragment page = openStoryTab();
        assertTrue(rows(page).containsAll(Arrays.asList("TELLERONE", "TELLERTWO")));
        tapRow(page, "TELLERONE");
        UnreadStoryPlayDialogFragment player = shown(page, UnreadStoryPlayDialogFragment.class);
        FriendStoryView story = friendPage(player, "tellerone");
        playUntil(() -> RealmRunner.query(realm -> StoryBO.findStoryItem(realm, storyId).getReadStatus())
                == DataModelConstants.ReadStatus.READ.getCode());
        for (int i = 0; i < 3; i++) {
            story.findViewById(R.id.image_view_story_like).performClick();
            idle();
        }
        assertEquals("3", ((TextView) story.findViewById(R.id.text_view_story_like_count)).getText().toString());
        player.dismissFragment();
        idle();
        waitFor(() -> RealmRunner.query(realm -> StoryBO.findStoryItem(realm, storyId).getLikeCount()) == 3);
        // the other friend's story, played without a tap on like, got none
        assertEquals(0, RealmRunner.query(realm -> StoryBO.findStoryItem(realm, otherId).getLikeCount()).intValue());
        home.pause().stop().destroy();
        home = null;

        switchTo("tellerone");
        page = openStoryTab();
        ListView list = myStoryViewers(page);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("storyfan (3)", list.getAdapter().getItem(0));
    }

    /** Plays My Story from the story tab until it has one view, then opens its viewers' list. */
    private ListView myStoryViewers(StoryFragment page) throws Exception {
        page.getView().findViewById(R.id.my_story).performClick();
        idle();
        MyStoryPlayDialogFragment mine = shown(page, MyStoryPlayDialogFragment.class);
        TextView views = (TextView) mine.getView().findViewById(R.id.txt_view_count);
        playUntil(() -> "1".equals(views.getText().toString()));
        mine.getView().findViewById(R.id.btn_like_and_view_area).performClick();
        idle();
        return (ListView) shown(mine, StoryViewerFragment.class).getView().findViewById(R.id.story_viewer_list);
    }

    /**
     * From the story tab (a long press on My Story) one of two friends is hidden from my
     * story; the other, checked by mistake and unchecked again, still gets it.
     */
    @Test
    public void friendHiddenFromMyStoryOnTheStoryTabNoLongerGetsIt() throws Exception {
        signUp("fanone");
        SocialSupport.signUp("fantwo");
        SocialSupport.signUp("storyhider");
        addFriend("fanone");
        addFriend("fantwo");
        postToMyStory();
        StoryFragment page = openStoryTab();

        page.getView().findViewById(R.id.my_story).performLongClick();
        idle();
        StoryShareSettingDialogFragment setting = shown(page, StoryShareSettingDialogFragment.class);
        ViewGroup friends = (ViewGroup) setting.getView().findViewById(R.id.list_story_hide_friends);
        assertEquals(2, friends.getChildCount());
        for (int i = 0; i < 2; i++) {
            CheckBox hidden = (CheckBox) friends.getChildAt(i);
            assertFalse(hidden.isChecked());
            hidden.performClick();
            String friendId = hidden.getText().toString().toLowerCase();
            waitFor(() -> RealmRunner.query(realm -> FriendBO.findFriendModel(realm, friendId).isStoryHideYou()));
            if (friendId.equals("fantwo")) {
                hidden.performClick();
                waitFor(() -> !RealmRunner.query(realm -> FriendBO.findFriendModel(realm, friendId).isStoryHideYou()));
            }
        }

        switchTo("fanone");
        assertTrue(RealmRunner.query(realm -> StoryBO.getStory(realm, "storyhider") == null));
        switchTo("fantwo");
        assertTrue(RealmRunner.query(realm -> StoryBO.getStory(realm, "storyhider") != null));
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

    /** The texts a list shows once laid out on a phone screen. */
    private static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Two lives that have ended show on both past lives screens reached from the story tab;
     * one that is still on air shows on neither. A tap on a past live's row fetches and downloads
     * its stories, the next tap plays them.
     */
    @Test
    public void endedLivesShowOnThePastLivesScreensFromTheStoryTab() throws Exception {
        signUp("liveviewer");
        String liveId = null;
        for (String name : new String[]{"Seoul Festival", "Busan Marathon"}) {
            liveId = servers.api.addLive(name);
            assertTrue(sendToMyStory(Receiver.createOpenLive(0, liveId, name)).isSuccess());
            servers.api.endLive(liveId);
        }
        servers.api.addLive("Still On Air");
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        StoryFragment page = openStoryTab();

        tapRow(page, page.getString(R.string.pastlive));
        Intent past = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<PastLiveActivity> pastScreen = Robolectric.buildActivity(PastLiveActivity.class, past).setup();
        idle();
        List<String> pastRows = texts((RecyclerView) pastScreen.get().findViewById(R.id.recycler_view_124));
        assertTrue(pastRows.toString(), pastRows.containsAll(Arrays.asList("Seoul Festival", "Busan Marathon")));
        assertFalse(pastRows.contains("Still On Air"));
        pastScreen.pause().stop().destroy();

        tapRow(page, page.getString(R.string.last_live_story));
        Intent last = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<LastLiveActivity> lastScreen = Robolectric.buildActivity(LastLiveActivity.class, last).setup();
        RecyclerView lastList = (RecyclerView) lastScreen.get().findViewById(R.id.recyclerView);
        waitFor(() -> lastList.getAdapter().getItemCount() > 0);
        idle();
        List<String> lastRows = texts(lastList);
        lastScreen.pause().stop().destroy();
        assertTrue(lastRows.toString(), lastRows.containsAll(Arrays.asList("Seoul Festival", "Busan Marathon")));
        assertFalse(lastRows.contains("Still On Air"));

        // a tap on a row fetches that past live's stories and downloads them, the next one plays them
        tapRow(page, page.getString(R.string.pastlive));
        ActivityController<PastLiveActivity> pastAgain = Robolectric.buildActivity(PastLiveActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames only as the clock moves: the player's progress spins for ever
        tapPastLive(pastAgain.get(), "Busan Marathon");
        String busan = liveId;
        playUntil(() -> {
            try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
                LiveItemModel item = realm.where(LiveItemModel.class).equalTo("liveId", busan).findFirst();
                return item != null && LiveHelper.isDownloaded(item);
            }
        });
        tapPastLive(pastAgain.get(), "Busan Marathon");
        playUntil(() -> playing(pastAgain.get()) != null);
        pastAgain.pause().stop().destroy();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    /** Taps the past live row of that name as a finger does, then lets the wait for a second tap pass (the row tells a tap from a double tap). */
    private static void tapPastLive(PastLiveActivity screen, String name) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view_124);
        texts(list); // lays the rows out
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.txt_name_135)).getText())) {
                View row = list.getChildAt(i).findViewById(R.id.area_main_10a);
                long now = android.os.SystemClock.uptimeMillis();
                row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
                row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // past the wait for a second tap
                return;
            }
        }
        fail(name + " is not listed");
    }

    private static LivePlayDialogFragment playing(FragmentActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LivePlayDialogFragment && fragment.getView() != null) return (LivePlayDialogFragment) fragment;
        }
        return null;
    }

    /** The phone's MediaStore as the screenshot observer queries it: the one image just added, a screenshot by its path. */
    public static class Gallery extends ContentProvider {
        static String added = "/sdcard/Pictures/Screenshots/Screenshot_1.png";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor images = new MatrixCursor(projection);
            images.addRow(new Object[]{added, System.currentTimeMillis() / 1000});
            return images;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void imageAdded(String path) {
        Gallery.added = path;
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle();
    }

    /**
     * A screenshot taken while a friend's story plays (a photo saved meanwhile is none) is
     * reported, and the friend sees it among the viewers of that story.
     */
    @Test
    public void screenshotOfAFriendsStoryShowsAmongItsViewers() throws Exception {
        signUp("snapper");
        SocialSupport.signUp("snapped");
        addFriend("snapper");
        String storyId = postToMyStory();
        postToMyStory();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        switchTo("snapper");
        StoryFragment page = openStoryTab();
        tapRow(page, "SNAPPED");
        UnreadStoryPlayDialogFragment player = shown(page, UnreadStoryPlayDialogFragment.class);
        friendPage(player, "snapped");
        playUntil(() -> RealmRunner.query(realm -> StoryBO.findStoryItem(realm, storyId).getReadStatus())
                == DataModelConstants.ReadStatus.READ.getCode());
        imageAdded("/sdcard/DCIM/Camera/IMG_1.jpg");
        imageAdded("/sdcard/Pictures/Screenshots/Screenshot_1.png");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        player.dismissFragment();
        idle();
        home.pause().stop().destroy();
        home = null;

        switchTo("snapped");
        page = openStoryTab();
        ListView list = myStoryViewers(page);
        assertEquals("snapper " + page.getString(R.string.story_viewer_screenshot), list.getAdapter().getItem(0));
    }

    /** A friend's screenshot of my snap, reported over the chat, is told in a notification while I am on the home screen. */
    @Test
    public void friendsScreenshotOfMySnapIsNotified() throws Exception {
        SocialSupport.resetRealm();
        LogInResponse viewer = SocialSupport.signUp("snapviewer");
        signUp("snapsender");
        addFriend("snapviewer");
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        IExtSnowChatService chat = NbApplication.getInstance().getAppComponent().chatService();
        chat.refresh();
        chat.isSyncComplete().filter(Boolean::booleanValue).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        openStoryTab();
        try (SocialSupport.Peer phone = new SocialSupport.Peer(servers.chat.port(), viewer.getUserSeq(), "snapviewer", viewer.getReqToken())) {
            long cid = chat.getChatForUser(viewer.getUserSeq()).timeout(20, TimeUnit.SECONDS).toBlocking().first().getChatId();
            SnowChatLog snap = chat.sendChatLog(cid, ChatLogType.TEXT, "snap", null, 0, 0).timeout(20, TimeUnit.SECONDS).toBlocking().first();
            JsonObject taken = new JsonObject();
            taken.addProperty("chatId", cid);
            taken.addProperty("lid", snap.getLid());
            taken.addProperty("to", MyInfoSharedPref.getPrefs().getUserSeq());
            taken.addProperty("pickpocketType", "SCREENSHOT");
            phone.request("PICKPOCKET", taken);
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            waitFor(() -> {
                for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                    if ("SNAPVIEWER took a screenshot of your snap".contentEquals(shadowOf(notification).getContentText())) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            chat.clear();
        }
    }
}
