// Stand-in for the LINE SDK's default LineSdkContext (the LINE SDK is not served by Maven Central):
// one sign-in manager and an API client that answers for the account signed in with it.
package jp.elvivan.android.sdk;

import android.content.Context;

import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.login.LineAuthManager;

public class LineSdkContextImpl implements LineSdkContext {
    private final LineAuthManager authManager;
    private final ApiClient apiClient;

    public LineSdkContextImpl(Context context, int targetModuleGroups, Phase phase) {
        authManager = new LineAuthManager();
        apiClient = new ApiClient(authManager);
    }

    @Override
    public LineAuthManager getAuthManager() {
        return authManager;
    }

    @Override
    public ApiClient getApiClient() {
        return apiClient;
    }
}
