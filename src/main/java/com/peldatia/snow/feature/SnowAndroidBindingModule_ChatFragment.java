package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.chat.view.ChatFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChatFragment {
  /**
   * Subcomponent that injects the members of a ChatFragment instance.
   */
  public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
    abstract class Builder extends AndroidInjector.Builder<ChatFragment> {
    }
  }
}
