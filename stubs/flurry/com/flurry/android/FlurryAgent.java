// Stand-in for the Flurry analytics agent (the version with init(Context, String) is not served by
// Maven Central). Nothing is sent anywhere: a session opens only after init, and each event logged
// in a session is written to android.util.Log with the user's age and gender.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "Flurry";
    private static boolean logEnabled = true;
    private static boolean initialized;
    private static boolean sessionActive;
    private static int age;
    private static byte gender = -1;

    public static synchronized void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void setAge(int userAge) {
        age = userAge;
    }

    public static synchronized void setGender(byte userGender) {
        gender = userGender;
    }

    /**
     * The api key is accepted as given; nothing checks it.
     */
    public static synchronized void init(Context context, String apiKey) {
        initialized = true;
    }

    public static synchronized boolean isSessionActive() {
        return sessionActive;
    }

    /**
     * Without init no session opens, and events stay dropped.
     */
    public static synchronized void onStartSession(Context context) {
        if (!initialized) {
            return;
        }
        sessionActive = true;
        if (logEnabled) {
            Log.d(TAG, "session started");
        }
    }

    public static synchronized void onEndSession(Context context) {
        sessionActive = false;
        if (logEnabled) {
            Log.d(TAG, "session ended");
        }
    }

    public static synchronized void logEvent(String eventName) {
        if (sessionActive) {
            Log.i(TAG, eventName + " (age " + age + ", gender " + gender + ")");
        }
    }
}
