package com.peldatia.snow.feature.messenger;

import android.app.Activity;

/**
 * Names the app's screens to code outside the app's packages (the call module's notifications),
 * which cannot refer to them itself.
 */
public interface ClassResolver {
    /** The screen a notification opens the app through. */
    Class<? extends Activity> getLauncherActivityClass();

    /** The home screen. */
    Class<? extends Activity> getMainActivityClass();
}
