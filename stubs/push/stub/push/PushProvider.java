// Stand-in for the push provider (the cloud messaging service the app registers with through Google
// Play services): it hands out registration tokens and delivers a message sent to a token to the app
// that holds it the way the platform does, as a broadcast to the app's package with the message's
// data as string extras.
package stub.push;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushProvider {
    /** The action the platform delivers push messages with. */
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private static final Map<String, Context> apps = new ConcurrentHashMap<>();

    /** A new registration token for this app. */
    public static String register(Context context) {
        String token = UUID.randomUUID().toString();
        apps.put(token, context.getApplicationContext());
        return token;
    }

    /** Delivers data to the app registered under token; false for a token it never gave out. */
    public static boolean send(String token, Map<String, String> data) {
        Context app = token == null ? null : apps.get(token);
        if (app == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(app.getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        app.sendBroadcast(intent);
        return true;
    }
}
