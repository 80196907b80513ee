/*
 * Declares the injector for ChatMediaPreviewDialogFragment and its builder, nested in an abstract
 * holder class that has no other members.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.localMedia.ChatMediaPreviewDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChatMediaPreviewDialogFragment {
  /**
   * Subcomponent that injects the members of a ChatMediaPreviewDialogFragment instance.
   */
  public interface ChatMediaPreviewDialogFragmentSubcomponent extends AndroidInjector<ChatMediaPreviewDialogFragment> {
    /**
     * Use create(dialog), or call seedInstance before build().
     */
    abstract class Builder extends AndroidInjector.Builder<ChatMediaPreviewDialogFragment> {
    }
  }
}
