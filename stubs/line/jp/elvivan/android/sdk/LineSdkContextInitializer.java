// Stand-in for the LINE SDK's LineSdkContextInitializer (the LINE SDK is not served by Maven
// Central): builds the context in place of the default one.
package jp.elvivan.android.sdk;

import android.content.Context;

public interface LineSdkContextInitializer {
    LineSdkContext initContext(Context context);
}
