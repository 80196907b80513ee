/*
 * Builds the app's screens and services with Robolectric and drives several home-screen flows
 * against the TestServers rule. Where a screen has a start method, the test calls it from a blank
 * FragmentActivity host holding an added Fragment and builds the screen from the intent the host
 * recorded, so the extras are the ones the app passes. The flow tests sign users up through
 * SocialSupport, open the home screen into the home field, which closeHome passes to
 * SocialSupport.closeHome after every test, and poll with SocialSupport.eventually while the main
 * looper is moved by hand. shownRows, shownRowsUnder, shownFragment and tap find laid-out rows and
 * added fragments and send touches for those checks.
 */
package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.peldatia.nb.common.camera.MediaCropActivity;
import com.peldatia.nb.common.camera.decoration.TimerActivity;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import com.peldatia.nb.common.camera.sticker.ContainerStickerChooserFragment;
import com.peldatia.nb.common.camera.sticker.StickerItemViewHolder;
import com.peldatia.nb.common.camera.sticker.adapter.StickerPackRecyclerViewAdapter;
import com.peldatia.nb.common.camera.sticker.search.KeywordStickerViewHolder;
import com.peldatia.nb.common.camera.sticker.search.StickerSearchDialogFragment;
import com.peldatia.nb.common.component.view.tiny.TinyCameraPreviewView;
import com.peldatia.nb.common.component.view.tiny.TinyCircleLinearLayout;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.service.ChatStickerDownloadService;
import com.peldatia.nb.common.service.helper.DownloadProgressReceiver;
import com.peldatia.snow.bdo.chatstickershop.ChatStickerShopBO;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.VoipWalkThroughActivity;
import com.peldatia.snow.feature.WalkThroughActivity;
import com.peldatia.snow.feature.friends.followerlist.FollwerListActivity;
import com.peldatia.snow.feature.friends.friendlist.FriendListActivity;
import com.peldatia.snow.feature.friends.friendlist.viewholder.FriendListFriendViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addbyfacebook.AddByFacebookActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyusername.AddByUserNameActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder.TobeFriendViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactFragment;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactViewHolder;
import com.peldatia.snow.feature.friends.select.FriendSelectActivity;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity;
import com.peldatia.snow.feature.intro.JoinActivity;
import com.peldatia.snow.feature.intro.OptionalRegisterActivity;
import com.peldatia.snow.feature.intro.RealSplashActivity;
import com.peldatia.snow.feature.intro.SmsAuthActivity;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.intro.login.EmailLoginActivity;
import com.peldatia.snow.feature.link.FacebookLinkActivity;
import com.peldatia.snow.feature.link.LineLinkActivity;
import com.peldatia.snow.feature.live.PastLiveActivity;
import com.peldatia.snow.feature.livecast.model.LiveCastListItem;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantService;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileActivity;
import com.peldatia.snow.feature.livecast.profile.PublisherSnsIdInfo;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherActivity;
import com.peldatia.snow.feature.location.FindPlacesActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewChannelHolder;
import com.peldatia.snow.feature.messenger.chat.view.ChatActivity;
import com.peldatia.snow.feature.messenger.chatsticker.stickerpack.ChatStickerChooserFragment;
import com.peldatia.snow.feature.messenger.errorHandle.ChatErrorActivity;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectActivity;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectFragment;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.feature.settings.livecast.LiveCastStreamQualityActivity;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;
import com.peldatia.snow.feature.settings.profile.CropProfileActivity;
import com.peldatia.snow.feature.settings.support.ResetPasswordActivity;
import com.peldatia.snow.feature.settings.viewmystory.ViewMyStoryActivity;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.peldatia.snow.object.response.LogInResponse;
import com.peldatia.snow.object.response.livecast.LiveCastEndInfoResponse;
import com.peldatia.snow.sns.QQLinkActivity;

import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.voip.call.ui.activity.SnowCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

