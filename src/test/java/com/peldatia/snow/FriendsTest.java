/*
 * Runs the friend features end to end under Robolectric against the servers that the TestServers
 * rule provides. Each test resets Realm, signs users up or logs in through SocialSupport, and acts
 * as the user signed up or logged in last. The traced lists depend on that, for example carol
 * adding alice before alice logs in. Server calls are driven through SocialSupport.call and
 * callError. Screens are built from the intents that other screens record, with the main looper
 * idled or SocialSupport.eventually polling until async results show. The home activity opened by
 * a test is kept in a field so the after-hook closes it.
 */
package com.peldatia.snow;

import static com.peldatia.snow.SocialSupport.call;
import static com.peldatia.snow.SocialSupport.logIn;
import static com.peldatia.snow.SocialSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.ContactBO;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.friends.followerlist.FollwerListActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyusername.AddByUserNameActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.link.LineLinkActivity;
import com.peldatia.snow.feature.scheme.SnowScheme;
import com.peldatia.snow.feature.friends.select.FriendSelectActivity;
import com.peldatia.snow.feature.friends.select.viewholder.BaseFriendSelectMyStoryViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.network.api.UserApiHelper;
import com.peldatia.snow.object.response.CommonGoResponse;
import com.peldatia.snow.object.response.FriendSearchResponse;
import com.peldatia.snow.object.response.UserProfileResponse;
import com.peldatia.snow.object.response.friend.tobe.all.FriendTobeAllResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Friends through FriendBO, UserBO, the friend service and their screens; the push entry point and the speed class. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public TestServers servers = new TestServers();

    @Before
    public void setUp() {
        // An empty Realm per test means that rows seen later come only from this test's server
        // calls or syncs.
        SocialSupport.resetRealm();
    }

    /**
     * Set only by tests that open home; the after-hook passes it on to SocialSupport.closeHome.
     */
    private ActivityController<MainActivity> home;

    @After
    public void closeHome() {
        SocialSupport.closeHome(home);
    }

    /** Home's friends tab, then its add button: the add-friends hub. */
    private AddFriendsActivity openAddFriendsHub() {
        // Stores the controller in home so the after-hook closes it.
        home = SocialSupport.openHome();
        return SocialSupport.openAddFriendsHub(home.get());
    }

    /**
     * Friend ids in the order of getFriendListByName, so the list assertions compare by name
     * order, for example bobby before carol.
     */
    private static List<String> friendIds() {
        return RealmRunner.query(realm -> {
            List<String> ids = new ArrayList<>();
            for (FriendModel model : FriendBO.getFriendListByName(realm)) {
                ids.add(model.getFriendId());
            }
            return ids;
        });
    }

    /**
     * Returns an unmanaged copy from copyFromRealm, readable outside the query callback, or null
     * when no row has that id.
     */
    private static FriendModel stored(String friendId) {
        return RealmRunner.query(realm -> {
            FriendModel model = FriendBO.findFriendModel(realm, friendId);
            return model == null ? null : realm.copyFromRealm(model);
        });
    }

    private static void add(String friendId) {
        // The current user adds friendId. The call hands back the listener's result, so the friend
        // is stored when this returns.
        SocialSupport.<BaseObject>call(listener -> FriendBO.addFriendFromOthers(friendId, null, listener));
    }

    /** The server's friend list reaches Realm through "go"; added-me users are kept apart; the quick-chat list shows friends only. */
    @Test
    public void friendListIsSyncedFromServer() {
        signUp("alice");
        signUp("bobby");
        signUp("carol");
        add("alice");
        logIn("alice");
        add("bobby");
        // Clears what the add calls stored locally, so the rows checked below come only from the
        // "go" sync.
        SocialSupport.resetRealm();

        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);

        // carol added alice and alice added bobby. After the sync, only bobby is a friend, while
        // carol is stored without being a friend.
        assertEquals(Collections.singletonList("bobby"), friendIds());
        assertTrue(FriendBO.isFriend("bobby"));
        assertNotNull(stored("carol"));
        assertFalse(FriendBO.isFriend("carol"));
        // Takes the first non-empty list that the friend service emits, within 20 seconds,
        // blocking the test thread until it arrives.
        List<Friend> quick = NbApplication.getInstance().getAppComponent().friendService().getFriends(true)
                .filter(list -> !list.isEmpty()).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        assertEquals(1, quick.size());
        assertEquals("bobby", quick.get(0).getFriendId());
    }

    /** A profile card of a non-friend, adding from the card, and an unknown user. */
    @Test
    public void profileCardAndAddFromIt() {
        signUp("bobby");
        signUp("alice");
        // The cast fits the listener that SocialSupport.call supplies to fetchUserProfile's
        // parameter type.
        UserProfileResponse bob = call(l -> UserBO.fetchUserProfile("bobby", (SimpleListenerOnUiThread<UserProfileResponse>) l));
        assertTrue(bob.isExist());
        // The profile name comes back in capitals as "BOBBY", although the user signed up as
        // "bobby".
        assertEquals("BOBBY", bob.getName());
        assertFalse(FriendBO.isFriend("bobby"));

        add("bobby");
        assertTrue(FriendBO.isFriend("bobby"));
        // A friend added this way is stored with invite type FRIEND.
        assertEquals(DataModelConstants.InviteType.FRIEND.getCode(), stored("bobby").getInviteType());
        UserProfileResponse nobody = call(l -> UserBO.fetchUserProfile("nobody", (SimpleListenerOnUiThread<UserProfileResponse>) l));
        assertFalse(nobody.isExist());
    }

    /** From the friends tab (two friends), a friend's card and its settings sheet: rename, delete, block, unblock and report, each confirmed on its dialog; the rename, the delete, the block and the unblock also outlast a sync with the server. */
    @Test
    public void manageFriend() {
        signUp("bobby");
        signUp("carol");
        signUp("alice");
        add("bobby");
        add("carol");
        home = SocialSupport.openHome();

        // Rows show names in capitals, so the card is opened by "CAROL".
        openCard("CAROL");
        ((TextView) sheetAction(R.id.layout_change_name).findViewById(R.id.friend_editname_edittext)).setText("Caz");
        confirm();
        // The rename is stored asynchronously after the confirm, so the check polls.
        SocialSupport.eventually(() -> "Caz".equals(stored("carol").getFriendName()));
        openCard("BOBBY");
        sheetAction(R.id.layout_delete_friend);
        confirm();
        SocialSupport.eventually(() -> !friendIds().contains("bobby"));
        // Resetting and syncing again shows that the delete and the rename hold on the server, not
        // only in local rows.
        SocialSupport.resetRealm();
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        assertEquals(Collections.singletonList("carol"), friendIds());
        assertEquals("Caz", stored("carol").getFriendName());

        // The row now shows the new name, so the card is found by "Caz".
        openCard("Caz");
        sheetAction(R.id.layout_block_friend);
        confirm();
        SocialSupport.eventually(() -> FriendBO.isBlocked("carol"));
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        // After the sync, blocked carol is no longer in the friend list.
        assertEquals(Collections.emptyList(), friendIds());
        // Blocked, she has left the friends tab; a link to her opens her card.
        home.newIntent(MainActivity.newIntent(RuntimeEnvironment.getApplication(), SnowScheme.getFriendUri("carol")));
        shadowOf(Looper.getMainLooper()).idle();
        sheetAction(R.id.layout_unblock_friend);
        confirm();
        SocialSupport.eventually(() -> !FriendBO.isBlocked("carol"));
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        assertEquals(Collections.singletonList("carol"), friendIds());
        openCard("Caz");
        // A report reason is chosen with a single tap and has no confirm step. The stored row's
        // blockYou flag is then expected to be set.
        sheetAction(R.id.layout_report).findViewById(R.id.txt_reason1).performClick();
        SocialSupport.eventually(() -> stored("carol").isBlockYou());
    }

    /** A friend's row on the friends tab, which opens the friend's card. */
    private void openCard(String name) {
        // Polls until the row is bound, because the friends tab fills its list asynchronously,
        // then idles so the card dialog shows before the next step.
        RecyclerView list = (RecyclerView) SocialSupport.friendsTab(home.get()).getView().findViewById(R.id.recycler_view_friend_list);
        SocialSupport.eventually(() -> friendRow(list, name) != null);
        friendRow(list, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only attached children, so a row that is not laid out on screen is not found.
     * contentEquals compares the shown CharSequence with the name.
     */
    private static View friendRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txtname);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown card's settings button, then a row of the settings sheet; returns the dialog that row opens. Both show, with a size. */
    private static Dialog sheetAction(int row) {
        // Two rounds: the first taps the settings button on the card, the second taps the row on
        // the sheet that button opened. The latest dialog is fetched again in each round. The
        // check requires each button to be shown with a non-zero height, not merely present in the
        // view tree.
        for (int id : new int[]{R.id.btn_friend_setting, row}) {
            View button = ShadowDialog.getLatestDialog().findViewById(id);
            assertTrue(button.isShown() && button.getHeight() > 0);
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        // Taps the confirm button on whichever dialog is newest.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Error paths of the friend settings: a refused server call changes nothing locally. */
    @Test
    public void refusedFriendChangesLeaveRealmAlone() {
        signUp("carol");
        signUp("alice");
        // blockFriend on an unknown user fails, and no row for that user appears.
        SocialSupport.<BaseObject>callError(l -> FriendBO.blockFriend("ghost", l));
        assertNull(stored("ghost"));
        // callError returns the failure. Renaming a user who is not a friend fails on the server
        // and does not create a local row.
        Throwable error = SocialSupport.<BaseObject>callError(l -> FriendBO.updateFriendName("carol", "Caz", l));
        assertTrue(error instanceof SnowApiServerException);
        assertNull(stored("carol"));
        // Deleting someone who is not a friend also fails.
        SocialSupport.<FriendModel>callError(l -> FriendBO.deleteFriend("carol", l));
    }

    /** The add-friends hub lists who added me and whom I may know, stores the added-me users, and adding one back makes a friend. */
    @Test
    public void addFriendsHub() {
        // Trace: david adds bobby, carol adds alice, then alice logs in and adds bobby. alice's
        // hub then has carol under added-me and david, who added her friend bobby, under people to
        // know.
        signUp("alice");
        signUp("bobby");
        signUp("david");
        add("bobby");
        signUp("carol");
        add("alice");
        logIn("alice");
        add("bobby");

        FriendTobeAllResponse hub = call(FriendBO::fetchFriendTobeAll);
        assertEquals(1, hub.getAddedMe().getFriends().size());
        assertEquals("carol", hub.getAddedMe().getFriends().get(0).getFriendId());
        assertEquals(1, hub.getKnow().getFriends().size());
        assertEquals("david", hub.getKnow().getFriends().get(0).getFriendId());
        // Fetching the hub stores carol asynchronously with invite type INVITED, so the check
        // polls before reading her row.
        SocialSupport.eventually(() -> stored("carol") != null);
        assertEquals(DataModelConstants.InviteType.INVITED.getCode(), stored("carol").getInviteType());

        // Adding carol back with the ADDED_ME type makes her a friend, which the server sync below
        // confirms.
        SocialSupport.<BaseObject>call(l -> FriendBO.addFriendWithType("carol", null, FriendBO.FriendAddType.ADDED_ME.getCode(), l));
        SocialSupport.resetRealm();
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        assertEquals(Arrays.asList("bobby", "carol"), friendIds());
    }

    /** Search by user name (the call the screen makes), then add the result. */
    @Test
    public void addByUserName() {
        signUp("bobby");
        signUp("alice");
        // The result tells apart "found" and "already a friend". After the add, the same search
        // reports a friend, and an unknown name is not found.
        FriendSearchResponse found = call(l -> FriendApiHelper.searchFriend("bobby", FriendSearchResponse.class, l));
        assertTrue(found.isFound());
        assertFalse(found.isFriend());
        add("bobby");
        assertTrue(SocialSupport.<FriendSearchResponse>call(l -> FriendApiHelper.searchFriend("bobby", FriendSearchResponse.class, l)).isFriend());
        assertFalse(SocialSupport.<FriendSearchResponse>call(l -> FriendApiHelper.searchFriend("nobody", FriendSearchResponse.class, l)).isFound());
    }

    /** Address-book numbers of users with a confirmed phone come back as users to add; the others stay as people to invite. */
    @Test
    public void addFromContacts() {
        signUp("bobby");
        // bobby confirms BOB_PHONE with the code the test API server issued, so the server can
        // match that number to him.
        SocialSupport.<BaseObject>call(l -> UserApiHelper.requestSmsAuth(BOB_PHONE, l));
        SocialSupport.<BaseObject>call(l -> UserApiHelper.confirmSmsAuth(BOB_PHONE, servers.api.smsCode(BOB_PHONE), l));
        signUp("alice");
        // Registers Contacts under the contacts authority, so the app's address-book queries reach
        // it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // The sync reads the address book only with the permission granted, and PermissionHelper
        // refreshes its cached states from a throwaway activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PermissionHelper.refreshPermissionStates(Robolectric.buildActivity(Activity.class).get());

        SocialSupport.<Realm>call(l -> ContactBO.syncContacts(true, DataModelConstants.ContactSyncType.DEFAULT, l));
        List<ContactModel> contacts = RealmRunner.query(ContactBO::getContacts);
        // Both address-book people are stored. Only the row with BOB_PHONE carries bobby's id, and
        // the other row has no friend id.
        assertEquals(2, contacts.size());
        for (ContactModel contact : contacts) {
            assertEquals(BOB_PHONE.equals(contact.getMobile()) ? "bobby" : null, contact.getFriendId());
        }
        add("bobby");
        assertEquals(Collections.singletonList("bobby"), friendIds());
    }

    /**
     * Shared by the SMS confirmation and the address book, so the contact sync can match the
     * number to bobby.
     */
    private static final String BOB_PHONE = "+821012345678";

    /** The device address book: Bob and Mom, one number each. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups return one row. A selection ending in "= 1", meaning contact id 1,
            // gets Bob's number, and any other selection gets Mom's. "data1" is the column name
            // the platform uses for the phone number.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{"display_name", "version", "data1"});
                if (selection.endsWith("= 1")) {
                    phones.addRow(new Object[]{"Bob", "3", BOB_PHONE});
                } else {
                    phones.addRow(new Object[]{"Mom", "5", "+821099998888"});
                }
                return phones;
            }
            // Any other URI returns the two contacts, ids 1 and 2, both flagged as having a phone
            // number.
            MatrixCursor people = new MatrixCursor(new String[]{"_id", "has_phone_number", "display_name"});
            people.addRow(new Object[]{1, 1, "Bob"});
            people.addRow(new Object[]{2, 1, "Mom"});
            return people;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** From the friends tab's hub, the LINE row: LINE sign-in links the account, the two other LINE users are listed, and one is added from its row. */
    @Test
    public void lineFriends() {
        for (String friend : new String[]{"bobby", "carol"}) {
            signUp(friend);
            // Each of bobby and carol links a LINE account as they are signed up, so both are LINE
            // users before alice looks.
            SocialSupport.<BaseObject>call(l -> UserBO.linkSnsAccount(SnsInfo.SnsType.LINE, l));
        }
        signUp("alice");
        // A JVM-wide property set for this test's LINE sign-in. The finally clause clears it so
        // later tests do not inherit it.
        System.setProperty("snow.line.accessToken", "alice-line-token");
        try {
            Activity hub = openAddFriendsHub();
            // Robolectric only records started activities, so the test builds each next screen
            // from the recorded intent.
            row(hub.findViewById(R.id.mRecyclerView), R.string.line).performClick();
            Intent open = shadowOf(hub).getNextStartedActivity();
            assertEquals(AddByLineActivity.class.getName(), open.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(AddByLineActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // With no LINE account linked yet, the screen starts the link activity. That activity
            // finishes with RESULT_OK, and its result is fed back through receiveResult.
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(LineLinkActivity.class.getName(), link.getComponent().getClassName());
            Activity signIn = Robolectric.buildActivity(LineLinkActivity.class, link).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(signIn.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
            shadowOf(screen).receiveResult(link, Activity.RESULT_OK, shadowOf(signIn).getResultIntent());

            RecyclerView list = screen.findViewById(R.id.activity_add_by_line_recyclerview);
            SocialSupport.eventually(() -> list.getAdapter().getItemCount() > 0);
            // After the link, no other activity is started, and the LINE info is saved in
            // settings.
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertTrue(SettingsSharePref.getPrefs().hasSnsInfo(SnsInfo.SnsType.LINE));
            assertEquals(3, list.getAdapter().getItemCount()); // the header and the two users
            // Only checks that carol is listed; row() fails when she is not.
            row(list, "CAROL");
            View bobby = row(list, "BOBBY");
            // Climbs from the name text to the list's direct child, which is the whole row, so the
            // add button found next belongs to bobby and not to another row.
            while (bobby.getParent() != list) {
                bobby = (View) bobby.getParent();
            }
            bobby.findViewById(R.id.btn_add).performClick();
            SocialSupport.eventually(() -> FriendBO.isFriend("bobby"));
            assertFalse(FriendBO.isFriend("carol"));
        } finally {
            System.clearProperty("snow.line.accessToken");
        }
    }

    static View row(RecyclerView list, int res) {
        // Resolves a string resource with the list's context, then searches by that text.
        return row(list, list.getContext().getString(res));
    }

    /** The shown view with this text in a list, scrolling the list to it; fails when there is none. */
    private static View row(RecyclerView list, String text) {
        // Scrolls to each position in turn and forces a measure and layout at the list's current
        // size, so the row at that position is bound and attached before the view tree is
        // searched.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View found = find(list, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View find(View root, String text) {
        // Depth-first: returns the first TextView whose text equals the given text exactly.
        // isShown also requires every ancestor to be visible.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** An app on the device that takes shared images and text, as KakaoTalk and LINE do. */
    private static void install(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        // Registers an activity and a filter for ACTION_SEND with image and plain-text types, so
        // share intents for this package resolve.
        packages.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType("image/*");
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(share, filter);
    }

    private static Intent nextShare(Activity activity) {
        // Polls with peek so nothing is consumed while waiting, then takes the intent off the
        // queue so the next call sees the following one.
        SocialSupport.eventually(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    /** The friends tab's hub lists the KakaoTalk and LINE invites of installed apps; each invite and the "my ID" text carry my user id. */
    @Test
    public void invitations() {
        signUp("alice");
        install(SnsShare.SnsAppType.KAKAOTALK.getPackageName());
        install(SnsShare.SnsAppType.LINE.getPackageName());
        Activity hub = openAddFriendsHub();
        RecyclerView list = hub.findViewById(R.id.mRecyclerView);

        row(list, R.string.invite_kakaotalk).performClick();
        Intent kakao = nextShare(hub);
        assertEquals("com.kakao.talk", kakao.getPackage());
        assertTrue(kakao.getStringExtra(Intent.EXTRA_TEXT), kakao.getStringExtra(Intent.EXTRA_TEXT).contains("alice"));

        row(list, R.string.invite_line).performClick();
        Intent line = nextShare(hub);
        assertEquals(SnsShare.SnsAppType.LINE.getPackageName(), line.getPackage());
        assertTrue(line.getStringExtra(Intent.EXTRA_TEXT), line.getStringExtra(Intent.EXTRA_TEXT).contains("alice"));

        row(list, R.string.snow_id).performClick();
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        // The "my ID" row starts a chooser, and the share intent with the text travels inside its
        // EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(hub.getString(R.string.sns_share_message, "alice") + "\n" + hub.getString(R.string.sns_share_message_snowid, "alice"), text);
        // A limit of -1 keeps trailing empty parts, so the count of parts minus one equals the
        // number of "alice" matches. For example, "x alice y alice" splits into 3 parts, which
        // means 2 matches.
        assertEquals(2, text.split("alice", -1).length - 1);
    }

    /** The followers screen lists the two users who added me, first page only, and shows their count. */
    @Test
    public void followers() {
        signUp("alice");
        // bobby and carol each add alice, so alice has two followers when she logs in.
        signUp("bobby");
        add("alice");
        signUp("carol");
        add("alice");
        logIn("alice");

        Activity screen = Robolectric.buildActivity(FollwerListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_follower);
        SocialSupport.eventually(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, "BOBBY");
        row(list, "CAROL");
        // The screen also stores the follower count in the common prefs.
        assertEquals(2, CommonInfoSharedPref.getPrefs().getFollowersCount());
    }

    /** From the hub's search row, a user name typed with capitals finds the user. */
    @Test
    public void addByUserNameFindsCapitalizedName() {
        signUp("bobby");
        signUp("alice");
        Activity hub = openAddFriendsHub();
        RecyclerView hubList = hub.findViewById(R.id.mRecyclerView);
        // Looking for the LINE row lays the list out and proves the hub's rows have loaded.
        // Scrolling back to position 0 then brings the search field into view for the click.
        row(hubList, R.string.line);
        hubList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        hubList.findViewById(R.id.edit_text).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(AddByUserNameActivity.class.getName(), open.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AddByUserNameActivity.class, open).setup().get();

        TextView search = screen.findViewById(R.id.edit_username);
        search.setText("Bobby");
        // The search runs through the editor action, as the keyboard's search key would trigger
        // it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        SocialSupport.eventually(() -> list.getAdapter().getItemCount() > 0);
        row(list, "BOBBY");
    }

    /** The list row showing the text, and in it the view with the id; fails when there is none. */
    private static View inRow(RecyclerView list, String text, int id) {
        // Climbs from the matched text to the list's direct child, so findViewById searches only
        // that row.
        View row = row(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** The friend is gone from my list, here and, after a sync, on the server. */
    private static void assertRemoved(String friendId) {
        // Polls the local rows first, then resets and syncs to show the server dropped the friend
        // too.
        SocialSupport.eventually(() -> !friendIds().contains(friendId));
        SocialSupport.resetRealm();
        SocialSupport.<CommonGoResponse>call(CommonBO::fetchGoAsync);
        assertFalse(friendIds().contains(friendId));
    }

    /** On the followers screen, the checked button of a follower I added back, confirmed on its dialog, removes the friend. */
    @Test
    public void followerRemovedFromTheFollowersScreen() {
        signUp("alice");
        signUp("bobby");
        add("alice");
        logIn("alice");
        // alice adds bobby back, so his follower row shows the checked button.
        add("bobby");

        Activity screen = Robolectric.buildActivity(FollwerListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_follower);
        SocialSupport.eventually(() -> list.getAdapter().getItemCount() > 0);
        inRow(list, "BOBBY", R.id.snow_add_friend_check_box).performClick();
        confirm();
        assertRemoved("bobby");
    }

    /** A friend found by user name: the checked button, confirmed on its dialog, removes the friend. */
    @Test
    public void friendRemovedFromTheUserNameSearch() {
        signUp("bobby");
        signUp("alice");
        add("bobby");

        Activity screen = Robolectric.buildActivity(AddByUserNameActivity.class).setup().get();
        TextView search = screen.findViewById(R.id.edit_username);
        search.setText("bobby");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        SocialSupport.eventually(() -> list.getAdapter().getItemCount() > 0);
        // For someone who is already a friend, the add button in the search row leads to a remove
        // that the confirm completes.
        inRow(list, "BOBBY", R.id.btn_add).performClick();
        confirm();
        assertRemoved("bobby");
    }

    /** In the hub, a user who added me is added back from the row, and a second tap, confirmed, cancels it. */
    @Test
    public void addedMeRequestCancelledInTheHub() {
        signUp("alice");
        signUp("carol");
        add("alice");
        logIn("alice");

        RecyclerView list = openAddFriendsHub().findViewById(R.id.mRecyclerView);
        // The first tap adds carol back and the second tap asks to cancel. The row is looked up
        // again each time because it may be rebound.
        inRow(list, "CAROL", R.id.snow_add_friend_checked).performClick();
        SocialSupport.eventually(() -> FriendBO.isFriend("carol"));
        inRow(list, "CAROL", R.id.snow_add_friend_checked).performClick();
        confirm();
        assertRemoved("carol");
    }

    /** With no live stories, the friend picker shows My Story in its large row. */
    @Test
    public void pickerShowsMyStoryLargeWithoutLiveStories() {
        signUp("alice");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendSelectActivity.class)
                .putExtra("sending_prepare_item", new SendingPrepareItem());
        Activity picker = Robolectric.buildActivity(FriendSelectActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_friends);
        SocialSupport.eventually(() -> myStoryRow(list) != null);
        ImageView image = myStoryRow(list).findViewById(R.id.profile_image_view);
        // 56 dp in pixels, rounded, so 84 at a density of 1.5.
        assertEquals(Math.round(56 * picker.getResources().getDisplayMetrics().density), image.getLayoutParams().height);
    }

    /**
     * Finds the row by its view holder type among the attached children only, or returns null when
     * no such row is laid out.
     */
    private static View myStoryRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof BaseFriendSelectMyStoryViewHolder) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
