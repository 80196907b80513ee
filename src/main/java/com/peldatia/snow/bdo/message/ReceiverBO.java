/*
 * Reads and changes receiver records, keyed by a long tid and a Receiver.Type, through
 * ReceiverDao. Calls that take a Realm use the caller's instance. The others wrap their DAO call
 * in RealmRunner.query, casting the returned Object back to Long or RealmResults, or in
 * RealmRunner.execute for writes. hasNoReceivers builds on countReceiversOf, and getReceiversOf
 * builds on getReceivers.
 */
package com.peldatia.snow.bdo.message;

import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.worker.ReceiverDao;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class ReceiverBO {

    /**
     * Each given type adds one entry to the list sent to countByTypes, in argument order. Passing
     * Chat and User sends a two-entry list; passing no types sends an empty list.
     */
    public static long countReceiversOf(final long tid, final Receiver.Type... receiverTypes) {
        return (Long) RealmRunner.query(new Func1<Realm, Object>() {
            @Override
            public Object call(Realm realm) {
                // receiver types are stored by their ordinal
                List<Integer> types = new ArrayList<>();
                for (Receiver.Type type : receiverTypes) {
                    types.add(type.ordinal());
                }
                return ReceiverDao.countByTypes(realm, tid,types);
            }
        });
    }

    /**
     * Counts by tid alone, without filtering on type.
     */
    public static long countReceiversOf(final long tid) {
        return (Long) RealmRunner.query(new Func1<Realm, Object>() {
            @Override
            public Object call(Realm realm) {
                return ReceiverDao.countByTid(realm, tid);
            }
        });
    }

    public static RealmResults<ReceiverModel> getAllReceivers(Realm realm) {
        return ReceiverDao.getAllReceivers(realm);
    }

    public static RealmResults<ReceiverModel> getReceivers(Realm realm, long tid){
        return ReceiverDao.getByTid(realm, tid);
    }

    public static RealmResults<ReceiverModel> getReceiversOf(final long tid) {
        return(RealmResults<ReceiverModel>)RealmRunner.query(new Func1<Realm, Object>() {
            @Override
            public Object call(Realm realm) {
                return getReceivers(realm, tid);
            }
        });
    }

    /**
     * Unlike countReceiversOf, this passes the enum values to the DAO as they are, not as
     * ordinals.
     */
    public static RealmResults<ReceiverModel> getReceiversOfTypes(Realm realm, long tid, Receiver.Type... types){
        return ReceiverDao.getByTypes(realm, tid, types);
    }

    /**
     * The whole list goes to upsertAll in a single RealmRunner.execute call.
     */
    public static void saveReceivers(final List<ReceiverModel> receiverModelList){
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                ReceiverDao.upsertAll(realm,receiverModelList);
            }
        });
    }

    /**
     * Gets all receivers through the DAO's getAllAsync rather than getAllReceivers.
     */
    public static RealmResults<ReceiverModel> getReceiverResults(Realm realm) {
        return ReceiverDao.getAllAsync(realm);
    }

    public static void addChatAndUserReceivers(final long lid) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                ReceiverDao.deleteByTypes(realm, lid, new Receiver.Type[]{Receiver.Type.Chat, Receiver.Type.User});
            }
        });
    }

    public static void addStoryAndOpenLiveReceivers(final long lid){
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                ReceiverDao.deleteByTypes(realm, lid, new Receiver.Type[]{Receiver.Type.Story, Receiver.Type.OpenLive});
            }
        });
    }

    /**
     * Removes receivers by tid alone, whatever their type.
     */
    public static void deleteReceiver(final long tid) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                ReceiverDao.deleteByTid(realm, tid);
            }
        });

    }

    public static boolean hasNoReceivers(long tid) {
        // Uses the tid-only overload, so a receiver of any type makes this false.
        return countReceiversOf(tid) == 0;
    }


}
