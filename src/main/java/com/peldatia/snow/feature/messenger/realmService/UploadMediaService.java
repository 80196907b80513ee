package com.peldatia.snow.feature.messenger.realmService;

import com.peldatia.snow.bdo.message.UploadMediaBO;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;

import io.realm.RealmResults;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The media being sent, read from the main-thread realm: emits the stored uploads and again
 * whenever they change, on the main thread.
 */
public class UploadMediaService {

    public Observable<RealmResults<UploadMediaModel>> getUploadMedias() {
        return UploadMediaBO.findAllMedia(DataReadWorkerHandler.getRealm()).asObservable()
                // the listener joins the main-thread realm on its own thread, whichever thread subscribes
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
