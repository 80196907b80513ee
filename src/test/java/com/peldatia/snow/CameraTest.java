/*
 * Robolectric tests that drive the camera feature from stored preferences and media packaging
 * through the live camera page, the decoration screen, gallery import, sharing, sending to friends
 * or My Story, and location-based filters and places. Most screen tests begin with openCamera,
 * which signs a user up, installs two shadow cameras, grants permissions and builds the home
 * activity into the field home; capture then taps the shutter and returns the decoration fragment
 * it opens. The camera manager singleton outlives each test, so a test that turns the camera to
 * the back turns it to the front again before it ends. Work that finishes later on other threads
 * or the main looper is polled with HomeTest.waitFor. The row and friendRow helpers find laid-out
 * RecyclerView rows by scrolling position by position.
 */
package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.share.ShareSnsDialogFragment;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.friends.select.FriendSelectActivity;
import com.peldatia.snow.feature.friends.select.viewholder.BaseFriendSelectMyStoryViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectFriendViewHolder;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.network.MediaSendService;
import com.peldatia.snow.object.response.LogInResponse;
import java.util.concurrent.TimeUnit;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.camera.CameraManager;
import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.camera.decoration.SnowPhotoDecorationFragment;
import com.peldatia.nb.common.camera.decoration.TimerActivity;
import com.peldatia.nb.common.component.view.NumberPickerView;
import com.peldatia.nb.common.component.view.decoration.editcaption.CaptionView;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.nb.common.camera.decoration.SnowVideoDecorationFragment;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.object.model.GeoFilter;
import com.peldatia.nb.common.object.model.GeoFilterLocation;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.snow.bdo.model.SendingItem;
import com.peldatia.snow.business.GeoFilterBO;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.model.GeoFilterModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.worker.GeoFilterDao;
import com.peldatia.snow.database.sharedpref.CameraConfigSharedPref;
import com.peldatia.snow.database.sharedpref.FilterInfoSharedPref;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.location.FindPlacesActivity;
import com.peldatia.snow.feature.location.FindPlacesAdapter;
import com.peldatia.snow.media.MediaPackager;
import com.peldatia.snow.media.MediaType;
import com.snowcorp.snow.camera.CameraConstants.CameraRatio;
import com.snowcorp.snow.camera.filter.SupportedFilters;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Camera rules (filters, ratio, HQ mode), the packaging of a capture, sending it to a friend and sharing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    /**
     * Holds the images and clips the tests write; JUnit creates a fresh folder before each test
     * and deletes it afterwards, so file names can repeat across tests.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Per-test servers: the api side is seeded with places and geo filters by the tests, and the
     * chat side gives the port that the Peer connections join to see what a send pushes.
     */
    @Rule public TestServers servers = new TestServers();
    /**
     * Set only by openCamera, so it stays null in the tests that check preferences, packaging or
     * views without opening the home screen.
     */
    private ActivityController<MainActivity> home;

    /** Ends the home screen and takes it off the app's event bus, even when a test broke it. */
    @After
    public void closeHome() {
        SocialSupport.closeHome(home);
    }

    @Test
    public void swipeWalksFiltersFromTheStoredOneAndWraps() {
        FilterInfoSharedPref prefs = FilterInfoSharedPref.getPrefs();
        // Clearing the stored filter must read back as ORIGIN, so a swipe with nothing stored
        // starts from the unfiltered look.
        prefs.setLastFilter(null);
        assertEquals(SupportedFilters.ORIGIN, prefs.getLastFilter());
        assertEquals(SupportedFilters.NATURAL, SupportedFilters.getNextFilter(prefs.getLastFilter()));
        assertEquals(SupportedFilters.BRUSH, SupportedFilters.getPreviousFilter(prefs.getLastFilter()));

        // BRUSH is the last filter, which is what makes the next step wrap round.
        prefs.setLastFilter(SupportedFilters.BRUSH);
        assertEquals(SupportedFilters.ORIGIN, SupportedFilters.getNextFilter(prefs.getLastFilter()));
        assertEquals(SupportedFilters.TOON, SupportedFilters.getPreviousFilter(prefs.getLastFilter()));
    }

    @Test
    public void stickerFilterKeysIgnoreCaseButSavedNamesDoNot() {
        // Lookup by the sticker key ignores case, as "b_and_w" and "PinKy" show; a key with no
        // filter and a null key both give null rather than an error.
        assertEquals(SupportedFilters.B_AND_W, SupportedFilters.findByFlurryKey("b_and_w"));
        assertEquals(SupportedFilters.PINKY, SupportedFilters.findByFlurryKey("PinKy"));
        assertNull(SupportedFilters.findByFlurryKey("sepia"));
        assertNull(SupportedFilters.findByFlurryKey(null));
        // Lookup by saved name is exact: the constant's own name "PINKY" is found, the lower-case
        // spelling is not.
        assertEquals(SupportedFilters.PINKY, SupportedFilters.findByName("PINKY"));
        assertNull(SupportedFilters.findByName("pinky"));
    }

    @Test
    public void savedCameraRatioIsReadBackOnlyWhereRatiosCanChange() {
        // Stores the 4:3 type, then reads it back; the expected value depends on the device kind,
        // so the check holds on legacy and non-legacy camera devices alike: 4:3 comes back only on
        // a legacy device, and 16:9 on any other.
        CameraConfigSharedPref prefs = CameraConfigSharedPref.getPrefs();
        prefs.setLastUsedCameraRatio(CameraRatio.RATIO_4_3.getType());
        CameraRatio expected = CameraUtils.isLegacyCameraDevice() ? CameraRatio.RATIO_4_3 : CameraRatio.RATIO_16_9;
        assertEquals(expected, prefs.getCameraRatio());
        // a ratio type this version does not know reads as full screen
        prefs.setLastUsedCameraRatio(7);
        // Unlike the first read, this check is unconditional: an unknown type gives 16:9 through
        // the preference and through typeOf on every device kind.
        assertEquals(CameraRatio.RATIO_16_9, prefs.getCameraRatio());
        assertEquals(CameraRatio.RATIO_16_9, CameraRatio.typeOf(7));
    }

    /**
     * Writes a solid red JPEG of the given size into the temporary folder and returns the file;
     * the format is always JPEG whatever the extension, so "overlay.png" also holds JPEG data.
     */
    private File image(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(dir.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The decoded size equals the requested width and height, which the thumbnail and crop
            // checks depend on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Names of every entry in the zip at the path, sorted so a check can compare them with an
     * alphabetical list whatever order the packager wrote them in.
     */
    private static List<String> entries(String zipPath) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipPath)) {
            // Collections.list copies the entry enumeration into a list so the for-each loop can
            // walk it; the zip file is closed by try-with-resources before the sort.
            for (ZipEntry entry : Collections.list(zip.entries())) {
                names.add(entry.getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void photoPackageHoldsImageOverlayAndMadeThumbnail() throws Exception {
        SendingItem item = new SendingItem();
        item.setTid(11);
        item.setMessageType(MediaType.IMAGE.getCode());
        item.setMediaFilePath(image("photo.jpg", 1280, 720).getAbsolutePath());
        item.setOverlayFilePath(image("overlay.png", 1280, 720).getAbsolutePath());

        // packageMedia returns an observable; toBlocking().single() waits for its one result and
        // throws if it emits none, more than one, or an error.
        MediaPackager.MediaPackagingResult result = MediaPackager.packageMedia(item).toBlocking().single();

        assertEquals(java.util.Arrays.asList("image.jpg", "overlay.png"), entries(result.getPackageFilePath()));
        Bitmap thumbnail = BitmapFactory.decodeFile(result.getThumbnailPath());
        assertEquals(320, thumbnail.getWidth());
        assertEquals(180, thumbnail.getHeight());
    }

    @Test
    public void videoAndAnimationPackagesCarryVideoAndItsThumbnail() throws Exception {
        File media = new File(dir.getRoot(), "clip.mp4");
        java.nio.file.Files.write(media.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        SendingItem item = new SendingItem();
        item.setTid(12);
        // The message type stays IMAGE; the animation flag alone makes the packager take the video
        // path, with video.mp4 and vthumb.jpg in the zip.
        item.setMessageType(MediaType.IMAGE.getCode());
        item.setAnimation(true);
        item.setMediaFilePath(media.getAbsolutePath());
        // A 90x160 thumbnail is given up front, and the result must point at this same path rather
        // than a newly made one, unlike the photo case.
        item.setThumbnailPath(image("thumb.jpg", 90, 160).getAbsolutePath());

        MediaPackager.MediaPackagingResult result = MediaPackager.packageMedia(item).toBlocking().single();

        assertEquals(java.util.Arrays.asList("video.mp4", "vthumb.jpg"), entries(result.getPackageFilePath()));
        assertEquals(item.getThumbnailPath(), result.getThumbnailPath());
    }

    /** Signs up, opens the home screen and returns its camera page. */
    private CameraPreviewFragment openCamera(String user) throws Exception {
        // ButterKnife re-arms its click debounce with a posted runnable; a test that ended before the
        // main looper ran it would leave every later click ignored.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // setAccessible lets reflection write the field whatever its access modifier; the null
        // target in the next step works because the field is static.
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The account, the cameras and the permissions are all put in place before the activity is
        // built, since setup() runs create, start and resume in one go.
        HomeTest.signUp(user);
        twoCameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        // The camera starts asynchronously, so the page is returned only once the shared camera
        // manager reports started.
        HomeTest.waitFor(() -> CameraManagerCreator.getInstance().isStarted());
        // The camera page is found by the fragment tag equal to the name of the CAMERA page type.
        return (CameraPreviewFragment) home.get().getSupportFragmentManager().findFragmentByTag(HomePageType.CAMERA.name());
    }

    /** Two cameras, the front one first, as a phone has them. */
    private static void twoCameras() {
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // Ids 0 and 1 are what the switch tests read back through getLastOpenedCameraId: 0 for the
        // front camera, 1 for the back.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
    }

    /** Presses the home screen's shutter button and releases it after the given time. */
    private void pressShutter(long heldMillis) throws InterruptedException {
        // the button refuses a press that follows the last one within 600 ms of wall time, as a double tap
        Thread.sleep(600);
        View shutter = home.get().findViewById(R.id.main_camera_button_view);
        // Centre of the button in its own coordinates, which is what dispatchTouchEvent on the
        // button expects.
        float x = shutter.getWidth() / 2f, y = shutter.getHeight() / 2f;
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper clock by the hold time lets callbacks timed from the press,
        // such as a long press starting a recording, run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(heldMillis));
        // The up event's time equals the hold, so the view sees a press lasting heldMillis: 50 for
        // a photo tap, 2500 for a recording.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, heldMillis, MotionEvent.ACTION_UP, x, y, 0));
        // A further second lets the capture or the end of recording finish and the decoration
        // screen be added.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The started preview ends the GL-start progress and shows the call guide once the call walkthrough was watched; the shutter takes a photo of the running preview, and a long press records a video; each opens the decoration screen. */
    @Test
    public void shutterPhotoAndVideoOpenDecoration() throws Exception {
        // The call guide shows only once the call walkthrough is marked as watched, so this is set
        // before the camera opens.
        CommonInfoSharedPref.getPrefs().setVoipWalkthroughMovieDisplayed(true);
        CameraPreviewFragment camera = openCamera("shooter");
        HomeTest.waitFor(() -> camera.getChildFragmentManager().findFragmentByTag("guide_voip_fragment_tag") != null);
        // Once the guide is shown the GL-start progress fragment must already be gone.
        assertNull(camera.getChildFragmentManager().findFragmentByTag("tag_gl_initialize_fragment"));
        // The guide is closed and confirmed removed before any shutter press, so the press reaches
        // the shutter with nothing over the camera.
        camera.getChildFragmentManager().findFragmentByTag("guide_voip_fragment_tag").getView().findViewById(R.id.close_call_button).performClick();
        HomeTest.waitFor(() -> camera.getChildFragmentManager().findFragmentByTag("guide_voip_fragment_tag") == null);
        Fragment photo = capture(camera);
        assertTrue(photo instanceof SnowPhotoDecorationFragment);
        // Closing the photo's decoration screen must remove it before the video part, whose wait
        // looks for the same decoration tag.
        photo.getView().findViewById(R.id.btn_close_decoration).performClick();
        HomeTest.waitFor(() -> camera.getChildFragmentManager().findFragmentByTag("tag_decoration_fragment") == null);

        // Recording needs the microphone, which openCamera does not grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source is reported as 1500 ms long with no preparation delay, so the
        // recorded clip can be opened for playback on the video decoration screen.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1500, 0));
        // A 2500 ms hold is a long press, which records a video rather than taking a photo.
        pressShutter(2500);
        HomeTest.waitFor(() -> camera.getChildFragmentManager().findFragmentByTag("tag_decoration_fragment") instanceof SnowVideoDecorationFragment);
    }

    /** A recorded video whose file is gone by the time save is tapped is reported as not saved, and no friend picker opens. */
    @Test
    public void savingAVideoWhoseRecordingIsGoneReportsAFailedSave() throws Exception {
        CameraPreviewFragment camera = openCamera("lostclip");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1500, 0));
        pressShutter(2500);
        HomeTest.waitFor(() -> camera.getChildFragmentManager().findFragmentByTag("tag_decoration_fragment") instanceof SnowVideoDecorationFragment);
        Fragment video = camera.getChildFragmentManager().findFragmentByTag("tag_decoration_fragment");
        // delete returns true only if the file existed, so this also proves the screen was given a
        // real recording under "contents_path".
        assertTrue(new File(video.getArguments().getString("contents_path")).delete());
        video.getView().findViewById(R.id.img_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The latest toast must be the save-failure string read from the fragment's own resources.
        assertEquals(video.getString(R.string.save_image_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // peek leaves the queue as it is; null means no activity was started, so the friend picker
        // never opened.
        assertNull(shadowOf(home.get()).peekNextStartedActivity());
    }

    /** Turning hand detection on leaves the camera taking the commands that follow, such as a zoom. */
    @Test
    public void cameraTakesCommandsAfterHandDetectionIsTurnedOn() throws Exception {
        // Zoom is observed through this Parameters object of the front camera; zoom-supported with
        // max-zoom 10 puts a zoom of 4 within range.
        android.hardware.Camera.Parameters front = android.hardware.Camera.open(0).getParameters();
        front.set("zoom-supported", "true");
        front.set("max-zoom", "10");
        openCamera("handwaver");
        // Hand detection is turned on first, and the zoom that follows must still reach the camera
        // parameters.
        CameraManagerCreator.getInstance().setHandDetection(true);
        CameraManagerCreator.getInstance().setZoom(4);
        HomeTest.waitFor(() -> front.getZoom() == 4);
    }

    /** Two fingers on the view, the given distance apart across its middle (one finger for a down or up). */
    private static void fingers(View view, int action, float apart) {
        // A down or an up is the first finger alone; a pointer down, a pointer up or a move
        // carries both fingers.
        int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            // The fingers sit apart/2 to each side of the centre, so for apart 200 they are at
            // centre−100 and centre+100; for the one-finger case apart is 0 and the finger is at
            // the centre.
            at[i].x = view.getWidth() / 2f + (i == 0 ? -apart : apart) / 2;
            at[i].y = view.getHeight() / 2f;
        }
        // For a two-finger pointer down or up the index of the second finger is or-ed into the
        // action, e.g. ACTION_POINTER_DOWN (5) | 1 << 8 gives 261, so the second finger is the one
        // that goes down or lifts; a move carries no index.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | (count == 2 && action != MotionEvent.ACTION_MOVE ? 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : 0),
                count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A pinch zooms the camera in and out step by step; "smaller face" in the more menu turns on and off, and the switch button turns the camera to the back and to the front again. */
    @Test
    public void smallerFaceAndCameraSwitchToggle() throws Exception {
        android.hardware.Camera.Parameters front = android.hardware.Camera.open(0).getParameters();
        front.set("zoom-supported", "true");
        front.set("max-zoom", "10");
        CameraPreviewFragment camera = openCamera("modeshooter");
        View preview = camera.getView().findViewById(R.id.action_buttons);
        fingers(preview, MotionEvent.ACTION_DOWN, 0);
        // Fingers go from 200 apart to 400, a spread that must step the zoom up to 1, then back to
        // 300, which must step it down to 0.
        fingers(preview, MotionEvent.ACTION_POINTER_DOWN, 200);
        fingers(preview, MotionEvent.ACTION_MOVE, 400);
        HomeTest.waitFor(() -> front.getZoom() == 1);
        fingers(preview, MotionEvent.ACTION_MOVE, 300);
        HomeTest.waitFor(() -> front.getZoom() == 0);
        fingers(preview, MotionEvent.ACTION_POINTER_UP, 300);
        fingers(preview, MotionEvent.ACTION_UP, 0);
        // The camera must still be running after the pinch ends.
        assertTrue(CameraManagerCreator.getInstance().isStarted());

        // The more menu is opened first so the "smaller face" button can be clicked.
        camera.getView().findViewById(R.id.more_btn).performClick();
        android.view.ViewGroup smaller = camera.getView().findViewById(R.id.btn_smaller);
        smaller.performClick();
        // The on/off state is read from the button's first child, which turns activated on the
        // first click and back off on the second.
        assertTrue(smaller.getChildAt(0).isActivated());
        smaller.performClick();
        assertFalse(smaller.getChildAt(0).isActivated());

        // Pending main-looper work is run before each switch so the click is not lost to work
        // still queued from the last action.
        shadowOf(Looper.getMainLooper()).idle();
        camera.getView().findViewById(R.id.btn_change_camera).performClick();
        // The switch counts only when camera id 1 was the last opened and the manager has started
        // again, so a camera still reopening does not pass.
        HomeTest.waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 1 && CameraManagerCreator.getInstance().isStarted());
        assertFalse(CameraManagerCreator.getInstance().isFrontCamera());
        shadowOf(Looper.getMainLooper()).idle();
        camera.getView().findViewById(R.id.btn_change_camera).performClick();
        HomeTest.waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 0 && CameraManagerCreator.getInstance().isStarted());
        assertTrue(CameraManagerCreator.getInstance().isFrontCamera());
    }

    /** While the shutter is held, a second finger tapped on the switch button turns the camera to the back when it lifts. */
    @Test
    public void secondFingerLiftedOnTheSwitchButtonWhileTheShutterIsHeldTurnsTheCamera() throws Exception {
        CameraPreviewFragment camera = openCamera("flipholder");
        shadowOf(Looper.getMainLooper()).idle();
        // Same wait as in pressShutter: a press within 600 ms of wall time after the last one
        // counts as a double tap and is refused.
        Thread.sleep(600);
        View shutter = home.get().findViewById(R.id.main_camera_button_view);
        android.graphics.Rect button = new android.graphics.Rect();
        // The switch button's rectangle and the shutter's origin are both in screen coordinates,
        // so their difference places the second finger over the switch button in the shutter's own
        // coordinates.
        camera.getView().findViewById(R.id.btn_change_camera).getGlobalVisibleRect(button);
        int[] at = new int[2];
        shutter.getLocationOnScreen(at);
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[0].x = shutter.getWidth() / 2f;
        coords[0].y = shutter.getHeight() / 2f;
        coords[1].x = button.centerX() - at[0];
        coords[1].y = button.centerY() - at[1];
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, coords[0].x, coords[0].y, 0));
        // The second finger (index 1) goes down 20 ms after the shutter press, and the event is
        // sent to the shutter, which holds the gesture.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Lifting the second finger over the switch button at 80 ms is what must turn the camera
        // to the back while the first finger still holds the shutter.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        HomeTest.waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 1 && CameraManagerCreator.getInstance().isStarted());
        assertFalse(CameraManagerCreator.getInstance().isFrontCamera());
        // The first finger's gesture is ended with a cancel rather than an up.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, coords[0].x, coords[0].y, 0));
        // the camera manager outlives the screen: turn it back to the front for the cases that follow
        shadowOf(Looper.getMainLooper()).idle();
        camera.getView().findViewById(R.id.btn_change_camera).performClick();
        HomeTest.waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 0 && CameraManagerCreator.getInstance().isStarted());
    }

    /** The first emoji page in the sticker tabs that lists emojis. */
    private static RecyclerView emojiList(View view) {
        // Several sticker pages can share the stickers id; only one whose adapter holds items is
        // returned.
        if (view.getId() == R.id.stickers && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        // Otherwise a depth-first search through child views in child order; a view that is not a
        // ViewGroup ends the loop at once, and no match anywhere gives null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = emojiList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger tap on the view at the middle of the child. */
    private static void tap(View view, View child) {
        // The child's left and top are relative to its parent, so this is the child's centre in
        // the coordinates of the view the tap is sent to.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second of main-looper time lets the click and any animation it starts run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** A photo with a caption, an emoji sticker and a view time of 7 seconds together goes from send to the friend picker with all three. */
    @Test
    public void captionEmojiAndTimerTogetherSendToThePicker() throws Exception {
        CameraPreviewFragment camera = openCamera("decorator");
        // the splash stores the emoji packs shipped with the app
        NbApplication.getInstance().initializeRealm();
        View edit = capture(camera).getView();
        edit.findViewById(R.id.area_timer).performClick();
        // The timer area starts TimerActivity; Robolectric only records the intent, so the test
        // builds the activity from it and hands its result back to the home screen itself.
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, open).setup().get();
        ((NumberPickerView) timer.findViewById(R.id.timer)).setValue(7);
        // Back finishes the timer screen with its result, which the next step delivers for the
        // picked 7 seconds.
        timer.onBackPressed();
        shadowOf(home.get()).receiveResult(open, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());

        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_text_edit).performClick();
        CaptionView caption = edit.findViewById(R.id.caption_view);
        caption.getEditText().setText("sunny day");
        // Clicking the caption view closes text editing so the typed caption is kept.
        caption.performClick();

        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_add_image).performClick();
        HomeTest.waitFor(() -> emojiList(edit.findViewById(R.id.area_emoji)) != null);
        RecyclerView emojis = emojiList(edit.findViewById(R.id.area_emoji));
        // Taps the first emoji row there is, which must add one sticker.
        tap(emojis, row(emojis, holder -> true));

        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.send_snap).performClick();
        HomeTest.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        // The picker's intent carries the whole capture as "sending_prepare_item": the play time
        // 7, one emoji id, and a text type other than "none" from the caption.
        SendingPrepareItem item = shadowOf(home.get()).getNextStartedActivity().getParcelableExtra("sending_prepare_item");
        assertEquals(7, item.getPlayTime());
        assertEquals(1, item.getEmojiIds().size());
        assertFalse("none".equals(item.getTextType()));
    }

    /** The doodle button opens the colour strip, a stroke drawn over the photo brings the undo button, and Done closes the strip. */
    @Test
    public void doodleStrokeOverThePhoto() throws Exception {
        View edit = capture(openCamera("doodler")).getView();
        edit.findViewById(R.id.btn_color_pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.findViewById(R.id.layout_color_picker).isShown());
        View screen = edit.findViewById(R.id.touch_delegate_view);
        // Each step uses its number for both time and position: down at (100,100) at 100 ms, a
        // move to (200,200), an up at (300,300), a diagonal stroke over the photo.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 300}}) {
            screen.dispatchTouchEvent(MotionEvent.obtain(0, step[1], step[0], step[1], step[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The btn_redo_draw view is the undo button; it shows only once a stroke exists.
        assertTrue(edit.findViewById(R.id.btn_redo_draw).isShown());
        edit.findViewById(R.id.edit_done).performClick();
        assertFalse(edit.findViewById(R.id.layout_color_picker).isShown());
    }

    /** A place picked on the place screen after the phone was turned still reaches the screen that opened it. */
    @Test
    public void placePickedAfterTurningThePlaceScreenReachesItsOpener() throws Exception {
        HomeTest.signUp("placeturner");
        servers.api.addPlace("Harbor Cafe", "1 Pier Road", 37.501, 127.001);
        // A last location taken now, close to the seeded place, gives the place screen a fix to
        // list places around without location updates.
        CommonInfoSharedPref.getPrefs().setLastGeoLocationLatitude(37.5005);
        CommonInfoSharedPref.getPrefs().setLastGeoLocationLongitude(127.0005);
        CommonInfoSharedPref.getPrefs().setLastGeoLocationTime(System.currentTimeMillis());
        // A bare activity with an empty fragment stands as the opener, so only the place screen's
        // result handling is under test.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        Fragment opener = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(opener, "opener").commitNow();
        List<String> picked = new ArrayList<>();
        // The callback records the name of each picked place.
        FindPlacesActivity.start(opener, picked::add);

        // The place screen is built from the intent the opener's host started, as Robolectric does
        // not launch it.
        ActivityController<FindPlacesActivity> screen = Robolectric.buildActivity(FindPlacesActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity as turning the phone does; the pick made
        // afterwards must still reach the callback given before it.
        screen.recreate();
        RecyclerView places = screen.get().findViewById(R.id.place_recycler_view);
        HomeTest.waitFor(() -> places.getAdapter().getItemCount() == 1);
        tap(places, row(places, holder -> true));
        assertEquals(Collections.singletonList("Harbor Cafe"), picked);
    }

    /** Takes a photo with the shutter and returns the decoration screen it opens. */
    private Fragment capture(CameraPreviewFragment camera) throws Exception {
        // A 50 ms press is a tap, so it takes a photo rather than recording.
        pressShutter(50);
        HomeTest.waitFor(() -> camera.getChildFragmentManager().findFragmentByTag("tag_decoration_fragment") != null);
        return camera.getChildFragmentManager().findFragmentByTag("tag_decoration_fragment");
    }

    /** The width of a photo of the running preview, which stands upright. */
    private static int photoWidth() {
        // The photo stands upright, so its width is the smaller preview side; a 1280x720 preview
        // would give 720.
        CameraManager.PreviewSize size = CameraManagerCreator.getInstance().getPreviewSize();
        return Math.min(size.getWidth(), size.getHeight());
    }

    @Test
    public void capturedPhotoOpensDecorationAndIsSavedToTheGallery() throws Exception {
        Fragment decoration = capture(openCamera("cameraman"));
        assertTrue(decoration instanceof SnowPhotoDecorationFragment);

        // Saved photos are expected in the app's media directory, which is polled for a .jpg.
        File gallery = DirectoryManager.getMediaDirectory();
        decoration.getView().findViewById(R.id.img_save).performClick();
        // the file shows in the folder as soon as its writing starts
        Bitmap[] saved = new Bitmap[1];
        HomeTest.waitFor(() -> {
            File[] photos = gallery.listFiles((d, name) -> name.endsWith(".jpg"));
            // A file that exists but cannot be decoded yet counts as not ready, so the wait lasts
            // until a readable image is there.
            return photos.length > 0 && (saved[0] = BitmapFactory.decodeFile(photos[0].getAbsolutePath())) != null;
        });
        assertEquals(photoWidth(), saved[0].getWidth());
    }

    /** The device's media store as far as the gallery reads it: one JPEG photo in the Camera folder and, if set, an older one in the Holidays folder; each is its own thumbnail. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets both paths before
         * registering it, and a null holiday photo leaves one row.
         */
        static String photo, holidayPhoto;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the asked projection; MatrixCursor's row builder ignores a named
            // value whose column is not in it, so every query gets just the columns it asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean thumbnails = uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI);
            // The thumbnails table always answers; the images table answers only when the
            // selection arguments include "image/jpeg", and any other uri gets an empty cursor.
            if (thumbnails || uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && Arrays.asList(args).contains("image/jpeg")) {
                // One row, or two when the holiday photo is set.
                for (int id = 1; id <= (holidayPhoto == null ? 1 : 2); id++) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    // _ID and IMAGE_ID are equal, so each photo is its own thumbnail; the added
                    // time falls as the id rises, making the Camera photo the newer; bucket ids 7
                    // and 8 keep the two folders apart.
                    row.add(MediaStore.Images.Media._ID, id).add(MediaStore.Images.Thumbnails.IMAGE_ID, id)
                            .add(MediaStore.Images.Media.DATA, id == 1 ? photo : holidayPhoto).add(MediaStore.Images.Media.DATE_ADDED, 1500000000L - id)
                            .add(MediaStore.Images.Media.MIME_TYPE, "image/jpeg").add(MediaStore.Images.Media.BUCKET_ID, 6L + id)
                            .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, id == 1 ? "Camera" : "Holidays").add(MediaStore.Images.Media.ORIENTATION, 0);
                }
            }
            return cursor;
        }
    }

    /** A photo picked from a folder of the device gallery opens the decoration screen with it, cropped for the camera. */
    @Test
    public void galleryPhotoOpensDecoration() throws Exception {
        DeviceMedia.photo = image("cat.jpg", 1080, 1920).getAbsolutePath();
        DeviceMedia.holidayPhoto = image("holiday.jpg", 1080, 1920).getAbsolutePath();
        // Registers the provider under the media store authority, so the gallery's queries reach
        // it.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        CameraPreviewFragment camera = openCamera("importer");
        camera.getView().findViewById(R.id.reply_mode_gallery_chooser_btn).performClick();
        // The gallery is started for a result; the intent is kept to hand the result back later.
        Intent open = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        ActivityController<GalleryChooserActivity> gallery = Robolectric.buildActivity(GalleryChooserActivity.class, open).setup();
        RecyclerView grid = gallery.get().findViewById(R.id.recycler_view);
        // Both photos show in the grid before any folder is picked.
        HomeTest.waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // the title opens the folder list over the grid: all photos, then each folder
        gallery.get().findViewById(R.id.area_txt_title).performClick();
        View folders = gallery.get().findViewById(R.id.area_gallery_folder_chooser);
        ViewGroup screen = (ViewGroup) folders.getParent();
        // The folder list must be shown and come after the photo grid among its parent's children,
        // so it is drawn over the grid.
        assertTrue(folders.isShown() && screen.indexOfChild(folders) > screen.indexOfChild(gallery.get().findViewById(R.id.area_gallery_item_chooser)));
        RecyclerView list = gallery.get().findViewById(R.id.folder_list);
        // Three entries: all photos, then the Camera and Holidays folders.
        HomeTest.waitFor(() -> list.getAdapter().getItemCount() == 3);
        tap(list, row(list, holder -> "Holidays".contentEquals(((TextView) holder.itemView.findViewById(R.id.folder_name)).getText())));
        // Picking Holidays leaves its one photo in the grid and hides the folder list.
        HomeTest.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertFalse(folders.isShown());
        row(grid, holder -> true).findViewById(R.id.gallery_image_item).performClick();
        // Picking the photo finishes the gallery, which sets its result.
        HomeTest.waitFor(() -> gallery.get().isFinishing());

        shadowOf(home.get()).receiveResult(open, shadowOf(gallery.get()).getResultCode(), shadowOf(gallery.get()).getResultIntent());
        HomeTest.waitFor(() -> camera.getChildFragmentManager().findFragmentByTag("tag_decoration_fragment") != null);
        String imported = shadowOf(gallery.get()).getResultIntent().getStringExtra("file_path");
        // The 1080x1920 photo comes back cropped for the camera to a width of 720.
        assertEquals(720, BitmapFactory.decodeFile(imported).getWidth());
    }

    /** The HQ button in the camera's more menu flips the video quality here and on the account. */
    @Test
    public void hqModeButtonSwitchesVideoQualityForTheAccount() throws Exception {
        CameraPreviewFragment camera = openCamera("hqshooter");
        // Turned off first, so the click must switch it on whatever the account held.
        SettingsSharePref.getPrefs().setHighQualityVideoMode(false);
        camera.getView().findViewById(R.id.more_btn).performClick();
        camera.getView().findViewById(R.id.btn_hq_mode).performClick();
        HomeTest.waitFor(() -> SettingsSharePref.getPrefs().isHighQualityVideoMode());
        // the account keeps it: a fresh login brings it back from the server
        assertEquals(1, SocialSupport.logIn("hqshooter").getSettings().getSaveMode());
    }

    /** The share sheet's chooser entry offers the capture file to the other apps that take images. */
    @Test
    public void shareSheetChooserOffersTheCaptureToOtherApps() throws Exception {
        // A single app that takes ACTION_SEND with an image type is registered, so the chooser has
        // exactly one target to hand the capture to.
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "org.example.notes";
        notes.activityInfo.name = "org.example.notes.ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), notes);
        CameraPreviewFragment camera = openCamera("sharer");
        Fragment decoration = capture(camera);
        decoration.getView().findViewById(R.id.img_share_sns).performClick();
        HomeTest.waitFor(() -> decoration.getChildFragmentManager().findFragmentByTag("sns_share_fragment_tag") != null);
        View sheet = decoration.getChildFragmentManager().findFragmentByTag("sns_share_fragment_tag").getView();
        // The chooser entry is found by its tag, the chooser type of the share sheet.
        sheet.findViewWithTag(SnsShare.SnsAppType.SEND_INTENT_CHOOSER).performClick();
        HomeTest.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(home.get()).getNextStartedActivity();
        // The started activity is a chooser wrapping a send intent aimed at the registered app's
        // package.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("org.example.notes", send.getComponent().getPackageName());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is the capture itself, as wide as a photo of the running preview.
        assertEquals(photoWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    /** The share dialog over the decoration screen, once the share button has prepared the capture: an app picked while storage access is granted is handed the capture at once. */
    @Test
    public void shareDialogAppPickedWithStorageGrantedStartsTheShare() throws Exception {
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "org.example.notes";
        notes.activityInfo.name = "org.example.notes.ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), notes);
        Fragment decoration = capture(openCamera("dialogsharer"));
        decoration.getView().findViewById(R.id.img_share_sns).performClick();
        HomeTest.waitFor(() -> decoration.getChildFragmentManager().findFragmentByTag("sns_share_fragment_tag") != null);
        // The sheet has prepared the capture; the dialog is then shown over the decoration screen
        // by the test itself.
        ShareSnsDialogFragment dialog = new ShareSnsDialogFragment();
        dialog.show(decoration.getChildFragmentManager(), "share_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = dialog.getView().findViewById(R.id.recycler_view_25e);
        // the last entry is the system chooser
        row(apps, holder -> holder.getAdapterPosition() == apps.getAdapter().getItemCount() - 1).findViewById(R.id.btn_share).performClick();
        HomeTest.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        // Picking the chooser entry must start a chooser straight away, as storage access is
        // already granted.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home.get()).getNextStartedActivity().getAction());
    }

    /** Sends the decoration screen's capture to the friend picker and opens the picker. */
    private FriendSelectActivity openPicker(Fragment decoration) throws Exception {
        // Send on the decoration screen starts the picker with the capture; the test builds it
        // from that intent.
        decoration.getView().findViewById(R.id.send_snap).performClick();
        HomeTest.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(FriendSelectActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    /** Runs the media send service that the picker started. */
    private static void runSendService() {
        // Services started before the send service, such as those the home screen started, are
        // skipped until the send service's intent is found.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!MediaSendService.class.getName().equals(send.getComponent().getClassName())) {
            send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // handleIntent runs the intent service's work on this thread, so the send is done when
        // this returns.
        Robolectric.buildIntentService(MediaSendService.class, send).create().handleIntent();
    }

    /** A snap sent from the decoration screen to two friends picked in the friend list reaches both friends' chats, also the one with no chat yet. */
    @Test
    public void snapSentToTwoPickedFriendsArrivesInBothChats() throws Exception {
        // Starts from an empty database so earlier tests' chats, friends and stories do not count.
        SocialSupport.resetRealm();
        LogInResponse bob = SocialSupport.signUp("snapbob");
        LogInResponse carol = SocialSupport.signUp("snapcarol");
        CameraPreviewFragment camera = openCamera("snapalice");
        // The camera user adds both friends by name, then fetches the server's go data and waits
        // for the chat sync to finish.
        SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers("snapbob", null, l));
        SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers("snapcarol", null, l));
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        IExtSnowChatService chat = NbApplication.getInstance().getAppComponent().chatService();
        chat.refresh();
        chat.isSyncComplete().filter(Boolean::booleanValue).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        // a chat with bob is open already; carol has none yet
        chat.getChatForUser(bob.getUserSeq()).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        // Each Peer joins the chat server as one friend with that friend's token, and closes when
        // the block ends.
        try (SocialSupport.Peer bobPhone = new SocialSupport.Peer(servers.chat.port(), bob.getUserSeq(), "snapbob", bob.getReqToken());
             SocialSupport.Peer carolPhone = new SocialSupport.Peer(servers.chat.port(), carol.getUserSeq(), "snapcarol", carol.getReqToken())) {
            FriendSelectActivity picker = openPicker(capture(camera));
            RecyclerView list = picker.findViewById(R.id.rv_friends);
            // Friend names show in upper case in the list.
            HomeTest.waitFor(() -> friendRow(list, "SNAPBOB") != null && friendRow(list, "SNAPCAROL") != null);
            // My Story is picked by default; the snap goes to the friends alone
            row(list, holder -> holder instanceof BaseFriendSelectMyStoryViewHolder).performClick();
            friendRow(list, "SNAPBOB").findViewById(R.id.friend_select_linear_layout).performClick();
            friendRow(list, "SNAPCAROL").findViewById(R.id.friend_select_linear_layout).performClick();
            picker.findViewById(R.id.btn_send_snap).performClick();
            // Send finishes the picker at once; the upload runs in the send service started
            // afterwards.
            assertTrue(picker.isFinishing());

            runSendService();
            long me = MyInfoSharedPref.getPrefs().getUserSeq();
            // Waits for the WRITE message pushed to bob; its chat log must come from the camera
            // user.
            JsonObject log = bobPhone.push("WRITE").getAsJsonObject("chatLog");
            assertEquals(me, log.get("uid").getAsLong());
            // a photo snap, its media key the uploaded file, which the friend's app downloads by
            assertEquals("SNAP_IMAGE", log.get("type").getAsString());
            assertEquals(log.getAsJsonObject("extra").get("fileUrl"), log.getAsJsonObject("extra").get("key"));
            // Carol, who had no chat yet, must also get the snap from the camera user.
            assertEquals(me, carolPhone.push("WRITE").getAsJsonObject("chatLog").get("uid").getAsLong());
        }
    }

    /** Checking My Story in the picker asks for the story share setting once; confirming it posts the snap to My Story. */
    @Test
    public void snapSentToMyStoryAfterTheShareSetting() throws Exception {
        SocialSupport.resetRealm();
        CameraPreviewFragment camera = openCamera("storyshooter");
        // The upload guide dialog is turned off so the only dialog after checking My Story is the
        // share setting.
        CommonInfoSharedPref.getPrefs().setShowUploadMyStoryGuideDialog(false);
        FriendSelectActivity picker = openPicker(capture(camera));
        RecyclerView list = picker.findViewById(R.id.rv_friends);
        HomeTest.waitFor(() -> row(list, holder -> holder instanceof BaseFriendSelectMyStoryViewHolder) != null);
        // My Story is picked by default: unchecked and checked again
        row(list, holder -> holder instanceof BaseFriendSelectMyStoryViewHolder).performClick();
        row(list, holder -> holder instanceof BaseFriendSelectMyStoryViewHolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checking My Story again must bring up the share-setting dialog under this tag.
        android.support.v4.app.DialogFragment setting = (android.support.v4.app.DialogFragment) picker.getSupportFragmentManager()
                .findFragmentByTag("StoryShareSettingDialogFragment");
        setting.getDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming the setting sends at once and finishes the picker.
        assertTrue(picker.isFinishing());

        runSendService();
        HomeTest.waitFor(() -> {
            // Each poll opens and closes its own Realm instance, so it reads what the send service
            // has written by then.
            try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
                return StoryBO.getMyStoryItems(realm).size() == 1;
            }
        });
    }

    /** A send scheduled an hour ahead is left to an alarm at that time and does not hold up the send service: the snap sent right after it reaches My Story. */
    @Test(timeout = 600000)
    public void scheduledSendLeavesTheNextSendFree() throws Exception {
        SocialSupport.resetRealm();
        CameraPreviewFragment camera = openCamera("latershooter");
        // The upload guide is left on here.
        CommonInfoSharedPref.getPrefs().setShowUploadMyStoryGuideDialog(true);
        FriendSelectActivity picker = openPicker(capture(camera));
        // the same snap is first scheduled for My Story an hour ahead, then sent now
        SendingPrepareItem snap = picker.getIntent().getParcelableExtra("sending_prepare_item");
        // The prepared snap from the picker's intent is sent to My Story alone, scheduled an hour
        // ahead through the send service.
        snap.setReceivers(Collections.singletonList(com.peldatia.snow.bdo.model.Receiver.createStory()));
        long later = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
        MediaSendService.send(RuntimeEnvironment.getApplication(), snap, 0, later);
        picker.findViewById(R.id.btn_send_snap).performClick();

        // Runs the first started send service, which must leave the scheduled send to an alarm.
        runSendService();
        android.app.AlarmManager alarms = (android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE);
        // An alarm must exist at the exact scheduled time whose pending intent targets the send
        // service.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(alarm -> alarm.triggerAtTime == later
                && MediaSendService.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())));
        // Runs the picker's own send, which must still reach My Story while the scheduled one
        // waits.
        runSendService();
        HomeTest.waitFor(() -> {
            try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
                return StoryBO.getMyStoryItems(realm).size() == 1;
            }
        });
    }

    /** The laid-out row of the first position whose holder passes the check, scrolled to. */
    private static View row(RecyclerView list, java.util.function.Predicate<RecyclerView.ViewHolder> check) {
        // Each position is scrolled to and the list measured and laid out at 1080x1920, so its
        // holder is bound; the first matching row is returned, or null if none match or the list
        // is empty.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && check.test(holder)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static View friendRow(RecyclerView list, String name) {
        // A friend row whose name text equals the given name exactly, so names must be given in
        // the case the list shows.
        return row(list, holder -> holder instanceof FriendSelectFriendViewHolder
                && name.contentEquals(((TextView) holder.itemView.findViewById(R.id.txt_name)).getText()));
    }

    /** A filter offered in the square of 0.01 degrees around the point, as the app's GeoFilter. */
    private static JsonObject geoFilter(String id, double lat, double lng) {
        GeoFilter filter = new GeoFilter();
        filter.setFilterId(id);
        // Corners of the square around the point: for 37.50, 127.00 they span 37.49 to 37.51 and
        // 126.99 to 127.01, which holds the test fix at 37.5005, 127.0005.
        filter.setLocationList(Arrays.asList(new GeoFilterLocation(lat - .01, lng - .01), new GeoFilterLocation(lat - .01, lng + .01),
                new GeoFilterLocation(lat + .01, lng + .01), new GeoFilterLocation(lat + .01, lng - .01)));
        return new Gson().toJsonTree(filter).getAsJsonObject();
    }

    @Test
    public void deviceFixBringsItsAreaFiltersAndNearbyPlacesByKeyword() throws Exception {
        HomeTest.signUp("geotraveller");
        servers.api.addGeoFilter(geoFilter("harbor", 37.50, 127.00));
        servers.api.addGeoFilter(geoFilter("faraway", 35.10, 129.00));
        servers.api.addPlace("Harbor Books", "3 Pier Road", 37.502, 127.002);
        servers.api.addPlace("Harbor Cafe", "1 Pier Road", 37.501, 127.001);
        servers.api.addPlace("Hilltop Cafe", "9 Ridge Road", 37.60, 127.10);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Taken before updates start, so the wait below passes only once a geo request was made
        // for this fix or later.
        long since = System.currentTimeMillis();
        GeoFilterBO.startLocationUpdates(RuntimeEnvironment.getApplication(), true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.5005);
        fix.setLongitude(127.0005);
        fix.setTime(since);
        // A network fix inside the harbor square; the faraway square does not contain it.
        shadowOf(GeoFilterBO.getLocationManager(RuntimeEnvironment.getApplication())).simulateLocation(fix);
        HomeTest.waitFor(() -> CommonInfoSharedPref.getPrefs().getLastRequestedGeoLocationTime() >= since);
        // Updates are stopped before the store is checked, so no later fix changes it.
        GeoFilterBO.stopLocationUpdates();
        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            List<GeoFilterModel> stored = GeoFilterDao.findAllSorted(realm);
            // Only the filter whose square holds the fix is stored.
            assertEquals(1, stored.size());
            assertEquals("harbor", stored.get(0).getFilterId());
        }

        // the place screen first lists every place near the fix, nearest first, then what the typed word finds
        FindPlacesActivity screen = Robolectric.buildActivity(FindPlacesActivity.class).setup().get();
        FindPlacesAdapter places = (FindPlacesAdapter) ((RecyclerView) screen.findViewById(R.id.place_recycler_view)).getAdapter();
        // Hilltop Cafe is about 0.1 degrees away, so only the two pier places are listed near the
        // fix.
        HomeTest.waitFor(() -> places.getItemCount() == 2);
        // Harbor Cafe is 0.0005 degrees off in each direction and Harbor Books 0.0015, so the cafe
        // comes first.
        assertEquals("Harbor Cafe", places.getPlace(0).getName());
        assertEquals("Harbor Books", places.getPlace(1).getName());
        EditText search = screen.findViewById(R.id.search_edit_text);
        search.setText("cafe");
        // The search action looks up the typed word, leaving only the cafe at 1 Pier Road.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeTest.waitFor(() -> places.getItemCount() == 1);
        assertEquals("1 Pier Road", places.getPlace(0).getAddress());
    }

    /**
     * The blocking single rethrows the packaging error as a RuntimeException, which is what the
     * test expects.
     */
    @Test(expected = RuntimeException.class)
    public void packagingAMissingCaptureFails() {
        SendingItem item = new SendingItem();
        item.setTid(13);
        item.setMessageType(MediaType.VIDEO.getCode());
        // The path is in the temporary folder but no file is ever written there.
        item.setMediaFilePath(new File(dir.getRoot(), "gone.mp4").getAbsolutePath());
        MediaPackager.packageMedia(item).toBlocking().single();
    }

    /** A long press on undo asks before discarding every stroke, and does not also undo one as a tap would. */
    @Test
    public void longPressOnUndoKeepsTheStrokeWhileItAsks() throws Exception {
        SnowPhotoDecorationFragment decoration = (SnowPhotoDecorationFragment) capture(openCamera("undoer"));
        View edit = decoration.getView();
        edit.findViewById(R.id.btn_color_pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = edit.findViewById(R.id.touch_delegate_view);
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 300}}) {
            screen.dispatchTouchEvent(MotionEvent.obtain(0, step[1], step[0], step[1], step[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A stroke is drawn first, so undo has something to remove.
        assertTrue(decoration.hasDrawings());
        View undo = edit.findViewById(R.id.btn_redo_draw);
        // The undo button is held for a second of looper time, a long press, then released at 1000
        // ms.
        undo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        undo.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The stroke must still be there after the long press; asking is not the same as undoing.
        assertTrue(decoration.hasDrawings());
    }

    /** A 4:3 preview in an area less tall than 4:3 keeps its shape, fitted to the area's height. */
    @Test
    public void fourThreePreviewFitsAnAreaLessTallThanIt() {
        com.peldatia.nb.common.component.view.SnowGLSurfaceView preview =
                new com.peldatia.nb.common.component.view.SnowGLSurfaceView(RuntimeEnvironment.getApplication());
        // The source is 960x1280, portrait 3:4, and the area is 1080x1200, less tall than 3:4 for
        // that width.
        preview.setSourceSize(960, 1280, CameraRatio.RATIO_4_3.getCameraScaleType());
        preview.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        // Height-limited: the height fills 1200 and the width is 1200 × 960 / 1280 = 900, keeping
        // the shape.
        assertEquals(900, preview.getMeasuredWidth());
        assertEquals(1200, preview.getMeasuredHeight());
    }
}
