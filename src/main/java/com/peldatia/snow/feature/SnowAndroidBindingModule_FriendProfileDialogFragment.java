/*
 * Declares, in an abstract class with no other members, the FriendProfileDialogFragment injector
 * and the builder that creates it.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FriendProfileDialogFragment {
  /**
   * Subcomponent that injects the members of a FriendProfileDialogFragment instance.
   */
  public interface FriendProfileDialogFragmentSubcomponent extends AndroidInjector<FriendProfileDialogFragment> {
    /**
     * Seed the dialog before build(), or call create.
     */
    abstract class Builder extends AndroidInjector.Builder<FriendProfileDialogFragment> {
    }
  }
}
