/*
 * Declares an AndroidInjector subcomponent for StoryViewerFragment, plus the abstract Builder
 * Dagger uses to create it.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.story.viewer.StoryViewerFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_StoryViewerFragment {

    public interface StoryViewerFragmentSubcomponent extends AndroidInjector<StoryViewerFragment> {

        public abstract class Builder extends AndroidInjector.Builder<StoryViewerFragment> {
        }
    }
}
