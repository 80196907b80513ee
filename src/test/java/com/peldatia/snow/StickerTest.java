/*
 * Tests the sticker tray, sticker search, stickers reset from the "My" tab, and event banners and
 * events. Each test registers data with the API server and runs the "go" sync through fetchGo,
 * then checks Realm or the UI. The server data must be in place before fetchGo, and fetchGo must
 * run before cat() can find the sticker. serveCatSticker defines one pack and its archive. choose
 * drives StickerChooseManager and records what it reports. runStickerDownload runs the download
 * service the app asked for, as the system would.
 */
package com.peldatia.snow;

import static com.peldatia.snow.HomeTest.signUp;
import static com.peldatia.snow.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerChooseListener;
import com.peldatia.nb.common.camera.sticker.StickerChooseManager;
import com.peldatia.nb.common.component.dialog.EventPopupDialog;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.service.StickerDownloadService;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.EventBO;
import com.peldatia.snow.business.FavoriteKeywordBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.constants.DataModelConstants.BannerType;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.StickerDao;
import com.peldatia.snow.feature.friends.select.FriendSelectActivity;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.peldatia.snow.object.response.StickerKeywordSearchResponse;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/** The camera sticker tray, sticker search, the "My" tab and event banners. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * As a rule the servers start before freshData runs and stop after each test.
     */
    @Rule public TestServers servers = new TestServers();

    /** Stickers, banners and events stay in the shared Realm; each test starts without them. */
    @Before
    public void freshData() throws ReflectiveOperationException {
        AccountTest.freshInstall();
        // The Realm held by the read worker is closed first, because Realm.deleteRealm refuses to
        // delete while instances are open.
        DataReadWorkerHandler.closeRealm();
        Realm.deleteRealm(RealmHelper.getConfiguration());
    }

    /**
     * Unix seconds one hour from class load, used as endDatetime so packs, banners and events stay
     * current during a run; a clock at 1000000 gives 1003600.
     */
    private static final long LATER = System.currentTimeMillis() / 1000 + 3600;

    /**
     * Opens and closes a Realm per call, so callers must return plain values or copies; managed
     * objects become invalid once it closes.
     */
    private static <T> T query(Function<Realm, T> read) {
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            return read.apply(realm);
        }
    }

    /**
     * The callback may come from another thread; the AtomicReference carries either the response
     * or the error. The assertion message prints the error when the sync fails.
     */
    private static void fetchGo() throws InterruptedException {
        AtomicReference<Object> go = new AtomicReference<>();
        CommonBO.fetchGoAsync(new SimpleListener<CommonGoResponse>() {
            @Override public void onSuccess(CommonGoResponse result) { go.set(result); }
            @Override public void onError(Throwable e) { go.set(e); }
        });
        waitFor(() -> go.get() != null);
        assertTrue(String.valueOf(go.get()), go.get() instanceof CommonGoResponse);
    }

    /** Serves the pack "face" with the sticker "cat" (an archive with one item) in the "go" sync. */
    private void serveCatSticker(String extra) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<>();
        // The metadata lists one item, "ears", whose folder holds the single image entry below.
        files.put("metadata_v2.json", "{\"itemList\":[{\"itemId\":\"ears\",\"folderName\":\"ears\"}]}".getBytes());
        // Only the first four bytes of the PNG signature, not a whole image.
        files.put("ears/ears_00.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        servers.api.putStickerArchive("stickers/cat.7z", files);
        // extra is spliced inside the "cat" sticker object, so it must begin with a comma;
        // ",\"eventSeq\":3" adds an eventSeq field to that sticker.
        servers.api.addStickerPack(new JsonParser().parse("{\"stickerPackId\":\"face\",\"startDatetime\":0,\"endDatetime\":" + LATER
                + ",\"stickerList\":[{\"stickerId\":\"cat\",\"filePath\":\"cat.7z\",\"stickerVersion\":1" + extra + "}]}").getAsJsonObject());
    }

    private static StickerModel cat() {
        // copyFromRealm detaches the model so it stays readable after query closes the Realm.
        return query(realm -> realm.copyFromRealm(StickerBO.findStickerModelById(realm, "cat")));
    }

    /** Chooses a sticker in the tray as its fragments do; returns what the tray was told. */
    private static List<String> choose(StickerModel sticker) {
        // Only callbacks made during handleChoice itself are recorded, because the list is
        // returned right after it.
        List<String> told = new ArrayList<>();
        new StickerChooseManager(new StickerChooseListener() {
            @Override public void onDownloadRequested(String id) { told.add("requested " + id); }
            @Override public void onStickerReady(String id) { told.add("ready " + id); }
            @Override public void onDownloadFailed(String id) { told.add("failed " + id); }
            @Override public void onDownloadInProgress(String id) { told.add("downloading " + id); }
        }).handleChoice(sticker);
        return told;
    }

    /** Runs the download service the app asked to start, as the system would. */
    private static void runStickerDownload() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            // Each call takes a queued service intent off, so intents for other services are
            // dropped. Scanning stops at the first download intent.
            for (Intent next; started.get() == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (StickerDownloadService.class.getName().equals(next.getComponent().getClassName())) started.set(next);
            }
            return started.get() != null;
        });
        // Robolectric does not run services by itself; this creates the service and delivers the
        // intent with flags 0 and start id 1.
        Robolectric.buildService(StickerDownloadService.class, started.get()).create().startCommand(0, 1);
        // The status is stored as the enum's ordinal, so the comparison uses DOWNLOADED.ordinal().
        waitFor(() -> cat().getDownloadStatus() == DownloadStatus.DOWNLOADED.ordinal());
    }

    @Test
    public void choosingAStickerFromTheTrayDownloadsItThenAppliesIt() throws Exception {
        signUp("trayfan");
        serveCatSticker("");
        fetchGo();
        StickerModel cat = cat();
        assertEquals("face", cat.getStickerPackId());
        // A freshly synced sticker has no download yet, so the first choice should request one.
        assertEquals(DownloadStatus.NOT_YET.ordinal(), cat.getDownloadStatus());

        assertEquals(Collections.singletonList("requested cat"), choose(cat));
        runStickerDownload();
        assertTrue(StickerBO.hasStickerItems("cat"));
        assertEquals(Collections.singletonList("ready cat"), choose(cat()));
    }

    @Test
    public void stickersAreFoundByKeywordAndPopularKeywordsComeFromGo() throws Exception {
        signUp("searchfan");
        // The keyword "kitty" is added to the sticker; "go" also serves it as a popular keyword.
        serveCatSticker(",\"keywords\":[\"kitty\"]");
        JsonObject popular = new JsonObject();
        popular.addProperty("keyword", "kitty");
        popular.addProperty("sortOrder", 1);
        servers.api.addGoItem("favoriteKeyword", popular);
        fetchGo();

        assertEquals("kitty", query(realm -> FavoriteKeywordBO.getFavoriteKeywords(realm).first().getKeyword()));
        // A downloaded sticker gets its keywords, which the tray's local search reads.
        choose(cat());
        runStickerDownload();
        // The partial "kit" matches once the downloaded sticker's keywords are stored.
        waitFor(() -> query(realm -> StickerDao.findStickersByKeyword(realm, "kit").size()) == 1);

        AtomicReference<Object> found = new AtomicReference<>();
        StickerBO.searchStickersByKeyword("kitty", new SimpleListenerOnUiThread<StickerKeywordSearchResponse>() {
            @Override public void onSuccessUiThread(StickerKeywordSearchResponse result) { found.set(result); }
            @Override public void onErrorUiThread(Throwable error) { found.set(error); }
        });
        waitFor(() -> found.get() != null);
        assertTrue(String.valueOf(found.get()), found.get() instanceof StickerKeywordSearchResponse);
        // The server search returns the ids of matching stickers, here the one served.
        assertEquals(Collections.singletonList("cat"), ((StickerKeywordSearchResponse) found.get()).getStickerIdList());
    }

    @Test
    public void deletingAStickerInMyTabRemovesItsDownload() throws Exception {
        signUp("mystickers");
        serveCatSticker("");
        fetchGo();
        choose(cat());
        runStickerDownload();
        // The path is read before the reset so the folder can be checked afterwards.
        String folder = cat().getLocalFilePath();
        assertTrue(StickerBO.getAllStickers().stream().anyMatch(s -> s.isDownloaded() && "cat".equals(s.getStickerId())));

        // The settings dialog resets downloaded stickers of ordinary packs.
        query(realm -> { StickerBO.resetStickers(realm, Collections.singletonList("cat")); return null; });
        assertFalse(new File(folder).exists());
        assertFalse(StickerBO.hasStickerItems("cat"));
        // Only one sticker is served, so index 0 is "cat".
        Sticker after = StickerBO.getAllStickers().get(0);
        assertFalse(after.isDownloaded());
        // After the reset, choosing again asks for a new download instead of reporting ready.
        assertEquals(Collections.singletonList("requested cat"), choose(cat()));
    }

    /** Opens the send-to picker as the decoration screen does on a first visit; returns the popup it showed, closed. */
    private static Dialog popupOnFriendSelect() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSelectActivity.class)
                .putExtra("sending_prepare_item", new SendingPrepareItem()).putExtra("is_first_visit", true);
        ActivityController<FriendSelectActivity> picker = Robolectric.buildActivity(FriendSelectActivity.class, intent).setup();
        // Runs the main looper so a popup posted during setup has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps returning the last dialog even after it is dismissed. Without the
        // isShowing check, a second call would return the popup closed by the first.
        dialog = dialog != null && dialog.isShowing() ? dialog : null;
        // Closing through the popup's own button lets the app record the popup as seen.
        if (dialog != null) dialog.findViewById(R.id.event_popup_close).performClick();
        // The picker is destroyed so the next call builds a fresh screen on a first visit.
        picker.pause().stop().destroy();
        return dialog;
    }

    @Test
    public void eventBannerFromGoPopsUpOnlyOnce() throws Exception {
        signUp("bannerfan");
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerSeq", 5);
        banner.addProperty("bannerType", BannerType.SEND_TO_EVENT.getCode());
        banner.addProperty("startDatetime", 0);
        banner.addProperty("endDatetime", LATER);
        // With 0 hours of blocking, the banner is limited only by being shown once.
        banner.addProperty("popupBlockHours", 0);
        servers.api.addGoItem("banner", banner);
        fetchGo();

        Dialog popup = popupOnFriendSelect();
        assertTrue(popup instanceof EventPopupDialog);
        // popupOnFriendSelect has already closed it.
        assertFalse(popup.isShowing());
        // A show-once banner is not shown again once it has been closed.
        assertNull(popupOnFriendSelect());
    }

    @Test
    public void eventStickerUnlocksWhenTheEventConditionIsMet() throws Exception {
        signUp("eventfan");
        // eventSeq 3 ties the sticker to the event below, which asks for one story upload.
        serveCatSticker(",\"eventSeq\":3");
        JsonObject event = new JsonObject();
        event.addProperty("eventSeq", 3);
        event.addProperty("conditionType", EventBO.EventConditionType.UploadStory.getSeq());
        event.addProperty("conditionCount", 1);
        event.addProperty("startDatetime", 0);
        event.addProperty("endDatetime", LATER);
        servers.api.addGoItem("event", event);
        fetchGo();

        // The Realm stays open across the checks because cat is a managed object read in it.
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            StickerModel cat = StickerBO.findStickerModelById(realm, "cat");
            assertFalse(EventBO.checkStickerEvent(cat));
            // Counts one story upload, which meets the conditionCount of 1.
            EventBO.updateEventsByType(realm, EventBO.EventConditionType.UploadStory);
            assertTrue(EventBO.checkStickerEvent(cat));
        }
    }

    /** A sticker pack's bottom banner exactly as wide as the tray is shown at that width. */
    @Test
    public void stickerPackBannerAsWideAsTheTrayIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        android.view.View row = android.view.LayoutInflater.from(app)
                .inflate(R.layout.layout_sticker_item_pack_banner_view_holder, new android.widget.FrameLayout(app), false);
        com.peldatia.nb.common.component.view.BottomBannerView banner = row.findViewById(R.id.bottom_banner_view);
        banner.setBannerType(BannerType.STICKER_PACK_BOTTOM.getCode());
        int width = com.peldatia.nb.common.util.ScreenUtil.getScreenSize().x;
        int height = (int) app.getResources().getDimension(R.dimen.banner_height);
        // The bitmap is screen-width by banner_height, exactly as wide as the tray.
        banner.setImageBitmap(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888));
        // The drawable keeps the bitmap at its own width, neither scaled nor cropped.
        assertEquals(width, ((android.graphics.drawable.BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
    }
}
