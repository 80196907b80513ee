/*
 * Wraps the FriendFindIntroFragment injector and its builder in an abstract class that declares
 * nothing else.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.FriendFindIntroFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FriendFindIntroFragment {
  /**
   * Subcomponent that injects the members of a FriendFindIntroFragment instance.
   */
  public interface FriendFindIntroFragmentSubcomponent extends AndroidInjector<FriendFindIntroFragment> {
    /**
     * The fragment must be seeded before build() runs.
     */
    abstract class Builder extends AndroidInjector.Builder<FriendFindIntroFragment> {
    }
  }
}
