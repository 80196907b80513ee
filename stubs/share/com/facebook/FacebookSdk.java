// Stand-in for the Facebook SDK's FacebookSdk: the application initialises it at start, as an app
// on a device does; the login stand-in (LoginManager) needs nothing more from it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;

    public static void sdkInitialize(Context applicationContext) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
