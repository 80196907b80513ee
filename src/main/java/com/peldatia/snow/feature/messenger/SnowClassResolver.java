package com.peldatia.snow.feature.messenger;

import android.app.Activity;

import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.intro.SplashActivity;

/**
 * The app's ClassResolver.
 */
public class SnowClassResolver implements ClassResolver {

    @Override
    public Class<? extends Activity> getLauncherActivityClass() {
        return SplashActivity.class;
    }

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }
}
