package com.peldatia.snow.feature.messenger.realmService;

import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.ReceiverDao;

import io.realm.RealmResults;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The receivers of the media being sent, read from the main-thread realm on the main thread (its listeners live there): emits them and again
 * whenever they change.
 */
public class ReceiverService {

    public Observable<RealmResults<ReceiverModel>> getReceivers() {
        return Observable.defer(() -> ReceiverDao.getAllReceivers(DataReadWorkerHandler.getRealm()).asObservable())
                .subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
