/*
 * Checks the app's Realm storage under Robolectric. Every test starts and ends with the read
 * worker's Realm closed and the configured file deleted, so no rows carry over between tests.
 * Writes go through RealmRunner or the read worker's Realm. Reads happen on the same thread, with
 * the main looper idled whenever async results or change notifications must arrive. The tests
 * cover a schema upgrade from 33 to 34 and the versions it records, the friend and sticker DAO
 * rules, a transaction that throws, session clearing that runs in the background, and the removal
 * of a file the checker rejects.
 */
package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.helper.UserSessionHelper;
import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants.ViewTheme;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.constants.DataModelConstants.InviteType;
import com.peldatia.snow.constants.DataModelConstants.UserType;
import com.peldatia.snow.database.InvalidRealmFileChecker;
import com.peldatia.snow.database.InvalidRealmFileRemover;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.model.FaceModificationModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.model.StickerItemModel;
import com.peldatia.snow.database.model.StickerKeywordModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.PersistentSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.FriendDao;
import com.peldatia.snow.database.worker.StickerDao;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's Realm jobs: RealmHelper's file and migration, the DAO queries, rollback and clearing. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    public void setUp() throws Exception {
        // The read worker's Realm is closed before the delete because Realm.deleteRealm throws
        // while an instance of that file is still open.
        AccountTest.freshInstall();
        DataReadWorkerHandler.closeRealm();
        Realm.deleteRealm(RealmHelper.getConfiguration());
    }

    @After
    public void tearDown() {
        // The same close-then-delete as setUp, so the next test class also starts from an empty
        // file.
        DataReadWorkerHandler.closeRealm();
        Realm.deleteRealm(RealmHelper.getConfiguration());
    }

    /**
     * Builds a sticker item with one face modification. The face key is derived from the item key,
     * so two items built here never clash on the face table's primary key. The distortion group 3
     * and bound ratio 0.5 are the stored values that the migration test reads back afterwards.
     */
    private static StickerItemModel item(String key, String type, int y) {
        StickerItemModel item = new StickerItemModel();
        item.setPrimaryKey(key);
        item.setStickerId("st-1");
        item.setType(type);
        item.setY(y);
        item.setDistortionGroupId(3);
        FaceModificationModel face = new FaceModificationModel();
        face.setPrimaryKey(key + "-face");
        face.setBoundRatio(0.5f);
        RealmList<FaceModificationModel> faces = new RealmList<>();
        faces.add(face);
        item.setFaceModifications(faces);
        return item;
    }

    @Test
    public void aVersion33SnowRealmIsMigratedWhenTheAppOpensIt() {
        // A plain configuration at schema 33 with no migration writes rows in the old layout,
        // under the file name the app's configuration is then expected to open and upgrade.
        RealmConfiguration v33 = new RealmConfiguration.Builder().name("snow.realm").schemaVersion(33).build();
        // try-with-resources closes the old instance before the app's configuration opens the same
        // file, because Realm refuses a second configuration for a file that is still open.
        try (Realm old = Realm.getInstance(v33)) {
            old.executeTransaction(r -> {
                r.insertOrUpdate(item("text", "T", 1500));
                r.insertOrUpdate(item("mask", "M", 1500));
            });
        }

        try (Realm realm = Realm.getInstance(RealmHelper.getConfiguration())) {
            StickerItemModel text = realm.where(StickerItemModel.class).equalTo("primaryKey", "text").findFirst();
            StickerItemModel mask = realm.where(StickerItemModel.class).equalTo("primaryKey", "mask").findFirst();
            // Type "T" is moved and type "M" is not. The text item's Y becomes 1500 minus
            // REFERENCE_SIZE[1], truncated to int, while the mask keeps 1500.
            assertEquals((int) (1500 - CommonConstants.REFERENCE_SIZE[1]), text.getY());
            assertEquals(1500, mask.getY());
            // item() never sets vhsContrast, yet 1 is expected after the upgrade. The distortion
            // group set before the upgrade must survive it unchanged.
            assertEquals(1f, text.getVhsContrast(), 0f);
            assertEquals(3, text.getDistortionGroupId());
            // The mask's face was stored with bound ratio 0.5 and is expected to read 1.5 after
            // the upgrade.
            assertEquals(1.5f, mask.getFaceModifications().get(0).getBoundRatio(), 0f);
        }
        // The upgrade records both ends of the step in the common prefs: 33 before and 34 after.
        assertEquals(33, CommonInfoSharedPref.getPrefs().getRealmPreviousVersion());
        assertEquals(34, CommonInfoSharedPref.getPrefs().getRealmCurrentVersion());

        // The file is now at version 34: a later version migrates from there, and the app then
        // reports the newer file as one it cannot open.
        long[] from = {-1};
        // The one-element array lets the lambda record oldVersion, since a lambda can only capture
        // effectively final locals. Realm calls the migration only when the stored version is
        // lower, so reading 34 proves the file was left at 34.
        RealmConfiguration v35 = new RealmConfiguration.Builder().name("snow.realm").schemaVersion(35)
                .migration((dynamicRealm, oldVersion, newVersion) -> from[0] = oldVersion).build();
        Realm.getInstance(v35).close();
        assertEquals(34, from[0]);
        // The file is now at schema 35, above the app's 34, and the checker reports it as invalid.
        assertFalse(new InvalidRealmFileChecker().isRealmFileValid());
    }

    /**
     * Builds a friend with invite type FRIEND and user type NORMAL. Tests change individual fields
     * before saving. The first constructor argument is derived from id.hashCode().
     */
    private static FriendModel friend(String id, String name, boolean newbie) {
        FriendModel friend = new FriendModel(id.hashCode(), id, name);
        friend.setInviteType(InviteType.FRIEND.getCode());
        friend.setUserType(UserType.NORMAL.getCode());
        friend.setNewbie(newbie);
        return friend;
    }

    @Test
    public void friendQueriesFilterAndSortAsTheFriendListShowsThem() {
        // Both of these rows are saved, but neither is expected in the list or search results
        // below. One has blockYou set and the other is a user marked as not existing.
        FriendModel blocked = friend("kimblock", "Kim B", false);
        blocked.setBlockYou(true);
        FriendModel gone = friend("ghost", "Kira", false);
        gone.setUserType(UserType.NOT_EXIST.getCode());
        RealmRunner.execute(realm -> {
            FriendDao.saveFriends(realm, Arrays.asList(friend("me", "Me", false), friend("zed", "Zed", true),
                    friend("nikita", "Ann", false), friend("bo", "Bora", false), friend("kim", "Kim", true), blocked, gone));
            // saved again under the same id: replaced, not added
            FriendDao.saveFriend(realm, friend("bo", "Bo", false));

            // Newbies come first, then the rest, each group ordered by name: Kim and Zed, then Ann
            // and Bo. Bo's rename is in effect. The last argument keeps the row "me" out, and the
            // blocked and non-existent rows are left out as well.
            assertEquals(Arrays.asList("Kim", "Zed", "Ann", "Bo"),
                    names(FriendDao.findFriendsSortedByNewbie(realm, false, false, InviteType.FRIEND, "me")));
            // "KI" matches case-insensitively on the id as well as the name, so Ann (id nikita) is
            // found. The results are ordered by name only: newbie Kim comes after Ann here.
            assertEquals(Arrays.asList("Ann", "Kim"),
                    names(FriendDao.searchFriends(realm, false, false, InviteType.FRIEND, "me", "KI")));
            // Id lookup ignores case: "ZED" finds the row saved as "zed".
            assertEquals("Zed", FriendDao.findFriendById(realm, "ZED").getFriendName());
            // countFriends leaves 2 of the 7 stored rows out, while findAllFriends returns every
            // row. The second "bo" save replaced the first, so the total stays 7.
            assertEquals(5, FriendDao.countFriends(realm));
            assertEquals(7, FriendDao.findAllFriends(realm).size());
        });
    }

    private static List<String> names(List<FriendModel> friends) {
        List<String> names = new ArrayList<>();
        for (FriendModel f : friends) names.add(f.getFriendName());
        return names;
    }

    /**
     * Every sticker built here goes into "pack-1". sortOrder drives the ordering the tests assert.
     */
    private static StickerModel sticker(String id, long sortOrder) {
        StickerModel sticker = new StickerModel();
        sticker.setStickerId(id);
        sticker.setStickerPackId("pack-1");
        sticker.setSortOrder(sortOrder);
        return sticker;
    }

    @Test
    public void keywordSearchFollowsUpdatesAndAFailedWriteIsRolledBack() {
        RealmRunner.execute(realm -> {
            StickerDao.insertStickerModels(realm, Arrays.asList(sticker("cat", 1), sticker("cap", 5), sticker("dog", 9)));
            StickerDao.updateKeywords(realm, "cat", Arrays.asList("Cute", "kitten"));
            StickerDao.updateKeywords(realm, "cap", Arrays.asList("cute"));
            StickerDao.updateKeywords(realm, "dog", Arrays.asList("puppy"));
            // The second update for "dog" replaces "puppy" with "cuddly" instead of adding to it.
            StickerDao.updateKeywords(realm, "dog", Arrays.asList("cuddly"));
        });
        try {
            // The keyword update and the rename share one transaction. The rename of an unknown
            // friend throws NullPointerException, and the earlier "tiger" write must be rolled
            // back with it.
            RealmRunner.queryInTransaction(realm -> {
                StickerDao.updateKeywords(realm, "cat", Arrays.asList("tiger"));
                FriendDao.updateFriendName(realm, "nobody", "x");
                return null;
            });
            fail("renaming an unknown friend should fail");
        } catch (NullPointerException expected) {
        }
        RealmRunner.execute(realm -> {
            // "CU" matches "Cute", "cute" and "cuddly" regardless of case. The results come in
            // descending sortOrder: dog 9, cap 5, cat 1.
            List<StickerModel> found = StickerDao.findStickersByKeyword(realm, "CU");
            assertEquals(Arrays.asList("dog", "cap", "cat"), Arrays.asList(found.get(0).getStickerId(),
                    found.get(1).getStickerId(), found.get(2).getStickerId()));
            assertTrue(StickerDao.findStickersByKeyword(realm, "tiger").isEmpty());
            assertTrue(StickerDao.findStickersByKeyword(realm, "puppy").isEmpty());
            // Four keyword rows remain: Cute and kitten for cat, cute for cap, cuddly for dog.
            // Both the replaced "puppy" and the rolled-back "tiger" are gone.
            assertEquals(4, realm.where(StickerKeywordModel.class).count());
        });
    }

    @Test
    public void asyncPackLoadIsSortedForTheStickerListAndFollowsWrites() {
        // The read worker's Realm is used on the test thread, which is the main looper under
        // Robolectric. Its async queries and notifications therefore run only when that looper is
        // idled.
        Realm main = DataReadWorkerHandler.getRealm();
        StickerDao.insertStickerModels(main, Arrays.asList(sticker("a", 1), sticker("b", 7)));
        // The query is async and comes back unloaded. It is sorted by descending sortOrder, so "b"
        // (7) comes before "a" (1).
        RealmResults<StickerModel> pack = StickerDao.findStickerModelsByPack(main, "pack-1", false, ViewTheme.MAIN, -1, true);
        List<Integer> insertedAt = new ArrayList<>();
        pack.addChangeListener((results, changes) -> {
            // Change sets that are null are skipped, so only later changes are recorded. The final
            // check expects exactly one recorded start index.
            if (changes != null) {
                for (OrderedCollectionChangeSet.Range range : changes.getInsertionRanges()) insertedAt.add(range.startIndex);
            }
        });
        // Idling the main looper delivers the async query result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pack.isLoaded());
        assertEquals("b", pack.first().getStickerId());

        // "c" has sortOrder 4, so it lands between b (7) and a (1). The listener therefore reports
        // one insertion starting at index 1.
        StickerDao.insertStickerModels(main, Collections.singletonList(sticker("c", 4)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("b", "c", "a"), Arrays.asList(pack.get(0).getStickerId(),
                pack.get(1).getStickerId(), pack.get(2).getStickerId()));
        assertEquals(Collections.singletonList(1), insertedAt);
    }

    @Test
    public void clearingTheSessionEmptiesFriendTablesAndDownloadedStickersGoOnlyForAnotherUser() throws Exception {
        // The current user id is set before clearing, so the last-login id and the per-user
        // sticker rule below have a user to compare against.
        MyInfoSharedPref.getPrefs().setUserId("mina");
        RealmRunner.execute(realm -> {
            FriendDao.saveFriend(realm, friend("kim", "Kim", false));
            realm.executeTransaction(r -> {
                ContactModel contact = new ContactModel();
                contact.setMobile("+821012345678");
                r.insertOrUpdate(contact);
            });
            // A downloaded sticker with a high-spec filter. Its status is what the per-user cache
            // clearing below either keeps or resets.
            StickerModel downloaded = sticker("st-1", 1);
            downloaded.setHasHighSpecFilter(true);
            downloaded.setDownloadStatus(DownloadStatus.DOWNLOADED.ordinal());
            StickerDao.insertStickerModels(realm, Collections.singletonList(downloaded));
        });

        UserSessionHelper session = NbApplication.getInstance().getAppComponent().userSessionHelper();
        // The clearing finishes in the background. The loop polls the friend and contact counts
        // until both reach zero, idling the main looper and sleeping 20 ms per round, and fails
        // after 10 seconds.
        session.clearSessionData();
        long deadline = System.currentTimeMillis() + 10000;
        while (RealmRunner.query(r -> r.where(FriendModel.class).count() + r.where(ContactModel.class).count()) > 0) {
            assertTrue("friends and contacts still stored", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Clearing keeps the previous user's id in the persistent prefs.
        assertEquals("mina", PersistentSharedPref.getPrefs().getLastLoginUserId());

        // Clearing for the same user "mina" leaves the status at DOWNLOADED. Clearing for "sora",
        // a different user, resets it to NOT_YET.
        session.clearStickerCacheForUser("mina");
        assertEquals(DownloadStatus.DOWNLOADED.ordinal(), (int) RealmRunner.query(r -> StickerDao.findStickerById(r, "st-1").getDownloadStatus()));
        session.clearStickerCacheForUser("sora");
        assertEquals(DownloadStatus.NOT_YET.ordinal(), (int) RealmRunner.query(r -> StickerDao.findStickerById(r, "st-1").getDownloadStatus()));
    }

    @Test
    public void removingAnInvalidFileClosesTheReadRealmAndStartsEmpty() {
        Realm main = DataReadWorkerHandler.getRealm();
        FriendDao.saveFriend(main, friend("kim", "Kim", false));
        assertNotNull(FriendDao.findFriendById(main, "kim"));

        // deleteRealm reports success and closes the worker's open instance. After that the
        // checker accepts the file, and a fresh getRealm() no longer has "kim".
        assertTrue(InvalidRealmFileRemover.deleteRealm("test"));
        assertTrue(main.isClosed());
        assertTrue(new InvalidRealmFileChecker().isRealmFileValid());
        assertNull(FriendDao.findFriendById(DataReadWorkerHandler.getRealm(), "kim"));
    }
}
