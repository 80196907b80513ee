// Stand-in for the app's marketing (install and registration tracking) service, whose SDK is not
// served by Maven Central. Nothing is sent anywhere; each tracked step is written to
// android.util.Log.
package com.peldatia.snowcamera;

import android.app.Activity;
import android.util.Log;

public class MarketingManager {
    private static final String TAG = "Marketing";
    private static final MarketingManager INSTANCE = new MarketingManager();

    private boolean initialized;

    public static MarketingManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Activity activity) {
        initialized = true;
        Log.i(TAG, "initialized from " + activity.getClass().getSimpleName());
    }

    public synchronized void trackRegistration(Activity activity) {
        Log.i(TAG, initialized ? "registration" : "registration before initialize");
    }
}
