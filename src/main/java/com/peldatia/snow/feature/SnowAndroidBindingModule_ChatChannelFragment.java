/*
 * Holds the ChatChannelFragment injector interface and its builder in an abstract class that
 * declares nothing else.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.channel.view.ChatChannelFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChatChannelFragment {
  /**
   * Subcomponent that injects the members of a ChatChannelFragment instance.
   */
  public interface ChatChannelFragmentSubcomponent extends AndroidInjector<ChatChannelFragment> {
    /**
     * Adds nothing; create(fragment) calls seedInstance then build.
     */
    abstract class Builder extends AndroidInjector.Builder<ChatChannelFragment> {
    }
  }
}
