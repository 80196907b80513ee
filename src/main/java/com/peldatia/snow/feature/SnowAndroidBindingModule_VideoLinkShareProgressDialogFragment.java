/*
 * Declares an AndroidInjector subcomponent for VideoLinkShareProgressDialogFragment, whose nested
 * abstract Builder Dagger uses to create the injector for each fragment instance.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.VideoLinkShareProgressDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_VideoLinkShareProgressDialogFragment {

    public interface VideoLinkShareProgressDialogFragmentSubcomponent extends AndroidInjector<VideoLinkShareProgressDialogFragment> {

        public abstract class Builder extends AndroidInjector.Builder<VideoLinkShareProgressDialogFragment> {
        }
    }
}
