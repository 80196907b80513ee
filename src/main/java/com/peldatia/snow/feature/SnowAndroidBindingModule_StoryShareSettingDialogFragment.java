/*
 * Declares the Dagger subcomponent that injects StoryShareSettingDialogFragment, with an abstract
 * Builder through which Dagger obtains the injector for each fragment.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.story.StoryShareSettingDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_StoryShareSettingDialogFragment {

    public interface StoryShareSettingDialogFragmentSubcomponent extends AndroidInjector<StoryShareSettingDialogFragment> {

        public abstract class Builder extends AndroidInjector.Builder<StoryShareSettingDialogFragment> {
        }
    }
}
