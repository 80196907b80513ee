package com.peldatia.snow.feature.messenger.realmService;

import com.peldatia.snow.bdo.message.UploadMediaBO;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;

import io.realm.RealmResults;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The media being sent, read from the main-thread realm on the main thread (its listeners live there): emits the stored uploads and again
 * whenever they change.
 */
public class UploadMediaService {

    public Observable<RealmResults<UploadMediaModel>> getUploadMedias() {
        return Observable.defer(() -> UploadMediaBO.findAllMedia(DataReadWorkerHandler.getRealm()).asObservable())
                .subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
