/*
 * Declares the Dagger AndroidInjector subcomponent and its abstract Builder for
 * VoipWalkThroughActivity, a type resolved from this same package.
 */
package com.peldatia.snow.feature;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_VoipWalkThroughActivity {

    public interface VoipWalkThroughActivitySubcomponent extends AndroidInjector<VoipWalkThroughActivity> {

        public abstract class Builder extends AndroidInjector.Builder<VoipWalkThroughActivity> {
        }
    }
}
