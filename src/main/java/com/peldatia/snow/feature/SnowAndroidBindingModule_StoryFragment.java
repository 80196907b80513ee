/*
 * Declares a Dagger subcomponent, an AndroidInjector for StoryFragment, whose nested abstract
 * Builder builds the injector.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.story.StoryFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_StoryFragment {

    public interface StoryFragmentSubcomponent extends AndroidInjector<StoryFragment> {

        public abstract class Builder extends AndroidInjector.Builder<StoryFragment> {
        }
    }
}
