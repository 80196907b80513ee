// Stand-in for the LINE SDK's LineLoginFuture (the LINE SDK is not served by Maven Central): the
// outcome of one sign-in, handed to each listener on the main thread.
package jp.elvivan.android.sdk.login;

import android.os.Handler;
import android.os.Looper;

import jp.elvivan.android.sdk.model.AccessToken;

public class LineLoginFuture {

    public enum Progress {
        SUCCESS, CANCELED, FAILED
    }

    private final Progress progress;
    private final AccessToken accessToken;
    private final Throwable cause;

    LineLoginFuture(Progress progress, AccessToken accessToken, Throwable cause) {
        this.progress = progress;
        this.accessToken = accessToken;
        this.cause = cause;
    }

    /**
     * The sign-in has already ended; the listener is called on the main thread.
     */
    public void addFutureListener(final LineLoginFutureListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.requestComplete(LineLoginFuture.this);
            }
        });
    }

    public Progress getProgress() {
        return progress;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Throwable getCause() {
        return cause;
    }
}
