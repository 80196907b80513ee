package com.peldatia.snow.network.push.register;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import rx.Observable;
import stub.push.PushProvider;

/**
 * Registers this installation for pushes: it gets a push token, kept as the registration id and
 * sent to the server with every "ready" (SnowApiParams.addDeviceInfo). Delivery goes through
 * Google Play services, so a device without them is not supported.
 */
public class PushRegistrationManager {

    public boolean isRegistered() {
        return MyInfoSharedPref.getPrefs().getCgmRegistrationId() != null;
    }

    public boolean isSupported(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    public boolean isRegistrationNeeded(Activity activity) {
        return !isRegistered() && isSupported(activity);
    }

    /** Emits true once the provider's token is stored; the caller then sends it with a new "ready". */
    public Observable<Boolean> register() {
        return Observable.fromCallable(() -> {
            if (!isRegistered()) {
                MyInfoSharedPref.getPrefs().setCgmRegistrationId(PushProvider.register(NbApplication.getAppContext()));
            }
            return isRegistered();
        });
    }
}
