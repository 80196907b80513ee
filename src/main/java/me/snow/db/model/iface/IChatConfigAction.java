package me.snow.db.model.iface;

/** Chat settings given by the server: connection timing and snap replay rules. */
public interface IChatConfigAction {
    long getChatlogBangTimer();

    int getSessionProxyPort();

    int getSessionIntervalMax();

    int getSessionIntervalInit();

    int getSessionIntervalFactor();

    int getSocketReadTimeout();

    boolean isSessionUseSsl();

    int getMySnapReplayTimeout();

    int getMySnapPlayCount();

    int getOtherSnapReplayTimeout();

    int getOtherSnapPlayCount();
}
