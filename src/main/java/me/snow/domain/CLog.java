package me.snow.domain;

/** Log tag shared by the chat layer. */
public final class CLog {
    public static final String TAG = "SnowChat";

    private CLog() {
    }
}
