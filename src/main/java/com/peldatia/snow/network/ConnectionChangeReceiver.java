package com.peldatia.snow.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.object.event.ConnectionChangeEvent;

/**
 * Registered for connectivity changes; tells the screens over the bus whether the device is
 * online now.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BusProvider.getInstance().post(new ConnectionChangeEvent(NbApplication.isNetworkConnected()));
    }
}
