/*
 * Static query and write helpers for ReceiverModel rows in Realm, each keyed by a tid and
 * optionally narrowed by receiver type, seq or id. Reads return live RealmResults or counts
 * straight from the caller's Realm, while every write goes through RealmUtils.executeTransaction
 * so that finding and deleting happen inside one transaction. Types are stored as Receiver.Type
 * ordinals, so the type filters compare against ordinal() values, except countByTypes, which takes
 * the integers as given. deleteReceiver dispatches to the three type-specific deletes.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.database.model.ReceiverModel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Iterator;
import java.util.List;

public class ReceiverDao {

    /**
     * Realm fills these results in later, so callers must wait for them to load, or add a change
     * listener, before reading them.
     */
    public static RealmResults<ReceiverModel> getAllAsync(Realm realm) {
        return realm.where(ReceiverModel.class).findAllAsync();
    }

    public static RealmResults<ReceiverModel> getAllReceivers(Realm realm) {
        return realm.where(ReceiverModel.class).findAll();
    }

    /**
     * All models are written in a single transaction rather than one per item; insertOrUpdate
     * replaces a row whose primary key already exists.
     */
    public static void upsertAll(Realm realm, final List<ReceiverModel> receiverModels) {
        RealmUtils.executeTransaction(realm, bgRealm -> {
            for (ReceiverModel receiverModel : receiverModels) {
                bgRealm.insertOrUpdate(receiverModel);
            }
        });
    }

    public static RealmResults<ReceiverModel> getByTid(Realm realm, final long tid) {
        return realm.where(ReceiverModel.class).equalTo("tid", tid).findAll();
    }

    /**
     * With no types given, only the tid filter applies and every receiver for that tid is
     * returned; otherwise the types form one OR group, e.g. (Chat, User) gives tid = t AND (type =
     * Chat.ordinal() OR type = User.ordinal()).
     */
    public static RealmResults<ReceiverModel> getByTypes(Realm realm, final long tid, final Receiver.Type... types) {
        final RealmQuery<ReceiverModel> query = realm.where(ReceiverModel.class).equalTo("tid", tid);

        if (types != null && types.length > 0) {
            // The group keeps the OR conditions from binding to the tid condition.
            query.beginGroup();
            boolean first = true;
            for (Receiver.Type type : types) {
                // or() goes only between conditions, never before the first one.
                if (!first) {
                    query.or();
                }
                query.equalTo("type", type.ordinal());
                first = false;
            }
            query.endGroup();
        }

        return query.findAll();
    }

    public static long countByTid(Realm realm, final long tid) {
        return realm.where(ReceiverModel.class).equalTo("tid", tid).count();
    }

    /**
     * types must not be null, since iterator() is called on it; an empty list counts every
     * receiver for the tid. The integers are matched against the stored type field directly, so
     * they must already be ordinals.
     */
    public static long countByTypes(Realm realm, final long tid, final List<Integer> types) {
        RealmQuery<ReceiverModel> query = realm.where(ReceiverModel.class).equalTo("tid", tid);

        Iterator<Integer> iterator = types.iterator();
        if (iterator.hasNext()) {
            RealmQuery<ReceiverModel> subQuery = query.beginGroup().equalTo("type", iterator.next());
            while (iterator.hasNext()) {
                subQuery = subQuery.or().equalTo("type", iterator.next());
            }
            query = subQuery.endGroup();
        }

        return query.count();
    }

    public static void deleteByTid(Realm realm, long tid) {
        RealmUtils.executeTransaction(realm, bgRealm -> bgRealm.where(ReceiverModel.class)
                .equalTo("tid", tid).findAll().deleteAllFromRealm());
    }

    public static void deleteChatReceiver(Realm realm, long tid, long chatSeq) {
        RealmUtils.executeTransaction(realm, bgRealm -> bgRealm.where(ReceiverModel.class)
                .equalTo("tid", tid)
                .equalTo("seq", chatSeq)
                .equalTo("type", Receiver.Type.Chat.ordinal())
                .findAll().deleteAllFromRealm());
    }


    public static void deleteUserReceiver(Realm realm, long tid, long userSeq) {
        RealmUtils.executeTransaction(realm, bgRealm -> bgRealm.where(ReceiverModel.class)
                .equalTo("tid", tid)
                .equalTo("seq", userSeq)
                .equalTo("type", Receiver.Type.User.ordinal())
                .findAll().deleteAllFromRealm());
    }

    /**
     * The userSeq argument is matched against the tid field, so a story receiver is found by that
     * value together with the story id.
     */
    public static void deleteStoryReceiver(Realm realm, long userSeq, String storyId) {
        RealmUtils.executeTransaction(realm, bgRealm -> bgRealm.where(ReceiverModel.class)
                .equalTo("tid", userSeq)
                .equalTo("id", storyId)
                .equalTo("type", Receiver.Type.Story.ordinal())
                .findAll().deleteAllFromRealm());
    }

    /**
     * Chat and User match on seq, Story matches on id; any other type falls through the switch and
     * deletes nothing.
     */
    public static void deleteReceiver(Realm realm, final long tid, Receiver.Type type, long seq, String id) {
        switch (type) {
            case Chat: {
                deleteChatReceiver(realm, tid, seq);
            }
            break;
            case User: {
                deleteUserReceiver(realm, tid, seq);
            }
            break;
            case Story: {
                deleteStoryReceiver(realm, tid, id);
            }
        }
    }

    public static void deleteByTypes(Realm realm, final long tid, final Receiver.Type... types) {
        RealmUtils.executeTransaction(realm, bgRealm -> {
            // Unlike getByTypes, a null or empty type list deletes nothing rather than every row
            // for the tid.
            if (types == null || types.length == 0) {
                return;
            }

            RealmQuery<ReceiverModel> query = bgRealm.where(ReceiverModel.class).equalTo("tid", tid);
            if (types.length > 0) {
                // The first type opens the group and each further type is OR-ed in, giving the
                // same condition shape as getByTypes.
                RealmQuery<ReceiverModel> subQuery = query.beginGroup().equalTo("type", types[0].ordinal());
                if (types.length > 1) {
                    for (int i = 1; i < types.length; i++) {
                        subQuery = subQuery.or().equalTo("type", types[i].ordinal());
                    }
                }
                query = subQuery.endGroup();
            }
            query.findAll().deleteAllFromRealm();
        });
    }

}
