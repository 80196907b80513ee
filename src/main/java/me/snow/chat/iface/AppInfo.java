package me.snow.chat.iface;

import me.snow.chat.enums.AppGroundStatus;
import me.snow.chat.enums.NetworkStatus;

/** App state the chat server is told about. */
public interface AppInfo {
    AppGroundStatus getAppGroundStatus();

    NetworkStatus getNetworkStatus();
}
