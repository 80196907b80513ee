/*
 * Nests the FriendSettingDialogFragment injector and its builder inside an abstract class that has
 * no members of its own.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.dialog.friend.FriendSettingDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_FriendSettingDialogFragment {
  /**
   * Subcomponent that injects the members of a FriendSettingDialogFragment instance.
   */
  public interface FriendSettingDialogFragmentSubcomponent extends AndroidInjector<FriendSettingDialogFragment> {
    /**
     * Use create(dialog), or call seedInstance before build().
     */
    abstract class Builder extends AndroidInjector.Builder<FriendSettingDialogFragment> {
    }
  }
}
