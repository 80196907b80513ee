/*
 * Robolectric tests that run the app's sync code against the local API and chat servers the
 * TestServers rule starts for each test, after setUp resets the app to a fresh install. The
 * ready/go test checks that one call writes the server's friends and settings into Realm and
 * shared preferences, and that a repeat call leaves out the unchanged friend section. The
 * connectivity test registers this object on the Otto bus and collects the events that two
 * broadcasts post. The last two tests check that sticker use reaches the server's statistics, and
 * that two contact syncs in a row both run to the end.
 */
package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;

import com.peldatia.nb.common.camera.sticker.StickerUsingStatManager;
import com.peldatia.nb.common.helper.ContactHelper;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.ContactBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.object.event.ConnectionChangeEvent;
import com.peldatia.snow.object.param.FriendContactListParam;
import com.peldatia.snow.object.response.CommonReadyGoResponse;
import com.snowcorp.snow.camera.RenderableChecker;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The ready/go sync into Realm, connectivity changes on the bus, usage statistics. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * A new server pair for each test. The sticker test reads stats() from its api, and after()
     * stops both servers and clears the address properties.
     */
    @Rule public TestServers servers = new TestServers();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // JUnit runs the rule's before() around the @Before methods, so the server addresses are
        // already set when this resets the app.
        AccountTest.freshInstall();
    }

    @Test
    public void readyGoBringsServerStateIntoRealmAndSkipsUnchangedSections() {
        Await<CommonReadyGoResponse> noSession = new Await<>();
        // No one is signed in yet, so there is no session. The failure comes back through the
        // Await as an InvalidParameterException.
        CommonBO.fetchReadyGoAsync(noSession);
        assertEquals(InvalidParameterException.class, noSession.error().getClass());

        // Ids differ per run so that checksums kept in the shared Realm never match by chance.
        String friendId = "f" + UUID.randomUUID().toString().substring(0, 8);
        // Both ids share the random suffix: "f" plus 8 hex digits is 9 characters, and "me" makes
        // 11. Both are lowercase and fit the server's 4 to 15 character id rule.
        AccountTest.signUp(friendId, friendId + "@example.com", "snowpass1");
        AccountTest.signUp("me" + friendId, "me" + friendId + "@example.com", "snowpass1");
        // The friend is added on the server only. Realm does not know of it until a sync runs,
        // which is why isFriend is still false here.
        FriendApiHelper.addFriend(friendId, null, 0);
        assertFalse(FriendBO.isFriend(friendId));

        Await<CommonReadyGoResponse> first = new Await<>();
        // No checksums are held yet, so the go part must carry a friend section. The friend then
        // lands in Realm, and the ready values (24 story hours, live cast on) land in the prefs.
        CommonBO.fetchReadyGoAsync(first);
        assertNotNull(first.get().getGo().getFriendResponse());
        assertTrue(FriendBO.isFriend(friendId));
        assertEquals(24, CommonInfoSharedPref.getPrefs().getValidStoryHour());
        assertTrue(LiveCastSharedPref.getPrefs().isLiveCastEnabled());

        Await<CommonReadyGoResponse> second = new Await<>();
        // Nothing changed on the server, so the friend section's checksum matches the one kept
        // from the first call and the section is left out. The friend stays in Realm because an
        // absent section removes nothing.
        CommonBO.fetchReadyGoAsync(second);
        assertNull(second.get().getGo().getFriendResponse());
        assertTrue(FriendBO.isFriend(friendId));
    }

    /**
     * Filled only while this object is registered on the bus. JUnit builds a new instance for each
     * test method, so the list starts empty in every test.
     */
    private final List<ConnectionChangeEvent> connectionEvents = new ArrayList<>();

    @Subscribe
    public void onConnectionChange(ConnectionChangeEvent event) {
        connectionEvents.add(event);
    }

    @Test
    public void connectivityBroadcastPostsConnectionState() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unregistered in finally so that a failing step does not leave this object on the shared
        // bus singleton for later tests.
        BusProvider.getInstance().register(this);
        try {
            // Disconnected Wi-Fi first, then connected. That should give exactly two events, in
            // this order.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Robolectric queues broadcast delivery on the main looper. Idling the looper runs the
            // receiver now, so its event is posted before the network info changes again.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BusProvider.getInstance().unregister(this);
        }
        assertEquals(2, connectionEvents.size());
        assertFalse(connectionEvents.get(0).isConnected());
        assertTrue(connectionEvents.get(1).isConnected());
    }

    @Test
    public void stickerUseOfAtLeastASecondIsReportedToStats() throws InterruptedException {
        // The server keeps stats per user, and they are read back below by this id.
        AccountTest.signUp("nari", "nari@example.com", "snowpass1");
        RealmRunner.executeTransaction(realm -> {
            StickerModel sticker = new StickerModel();
            sticker.setStickerId("st-heart");
            sticker.setStickerPackId("pack-1");
            realm.insertOrUpdate(sticker);
        });
        StickerUsingStatManager usage = new StickerUsingStatManager();
        // Always reports the sticker as rendered, so every use counts as on screen.
        RenderableChecker onScreen = () -> true;
        // This first use lasts about 300 ms before the empty id ends it. That is under the one
        // second the test name sets, so it must not add a stat.
        usage.recordStickerUsage("st-heart", onScreen);
        Thread.sleep(300);
        usage.recordStickerUsage("", onScreen);
        // This second use lasts about 1.6 s and is the only one expected to be reported.
        usage.recordStickerUsage("st-heart", onScreen);
        Thread.sleep(1600);
        usage.recordStickerUsage("", onScreen);

        // Reporting happens in the background, so the test polls the server for up to 10 s until a
        // first stat arrives.
        long end = System.currentTimeMillis() + 10000;
        while (servers.api.stats("nari").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50);
        // The extra wait gives a second, unexpected stat call time to arrive. If one did, the list
        // would hold more than one entry and the exact-list check below would fail.
        Thread.sleep(200);
        assertEquals(Collections.singletonList("stat/sticker/use"), servers.api.stats("nari"));
    }

    /** A forced contact sync of an address book unchanged since the last sync ends, and the next sync runs. */
    @Test
    public void forcedContactSyncOfAnUnchangedAddressBookEndsAndTheNextOneRuns() {
        AccountTest.signUp("junho", "junho@example.com", "snowpass1");
        // Registers the FriendsTest.Contacts provider under the contacts authority, so the address
        // book is read from it.
        Robolectric.buildContentProvider(FriendsTest.Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // PermissionHelper is refreshed after the grant so that it sees READ_CONTACTS as granted.
        PermissionHelper.refreshPermissionStates(Robolectric.buildActivity(Activity.class).get());
        // As stored after a sync in which the server returned this address book's checksum.
        String checksum = SocialSupport.<FriendContactListParam>call(ContactHelper::loadFriendContacts).getChecksum();
        MyInfoSharedPref.getPrefs().setLastCallFindContactTime(checksum);
        MyInfoSharedPref.getPrefs().setLastCallContactChecksum(checksum);

        // The forced sync (true) comes first, then an ordinary one. The second can only run if the
        // forced sync of an unchanged book has ended.
        SocialSupport.<Realm>call(l -> ContactBO.syncContacts(true, DataModelConstants.ContactSyncType.DEFAULT, l));
        SocialSupport.<Realm>call(l -> ContactBO.syncContacts(false, DataModelConstants.ContactSyncType.DEFAULT, l));
        // Two stored contacts show that the second, unforced sync ran to the end and wrote the
        // address book into Realm.
        assertEquals(2, RealmRunner.query(ContactBO::getContacts).size());
    }
}
