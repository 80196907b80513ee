/*
 * Declares the Dagger AndroidInjector subcomponent and abstract Builder for WalkThroughActivity,
 * which resolves from this package.
 */
package com.peldatia.snow.feature;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_WalkThroughActivity {

    public interface WalkThroughActivitySubcomponent extends AndroidInjector<WalkThroughActivity> {

        public abstract class Builder extends AndroidInjector.Builder<WalkThroughActivity> {
        }
    }
}
