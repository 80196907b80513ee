// Stand-in for the Facebook SDK's LoginManager (sign-in services are not rebuilt). There is no
// Facebook app or server here: a login answers with the account the run supplies through the
// setting snow.facebook.accessToken (a JVM system property); without one the login fails.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final String ACCESS_TOKEN_SETTING = "snow.facebook.accessToken";
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** The outcome reaches the registered callback on the main thread, as after the login screen. */
    public synchronized void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final String token = System.getProperty(ACCESS_TOKEN_SETTING);
        if (!TextUtils.isEmpty(token)) {
            AccessToken.setCurrentAccessToken(new AccessToken(token));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (TextUtils.isEmpty(token)) {
                target.onError(new FacebookException("no Facebook account on this device"));
            } else {
                target.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
