package me.snow.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;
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
     * Ends the signed-in session after the server reported it expired, telling the user why.
     */
    public abstract void notifySessionExpired(String message);

    public abstract Storage getStorage();

    /**
     * The two stores holding the signed-in user's data; both are wiped when a session expires.
     */
    public interface Storage {
        Store getPrimaryStorage();
        Store getSecondaryStorage();
    }

    public interface Store {
        void clear();
    }

    /**
     * Safe from any thread: the toast is posted to the main looper.
     */
    public void showToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SnowApplication.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the server's reason for a forced sign-out; an empty message shows nothing.
     */
    public void setLogoutMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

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
