/*
 * Keeps the ChatStickerChooserFragment injector type and its builder inside an abstract class
 * declaring nothing else.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.chatsticker.stickerpack.ChatStickerChooserFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChatStickerChooserFragment {
  /**
   * Subcomponent that injects the members of a ChatStickerChooserFragment instance.
   */
  public interface ChatStickerChooserFragmentSubcomponent extends AndroidInjector<ChatStickerChooserFragment> {
    /**
     * All behaviour is inherited: create(fragment) seeds the instance, then calls build.
     */
    abstract class Builder extends AndroidInjector.Builder<ChatStickerChooserFragment> {
    }
  }
}
