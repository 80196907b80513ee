package com.peldatia.snow.feature.messenger.realmService;

import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.ReceiverDao;

import io.realm.RealmResults;
import rx.Observable;

/**
 * The receivers of the media being sent, read from the main-thread realm: emits them and again
 * whenever they change.
 */
public class ReceiverService {

    public Observable<RealmResults<ReceiverModel>> getReceivers() {
        return ReceiverDao.getAllReceivers(DataReadWorkerHandler.getRealm()).asObservable();
    }
}
