/*
 * Keeps the last logged-in user id in its own "persistent" preference store, apart from the
 * "my_info" store, through a single lazily created instance.
 */
package com.peldatia.snow.database.sharedpref;

import android.content.Context;

public class PersistentSharedPref extends BaseSharedPref {

    private static PersistentSharedPref instance = null;

    private PersistentSharedPref() {
        super("persistent", Context.MODE_PRIVATE);
    }

    public static PersistentSharedPref getPrefs(){
        if(instance == null){
            instance = new PersistentSharedPref();
        }
        return instance;
    }


    public void setLastLoginUserId(String userId) {
        setValue("last_login_user_id", userId);
    }

    public String getLastLoginUserId() {
        // Returns null when no id was ever stored.
        return (String) getValueOrDefault("last_login_user_id", null);
    }
}
