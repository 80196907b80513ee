// Stand-in for the app's Facebook SDK wrapper (its own source is not in the tree). Login goes
// through the Facebook login stand-in (stubs/share/com/facebook); this reports whether the SDK was
// initialised (NbApplication does it at start) and opens Facebook Messenger for a share.
package com.peldatia.snow.sns;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.FacebookSdk;

public class FacebookSdkHelper {

    public static boolean isInitialized() {
        return FacebookSdk.isInitialized();
    }

    /**
     * Opens Messenger; throws ActivityNotFoundException when it is not installed.
     */
    public static void shareToMessenger(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.facebook.orca");
        if (intent == null) {
            throw new ActivityNotFoundException("Facebook Messenger is not installed");
        }
        activity.startActivity(intent);
    }
}
