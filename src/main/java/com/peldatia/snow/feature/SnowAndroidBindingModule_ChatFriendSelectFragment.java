/*
 * Wraps the ChatFriendSelectFragment injector and its builder in an abstract class that adds no
 * other members.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChatFriendSelectFragment {
  /**
   * Subcomponent that injects the members of a ChatFriendSelectFragment instance.
   */
  public interface ChatFriendSelectFragmentSubcomponent extends AndroidInjector<ChatFriendSelectFragment> {
    /**
     * Body is empty; create(fragment) seeds the instance and then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<ChatFriendSelectFragment> {
    }
  }
}
