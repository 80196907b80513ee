/*
 * Declares an AndroidInjector subcomponent for TimerActivity, with an abstract Builder through
 * which Dagger creates it.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.camera.decoration.TimerActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_TimerActivity {

    public interface TimerActivitySubcomponent extends AndroidInjector<TimerActivity> {

        public abstract class Builder extends AndroidInjector.Builder<TimerActivity> {
        }
    }
}
