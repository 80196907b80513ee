/*
 * Declares the Dagger subcomponent that injects UnreadStoryPlayDialogFragment, with an abstract
 * Builder through which Dagger creates the injector for each fragment.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.view.playview.UnreadStoryPlayDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_UnreadStoryPlayDialogFragment {

    public interface UnreadStoryPlayDialogFragmentSubcomponent extends AndroidInjector<UnreadStoryPlayDialogFragment> {

        public abstract class Builder extends AndroidInjector.Builder<UnreadStoryPlayDialogFragment> {
        }
    }
}
