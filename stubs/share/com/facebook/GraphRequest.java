// Stand-in for the Facebook SDK's GraphRequest, for the "me" request of the login only. There is
// no Facebook server here: the profile of the signed-in account comes from the settings
// snow.facebook.id, snow.facebook.name, snow.facebook.email, snow.facebook.gender and
// snow.facebook.ageRange (JVM system properties) that the run supplies with the account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** Every profile field is answered, so the fields asked for are not read. */
    public void setParameters(Bundle parameters) {
    }

    /** Answers on the main thread; with no one signed in the profile is null. */
    public void executeAsync() {
        final JSONObject me = accessToken == null || AccessToken.getCurrentAccessToken() == null ? null : profile();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }

    private static JSONObject profile() {
        JSONObject me = new JSONObject();
        try {
            me.put("id", System.getProperty("snow.facebook.id", ""));
            me.put("name", System.getProperty("snow.facebook.name", ""));
            me.put("email", System.getProperty("snow.facebook.email", ""));
            me.put("gender", System.getProperty("snow.facebook.gender", ""));
            me.put("age_range", System.getProperty("snow.facebook.ageRange", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
