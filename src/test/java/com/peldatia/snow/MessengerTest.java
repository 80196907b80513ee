/*
 * Robolectric tests that drive the app's chat service and chat screens against local test chat and
 * API servers. setUp signs up bobby, carol and alice, adds the first two as friends, refreshes the
 * chat service and waits for its sync, so each test starts connected with no chats. Messages sent
 * from the screens arrive at peers with alice's uid, so the app acts as alice. Friends are played
 * by SocialSupport.Peer connections to the chat server: a test sends their requests with request()
 * and reads what the server pushes to them with push(). Screens are built with Robolectric
 * controllers from the intents the shadows record, await blocks on the service's observables, and
 * eventually polls until the UI or server state matches.
 */
package com.peldatia.snow;

import static com.peldatia.snow.SocialSupport.eventually;
import static com.peldatia.snow.SocialSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;
import com.peldatia.nb.common.component.view.playview.ContentsPlayView;
import com.peldatia.nb.common.component.view.playview.MessagePlayDialogFragment;
import com.peldatia.nb.common.component.viewoverlay.InAppNotificationFragment;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.service.ChatStickerDownloadService;
import com.peldatia.nb.common.service.helper.DownloadProgressReceiver;
import com.peldatia.snow.bdo.chatstickershop.ChatStickerShopBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.chatmenu.ChatPopupDialog;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectActivity;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectFragment;
import com.peldatia.snow.feature.messenger.chat.view.ChatActivity;
import com.peldatia.snow.feature.messenger.errorHandle.ChatErrorActivity;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerLoader;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerPackModel;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;
import com.peldatia.snow.feature.settings.profile.ProfileType;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.network.MediaSendService;
import com.peldatia.snow.object.response.LogInResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.olaf.common.util.CidUtils;
import rx.Observable;

