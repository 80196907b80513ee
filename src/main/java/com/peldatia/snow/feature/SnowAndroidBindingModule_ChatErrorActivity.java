package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.errorHandle.ChatErrorActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChatErrorActivity {
  /**
   * Subcomponent that injects the members of a ChatErrorActivity instance.
   */
  public interface ChatErrorActivitySubcomponent extends AndroidInjector<ChatErrorActivity> {
    abstract class Builder extends AndroidInjector.Builder<ChatErrorActivity> {
    }
  }
}
