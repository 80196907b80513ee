/*
 * Declares the Dagger subcomponent that injects VoipGuideDialogFragment, and the abstract Builder
 * Dagger uses to create that injector.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.VoipGuideDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_VoipGuideDialogFragmentFragment {

    public interface VoipGuideDialogFragmentSubcomponent extends AndroidInjector<VoipGuideDialogFragment> {

        public abstract class Builder extends AndroidInjector.Builder<VoipGuideDialogFragment> {
        }
    }
}
