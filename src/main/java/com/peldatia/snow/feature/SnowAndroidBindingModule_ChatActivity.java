package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.chat.view.ChatActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChatActivity {
  /**
   * Subcomponent that injects the members of a ChatActivity instance.
   */
  public interface ChatActivitySubcomponent extends AndroidInjector<ChatActivity> {
    abstract class Builder extends AndroidInjector.Builder<ChatActivity> {
    }
  }
}