/**
 * Every activity and service in the manifest starts, each screen the way the app starts it.
 * The screens whose layouts and drawables the code casts open from where the user starts them and
 * show their two items.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The sticker tests fill the rule's api server with packs and files before the app fetches
     * them.
     */
    @Rule public TestServers servers = new TestServers();

    /**
     * Read in setUp with only the activity and service flags, so just those two arrays are used by
     * the manifest tests.
     */
    private PackageInfo manifest;

    @Before
    public void setUp() throws Exception {
        // Registers block counts for the data directory, so any StatFs query on it during the
        // tests gets these numbers.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // Each test starts from a reset database with the user "screens" signed up; the
        // publisher-profile start and snsId reuse that id.
        SocialSupport.resetRealm();
        SocialSupport.signUp("screens");
        // The two flags are OR'd so one call returns both the declared activities and the declared
        // services.
        manifest = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
    }

    /**
     * Each manifest activity is built through Robolectric's full setup, from the intent its start
     * method makes when starts has one, else from a plain explicit intent; failures are gathered
     * rather than thrown at once.
     */
    @Test
    public void everyActivityOpens() throws Exception {
        // A real 64 x 64 JPEG in the cache directory gives the crop screens' start methods a path
        // to an existing image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // How the app starts each screen that has a start method: (host activity, host fragment).
        Map<Class<?>, BiConsumer<FragmentActivity, Fragment>> starts = new HashMap<>();
        // Keys are the screen classes, so a lookup by the manifest's class finds the start that
        // opens that screen.
        starts.put(SplashActivity.class, (a, f) -> SplashActivity.start(a));
        starts.put(MediaCropActivity.class, (a, f) -> MediaCropActivity.start(a, MediaType.IMAGE, picture.getPath(), false, true));
        // Starts that take the fragment start from it; the host activity carries that out, so the
        // intent still lands in the host's started-activity queue read in the loop.
        starts.put(TimerActivity.class, (a, f) -> TimerActivity.start(f, 1, 3));
        starts.put(MainActivity.class, (a, f) -> MainActivity.launch(a, null));
        starts.put(VoipWalkThroughActivity.class, (a, f) -> VoipWalkThroughActivity.start(a));
        starts.put(WalkThroughActivity.class, (a, f) -> WalkThroughActivity.start(a));
        starts.put(FriendListActivity.class, (a, f) -> FriendListActivity.start(a));
        starts.put(AddByFacebookActivity.class, (a, f) -> AddByFacebookActivity.start(a));
        starts.put(AddByLineActivity.class, (a, f) -> AddByLineActivity.start(a));
        starts.put(AddByUserNameActivity.class, (a, f) -> AddByUserNameActivity.start(a));
        starts.put(AddFriendsActivity.class, (a, f) -> AddFriendsActivity.start(a, RequestFrom.MENU));
        starts.put(AddFromContactActivity.class, (a, f) -> AddFromContactActivity.startFromContext(a));
        starts.put(FriendSelectActivity.class, (a, f) -> FriendSelectActivity.launch(f, new SendingPrepareItem(), true, null, 1));
        starts.put(GalleryChooserActivity.class, (a, f) -> GalleryChooserActivity.start(f, 720, 1280, false, false, 0L, MediaType.IMAGE));
        starts.put(IntroPermissionCheckActivity.class, (a, f) -> IntroPermissionCheckActivity.start(a, null));
        starts.put(JoinActivity.class, (a, f) -> JoinActivity.start(a));
        starts.put(OptionalRegisterActivity.class, (a, f) -> OptionalRegisterActivity.start(a));
        starts.put(RealSplashActivity.class, (a, f) -> RealSplashActivity.start(a, null));
        starts.put(FacebookLinkActivity.class, (a, f) -> FacebookLinkActivity.start(a, 1));
        starts.put(LineLinkActivity.class, (a, f) -> LineLinkActivity.start(a, 1));
        starts.put(PastLiveActivity.class, (a, f) -> PastLiveActivity.start(a));
        starts.put(LiveCastParticipantActivity.class, (a, f) -> LiveCastParticipantActivity.start(a, 1L, new LiveCastListItem(), LiveCastParticipantActivity.Path.LIST));
        starts.put(LiveCastEditPublisherProfileActivity.class, (a, f) -> LiveCastEditPublisherProfileActivity.start(f, new LiveCastEndInfoResponse(), 1));
        starts.put(LiveCastEditPublisherSnsIdActivity.class, (a, f) -> LiveCastEditPublisherSnsIdActivity.start(f, 1, snsId()));
        starts.put(LiveCastPublisherProfileActivity.class, (a, f) -> LiveCastPublisherProfileActivity.start(a, "screens"));
        starts.put(LiveCastPublisherActivity.class, (a, f) -> LiveCastPublisherActivity.startFromFragment(f));
        starts.put(FindPlacesActivity.class, (a, f) -> FindPlacesActivity.start(f, null));
        starts.put(ChatActivity.class, (a, f) -> ChatActivity.start(a, 1, 1L, false, "", 0));
        starts.put(ChatErrorActivity.class, (a, f) -> ChatErrorActivity.start(a, 500));
        // The result receiver is created on the main looper with an empty callback; only the
        // intent it is packed into matters here.
        starts.put(ChatFriendSelectActivity.class, (a, f) -> ChatFriendSelectActivity.start(a, ChatFriendSelectFragment.SelectMode.START_CHAT,
                new ChatFriendSelectActivity.CreateChatResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onChatCreated(long chatId) {
                    }
                }));
        starts.put(SettingsActivity.class, (a, f) -> SettingsActivity.start(a));
        starts.put(LiveCastStreamQualityActivity.class, (a, f) -> LiveCastStreamQualityActivity.start(a));
        starts.put(ChangeProfileActivity.class, (a, f) -> ChangeProfileActivity.start(a));
        starts.put(CropProfileActivity.class, (a, f) -> CropProfileActivity.startForResult(f, picture.getPath(), false));
        starts.put(ViewMyStoryActivity.class, (a, f) -> ViewMyStoryActivity.start(f, false, false, R.drawable.app_icon));
        starts.put(QQLinkActivity.class, (a, f) -> QQLinkActivity.start(a, 1));
        // Each start's arguments only need to be accepted by the start method and by the screen's
        // setup.
        starts.put(SnowCallActivity.class, (a, f) -> SnowCallActivity.start(a, 2L, "Peer", null));

        // The system binds the watch screen to its service in the same process.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LiveCastParticipantService.class),
                Robolectric.buildService(LiveCastParticipantService.class).create().get().onBind(null));

        // Failures are gathered so one broken screen does not hide the others; each entry names
        // the class and the throwable.
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : manifest.activities) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // The default for screens without a start method: an explicit intent with no extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            BiConsumer<FragmentActivity, Fragment> start = starts.get(type);
            try {
                if (start != null) {
                    // A fresh host per screen, so each start's intent is the only one queued on
                    // it.
                    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                    Fragment page = new Fragment();
                    // commitNow attaches the fragment at once, since a fragment that is not added
                    // cannot start an activity.
                    host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
                    start.accept(host, page);
                    // The start method's intent replaces the plain one, so the screen gets the
                    // extras the app gives it.
                    intent = Shadows.shadowOf(host).getNextStartedActivity();
                    // Makes sure the start method opened the very screen it is listed under.
                    assertEquals(info.name, intent.getComponent().getClassName());
                }
                // Any exception thrown in create, start, resume or while the window becomes
                // visible is caught below and counted as a failure.
                Activity screen = Robolectric.buildActivity(type, intent).setup().get();
                assertNotNull(screen.getWindow().getDecorView());
            } catch (Throwable t) {
                // The class name and stack trace go to standard output so the cause of each
                // failure can be read after the run.
                System.out.println("SCREEN " + info.name);
                t.printStackTrace(System.out);
                failed.add(info.name + ": " + t);
            }
        }
        // Comparing with an empty list makes the failure message list every broken screen at once.
        assertEquals(new ArrayList<String>(), failed);
    }

    /** An SNS id as the publisher profile passes it (its type is package-private there). */
    private static PublisherSnsIdInfo snsId() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        parcel.writeString("screens");
        // Writing leaves the position at the end of the data; rewinding to 0 lets createFromParcel
        // read the int and string back from the start.
        parcel.setDataPosition(0);
        return PublisherSnsIdInfo.CREATOR.createFromParcel(parcel);
    }

    /**
     * Each declared service is only created, with no start command and no binding; failures are
     * gathered as in the activity test.
     */
    @Test
    public void everyServiceStarts() throws Exception {
        List<String> failed = new ArrayList<>();
        for (ServiceInfo info : manifest.services) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
            try {
                // create runs the service's onCreate; a null result or any throwable is recorded
                // as a failure.
                assertNotNull(Robolectric.buildService(type).create().get());
            } catch (Throwable t) {
                System.out.println("SERVICE " + info.name);
                t.printStackTrace(System.out);
                failed.add(info.name + ": " + t);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }

    /** At phone size each screen's content fills the window, not a box at its top left. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screensFillTheWindow() throws Exception {
        // How the app starts each screen (host activity, host fragment), and the containers its content is put into.
        Map<BiConsumer<FragmentActivity, Fragment>, int[]> screens = new LinkedHashMap<>();
        // Insertion order is kept, so screens are opened and reported in the listed order; the
        // keys are distinct lambdas, so no entry replaces another.
        screens.put((a, f) -> ChatActivity.start(a, 1, 1L, false, "", 0), new int[]{R.id.chat_fragment});
        screens.put((a, f) -> ChatFriendSelectActivity.start(a, ChatFriendSelectFragment.SelectMode.START_CHAT, null), new int[]{R.id.fragment_container});
        // Screens with no start method are opened by a plain intent sent from the host, which
        // queues it the same way.
        screens.put((a, f) -> a.startActivity(new Intent(a, SmsAuthActivity.class)), new int[]{R.id.layout_content});
        screens.put((a, f) -> FriendListActivity.start(a), new int[]{R.id.fragment_container});
        screens.put((a, f) -> OptionalRegisterActivity.start(a), new int[]{R.id.fragment_container});
        screens.put((a, f) -> FindPlacesActivity.start(f, null), new int[]{R.id.layout_fragment_container});
        screens.put((a, f) -> FriendSelectActivity.launch(f, new SendingPrepareItem(), true, null, 1), new int[]{R.id.frame_root});
        screens.put((a, f) -> a.startActivity(new Intent(a, FollwerListActivity.class)), new int[]{R.id.fr_container});
        screens.put((a, f) -> LiveCastEditPublisherProfileActivity.start(f, new LiveCastEndInfoResponse(), 1), new int[]{R.id.base_fragment_container_view});
        screens.put((a, f) -> AddByFacebookActivity.start(a), new int[]{R.id.activity_container});
        screens.put((a, f) -> AddByLineActivity.start(a), new int[]{R.id.activity_add_by_line});
        // The gallery chooser puts content into two containers, and each must fill the window.
        screens.put((a, f) -> GalleryChooserActivity.start(f, 720, 1280, false, false, 0L, MediaType.IMAGE),
                new int[]{R.id.area_gallery_folder_chooser, R.id.area_gallery_item_chooser});
        screens.put((a, f) -> AddByUserNameActivity.start(a), new int[]{R.id.container});

        // Collects every container that does not fill the window, with its size and the window's.
        List<String> narrow = new ArrayList<>();
        for (Map.Entry<BiConsumer<FragmentActivity, Fragment>, int[]> screen : screens.entrySet()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Fragment page = new Fragment();
            host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
            screen.getKey().accept(host, page);
            // The intent the start made is read back from the host and used to build the real
            // screen.
            Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted work so fragment transactions and layout finish before sizes are read.
            shadowOf(Looper.getMainLooper()).idle();
            // The android.R.id.content frame is the area an activity's content fills, used as the
            // window size to match.
            View window = opened.findViewById(android.R.id.content);
            for (int id : screen.getValue()) {
                View content = opened.findViewById(id);
                // At w360dp on xxhdpi the window is 360 x 3 = 1080 px wide, so a container must be
                // exactly 1080 px wide and match the content frame in both width and height; a
                // full-width container that is shorter than the frame is still reported.
                if (content.getWidth() != 1080 || content.getWidth() != window.getWidth() || content.getHeight() != window.getHeight()) {
                    narrow.add(type.getSimpleName() + " " + opened.getResources().getResourceEntryName(id) + ": " + content.getWidth() + "x" + content.getHeight()
                            + " of " + window.getWidth() + "x" + window.getHeight());
                }
            }
        }
        // An empty list means every listed container filled its window; otherwise the message
        // lists each offender.
        assertEquals(new ArrayList<String>(), narrow);
    }

    /** The login's "forgot password" opens the reset page, which shows its text; its close button closes it. */
    @Test
    public void forgotPasswordPageShowsTextAndCloses() {
        // The login screen is built on its own, with no intent extras.
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        TextView forgot = (TextView) login.findViewById(R.id.button_forgot_password);
        // The link must be shown, laid out with a height and carry text, so a user can actually
        // find and tap it.
        assertTrue(forgot.isShown() && forgot.getHeight() > 0 && forgot.length() > 0);
        // performClick runs the click listener directly, with no touch; the started intent is then
        // read from the login's shadow.
        forgot.performClick();
        supportPageShowsAndCloses(shadowOf(login).getNextStartedActivity(), ResetPasswordActivity.class, R.string.reset_password_text);
    }

    /** A support page that the app started: it is the expected one, shows its text and a close button with a word on it, which closes it. */
    static void supportPageShowsAndCloses(Intent started, Class<? extends Activity> type, int textRes) {
        // Checks the started intent targets the expected page before building it.
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(type, started).setup().get();
        // The page's text is read from the view with the framework id android.R.id.message.
        TextView text = (TextView) page.findViewById(android.R.id.message);
        // The shown text must equal the string resource exactly.
        assertEquals(page.getString(textRes), text.getText().toString());
        TextView close = (TextView) page.findViewById(R.id.btn_close);
        // Text and close button must both be shown with a height, and the button must carry a
        // word.
        assertTrue(text.isShown() && text.getHeight() > 0 && close.isShown() && close.getHeight() > 0 && close.length() > 0);
        close.performClick();
        // Clicking close must finish the page.
        assertTrue(page.isFinishing());
    }

    /**
     * Set only by openHome; tests that never open home leave it null, and closeHome still hands it
     * over.
     */
    private ActivityController<MainActivity> home;

    /** Ends the home screen and takes it off the app's event bus, even when a test broke it. */
    @After
    public void closeHome() {
        SocialSupport.closeHome(home);
    }

    /** Alice, signed in, with the friends Bobby and Carol and, when asked, a chat with each holding one message. */
    private static List<LogInResponse> aliceWithTwoFriends(boolean chats) {
        // The database is reset first, so the three users are the only ones this setup makes.
        SocialSupport.resetRealm();
        List<LogInResponse> friends = new ArrayList<>();
        // The returned list holds bobby then carol, in sign-up order; Alice is signed up after
        // them.
        friends.add(SocialSupport.signUp("bobby"));
        friends.add(SocialSupport.signUp("carol"));
        SocialSupport.signUp("alice");
        for (LogInResponse friend : friends) {
            // Each friendship is made with the friend's user id, after Alice's sign-up.
            SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers(friend.getUserId(), null, l));
        }
        if (chats) {
            // The chat service comes from the application's component, the same one the screens
            // use.
            IExtSnowChatService chat = com.peldatia.nb.common.NbApplication.getInstance().getAppComponent().chatService();
            chat.refresh();
            // Blocks until isSyncComplete emits true; false emissions are filtered out, and after
            // 20 seconds the timeout throws and fails the test.
            chat.isSyncComplete().filter(Boolean::booleanValue).timeout(20, TimeUnit.SECONDS).toBlocking().first();
            for (LogInResponse friend : friends) {
                // Each friend's chat is found by the friend's user sequence number, waiting at
                // most 20 seconds.
                long cid = chat.getChatForUser(friend.getUserSeq()).timeout(20, TimeUnit.SECONDS).toBlocking().first().getChatId();
                // Sends one text message, "hi bobby" or "hi carol", and waits up to 20 seconds for
                // it to be sent.
                chat.sendChatLog(cid, ChatLogType.TEXT, "hi " + friend.getUserId(), null, 0, 0).timeout(20, TimeUnit.SECONDS).toBlocking().first();
            }
        }
        return friends;
    }

    private MainActivity openHome() {
        // The controller is kept in the field so the @After method can close home even when the
        // test fails.
        home = SocialSupport.openHome();
        return home.get();
    }

    /** The rows of a list that are laid out on the screen, of one holder type. */
    private static List<RecyclerView.ViewHolder> shownRows(RecyclerView list, Class<?> holderType) {
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // A row counts only if it is of the holder type and its bottom is inside the list:
            // with a list 1000 px high, a row ending at 1040 is left out.
            if (holderType.isInstance(holder) && holder.itemView.getBottom() <= list.getHeight()) {
                rows.add(holder);
            }
        }
        return rows;
    }

    /** The chats tab opens (its pull-to-refresh animations included) and lists both chats. */
    @Test
    public void chatsTabListsTwoChats() {
        aliceWithTwoFriends(true);
        MainActivity main = openHome();
        // The tab is clicked directly and the looper then moved a second, so the tab switch and
        // its animations run.
        main.findViewById(R.id.tab_channel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Home pages are fragments tagged with their HomePageType name.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(HomePageType.CHANNEL.name());
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        // Polls until exactly two chat rows are laid out; more or fewer keeps it waiting.
        SocialSupport.eventually(() -> shownRows(list, ChatChannelViewChannelHolder.class).size() == 2);
    }

    /** The shown fragment of a type, looked for in the activity's fragments and, below them, their children's. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shownFragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Null entries and fragments no longer added are skipped.
            if (fragment == null || !fragment.isAdded()) continue;
            if (type.isInstance(fragment)) return (T) fragment;
            // Depth first: a fragment's children are searched before its next sibling, and the
            // first match is returned.
            T child = shownFragment(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        // Null when no added fragment of the type exists at any depth.
        return null;
    }

    private static <T extends Fragment> T awaitFragment(FragmentActivity activity, Class<T> type) {
        // The lambda can only report whether the fragment exists, so the fragment is looked up
        // once more to return it.
        SocialSupport.eventually(() -> shownFragment(activity.getSupportFragmentManager(), type) != null);
        return shownFragment(activity.getSupportFragmentManager(), type);
    }

    /** The friends tab shows both friends on its first screen; a row opens the profile card (its settings sheet: FriendsTest#manageFriend). */
    @Test
    public void friendRowOpensTheProfileCard() {
        aliceWithTwoFriends(false);
        MainActivity main = openHome();
        // The looper moves a second before the tab click so home has finished starting.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        main.findViewById(R.id.tab_friend).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(HomePageType.FRIEND.name());
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view_friend_list);
        // Waits until both friends' rows are laid out inside the list.
        SocialSupport.eventually(() -> shownRows(list, FriendListFriendViewHolder.class).size() == 2);

        // The first laid-out row is clicked; the title check below expects it to be Bobby's.
        shownRows(list, FriendListFriendViewHolder.class).get(0).itemView.performClick();
        FriendProfileDialogFragment card = awaitFragment(main, FriendProfileDialogFragment.class);
        // The card's title shows the friend's id in capitals.
        assertEquals("BOBBY", ((TextView) card.getView().findViewById(android.R.id.title)).getText().toString());
    }

    /** The friends tab's add button opens the add-friends hub, which lists the two users who added me. */
    @Test
    public void addFriendsHubListsTwoSuggestions() {
        SocialSupport.resetRealm();
        // Alice signs up first; each of bobby and carol then signs up and at once calls
        // addFriendFromOthers with "alice".
        SocialSupport.signUp("alice");
        for (String userId : new String[]{"bobby", "carol"}) {
            SocialSupport.signUp(userId);
            SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers("alice", null, l));
        }
        // Alice logs in after the other two, before the hub is opened.
        SocialSupport.logIn("alice");
        AddFriendsActivity hub = openAddFriendsHub();
        RecyclerView list = (RecyclerView) hub.findViewById(R.id.mRecyclerView);
        // The suggestions follow the ways to find friends: scrolled to the end, both are on screen.
        SocialSupport.eventually(() -> {
            // Each try scrolls to the last item, since the suggestions come after the ways to find
            // friends.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // At least two, so extra rows of the same type do not fail the check.
            return shownRows(list, TobeFriendViewHolder.class).size() >= 2;
        });
    }

    /** The friends tab's add button opens the add-friends hub. */
    private AddFriendsActivity openAddFriendsHub() {
        return SocialSupport.openAddFriendsHub(openHome());
    }

    /** The add-friends hub's address-book row asks to read contacts; past the skipped phone check and the intro, the list shows the phone's two contacts. */
    @Test
    public void addressBookRowListsTwoContacts() {
        // Registers the test's contacts provider under the contacts authority, so the app's
        // contact queries reach it.
        Robolectric.buildContentProvider(FriendsTest.Contacts.class).create(ContactsContract.AUTHORITY);
        AddFriendsActivity hub = openAddFriendsHub();
        // Runs posted work so the hub's list is laid out before its row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        FriendsTest.row(hub.findViewById(R.id.mRecyclerView), R.string.address_book).performClick();
        // Robolectric only records permission requests, so the last one is read back to check it.
        ShadowActivity.PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // The permission is granted first, so a check made after the callback finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // The callback is delivered by hand with the recorded request code and permissions, since
        // no real dialog answers.
        hub.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After the grant the hub starts the contacts screen, whose intent is read from its
        // shadow.
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(AddFromContactActivity.class.getName(), started.getComponent().getClassName());

        AddFromContactActivity screen = Robolectric.buildActivity(AddFromContactActivity.class, started).setup().get();
        // The right button and the dialog's cancel skip the phone check.
        screen.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next button moves past the intro to the contacts list fragment.
        screen.findViewById(R.id.btn_next).performClick();
        AddFromContactFragment contacts = awaitFragment(screen, AddFromContactFragment.class);
        SocialSupport.eventually(() -> {
            List<RecyclerView.ViewHolder> rows = shownRowsUnder(contacts.getView(), AddFromContactViewHolder.class);
            // Both rows must be laid out with a height, not merely bound.
            return rows.size() == 2 && rows.get(0).itemView.getHeight() > 0 && rows.get(1).itemView.getHeight() > 0;
        });
        // Read again after the wait, since the rows checked inside the lambda are not kept.
        List<RecyclerView.ViewHolder> rows = shownRowsUnder(contacts.getView(), AddFromContactViewHolder.class);
        // Bob comes before Mom in the list.
        assertEquals("Bob", ((TextView) rows.get(0).itemView.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Mom", ((TextView) rows.get(1).itemView.findViewById(R.id.txt_name)).getText().toString());
    }

    /** Rows of a holder type in every list under a view that are laid out inside their list. */
    private static List<RecyclerView.ViewHolder> shownRowsUnder(View view, Class<?> holderType) {
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        // Only a shown list adds its own rows; a hidden list adds none.
        if (view instanceof RecyclerView && view.isShown()) {
            rows.addAll(shownRows((RecyclerView) view, holderType));
        }
        // A RecyclerView is also a ViewGroup, so lists nested in rows are searched too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(shownRowsUnder(((ViewGroup) view).getChildAt(i), holderType));
            }
        }
        return rows;
    }

    /** A finger tap on a row of a list whose rows take taps through a touch listener. */
    private static void tap(RecyclerView list, View row) {
        // Row bounds are in the list's coordinates, as the events are: a row spanning 0 to 360
        // across and 100 to 220 down is touched at (180, 160).
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows 50 ms after the down, well under the long-press timeout, so the touch
        // counts as a tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the sticker pack "face" with the stickers "cat" and "dog", both found by the keyword "pet", in the "go" sync. */
    private void serveTwoStickers() {
        // Epoch seconds plus 3600: the pack's end time is one hour after now, and its start time
        // is 0.
        long later = System.currentTimeMillis() / 1000 + 3600;
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // An 8 x 8 PNG encoded in memory gives a real image for the thumbnail.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The file put on the api server gives a path, joined to the server's url; both stickers
        // share this one thumbnail.
        String thumbnail = ",\"thumbnail\":\"" + servers.api.url() + servers.api.putFile(png.toByteArray()) + "\"";
        // Both stickers carry the keyword "pet" and the same time window as the pack.
        servers.api.addStickerPack(new com.google.gson.JsonParser().parse("{\"stickerPackId\":\"face\",\"startDatetime\":0,\"endDatetime\":" + later
                + ",\"stickerList\":[{\"stickerId\":\"cat\",\"filePath\":\"cat.7z\",\"stickerVersion\":1,\"startDatetime\":0,\"endDatetime\":" + later + thumbnail + ",\"keywords\":[\"pet\"]},"
                + "{\"stickerId\":\"dog\",\"filePath\":\"dog.7z\",\"stickerVersion\":1,\"startDatetime\":0,\"endDatetime\":" + later + thumbnail + ",\"keywords\":[\"pet\"]}]}").getAsJsonObject());
        // The go sync is fetched after the pack is added, so the sync the app receives includes
        // it.
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
    }

    /** The camera's sticker button opens the sticker tray with the pack's two stickers. */
    @Test
    public void cameraStickerButtonOpensTrayWithTwoStickers() {
        SocialSupport.signUp("alice");
        serveTwoStickers();
        MainActivity main = openHome();
        // The "face" pack's tab is tapped in the tray.
        ContainerStickerChooserFragment tray = openTrayPack(main, "face");
        // Waits until exactly two sticker items are laid out anywhere under the tray.
        SocialSupport.eventually(() -> shownRowsUnder(tray.getView(), StickerItemViewHolder.class).size() == 2);
    }

    /** The tray's search tab opens the search; "pet" finds both stickers, "zebra" none, which shows the empty view. */
    @Test
    public void traySearchFindsTwoStickers() {
        SocialSupport.signUp("alice");
        serveTwoStickers();
        MainActivity main = openHome();
        // The search tab is found in the pack strip by this pack id, like any other pack.
        openTrayPack(main, "SEARCH_KEYWORD_PACK");
        View search = awaitFragment(main, StickerSearchDialogFragment.class).getView();
        RecyclerView grid = (RecyclerView) search.findViewById(R.id.recycler_view);
        ((TextView) search.findViewById(R.id.edit_search_sticker)).setText("pet");
        SocialSupport.eventually(() -> {
            // Each try advances the clock 200 ms, so delayed work on the main looper can run.
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            // Both keyword results must be laid out and the grid itself shown.
            return shownRows(grid, KeywordStickerViewHolder.class).size() == 2 && grid.isShown();
        });
        ((TextView) search.findViewById(R.id.edit_search_sticker)).setText("zebra");
        SocialSupport.eventually(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            View empty = search.findViewById(R.id.empty_view);
            // With no results the empty view must be shown with a height and the grid hidden.
            return empty.isShown() && empty.getHeight() > 0 && !grid.isShown();
        });
    }

    /** The camera's GIF button opens the mode choice with its two modes; picking one marks it. */
    @Test
    public void gifButtonOpensTheTwoModes() {
        SocialSupport.signUp("alice");
        MainActivity main = openHome();
        // The camera page is found by its HomePageType tag.
        View camera = main.getSupportFragmentManager().findFragmentByTag(HomePageType.CAMERA.name()).getView();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the camera has started
        camera.findViewById(R.id.btn_gif_mode).performClick();
        // Runs posted work so the mode layouts are updated before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        View gif = camera.findViewById(R.id.gif_mode_layout);
        assertTrue(gif.isShown());
        // Both mode layouts are shown once the GIF button is clicked.
        assertTrue(camera.findViewById(R.id.normal_mode_layout).isShown());
        camera.findViewById(R.id.normal_mode_layout).performClick();
        // The picked mode's label must carry exactly this ARGB colour.
        assertEquals(0xff0fd5ff, ((TextView) camera.findViewById(R.id.normal_mode_label)).getCurrentTextColor());
    }

    /** Opens the camera's sticker tray and taps the tab of a pack; returns the tray. */
    private ContainerStickerChooserFragment openTrayPack(MainActivity main, String packId) {
        View camera = main.getSupportFragmentManager().findFragmentByTag(HomePageType.CAMERA.name()).getView();
        // The live sticker button opens the tray as a fragment on the home screen.
        camera.findViewById(R.id.btn_live_sticker).performClick();
        ContainerStickerChooserFragment tray = awaitFragment(main, ContainerStickerChooserFragment.class);
        // The pack strip may not exist at first, so its appearance is awaited.
        SocialSupport.eventually(() -> tray.getView().findViewById(R.id.sticker_scroll_view) != null);
        RecyclerView packs = (RecyclerView) tray.getView().findViewById(R.id.sticker_scroll_view);
        SocialSupport.eventually(() -> {
            // The adapter is checked on each pass, since it may be set later; the item count is
            // read anew each time.
            for (int i = 0; packs.getAdapter() != null && i < packs.getAdapter().getItemCount(); i++) {
                // The pack id is read through the adapter's own getter at each position.
                if (packId.equals(((StickerPackRecyclerViewAdapter) packs.getAdapter()).getPackId(i))) {
                    // Scrolling then running the looper lays out a holder for position i, so
                    // findViewHolderForAdapterPosition finds it.
                    packs.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    // A touch rather than performClick, since these tabs take taps through a touch
                    // listener.
                    tap(packs, packs.findViewHolderForAdapterPosition(i).itemView);
                    return true;
                }
            }
            // False while the pack is not yet listed keeps the wait going.
            return false;
        });
        return tray;
    }

    /** With the photo permission given and no face found in the photos, the gallery-faces tab says so. */
    @Test
    public void galleryFacesTabWithoutFacesSaysSo() {
        SocialSupport.signUp("alice");
        long later = System.currentTimeMillis() / 1000 + 3600;
        // A pack with this id and an empty sticker list, valid from 0 until an hour after now.
        servers.api.addStickerPack(new com.google.gson.JsonParser().parse("{\"stickerPackId\":\"local_face_skin\",\"startDatetime\":0,\"endDatetime\":" + later
                + ",\"stickerList\":[]}").getAsJsonObject());
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        // Storage permission is granted before home opens, so the faces tab can read the photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openHome();
        ContainerStickerChooserFragment tray = openTrayPack(main, "local_face_skin");
        SocialSupport.eventually(() -> {
            TextView empty = (TextView) tray.getView().findViewById(R.id.sticker_area_gallery_skin_empty_view);
            // The empty view may be added later, so a null is allowed while waiting; it must then
            // be shown with text.
            return empty != null && empty.isShown() && empty.getText().length() > 0;
        });
    }

    /** Downloads the chat sticker pack "Cats" (two stickers) from the shop through the app's download service. */
    private void downloadTwoChatStickers() throws Exception {
        com.google.gson.JsonObject shop = new com.google.gson.JsonObject();
        // The shop entry's number must match the one passed to download below.
        shop.addProperty("stickerPackSeq", 21);
        shop.addProperty("name", "Cats");
        // Insertion order is kept, so the two sticker files are served in the listed order.
        Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        files.put("cat1", new byte[]{1});
        files.put("cat2", new byte[]{3});
        servers.api.addChatStickerPack(shop, files);
        ChatStickerShopBO.fetchDownloadRule(null);
        // The download rule must be stored in the shared preferences before the download is asked
        // for.
        SocialSupport.eventually(() -> com.peldatia.snow.database.sharedpref.CommonInfoSharedPref.getPrefs().getChatStickerDownloadRule() != null);
        // A one-element array, so the anonymous receiver can write the result code the test later
        // reads.
        int[] result = new int[1];
        ChatStickerShopBO.download(21, new DownloadProgressReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, android.os.Bundle data) {
                // Keeps only the first code other than 1; later codes do not overwrite it.
                if (resultCode != 1 && result[0] == 0) result[0] = resultCode;
            }
        });
        Intent[] started = new Intent[1];
        SocialSupport.eventually(() -> {
            // Each getNextStartedService removes an intent from the queue; other services' intents
            // are dropped until the download service's one is found.
            for (Intent next; started[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (ChatStickerDownloadService.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            }
            return started[0] != null;
        });
        // Robolectric does not run started services, so the service is built from that intent and
        // its start command run with flags 0 and start id 1.
        Robolectric.buildService(ChatStickerDownloadService.class, started[0]).create().startCommand(0, 1);
        // Waits until the first code other than 1 that the receiver kept is 3.
        SocialSupport.eventually(() -> result[0] == 3);
    }

    /** From a friend's card the chat opens; its sticker button shows the downloaded pack's two stickers. */
    @Test
    public void chatStickerButtonShowsTwoStickers() throws Exception {
        aliceWithTwoFriends(true);
        downloadTwoChatStickers();
        MainActivity main = openHome();
        // The looper moves a second before the tab click so home has finished starting.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        main.findViewById(R.id.tab_friend).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RecyclerView friends = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag(HomePageType.FRIEND.name()).getView().findViewById(R.id.recycler_view_friend_list);
        SocialSupport.eventually(() -> shownRows(friends, FriendListFriendViewHolder.class).size() == 2);
        // The first laid-out friend row opens that friend's profile card.
        shownRows(friends, FriendListFriendViewHolder.class).get(0).itemView.performClick();
        awaitFragment(main, FriendProfileDialogFragment.class).getView().findViewById(R.id.btn_go_chating).performClick();
        Intent[] chat = new Intent[1];
        // The intent is stored in an array so the lambda can both test and keep it.
        SocialSupport.eventually(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());

        // The chat screen is built from the exact intent the card started.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat[0]).setup().get();
        screen.findViewById(R.id.btn_chat_sticker).performClick();
        ChatStickerChooserFragment chooser = awaitFragment(screen, ChatStickerChooserFragment.class);
        SocialSupport.eventually(() -> {
            RecyclerView grid = (RecyclerView) chooser.getView().findViewById(R.id.chat_sticker_grid);
            // The grid must be shown and hold exactly two children, one for each downloaded
            // sticker.
            return grid.isShown() && grid.getChildCount() == 2;
        });
    }

    /** A video note's camera circle, idle and not held, starts a recording when asked: the encoder's start reaches the circle's listener. */
    @Test
    public void videoNoteCircleStartsARecording() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TinyCircleLinearLayout circle = new TinyCircleLinearLayout(host);
        // Set as the host's content, so the circle is attached to a window before recording
        // starts.
        host.setContentView(circle);
        // A thread-safe list, since eventually reads it while listener calls may add to it from
        // whichever thread calls them.
        List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        // A dynamic proxy implements the listener, recording each called method's name and
        // returning null for every call.
        circle.setTinyCircleLayoutListener((TinyCircleLinearLayout.TinyCircleLayoutListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{TinyCircleLinearLayout.TinyCircleLayoutListener.class},
                (proxy, method, args) -> heard.add(method.getName()) ? null : null));
        // Starts a recording as a long press would.
        circle.startRecording(TinyCircleLinearLayout.RecordingType.LongPress);
        // Waits until the listener's onEncodeCompleted has been called.
        SocialSupport.eventually(() -> heard.contains("onEncodeCompleted"));
        ((TinyCameraPreviewView) circle.findViewById(R.id.camera_preview)).stopRecording(); // ends the recording's microphone loop
    }
}
