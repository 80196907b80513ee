/*
 * Declares an AndroidInjector subcomponent and its abstract Builder for WalkThroughFragment, a
 * type resolved from this package.
 */
package com.peldatia.snow.feature;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_WalkThroughFragment {

    public interface WalkThroughFragmentSubcomponent extends AndroidInjector<WalkThroughFragment> {

        public abstract class Builder extends AndroidInjector.Builder<WalkThroughFragment> {
        }
    }
}
