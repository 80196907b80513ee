// Stand-in for the Nelo2 crash/log collector's NeloLog (not served by Maven Central). It sends
// nothing anywhere: every call is written to android.util.Log under the project name given to
// init, with the user id and custom fields set so far.
package com.nhncorp.nelo2.android;

import android.app.Application;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class NeloLog {
    private static String tag = "Nelo";
    private static String userId;
    private static final Map<String, String> customFields = new LinkedHashMap<>();

    /**
     * The collector's host and port are taken but never contacted.
     */
    public static synchronized void init(Application application, String host, int port, String projectName, String version) {
        tag = projectName + "-" + version;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized void putCustomField(String key, String value) {
        customFields.put(key, value);
    }

    public static void info(String title, String message) {
        Log.i(tag, format(title, message));
    }

    public static void error(String title, String message) {
        Log.e(tag, format(title, message));
    }

    public static void error(Throwable throwable, String title, String message) {
        Log.e(tag, format(title, message), throwable);
    }

    private static synchronized String format(String title, String message) {
        return title + ": " + message + (userId == null ? "" : " [user " + userId + "]")
                + (customFields.isEmpty() ? "" : " " + customFields);
    }
}
