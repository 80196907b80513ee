package me.snow.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.peldatia.snow.feature.messenger.ClassResolver;

import me.snow.chat.iface.AuthInfo;

/**
 * The instance is stored on construction so the static getters can reach it. They return null
 * until the application object exists.
 */
public abstract class SnowApplication extends MultiDexApplication {
    private static SnowApplication instance;

    public SnowApplication() {
        instance = this;
    }

    public abstract AuthInfo getAuthInfo();
    public abstract String getAuthToken();
    public abstract void initialize();
    public abstract ClassResolver getClassResolver();

    /**
     * Always opens the named preferences file in private mode.
     */
    public static SharedPreferences getPreferences(String key) {
        return instance.getSharedPreferences(key, MODE_PRIVATE);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static SnowApplication getInstance() {
        return instance;
    }
}
