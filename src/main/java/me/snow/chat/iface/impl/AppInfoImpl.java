/*
 * Holds the app's foreground state and network status in a form that can be changed, and the chat
 * layer reads them through AppInfo.
 */
package me.snow.chat.iface.impl;

import me.snow.chat.enums.AppGroundStatus;
import me.snow.chat.enums.NetworkStatus;
import me.snow.chat.iface.AppInfo;

public class AppInfoImpl implements AppInfo {
    /**
     * Starts as foreground with an unknown network until a setter is called.
     */
    private AppGroundStatus appGroundStatus = AppGroundStatus.FOREGROUND;
    private NetworkStatus networkStatus = NetworkStatus.UNKNOWN;

    @Override
    public AppGroundStatus getAppGroundStatus() {
        return appGroundStatus;
    }

    /**
     * Setters return this so calls can be chained. Nothing checks for null, so a null status is
     * stored and returned as it is.
     */
    public AppInfoImpl setAppGroundStatus(AppGroundStatus appGroundStatus) {
        this.appGroundStatus = appGroundStatus;
        return this;
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public AppInfoImpl setNetworkStatus(NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
        return this;
    }
}
