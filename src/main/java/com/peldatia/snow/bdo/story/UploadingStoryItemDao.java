/*
 * Runs the Realm queries and writes behind UploadingStoryItemBO, matching records on their "tid"
 * field. Reads go through RxRealm.fromRealm and every write through RxRealm.fromRealmTransaction.
 * In each case a Func1 is handed the Realm to use, and the method emits whatever that Func1
 * returns.
 */
package com.peldatia.snow.bdo.story;

import com.peldatia.snow.database.model.UploadingStoryItemModel;
import com.peldatia.snow.database.rxrealm.RxRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploading 중인 스토리의 아이템 모델에 관한 쿼리를 담당
 */
class UploadingStoryItemDao {

    public static Observable<RealmResults<UploadingStoryItemModel>> getAll() {
        return RxRealm.fromRealm(new Func1<Realm, RealmResults<UploadingStoryItemModel>>() {
            @Override
            public RealmResults<UploadingStoryItemModel> call(Realm realm) {
                return realm.where(UploadingStoryItemModel.class).findAll();
            }
        });
    }

    /**
     * findFirst returns null when no record has this tid, so callers must treat a null model as
     * not uploading; UploadingStoryItemBO.touch relies on that to choose insert over update.
     */
    public static Observable<UploadingStoryItemModel> getByTid(final long tid) {
        return RxRealm.fromRealm(new Func1<Realm, UploadingStoryItemModel>() {
            @Override
            public UploadingStoryItemModel call(Realm realm) {
                return realm.where(UploadingStoryItemModel.class).equalTo("tid", tid).findFirst();
            }
        });
    }

    /**
     * 기존 객체의 modifiedDatetime 만을 업데이트 한다
     */
    public static Observable<Boolean> updateModifiedDatetime(final long tid, final long modifiedDatetime) {
        // Returns false and writes nothing when no record has the tid, so this never creates a
        // record; touch calls save for that case instead.
        return RxRealm.fromRealmTransaction(new Func1<Realm, Boolean>() {
            @Override
            public Boolean call(Realm realm) {
                UploadingStoryItemModel uploadingStoryItemModel = realm.where(UploadingStoryItemModel.class).equalTo("tid", tid).findFirst();
                if (uploadingStoryItemModel != null) {
                    uploadingStoryItemModel.setModifiedDatetime(modifiedDatetime);
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * insertOrUpdate stores the unmanaged model inside the write transaction, and the method
     * reports true once that body completes.
     */
    public static Observable<Boolean> save(final UploadingStoryItemModel model) {
        return RxRealm.fromRealmTransaction(new Func1<Realm, Boolean>() {
            @Override
            public Boolean call(Realm realm) {
                realm.insertOrUpdate(model);
                return true;
            }
        });
    }

    public static Observable<Boolean> deleteAll() {
        return RxRealm.fromRealmTransaction(new Func1<Realm, Boolean>() {
            @Override
            public Boolean call(Realm realm) {
                // deleteAllFromRealm reports whether anything was removed, so an empty table gives
                // false rather than an error.
                return realm.where(UploadingStoryItemModel.class).findAll().deleteAllFromRealm();
            }
        });
    }

    public static Observable<Boolean> deleteByTid(final long tid) {
        return RxRealm.fromRealmTransaction(new Func1<Realm, Boolean>() {
            @Override
            public Boolean call(Realm realm) {
                // Removes every record with this tid, not just the first, so duplicate tid rows
                // are all cleared.
                return realm.where(UploadingStoryItemModel.class).equalTo("tid", tid)
                        .findAll().deleteAllFromRealm();
            }
        });
    }

}
