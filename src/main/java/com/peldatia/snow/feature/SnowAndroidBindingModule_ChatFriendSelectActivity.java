/*
 * Nests the injector for ChatFriendSelectActivity and its builder in an abstract class with no
 * members of its own.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_ChatFriendSelectActivity {
  /**
   * Subcomponent that injects the members of a ChatFriendSelectActivity instance.
   */
  public interface ChatFriendSelectActivitySubcomponent extends AndroidInjector<ChatFriendSelectActivity> {
    /**
     * Seed the activity before build(), or call create.
     */
    abstract class Builder extends AndroidInjector.Builder<ChatFriendSelectActivity> {
    }
  }
}