/** Messenger, the chat connection and the chat helper API, through the app's chat service. */
@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
    /**
     * Holds the test chat and API servers. Peers connect to servers.chat's port, and tests seed it
     * with files, sticker packs, extra accounts, prohibited words or expired sessions.
     */
    @Rule
    public TestServers servers = new TestServers();

    /**
     * The three accounts from setUp. Their user seqs and request tokens let peers log in as bobby
     * or carol, and let tests check alice's uid on what the app sends.
     */
    private LogInResponse bob;
    private LogInResponse carol;
    private LogInResponse alice;
    /**
     * The app component's chat service, shared by setUp, the tests and tearDown, which clears it.
     */
    private IExtSnowChatService chat;
    /**
     * Set only by openChats. Tests that never open the home screen leave it unset, and tearDown
     * still passes it to SocialSupport.closeHome.
     */
    private ActivityController<MainActivity> home;

    /**
     * Order matters here: the store is reset before the sign-ups, the friends exist before the
     * chat service refreshes, and setUp returns only once the service reports its sync complete.
     */
    @Before
    public void setUp() {
        // Starts from a reset local store, so chats, logs and friends from an earlier test do not
        // carry over.
        SocialSupport.resetRealm();
        bob = signUp("bobby");
        carol = signUp("carol");
        alice = signUp("alice");
        // The signed-in account adds bobby and carol as friends. The chat list and friend picker
        // rows that tests later find by name come from these friendships.
        SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers("bobby", null, l));
        SocialSupport.<BaseObject>call(l -> FriendBO.addFriendFromOthers("carol", null, l));
        chat = NbApplication.getInstance().getAppComponent().chatService();
        // refresh starts the connection. The filter drops false emissions, so await returns on the
        // first true one, and setUp fails with a timeout if none comes within 20 seconds.
        chat.refresh();
        await(chat.isSyncComplete().filter(Boolean::booleanValue));
    }

    @After
    public void tearDown() {
        // The home activity is closed before the service is cleared. The connection test shows
        // that clear takes the server's connection count to 0, so the next test's setUp starts
        // with no connection.
        SocialSupport.closeHome(home);
        chat.clear();
    }

    /**
     * Blocks the test thread until the first item arrives. If nothing is emitted within 20 seconds
     * the timeout error is thrown from first(), and an observable that completes empty makes
     * first() throw NoSuchElementException.
     */
    private static <T> T await(Observable<T> observable) {
        return observable.timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    /**
     * A chat-server client logged in as bobby with his seq and token, standing in for his phone.
     * Tests open it in try-with-resources so it is closed when the test ends.
     */
    private SocialSupport.Peer bobPhone() throws Exception {
        return new SocialSupport.Peer(servers.chat.port(), bob.getUserSeq(), "bobby", bob.getReqToken());
    }

    /**
     * Same as bobPhone, for carol's account.
     */
    private SocialSupport.Peer carolPhone() throws Exception {
        return new SocialSupport.Peer(servers.chat.port(), carol.getUserSeq(), "carol", carol.getReqToken());
    }

    /**
     * Sends a WRITE request as the peer, putting a message of the given type into chat cid, and
     * returns the "result" object of the server's reply. This is how a friend's message reaches
     * the app in these tests.
     */
    private static JsonObject write(SocialSupport.Peer phone, long cid, String type, String message) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("chatId", cid);
        body.addProperty("type", type);
        body.addProperty("message", message);
        return phone.request("WRITE", body).getAsJsonObject("result");
    }

    /**
     * Returns null both when the service emits no chat for cid and when the chat has no last log
     * yet. Tests poll it with eventually to wait until a friend's message is stored locally.
     */
    private SnowChatLog lastLog(long cid) {
        SnowChat room = chat.getChat(cid).toBlocking().firstOrDefault(null);
        return room == null ? null : room.getLastChatLog();
    }

    /** A row tap opens the chat room titled with the friend's name; typing and text reach the friend, an empty message is not sent. */
    @Test
    public void chatRoomFromTheListSendsAndReceivesText() throws Exception {
        // Bob's phone stays connected for the whole test, so the typing and message pushes the
        // room sends reach it.
        try (SocialSupport.Peer phone = bobPhone()) {
            long cid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
            // A chat with carol as well, so the list openRoom searches holds two rows.
            await(chat.getChatForUser(carol.getUserSeq()));
            ChatActivity screen = openRoom("BOBBY");
            TextView title = (TextView) screen.findViewById(R.id.chat_title);
            eventually(() -> "BOBBY".contentEquals(title.getText()));

            EditText input = (EditText) screen.findViewById(R.id.chat_input);
            // Setting even blank text makes the room send a WRITING push, and bob's phone sees it
            // with this chat's id.
            input.setText("  ");
            assertEquals(cid, phone.push("WRITING").get("chatId").getAsLong());
            // Sending the blank text must produce no WRITE push: the next WRITE push bob receives
            // has to carry "hello bob".
            screen.findViewById(R.id.btn_chat_send).performClick();
            input.setText("hello bob");
            screen.findViewById(R.id.btn_chat_send).performClick();
            JsonObject received = phone.push("WRITE").getAsJsonObject("chatLog");
            assertEquals("hello bob", received.get("message").getAsString());
            assertEquals(alice.getUserSeq().longValue(), received.get("uid").getAsLong());

            // Bob replies with the same log type that alice's message arrived with.
            write(phone, cid, received.get("type").getAsString(), "hi alice");
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.chat_log_list);
            // Polls until the last adapter position is laid out and shows the reply. The holder is
            // null until the list has bound that position, and last is -1 while the adapter is
            // empty.
            eventually(() -> {
                int last = list.getAdapter().getItemCount() - 1;
                RecyclerView.ViewHolder holder = last < 0 ? null : list.findViewHolderForAdapterPosition(last);
                return holder != null && "hi alice".contentEquals(((TextView) holder.itemView.findViewById(R.id.chat_log_message)).getText());
            });
            // Two logs, alice's message and bob's reply. The blank send added no row.
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }

    /** The chats tab's new-chat button lists the friends; picking one with no chat yet makes the chat and opens it. */
    @Test
    public void newChatWithAFriendWithoutOne() throws Exception {
        // Only bob has a chat before the picker opens, so carol is the friend without one.
        await(chat.getChatForUser(bob.getUserSeq()));
        View page = openChats();
        page.findViewById(R.id.title_bar).findViewById(R.id.btn_right).performClick();
        // Runs the main looper's pending work so the click's activity start is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not launch the picker itself, so it is built from the intent the home
        // activity started.
        FragmentActivity select = Robolectric.buildActivity(ChatFriendSelectActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        View carolRow = friendRow(select, "CAROL");
        // Bob is listed too, although he already has a chat.
        assertTrue(friendRow(select, "BOBBY") != null);
        carolRow.performClick();
        eventually(select::isFinishing);
        // The picker finishes, and the room opened for carol is started from the home activity.
        Intent room = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), room.getComponent().getClassName());
        long cid = await(chat.getChatForUser(carol.getUserSeq())).getChatId();
        assertEquals(cid, room.getLongExtra("cid", -1));
        // Bob's existing chat plus the new one with carol.
        assertEquals(2, await(chat.getAllChats()).size());
    }

    /** In group mode rows are ticked (a second tap unticks) and the title row makes one chat with all ticked friends. */
    @Test
    public void groupModeMakesOneChatWithThePickedFriends() {
        // One-element array so the anonymous receiver can store the created chat id. 0 means not
        // created yet.
        long[] made = {0};
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The receiver runs on a main-looper handler, so onChatCreated is delivered as the main
        // looper is idled during eventually.
        ChatFriendSelectActivity.start(host, ChatFriendSelectFragment.SelectMode.START_GROUP,
                new ChatFriendSelectActivity.CreateChatResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onChatCreated(long chatId) {
                        made[0] = chatId;
                    }
                });
        FragmentActivity select = Robolectric.buildActivity(ChatFriendSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Ticks bobby, ticks carol, then unticks carol with a second tap. The assertion after the
        // taps checks that ticking does not finish the picker.
        friendRow(select, "BOBBY").performClick();
        friendRow(select, "CAROL").performClick();
        friendRow(select, "CAROL").performClick();
        assertFalse(select.isFinishing());
        // Carol is ticked again. Then the list's first child, the title row, is tapped to create
        // the chat.
        friendRow(select, "CAROL").performClick();
        ((ViewGroup) ((ViewGroup) select.findViewById(R.id.fragment_container)).getChildAt(0)).getChildAt(0).performClick();
        eventually(() -> made[0] > 0);
        // The chat type is read from the cid itself through CidUtils.
        assertEquals(ChatType.GROUP, CidUtils.getChatType(made[0]));
        // Three members: alice, bobby and carol. Carol's untick and re-tick left her in exactly
        // once.
        assertEquals(3, await(chat.getMembers(made[0])).size());
    }

    /**
     * Finds a picker row by its exact text. Returns null when no row at index 1 or later matches.
     */
    private static View friendRow(FragmentActivity select, String name) {
        // The picker's list is the first child of the fragment container.
        RecyclerView list = (RecyclerView) ((ViewGroup) select.findViewById(R.id.fragment_container)).getChildAt(0);
        eventually(() -> {
            // Robolectric does not lay out views on its own, so the list is measured and laid out
            // at 1080x1920 on each poll. The poll ends once it has more than two children: the
            // title row at index 0 and both friends.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 2;
        });
        // Starts at 1 to skip the title row. Each row is cast to TextView, so every row after the
        // title must be one.
        for (int i = 1; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i)).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** On the chats tab, a friend's message, an opened and a saved snap show in-app notices; in the room, the friend's typing shows. */
    @Test
    public void chatEventsShowNoticesAndTyping() throws Exception {
        // Both friends' phones are connected: carol sends the message, and bob opens and saves
        // alice's snap.
        try (SocialSupport.Peer bobby = bobPhone(); SocialSupport.Peer carolsPhone = carolPhone()) {
            long bobCid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
            long carolCid = await(chat.getChatForUser(carol.getUserSeq())).getChatId();
            // Alice sends bob a snap image with no message or extra. Its lid is what bob's
            // SNAP_READ and PICKPOCKET requests refer to.
            long snap = await(chat.sendChatLog(bobCid, ChatLogType.SNAP_IMAGE, null, null, 0, 0)).getLid();
            openChats();
            // Notices are looked for among the child fragments of the chats page, found by its
            // CHANNEL tag.
            Fragment chats = home.get().getSupportFragmentManager().findFragmentByTag(HomePageType.CHANNEL.name());
            write(carolsPhone, carolCid, "TEXT", "hello");
            // The notice must show both the message text and the sender's name.
            eventually(() -> notice(chats, "hello") && notice(chats, "CAROL"));

            JsonObject read = new JsonObject();
            read.addProperty("chatId", bobCid);
            read.addProperty("lid", snap);
            bobby.request("SNAP_READ", read);
            eventually(() -> notice(chats, RuntimeEnvironment.getApplication().getString(R.string.chat_push_snap_read)));
            // The same body is reused: chatId and lid stay, and "to" and pickpocketType SAVE are
            // added for the save request.
            read.addProperty("to", alice.getUserSeq());
            read.addProperty("pickpocketType", "SAVE");
            bobby.request("PICKPOCKET", read);
            // The expected notice is the saved-snap string formatted with BOBBY.
            eventually(() -> notice(chats, RuntimeEnvironment.getApplication().getString(R.string.push_snap_saved, "BOBBY")));

            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The room is started from a bare host activity rather than from the list, then built
            // from the recorded intent.
            ChatActivity.start(host, 1, bobCid, false, null, 0);
            ChatActivity room = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            View typing = room.findViewById(R.id.chat_typing);
            // No typing shows before any friend types.
            assertEquals(View.GONE, typing.getVisibility());
            JsonObject writing = new JsonObject();
            // Carol types first, in her own chat. The same object is then pointed at bob's chat
            // for his WRITING request, and only after that does the wait for the typing view
            // begin.
            writing.addProperty("chatId", carolCid);
            carolsPhone.request("WRITING", writing);
            writing.addProperty("chatId", bobCid);
            bobby.request("WRITING", writing);
            eventually(() -> typing.getVisibility() == View.VISIBLE);
        }
    }

    /** Whether an in-app notice on the page shows the text. */
    private static boolean notice(Fragment page, String text) {
        // Only child fragments of the page that are in-app notices and have a view are searched.
        for (Fragment shown : page.getChildFragmentManager().getFragments()) {
            if (shown instanceof InAppNotificationFragment && shown.getView() != null && showsText(shown.getView(), text)) return true;
        }
        return false;
    }

    private static boolean showsText(View view, String text) {
        // Depth-first search. A TextView matches only when its whole text equals the string, not
        // when it merely contains it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // For a view that is not a ViewGroup the loop condition is false at once, so leaves are
        // checked only against their own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the chats tab and taps the chat row with the name; returns the chat room it starts. */
    private ChatActivity openRoom(String name) {
        // openChats builds a fresh home activity, so each call replaces the home field.
        RecyclerView list = (RecyclerView) openChats().findViewById(R.id.recycler_view);
        // Waits until the row is bound and laid out, then looks it up again for the tap, because
        // row() measures and searches on every call.
        eventually(() -> row(list, name) != null);
        tap(row(list, name).findViewById(R.id.area_main));
        // The tap's activity start is recorded on the home activity's shadow and must be the chat
        // room.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, started).setup().get();
    }

    /** A finger's tap on the view, then the wait that tells it from a double tap. */
    private static void tap(View view) {
        // Down and up share the same down time, 50 ms apart, at point (10, 10) inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the main looper by one second lets delayed work posted after the up event run,
        // for example a single-tap check that waits to see whether a second tap follows.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** The room's gallery button opens the chat gallery; a photo sent from its preview reaches the friend as an image in this chat. */
    @Test
    public void galleryPhotoReachesTheFriend() throws Exception {
        // A 64x48 bitmap written as a JPEG into the app's cache directory becomes the device's
        // only photo.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The test media provider serves this path and is registered under the MediaStore
        // authority, so the gallery lists the file.
        CameraTest.DeviceMedia.photo = file.getAbsolutePath();
        Robolectric.setupContentProvider(CameraTest.DeviceMedia.class, MediaStore.AUTHORITY);
        // Storage permissions are granted ahead of time so the gallery can read the media without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SocialSupport.Peer phone = bobPhone()) {
            long cid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
            await(chat.getChatForUser(carol.getUserSeq()));
            ChatActivity room = openRoom("BOBBY");
            room.findViewById(R.id.btn_chat_gallery).performClick();
            // The room starts the gallery for a result, and that intent must carry the
            // chat-gallery flag.
            Intent open = shadowOf(room).getNextStartedActivityForResult().intent;
            assertTrue(open.getBooleanExtra("is_chat_media_gallery", false));
            GalleryChooserActivity gallery = Robolectric.buildActivity(GalleryChooserActivity.class, open).setup().get();
            RecyclerView grid = gallery.findViewById(R.id.recycler_view);
            // Exactly one item, the photo, and its holder laid out at position 0 before it is
            // tapped.
            eventually(() -> grid.getAdapter().getItemCount() == 1 && grid.findViewHolderForAdapterPosition(0) != null);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gallery_image_item).performClick();
            eventually(() -> gallery.getSupportFragmentManager().findFragmentByTag("chat_media_player") != null);
            // Send is pressed in the preview fragment that the image tap opened under the
            // "chat_media_player" tag.
            gallery.getSupportFragmentManager().findFragmentByTag("chat_media_player").getView().findViewById(R.id.btn_send).performClick();
            assertTrue(gallery.isFinishing());

            // The gallery's result code and intent are delivered back to the room, as the system
            // would on finish.
            shadowOf(room).receiveResult(open, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
            Intent send;
            // Skips any other started services until the first MediaSendService intent. This
            // assumes the room started one.
            do {
                send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!MediaSendService.class.getName().equals(send.getComponent().getClassName()));
            assertEquals(cid, send.getLongExtra("chatId", 0));
            // Runs the send service's handler synchronously on the test thread with the room's
            // intent.
            Robolectric.buildIntentService(MediaSendService.class, send).create().handleIntent();
            // Bob's phone gets a WRITE push for this chat whose log type is IMAGE.
            JsonObject received = phone.push("WRITE");
            assertEquals(cid, received.get("chatId").getAsLong());
            assertEquals("IMAGE", received.getAsJsonObject("chatLog").get("type").getAsString());
        }
    }

    /** A group's room is titled with its name and member count and lists both friends; its switch makes it private; its header renames it. */
    @Test
    public void groupHeaderListsMembersAndRenamesTheGroup() throws Exception {
        // A chat made from the two friends' seqs is a group that also includes alice.
        long group = await(chat.getChats(Arrays.asList(bob.getUserSeq(), carol.getUserSeq()))).getChatId();
        // The group's title is set to "Trip" before the list binds its row, so openRoom can find
        // the row by that name.
        await(chat.setPublic(group, "Trip", ChatPublicType.CHAT_TITLE.getValue()));
        await(chat.getChatForUser(bob.getUserSeq()));
        // the friends are on the phone, as after the app's start sync: a group row bound before its members' profiles are at hand stays nameless
        SocialSupport.<com.peldatia.snow.object.response.CommonReadyGoResponse>call(com.peldatia.snow.business.CommonBO::fetchReadyGoAsync);
        ChatActivity room = openRoom("Trip");
        try (SocialSupport.Peer phone = bobPhone()) {
            TextView title = (TextView) room.findViewById(R.id.chat_title);
            // The title is the group's name followed by its member count, 3.
            eventually(() -> "Trip 3".contentEquals(title.getText()));
            TextView members = (TextView) room.findViewById(R.id.chat_members);
            eventually(() -> members.getText().toString().contains("BOBBY") && members.getText().toString().contains("CAROL"));
            room.findViewById(R.id.chat_private).performClick();
            // Each poll reads the chat again from the service until it reports personal.
            eventually(() -> await(chat.getChat(group)).isPersonal());

            // Tapping the header opens the profile editor in group mode.
            title.performClick();
            Intent intent = shadowOf(room).getNextStartedActivity();
            assertEquals(ChangeProfileActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(ProfileType.GROUP_PROFILE.getType(), intent.getIntExtra("profileType", -1));
            ChangeProfileActivity editor = Robolectric.buildActivity(ChangeProfileActivity.class, intent).setup().get();
            EditText name = (EditText) editor.findViewById(R.id.profile_name);
            // The editor is prefilled with the current title.
            assertEquals("Trip", name.getText().toString());
            name.setText("Beach");
            editor.findViewById(R.id.btn_save).performClick();
            // Saving sends the new title, and bob, as a member, receives a SET_PUBLIC push with
            // the chat id and the value "Beach".
            JsonObject renamed = phone.push("SET_PUBLIC");
            assertEquals(group, renamed.get("chatId").getAsLong());
            assertEquals("Beach", renamed.getAsJsonObject("chatPublic").get("value").getAsString());
            eventually(editor::isFinishing);
        }
    }

    /** The sticker and video-note buttons swap their choosers; each chooser is added once, hidden ones stay out. */
    @Test
    public void stickerAndVideoNoteChoosersSwap() throws Exception {
        // The room is opened straight from a host activity, without the home screen.
        long cid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatActivity.start(host, 1, cid, false, null, 0);
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View stickers = room.findViewById(R.id.layout_chat_sticker);
        View videoNotes = room.findViewById(R.id.layout_video_note_sticker);
        // Idling after the click runs any posted work that shows the sticker chooser.
        room.findViewById(R.id.btn_chat_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertEquals(View.GONE, videoNotes.getVisibility());
        // The hidden video-note container has no children yet, so its chooser is not created until
        // it is needed.
        assertEquals(0, ((ViewGroup) videoNotes).getChildCount());
        // Three more taps: video note, sticker, video note, ending on video notes.
        room.findViewById(R.id.btn_chat_video_note).performClick();
        room.findViewById(R.id.btn_chat_sticker).performClick();
        room.findViewById(R.id.btn_chat_video_note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, stickers.getVisibility());
        assertEquals(View.VISIBLE, videoNotes.getVisibility());
        // One child after two video-note taps, so the second showing reused the first chooser.
        assertEquals(1, ((ViewGroup) videoNotes).getChildCount());
    }

    /** Back from the sticker shop with a second pack downloaded, the room's sticker chooser lists both packs. */
    @Test
    public void stickerShopResultShowsTheNewPackInTheChooser() {
        // Packs are saved straight into the loader's store instead of through the shop.
        ChatStickerLoader packs = new ChatStickerLoader();
        packs.clearStickerPacks(); // the pack store outlives a test; other tests leave theirs
        // One downloaded pack, seq 21, before the room opens. It uses the same downloaded value as
        // the second pack.
        packs.savePack(new Gson().fromJson("{stickerPackSeq:21,name:'Cats',downloaded:2}", ChatStickerPackModel.class));
        await(chat.getChatForUser(bob.getUserSeq()));
        ChatActivity room = openRoom("BOBBY");
        room.findViewById(R.id.btn_chat_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView gallery = room.findViewById(R.id.chat_sticker_gallery);
        // The chooser starts with one entry for the single pack.
        eventually(() -> gallery.getAdapter().getItemCount() == 1);
        // A second pack, seq 22 with sortOrder 1, is stored while the room is open. It shows only
        // after the refresh below.
        packs.savePack(new Gson().fromJson("{stickerPackSeq:22,name:'Dogs',downloaded:2,sortOrder:1}", ChatStickerPackModel.class));
        Intent shop = new Intent("sticker_shop"); // no shop screen in this build: its result comes back as the system delivers it
        // Request code 911 is passed back unchanged in the result, so the room sees a returning
        // result with the refresh extra set.
        room.startActivityForResult(shop, 911);
        shadowOf(room).receiveResult(shop, android.app.Activity.RESULT_OK, new Intent().putExtra("need_sticker_tab_refresh", true));
        // After the refresh flag the chooser reloads and lists both packs.
        eventually(() -> gallery.getAdapter().getItemCount() == 2);
    }

    /** The chats tab lists both chats, each with its last message: one I sent, one a friend sent. */
    @Test
    public void chatListShowsChatsWithLastMessages() throws Exception {
        try (SocialSupport.Peer phone = carolPhone()) {
            // Alice writes "see you" to bob through the service, so his row's last message is one
            // she sent.
            await(chat.sendChatLog(await(chat.getChatForUser(bob.getUserSeq())).getChatId(), ChatLogType.TEXT, "see you", null, 0, 0));
            long carolCid = await(chat.getChatForUser(carol.getUserSeq())).getChatId();
            // Carol writes to alice, so that row's last message comes from the friend. The wait
            // makes sure it is stored before the list is opened.
            write(phone, carolCid, "TEXT", "hello");
            eventually(() -> lastLog(carolCid) != null);
            RecyclerView list = (RecyclerView) openChats().findViewById(R.id.recycler_view);
            eventually(() -> row(list, "BOBBY") != null && row(list, "CAROL") != null);
            Resources res = RuntimeEnvironment.getApplication().getResources();
            // Each row's description starts with the resource text for its case, sent by me or
            // received.
            assertTrue(desc(row(list, "BOBBY")).startsWith(res.getString(R.string.message_description_sent_format)));
            assertTrue(desc(row(list, "CAROL")).startsWith(res.getString(R.string.message_description_ready)));
        }
    }

    /** Swiping a chat away asks first; confirming leaves it, the friend is told and the row goes. */
    @Test
    public void leavePopupLeavesTheChat() throws Exception {
        try (SocialSupport.Peer phone = bobPhone()) {
            long cid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
            // The chat gets a message, and a chat with carol is made, so the list has two rows and
            // one can be checked after the other goes.
            await(chat.sendChatLog(cid, ChatLogType.TEXT, "bye", null, 0, 0));
            await(chat.getChatForUser(carol.getUserSeq()));
            RecyclerView list = (RecyclerView) openChats().findViewById(R.id.recycler_view);
            eventually(() -> row(list, "BOBBY") != null && row(list, "CAROL") != null);
            FullSwipeShowButtonLayout swipe = (FullSwipeShowButtonLayout) row(list, "BOBBY").findViewById(R.id.swipe_showbutton_layout);
            // The row's swipe layout is opened, frames let its slide finish, then it is closed the
            // same way. The confirmation dialog is expected only after both steps.
            swipe.setOpen(true);
            frames(list);
            swipe.setClose(true);
            frames(list);
            // The latest dialog must be the chat popup and be showing before its positive button
            // is clicked.
            eventually(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ChatPopupDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming leaves the chat, and bob's phone gets a LEAVE push naming alice's uid.
            assertEquals(alice.getUserSeq().longValue(), phone.push("LEAVE").get("uid").getAsLong());
            eventually(() -> row(list, "BOBBY") == null);
            // Only bob's row goes; carol's stays.
            assertTrue(row(list, "CAROL") != null);
        }
    }

    /** Lets a second pass and draws the list, as the screen's frames would, so its slides end. */
    private static void frames(View view) {
        // Three rounds of 500 ms advance the main looper's clock by 1.5 seconds in total, drawing
        // the view on a 1080x1920 bitmap after each round.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            view.draw(canvas);
        }
    }

    /**
     * The row's description text, such as the last message or a download state.
     */
    private static String desc(View row) {
        return ((TextView) row.findViewById(R.id.area_desc)).getText().toString();
    }

    /** The chats page of the home screen, opened with its tab. */
    private View openChats() {
        // The camera permission is granted before MainActivity is built, so it does not ask for it
        // at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // setup() takes the activity through create, start and resume. The controller is kept in
        // home for tearDown and for reading started intents.
        home = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the tab click lets the tab's page fragment be attached before it is looked
        // up by its CHANNEL tag.
        home.get().findViewById(R.id.tab_channel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get().getSupportFragmentManager().findFragmentByTag(HomePageType.CHANNEL.name()).getView();
    }

    /** The chat row with the name, once the list has laid it out. */
    private static View row(RecyclerView list, String name) {
        // Measuring and laying out at 1080x1920 on every call makes the list attach its current
        // rows, because Robolectric does not lay out on its own.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an area_name view are skipped. The first row whose name equals the text
            // exactly is returned, otherwise null.
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.area_name);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The chat list and read counts: the chat list holds the chat with its last message; my message counts as unread until the other side reads it. */
    @Test
    public void chatListAndReadCounts() throws Exception {
        try (SocialSupport.Peer phone = bobPhone()) {
            long cid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
            // Right after sending, one reader, bob, has not read the log.
            SnowChatLog sent = await(chat.sendChatLog(cid, ChatLogType.TEXT, "are you there", null, 0, 0));
            assertEquals(1, sent.getReadCounter().getUnreadCount(sent.getLid(), ChatLogType.TEXT));

            JsonObject read = new JsonObject();
            read.addProperty("chatId", cid);
            read.addProperty("lid", sent.getLid());
            // Bob's phone reports it read up to this lid.
            phone.request("READ", read);
            // The test polls the same log object that was returned on send, so its read counter is
            // updated in place as the read arrives.
            eventually(() -> sent.getReadCounter().getUnreadCount(sent.getLid(), ChatLogType.TEXT) == 0);
            // The chat's read info maps bob's seq to the lid he read.
            assertEquals(Long.valueOf(sent.getLid()), await(chat.getReadInfo(cid)).getReadLids().get(bob.getUserSeq()));

            // Only bob's chat exists in this test, and it holds the sent message as its last log.
            java.util.List<SnowChat> list = await(chat.getAllChats());
            assertEquals(1, list.size());
            assertEquals("are you there", list.get(0).getLastChatLog().getMessage());
        }
    }

    /** A friend's photo snap, its package on the file server, is fetched on a row tap; a second tap plays the photo and tells the friend it was seen. */
    @Test
    public void receivedSnapPlaysFromTheChatList() throws Exception {
        // The snap package is a zip with one entry, image.jpg, a 40x30 JPEG. Its path on the API
        // server becomes the snap's fileUrl and key.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("image.jpg"));
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (SocialSupport.Peer phone = bobPhone()) {
            long lid = writeSnap(phone, servers.api.putFile(zip.toByteArray()));
            // Returns the chat list after the download service has run for bob's snap.
            RecyclerView list = tapToDownload();
            Fragment[] player = {null};
            // Catches the play dialog as soon as its view is created in the chats page's child
            // fragments. false means fragments nested deeper are not watched.
            home.get().getSupportFragmentManager().findFragmentByTag(HomePageType.CHANNEL.name()).getChildFragmentManager()
                    .registerFragmentLifecycleCallbacks(new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentViewCreated(android.support.v4.app.FragmentManager fm, Fragment f, View v, Bundle state) {
                            if (f instanceof MessagePlayDialogFragment) player[0] = f;
                        }
                    }, false);
            // Keeps tapping bob's row until the player appears. Each tap idles one second, so a
            // tap that only finishes the download step is followed by another.
            eventually(() -> {
                if (player[0] == null) tap(row(list, "BOBBY").findViewById(R.id.area_main));
                return player[0] != null;
            });
            ContentsPlayView view = (ContentsPlayView) player[0].getView().findViewById(R.id.display_view);
            eventually(view::isPlaying);
            // the photo, scaled to the screen: its 4:3 shape
            assertEquals(3 * view.getImageBitmap().getWidth(), 4 * view.getImageBitmap().getHeight());
            // Bob's phone is told the snap was seen: SNAP_READ with its lid and a view count of 1.
            JsonObject seen = phone.push("SNAP_READ");
            assertEquals(lid, seen.get("lid").getAsLong());
            assertEquals(1, seen.get("viewCount").getAsInt());
        }
    }

    /** A snap whose media is gone from the file server: its row says the download failed, and a tap opens the chat instead. */
    @Test
    public void snapWithItsMediaGoneOpensTheChat() throws Exception {
        try (SocialSupport.Peer phone = bobPhone()) {
            // "files/gone" was never put on the file server, so the download fails.
            writeSnap(phone, "files/gone");
            RecyclerView list = tapToDownload();
            String failed = RuntimeEnvironment.getApplication().getString(R.string.message_download_failed);
            // The failure shows as the row's whole description.
            eventually(() -> failed.equals(desc(row(list, "BOBBY"))));
            eventually(() -> { // taps within half a second of the last count as one
                tap(row(list, "BOBBY").findViewById(R.id.area_main));
                return shadowOf(home.get()).peekNextStartedActivity() != null;
            });
            // The tap opens the chat room instead of the player.
            assertEquals(ChatActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Bob's photo snap with its media at path, in his chat; a chat with Carol is there too. Answers the snap's lid. */
    private long writeSnap(SocialSupport.Peer phone, String path) throws Exception {
        // Both chats are made so the list has bob's and carol's rows.
        long cid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
        await(chat.getChatForUser(carol.getUserSeq()));
        JsonObject body = new JsonObject();
        body.addProperty("chatId", cid);
        body.addProperty("type", "SNAP_IMAGE");
        // The snap's extra points fileUrl and key at the same path and sets a play time of 3.
        JsonObject extra = new JsonObject();
        extra.addProperty("fileUrl", path);
        extra.addProperty("key", path);
        extra.addProperty("playTime", 3);
        body.add("extra", extra);
        // The lid is taken from the server's reply to bob's WRITE.
        long lid = phone.request("WRITE", body).getAsJsonObject("result").get("lid").getAsLong();
        // Returns only once the snap is the chat's last log on the app's side.
        eventually(() -> lastLog(cid) != null);
        return lid;
    }

    /** Opens the chats tab and taps Bob's row, which hands his snap to the download service; runs that. */
    private RecyclerView tapToDownload() {
        RecyclerView list = (RecyclerView) openChats().findViewById(R.id.recycler_view);
        eventually(() -> row(list, "BOBBY") != null && row(list, "CAROL") != null);
        // The first tap on a snap row whose media is not yet on the device starts the download
        // service instead of playing.
        tap(row(list, "BOBBY").findViewById(R.id.area_main));
        Intent[] download = {null};
        eventually(() -> {
            // Drains every service started so far. It keeps the last MediaDownloadService intent
            // with a non-empty identifiers list and skips other services and empty requests.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (MediaDownloadService.class.getName().equals(next.getComponent().getClassName())
                        && !next.getParcelableArrayListExtra("identifiers").isEmpty()) download[0] = next;
            }
            return download[0] != null;
        });
        // Runs the download service's handler synchronously with that intent.
        Robolectric.buildIntentService(MediaDownloadService.class, download[0]).create().handleIntent();
        return list;
    }

    /** Leaving a chat tells the other member and marks the chat left. */
    @Test
    public void leaveChat() throws Exception {
        try (SocialSupport.Peer phone = bobPhone()) {
            long cid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
            // Leaving goes through the service directly, with the same false argument the screens
            // are not involved in here.
            await(chat.leaveChat(cid, false));
            // Bob's phone gets a LEAVE push with alice's uid.
            assertEquals(alice.getUserSeq().longValue(), phone.push("LEAVE").get("uid").getAsLong());
            // The service no longer reports a chat cid with alice.
            assertFalse(chat.hasChat(cid, alice.getUserSeq()));
        }
    }

    /** A group chat with a title the members see, its members, and a private setting. */
    @Test
    public void groupChat() throws Exception {
        // Account 99 is added only on the chat server, as a second member for the group.
        servers.chat.addAccount(99, "carol", "CAROL", null);
        try (SocialSupport.Peer phone = bobPhone()) {
            // A group of alice, bob and account 99.
            long cid = await(chat.getChats(Arrays.asList(bob.getUserSeq(), 99L))).getChatId();
            await(chat.setPublic(cid, "Trip", ChatPublicType.CHAT_TITLE.getValue()));
            // Bob, a member, is pushed the title change.
            assertEquals("Trip", phone.push("SET_PUBLIC").getAsJsonObject("chatPublic").get("value").getAsString());
            assertEquals("Trip", await(chat.getChatTitle(cid)));
            // Three members: alice, bob and 99.
            assertEquals(3, await(chat.getMembers(cid)).size());
            // setPrivate answers the updated chat, which must report personal.
            assertTrue(await(chat.setPrivate(cid, true)).isPersonal());
        }
    }

    /** The connection follows the service's start and stop, comes back after a drop, and an expired session signs the user out. */
    @Test
    public void connectionLifecycleAndExpiredSession() {
        // After setUp's sync the app holds one connection.
        eventually(() -> servers.chat.connectionCount() == 1);
        // Dropping it from the server side must bring a new connection without the test calling
        // refresh.
        servers.chat.dropConnections();
        eventually(() -> servers.chat.connectionCount() == 1);
        // clear closes the connection, and the count falls to 0.
        chat.clear();
        eventually(() -> servers.chat.connectionCount() == 0);
        // The app refreshes the service on each start and network change, until it is signed in again.
        eventually(() -> {
            // Each poll calls refresh again, as the app would, until a connection is back.
            chat.refresh();
            return servers.chat.connectionCount() == 1;
        });

        // Expiring alice's token on the server makes the app's session invalid.
        servers.chat.expireSession(alice.getReqToken());
        eventually(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Signing out clears the stored request token, leaving it null or empty.
        assertTrue(MyInfoSharedPref.getPrefs().getReqToken() == null || MyInfoSharedPref.getPrefs().getReqToken().isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity started after sign-out is the splash screen.
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Chat helpers other screens use: partner, cached cid of a friend, and the chat range. */
    @Test
    public void chatHelpers() {
        long cid = await(chat.getChatForUser(bob.getUserSeq())).getChatId();
        // The partner of a one-to-one chat is bob.
        assertEquals(bob.getUserSeq(), await(chat.getPartnerSeq(cid)));
        assertTrue(chat.hasChat(cid, bob.getUserSeq()));
        // The friend store's cached cid for bobby catches up with the chat asynchronously, hence
        // the poll.
        eventually(() -> FriendBO.getFriendCid("bobby") == cid);
        // The first element of the range answered for bob's seq is his chat's cid.
        assertEquals(Long.valueOf(cid), await(chat.getRange(bob.getUserSeq())).first);
    }

    /** A pack the shop does not know ends in an error result that says so. */
    @Test
    public void unknownStickerPackDownloadSaysWhy() {
        // One-element array so the anonymous receiver can hand back the result bundle.
        Bundle[] result = new Bundle[1];
        // Pack 7 is never added to the API server.
        ChatStickerShopBO.download(7, new DownloadProgressReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                // Only a result with code 2 is kept. Results with other codes are ignored.
                if (resultCode == 2) {
                    result[0] = data;
                }
            }
        });
        eventually(() -> result[0] != null);
        // The bundle's "error" string is the default resend error message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_resend_messages_default_error_message), result[0].getString("error"));
    }

    /** A shop pack is fetched by the app's download service (its download rule first), unpacked, and its stickers stored in order. */
    @Test
    public void stickerPackIsDownloadedAndStored() throws Exception {
        // Pack 21 is served with three files, in order: cat1, its key file cat1_key, and cat2. The
        // LinkedHashMap keeps that order.
        JsonObject shop = new JsonObject();
        shop.addProperty("stickerPackSeq", 21);
        shop.addProperty("name", "Cats");
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("cat1", new byte[]{1});
        files.put("cat1_key", new byte[]{2});
        files.put("cat2", new byte[]{3});
        servers.api.addChatStickerPack(shop, files);

        // compareAndSet(0, ...) keeps only the first code other than 1, so later results cannot
        // overwrite it.
        AtomicInteger result = new AtomicInteger();
        ChatStickerShopBO.download(21, new DownloadProgressReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                if (resultCode != 1) result.compareAndSet(0, resultCode);
            }
        });
        Intent[] started = new Intent[1];
        eventually(() -> {
            // Stops draining once the sticker download service's intent is found, leaving any
            // later service intents in place.
            for (Intent next; started[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (ChatStickerDownloadService.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            }
            return started[0] != null;
        });
        // The service does not run by itself, so it is created and given a start command with
        // flags 0 and start id 1.
        Robolectric.buildService(ChatStickerDownloadService.class, started[0]).create().startCommand(0, 1);
        eventually(() -> result.get() != 0);

        // The first non-1 code must be 3.
        assertEquals(3, result.get());
        assertEquals(ChatStickerPackModel.DownloadStatus.DOWNLOADED.getType(), ChatStickerShopBO.getDownloadStatus(21));
        List<ChatStickerModel> stickers = new ChatStickerLoader().loadStickers(21).toBlocking().single();
        // Two stickers, cat1 then cat2: the key file is stored as cat1's key, not as a sticker of
        // its own.
        assertEquals(Arrays.asList("cat1", "cat2"), Arrays.asList(stickers.get(0).getId(), stickers.get(1).getId()));
        // Both the second sticker's file and the first sticker's key file exist on disk.
        assertTrue(new File(stickers.get(1).getFilePath()).isFile());
        assertTrue(new File(stickers.get(0).getKeyFilePath()).isFile());
    }

    /** A message the chat server refuses (a prohibited word) opens the chat error screen with the server's code. */
    @Test
    public void refusedMessageOpensTheChatErrorScreen() {
        // The chat server refuses any message containing "darn".
        servers.chat.addProhibitedWord("darn");
        await(chat.getChatForUser(bob.getUserSeq()));
        ChatActivity screen = openRoom("BOBBY");
        ((EditText) screen.findViewById(R.id.chat_input)).setText("darn it");
        // Sending makes the server refuse the message, and the app opens the error screen.
        screen.findViewById(R.id.btn_chat_send).performClick();
        Intent[] error = {null};
        eventually(() -> {
            // Drains every started activity, keeping the chat error screen's intent among them.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (ChatErrorActivity.class.getName().equals(next.getComponent().getClassName())) error[0] = next;
            }
            return error[0] != null;
        });
        // The screen receives the server's refusal code, -6.
        assertEquals(-6, error[0].getIntExtra("responseCode", 0));
    }
}
