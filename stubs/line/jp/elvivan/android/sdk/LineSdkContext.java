// Stand-in for the LINE SDK's LineSdkContext (the LINE SDK is not served by Maven Central): gives
// the sign-in manager and the API client.
package jp.elvivan.android.sdk;

import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.login.LineAuthManager;

public interface LineSdkContext {
    LineAuthManager getAuthManager();

    ApiClient getApiClient();
}
