/*
 * Tracks which story items are still uploading, one record per numeric tid, by wrapping
 * UploadingStoryItemDao calls in Observables. The query and delete methods pass straight through.
 * touch first looks the tid up and then either inserts a new record or refreshes the existing
 * one's modified time, so which write happens is only decided once the lookup emits.
 */
package com.peldatia.snow.bdo.story;

import com.peldatia.snow.database.model.UploadingStoryItemModel;
import com.peldatia.snow.database.model.helper.StoryHelper;

import io.realm.RealmResults;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploading 중인 스토리의 아이템 모델에 관한 BO
 */
public class UploadingStoryItemBO {

    public static Observable<RealmResults<UploadingStoryItemModel>> getAll() {
        return UploadingStoryItemDao.getAll();
    }

    public static Observable<Boolean> deleteByTid(long tid) {
        return UploadingStoryItemDao.deleteByTid(tid);
    }

    public static Observable<Boolean> deleteAll() {
        return UploadingStoryItemDao.deleteAll();
    }

    /**
     * Emits true only if the lookup emits a non-null model. A tid with no stored record yields
     * false, since exists emits false when no emitted item passes the predicate.
     */
    public static Observable<Boolean> existsByTid(final long tid) {
        return UploadingStoryItemDao.getByTid(tid).exists(new Func1<UploadingStoryItemModel, Boolean>() {
            @Override
            public Boolean call(UploadingStoryItemModel uploadingStoryItemModel) {
                return (uploadingStoryItemModel != null);
            }
        });
    }

    /**
     * upload 중인 ItemModel 정보를 추가 또는 업데이트 한다
     * modifiedDatetime 의 값을 최신으로 업데이트 해주기 위해 호출한다.
     */
    public static Observable<Boolean> touch(final long tid) {
        return UploadingStoryItemDao.getByTid(tid).flatMap(new Func1<UploadingStoryItemModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(UploadingStoryItemModel uploadingStoryItemModel) {
                if (uploadingStoryItemModel == null) {
                    UploadingStoryItemModel newUploadingStoryItemModel = new UploadingStoryItemModel();
                    newUploadingStoryItemModel.setTid(tid);
                    newUploadingStoryItemModel.setStoryId(StoryHelper.buildStoryKey(tid));
                    // Milliseconds are truncated to whole seconds, so 5,999 ms becomes 5. For a
                    // new record, the registered and modified times share this one value.
                    long timeInSec = System.currentTimeMillis() / 1000;
                    newUploadingStoryItemModel.setRegisteredDatetime(timeInSec);
                    newUploadingStoryItemModel.setModifiedDatetime(timeInSec);
                    return UploadingStoryItemDao.save(newUploadingStoryItemModel);
                } else {
                    // An existing record keeps its registered time and storyId; only its modified
                    // time moves to the current second.
                    return UploadingStoryItemDao.updateModifiedDatetime(tid, System.currentTimeMillis() / 1000);
                }
            }
        });
    }
}
