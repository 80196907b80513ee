package com.peldatia.snow.feature.messenger.realmService;

import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.ReceiverDao;

import io.realm.RealmResults;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The receivers of the media being sent, read from the main-thread realm: emits them and again
 * whenever they change, on the main thread.
 */
public class ReceiverService {

    public Observable<RealmResults<ReceiverModel>> getReceivers() {
        return ReceiverDao.getAllReceivers(DataReadWorkerHandler.getRealm()).asObservable()
                // the listener joins the main-thread realm on its own thread, whichever thread subscribes
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
