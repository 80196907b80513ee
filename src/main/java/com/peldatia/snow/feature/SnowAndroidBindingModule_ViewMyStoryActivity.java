/*
 * Declares the Dagger AndroidInjector subcomponent for ViewMyStoryActivity, with an abstract
 * Builder through which Dagger builds it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.settings.viewmystory.ViewMyStoryActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ViewMyStoryActivity {

    public interface ViewMyStoryActivitySubcomponent extends AndroidInjector<ViewMyStoryActivity> {

        public abstract class Builder extends AndroidInjector.Builder<ViewMyStoryActivity> {
        }
    }
}
