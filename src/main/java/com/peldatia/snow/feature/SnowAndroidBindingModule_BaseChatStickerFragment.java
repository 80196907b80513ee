/*
 * Declares the Dagger Android subcomponent and nested abstract Builder used to inject members into
 * BaseChatStickerFragment instances.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.chatsticker.sticker.BaseChatStickerFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_BaseChatStickerFragment {
  public interface BaseChatStickerFragmentSubcomponent
      extends AndroidInjector<BaseChatStickerFragment> {
    abstract class Builder extends AndroidInjector.Builder<BaseChatStickerFragment> {
    }
  }
}
