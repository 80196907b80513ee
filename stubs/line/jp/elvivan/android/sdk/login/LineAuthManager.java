// Stand-in for the LINE SDK's LineAuthManager (the LINE SDK is not served by Maven Central). There
// is no LINE app or server here: a sign-in answers with the account the run supplies through the
// setting snow.line.accessToken (a JVM system property); without one the sign-in fails.
package jp.elvivan.android.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Locale;

import jp.elvivan.android.sdk.exception.LineSdkLoginError;
import jp.elvivan.android.sdk.exception.LineSdkLoginException;
import jp.elvivan.android.sdk.model.AccessToken;

public class LineAuthManager {
    private static final String ACCESS_TOKEN_SETTING = "snow.line.accessToken";

    private AccessToken accessToken;

    public synchronized LineLoginFuture login(Activity activity, Locale locale) {
        String token = System.getProperty(ACCESS_TOKEN_SETTING);
        if (TextUtils.isEmpty(token)) {
            return new LineLoginFuture(LineLoginFuture.Progress.FAILED, null,
                    new LineSdkLoginException(LineSdkLoginError.NO_ACCOUNT));
        }
        accessToken = new AccessToken(token);
        return new LineLoginFuture(LineLoginFuture.Progress.SUCCESS, accessToken, null);
    }

    public synchronized void logout() {
        accessToken = null;
    }

    /**
     * Null while no one is signed in.
     */
    public synchronized AccessToken getAccessToken() {
        return accessToken;
    }
}
