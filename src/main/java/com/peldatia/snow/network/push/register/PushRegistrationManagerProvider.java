/*
 * Holds one PushRegistrationManager, created when the class loads; getManager and getInstance both
 * return that same object.
 */
package com.peldatia.snow.network.push.register;

/** The one PushRegistrationManager of the app. */
public class PushRegistrationManagerProvider {
    private static final PushRegistrationManager MANAGER = new PushRegistrationManager();

    public static PushRegistrationManager getManager() {
        return MANAGER;
    }

    public static PushRegistrationManager getInstance() {
        return MANAGER;
    }
}
