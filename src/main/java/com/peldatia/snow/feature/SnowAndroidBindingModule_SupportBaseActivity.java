/*
 * Declares the Dagger AndroidInjector subcomponent for SupportBaseActivity, with an abstract
 * Builder that Dagger uses to create it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.support.SupportBaseActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_SupportBaseActivity {

    public interface SupportBaseActivitySubcomponent extends AndroidInjector<SupportBaseActivity> {

        public abstract class Builder extends AndroidInjector.Builder<SupportBaseActivity> {
        }
    }
}
