/*
 * Wraps the two settings endpoints on the shared API client. One is a blocking read of all
 * settings. The other writes a single key and value, either as a blocking call or as an Rx
 * Observable.
 */
package com.peldatia.snow.network.api;

import com.peldatia.snow.object.response.SettingsGetResponse;
import com.peldatia.snow.object.response.SettingsSetResponse;

import rx.Observable;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** The account settings the server keeps: one named value at a time. */
public class SettingsApiHelper {

    public static SettingsGetResponse requestGetSettings() {
        return client().postSync("settings/get", null, SettingsGetResponse.class);
    }

    public static SettingsSetResponse requestSetSettings(String key, Object value) {
        return client().postSync("settings/set", params("key", key, "value", value), SettingsSetResponse.class);
    }

    /**
     * Sends the same settings/set request as requestSetSettings, but with a boolean value, and
     * returns an Observable instead of a blocking result.
     */
    public static Observable<SettingsSetResponse> requestSetNotifiable(String key, boolean notifiable) {
        return client().postObservable("settings/set", params("key", key, "value", notifiable), SettingsSetResponse.class);
    }
}
