// Stand-in for the LINE SDK's API client (the LINE SDK is not served by Maven Central). The
// profile of the signed-in account comes from the settings snow.line.displayName and
// snow.line.pictureUrl (JVM system properties) that the run supplies with the account.
package jp.elvivan.android.sdk.api;

import android.os.Handler;
import android.os.Looper;

import jp.elvivan.android.sdk.login.LineAuthManager;
import jp.elvivan.android.sdk.model.Profile;

public class ApiClient {
    private final LineAuthManager authManager;

    public ApiClient(LineAuthManager authManager) {
        this.authManager = authManager;
    }

    /**
     * Fails while no one is signed in. The listener is called on the main thread.
     */
    public void getMyProfile(final ApiRequestFutureListener<Profile> listener) {
        final ApiRequestFuture<Profile> future = authManager.getAccessToken() == null
                ? new ApiRequestFuture<Profile>(ApiRequestFuture.Status.FAILED, null)
                : new ApiRequestFuture<>(ApiRequestFuture.Status.SUCCESS,
                        new Profile(System.getProperty("snow.line.displayName", ""), System.getProperty("snow.line.pictureUrl", "")));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.requestComplete(future);
            }
        });
    }
}
