/*
 * Robolectric tests that drive the app's background services end to end against the local test
 * servers held by the servers rule. Each test stores or serves data, lets the app ask for a
 * service, then runs that service through runStartedService and waits on a bus event, a Realm row
 * or a preference. The query helper reads Realm state between steps, and the cleaner tests share
 * the clean helper, which resets foreground tracking before each run. Push tests reach the app
 * either through the API server or directly through PushProvider with the stored token.
 */
package com.peldatia.snow;

import static com.peldatia.snow.HomeTest.signUp;
import static com.peldatia.snow.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader.EmojiItemListDataLoader;
import com.peldatia.nb.common.camera.decoration.poststicker.tab.PostStickerTabType;
import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.service.PostFilterDownloadService;
import com.peldatia.nb.common.service.StickerDownloadService;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.emoji.EmojiBO;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.NetworkStatBO;
import com.peldatia.snow.business.PostFilterBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.TrashCleanerService;
import com.peldatia.snow.database.model.NetworkStatModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.PostFilterDao;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.scheme.SnowScheme;
import com.peldatia.snow.network.push.PushType;
import com.peldatia.snow.network.push.register.PushRegistrationManagerProvider;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.object.event.TrashCleanerEvent;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stub.push.PushProvider;

/** Background services: sticker and post-filter downloads, the trash cleaner, pushes and the speed class. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The test servers are set up before and torn down after each test, and the servers.api calls
     * below give them files, post filters and pushes.
     */
    @Rule public TestServers servers = new TestServers();

    /** Runs the service the app asked to start, as the system would, on its worker thread. */
    private static <T extends IntentService> void runStartedService(Class<T> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            // getNextStartedService removes each intent it returns, so intents for other services
            // are dropped while scanning. If no matching intent has been queued yet, the loop ends
            // early and waitFor polls again until the app requests the service.
            for (Intent next; started.get() == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (type.getName().equals(next.getComponent().getClassName())) started.set(next);
            }
            return started.get() != null;
        });
        // Builds the service with the captured intent and calls create, then startCommand with
        // flags 0 and start id 1, the same calls the system would make for a first start.
        Robolectric.buildService(type, started.get()).create().startCommand(0, 1);
    }

    /**
     * Opens the app's Realm configuration, applies the read and closes the instance when it
     * returns. The lambda should therefore hand back plain values such as counts, flags or paths,
     * because managed objects are not usable once the instance is closed.
     */
    private static <T> T query(java.util.function.Function<Realm, T> read) {
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            return read.apply(realm);
        }
    }

    @Test
    public void postFiltersFromGoAreDownloadedByTheService() throws Exception {
        signUp("filterfan");
        servers.api.putFile("filters/rain.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        JsonObject filter = new JsonObject();
        filter.addProperty("filterSeq", 7);
        filter.addProperty("filterId", "rain");
        filter.addProperty("imagePath", "filters/rain.png");
        filter.addProperty("startDatetime", 0);
        // The end time is in seconds, one hour from now, and the start time is 0, so the filter is
        // already active when the app syncs.
        filter.addProperty("endDatetime", System.currentTimeMillis() / 1000 + 3600);
        servers.api.addPostFilter(filter);

        AtomicReference<Object> go = new AtomicReference<>();
        // Both callbacks fill the same reference, so the wait ends on success or failure, and the
        // assertion message then shows the error if one occurred.
        CommonBO.fetchGoAsync(new SimpleListener<CommonGoResponse>() {
            @Override public void onSuccess(CommonGoResponse result) { go.set(result); }
            @Override public void onError(Throwable e) { go.set(e); }
        });
        waitFor(() -> go.get() != null);
        assertTrue(String.valueOf(go.get()), go.get() instanceof CommonGoResponse);
        // Before the service runs, the filter row exists but is not marked downloaded, which shows
        // that the later download comes from the service.
        assertFalse(query(realm -> PostFilterBO.isPostFilterDownloaded(PostFilterDao.findById(realm, "rain"))));

        AtomicBoolean downloaded = new AtomicBoolean();
        Object listener = new Object() {
            @Subscribe public void on(com.peldatia.nb.common.object.event.PostFilterDownloadEvent event) { downloaded.set(true); }
        };
        // The listener is registered before the service starts so that the event cannot be missed.
        // It is removed in finally so it does not stay on the shared bus for later tests.
        BusProvider.getInstance().register(listener);
        try {
            runStartedService(PostFilterDownloadService.class);
            waitFor(downloaded::get);
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
        assertTrue(query(realm -> PostFilterBO.isPostFilterDownloaded(PostFilterDao.findById(realm, "rain"))));
    }

    /** Media transfers go through the logging client; the next start of home reads the speed class from them (small files over this link: LOW). */
    @Test
    public void speedClassAfterTransfers() throws Exception {
        signUp("speedy");
        // Each of the 21 filters is a 64-byte file, and each download is a transfer the logging
        // client records.
        for (int i = 1; i <= 21; i++) {
            servers.api.putFile("filters/f" + i + ".png", new byte[64]);
            JsonObject filter = new JsonObject();
            filter.addProperty("filterSeq", i);
            filter.addProperty("filterId", "f" + i);
            filter.addProperty("imagePath", "filters/f" + i + ".png");
            filter.addProperty("startDatetime", 0);
            filter.addProperty("endDatetime", System.currentTimeMillis() / 1000 + 3600);
            servers.api.addPostFilter(filter);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        runStartedService(PostFilterDownloadService.class);
        // One statistics row is written per transfer, so the count reaches 21 only after every
        // download has finished.
        waitFor(() -> query(realm -> realm.where(NetworkStatModel.class).count()) == 21);
        // During this first run, home still holds GOOD; the new statistics are not read until home
        // starts again.
        assertEquals(NetworkStatBO.SpeedType.GOOD.getCode(), MyInfoSharedPref.getPrefs().getNetworkSpeedControl());
        SocialSupport.closeHome(home);

        // A second start of home reads the 21 stored statistics, and the wait ends only once the
        // speed class has become LOW.
        SocialSupport.closeHome(Robolectric.buildActivity(MainActivity.class).setup());
        waitFor(() -> MyInfoSharedPref.getPrefs().getNetworkSpeedControl() == NetworkStatBO.SpeedType.LOW.getCode());
    }

    /** The app registers with the push provider and sends its token with "ready", as home does once Play services answer (this host has none). */
    private static void registerForPushes() {
        // toBlocking().first() blocks until the registration emits its first result, and the test
        // requires that result to be true.
        assertTrue(PushRegistrationManagerProvider.getManager().register().toBlocking().first());
        // The null listener means the result of "ready" is ignored; the call only sends the stored
        // token to the server.
        CommonBO.fetchReadyAsync(null);
    }

    private static Notification notificationPosted() throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait needs exactly one notification, so if a second one were posted the wait would
        // not end.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The server pushes to the token the app sent it: a sync push syncs the friend who added me, a friend push posts the notification that opens the friends page. */
    @Test
    public void pushesFromTheServerSyncAndNotify() throws Exception {
        SocialSupport.resetRealm();
        SocialSupport.signUp("alice");
        SocialSupport.signUp("bobby");
        // The last signed-up user, bobby, adds alice, so alice has a friend who added her before
        // she logs in.
        SocialSupport.<BaseObject>call(listener -> FriendBO.addFriendFromOthers("alice", null, listener));
        SocialSupport.logIn("alice");
        registerForPushes();

        Map<String, String> sync = new HashMap<>();
        sync.put("acme2", "{\"preload\":true,\"sync\":1}");
        // push returns false until the server can deliver to alice's token. "ready" runs
        // asynchronously, so the push is retried until the server accepts it.
        waitFor(() -> servers.api.push("alice", sync));
        waitFor(() -> query(realm -> FriendBO.findFriendModel(realm, "bobby") != null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The sync-only push must update data without showing anything.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        Map<String, String> push = new HashMap<>();
        // The type field carries the numeric id of ADD_FRIEND, and the aps alert becomes the
        // notification text checked below.
        push.put("type", String.valueOf(PushType.ADD_FRIEND.getId()));
        push.put("aps", "{\"alert\":\"BOBBY added you\",\"badge\":1,\"sound\":\"default\"}");
        push.put("acme2", "{}");
        assertTrue(servers.api.push("alice", push));
        Notification notification = notificationPosted();
        assertEquals("BOBBY added you", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens the friends page, because its saved intent carries the
        // SnowScheme.FRIEND data.
        assertEquals(SnowScheme.FRIEND, shadowOf(notification.contentIntent).getSavedIntent().getData());
    }

    /** Push error path: a push whose sync fails (no server) is still shown. */
    @Test
    public void pushIsShownWhenItsSyncFails() throws Exception {
        SocialSupport.resetRealm();
        SocialSupport.signUp("alice");
        assertTrue(PushRegistrationManagerProvider.getManager().register().toBlocking().first());
        // With the API server stopped, the sync requested by the push's preload flag cannot reach
        // it.
        servers.api.stop();

        Map<String, String> push = new HashMap<>();
        push.put("type", String.valueOf(PushType.STORY.getId()));
        push.put("aps", "{\"alert\":\"New stories\"}");
        push.put("acme2", "{\"preload\":true}");
        // The server is down, so the push goes straight to the provider using the token the
        // registration saved.
        assertTrue(PushProvider.send(MyInfoSharedPref.getPrefs().getPushToken(), push));
        assertEquals("New stories", shadowOf(notificationPosted()).getContentText().toString());
    }

    @Test
    public void emojiPacksShippedWithTheAppFillTheDecorationTabs() throws Exception {
        // The app stores the bundled packs once per data version when the splash starts it.
        NbApplication.getInstance().initializeRealm();
        // The sync stores the version after the packs, so the packs alone do not show that it has ended.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.emoji_data_version).equals(CommonInfoSharedPref.getPrefs().getEmojiVersion()));
        // Tab _001 lists three bundled items and tab _003 lists two.
        assertEquals(3, new EmojiItemListDataLoader(PostStickerTabType._001).count());
        assertEquals(2, new EmojiItemListDataLoader(PostStickerTabType._003).count());
        // A further sync at the same data version emits false.
        assertFalse(EmojiBO.syncEmojiPacks().toBlocking().single());
    }

    /** Stores a sticker as the "go" sync does and downloads it with the app's service. */
    private static void downloadSticker(String stickerId, DownloadStatus expected) throws Exception {
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            realm.executeTransaction(r -> {
                StickerModel sticker = new StickerModel();
                sticker.setStickerId(stickerId);
                sticker.setFilePath(stickerId + ".7z");
                // The status is stored as an ordinal, and NOT_YET leaves the sticker waiting for a
                // download.
                sticker.setDownloadStatus(DownloadStatus.NOT_YET.ordinal());
                r.insertOrUpdate(sticker);
            });
        }
        // startDownload only queues the start request; the next line runs the service that picks
        // it up.
        StickerDownloadService.startDownload(stickerId);
        runStartedService(StickerDownloadService.class);
        // The model stores an int, so the wait compares it with the ordinal of the expected
        // status.
        waitFor(() -> query(realm -> StickerBO.findStickerModelById(realm, stickerId).getDownloadStatus()) == expected.ordinal());
    }

    @Test
    public void stickerPackIsDownloadedAndUnpacked() throws Exception {
        signUp("stickerfan");
        // LinkedHashMap keeps insertion order, so the metadata is written to the archive before
        // the image.
        Map<String, byte[]> pack = new LinkedHashMap<>();
        // The metadata maps the item "heart" to the folder "heart", which is where the unpacked
        // image is expected below.
        pack.put("metadata_v2.json", "{\"itemList\":[{\"itemId\":\"heart\",\"folderName\":\"heart\"}]}".getBytes());
        pack.put("heart/heart_00.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        servers.api.putStickerArchive("stickers/pack8.7z", pack);

        downloadSticker("pack8", DownloadStatus.DOWNLOADED);
        assertTrue(query(realm -> StickerBO.isStickerDownloaded(StickerBO.findStickerModelById(realm, "pack8"))));
        String folder = query(realm -> StickerBO.findStickerModelById(realm, "pack8").getLocalFilePath());
        // The local path recorded for the sticker is the folder the archive was unpacked into.
        assertTrue(folder, new File(folder, "heart/heart_00.png").isFile());
    }

    @Test
    public void stickerPackThatCannotBeUnpackedIsMarkedFailed() throws Exception {
        signUp("stickerfan");
        // The served file has the sticker's .7z path but holds plain text, so unpacking fails.
        servers.api.putFile("stickers/pack9.7z", "not an archive".getBytes());
        downloadSticker("pack9", DownloadStatus.FAILED);
        assertFalse(query(realm -> StickerBO.isStickerDownloaded(StickerBO.findStickerModelById(realm, "pack9"))));
    }

    private static File file(File parent, String name, long ageMillis) throws Exception {
        parent.mkdirs();
        File file = new File(parent, name);
        // createNewFile returns false when the file already exists, so the assertion accepts
        // either case.
        assertTrue(file.createNewFile() || file.exists());
        // The modification time is set ageMillis into the past, for example 2 days for the stale
        // download marker.
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    /** Starts the cleaner as the app does and waits for its end event. */
    private static void clean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Activities of earlier tests in this JVM are never stopped, and they would keep the app
        // "in front" (the cleaner then only books a retry): count this test's activities only.
        ReflectionHelpers.setStaticField(ForegroundManager.class, "instance", null);
        ForegroundManager.init(app);
        AtomicBoolean finished = new AtomicBoolean();
        Object listener = new Object() {
            @Subscribe public void on(TrashCleanerEvent event) { finished.set(true); }
        };
        BusProvider.getInstance().register(listener);
        try {
            // launchCleaner asks the app to start the service, and runStartedService then runs it
            // as the system would.
            TrashCleanerService.launchCleaner(app);
            runStartedService(TrashCleanerService.class);
            waitFor(finished::get);
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
        // By the time the end event arrives, the service no longer reports itself as running.
        assertFalse(TrashCleanerService.isRunning());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A finished run books its next run with AlarmManager.
        assertNotNull("the next run is booked", shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void cleanerDeletesLeftoversAndOrphanedStoryFiles() throws Exception {
        // The data directory reports 100000 blocks, all free and available, so the cleaner does
        // not treat storage as low.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        long day = 24 * 3600 * 1000L;
        File temp = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_PROCESS_TEMP);
        File audio = file(temp, "rec1.audio.temp", 0);
        File other = file(temp, "keep.jpg", 0);
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The download marker aged two days is removed, while the new marker on the next line is
        // kept.
        File oldTry = file(files, "dl_trying", 2 * day);
        File newTry = file(files, "dl2_trying", 0);
        // The story folder matches no stored story, so the cleaner treats its files as orphaned.
        File orphan = new File(DirectoryManager.getDirectory(DirectoryManager.Dirs.STORY_CONTENTS), "gone-story");
        file(orphan, "media.mp4", 0);

        clean();

        assertFalse(audio.exists());
        assertFalse(oldTry.exists());
        assertFalse(orphan.exists());
        assertTrue(other.exists());
        assertTrue(newTry.exists());
    }

    @Test
    public void cleanerOnLowStorageFreesOnlyTempFiles() throws Exception {
        // Only 1 of 100 blocks is free, which puts the cleaner on its low-storage path.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 1, 1);
        File audio = file(DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_PROCESS_TEMP), "rec2_temp_video.mp4", 0);
        File orphan = new File(DirectoryManager.getDirectory(DirectoryManager.Dirs.STORY_CONTENTS), "gone-story2");
        file(orphan, "media.mp4", 0);

        clean();

        assertFalse(audio.exists());
        // On this path the orphaned story folder stays, and only the temp video is removed.
        assertTrue(orphan.exists());
    }

    /** The cleaner drops network statistics older than 30 days and keeps the recent ones the speed class reads. */
    @Test
    public void cleanerKeepsNetworkStatsOfTheLast30Days() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        long day = 24 * 3600 * 1000L;
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            realm.executeTransaction(r -> {
                // The two ages are 1 day and 31 days, and each row's seq records its age in
                // milliseconds so the checks below can find it.
                for (long age : new long[]{day, 31 * day}) {
                    NetworkStatModel stat = new NetworkStatModel();
                    stat.setSeq("stat-" + age);
                    stat.setRegisteredDatetime(System.currentTimeMillis() - age);
                    r.insertOrUpdate(stat);
                }
            });
        }

        clean();

        // The row aged 1 day survives the run, while the row aged 31 days is removed.
        assertEquals(1L, (long) query(realm -> realm.where(NetworkStatModel.class).equalTo("seq", "stat-" + day).count()));
        assertEquals(0L, (long) query(realm -> realm.where(NetworkStatModel.class).equalTo("seq", "stat-" + 31 * day).count()));
    }
}
