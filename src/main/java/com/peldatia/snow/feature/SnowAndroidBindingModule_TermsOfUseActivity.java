/*
 * Declares the Dagger subcomponent that injects TermsOfUseActivity, and the abstract Builder
 * Dagger uses to build it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.support.TermsOfUseActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_TermsOfUseActivity {

    public interface TermsOfUseActivitySubcomponent extends AndroidInjector<TermsOfUseActivity> {

        public abstract class Builder extends AndroidInjector.Builder<TermsOfUseActivity> {
        }
    }
}
