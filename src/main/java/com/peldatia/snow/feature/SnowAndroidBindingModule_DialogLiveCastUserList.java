/*
 * Holds the injector for DialogLiveCastUserList and its builder in an abstract class with nothing
 * else declared.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.dialog.users.DialogLiveCastUserList;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_DialogLiveCastUserList {
  /**
   * Subcomponent that injects the members of a DialogLiveCastUserList instance.
   */
  public interface DialogLiveCastUserListSubcomponent extends AndroidInjector<DialogLiveCastUserList> {
    /**
     * Seed the dialog before build(), or use create.
     */
    abstract class Builder extends AndroidInjector.Builder<DialogLiveCastUserList> {
    }
  }
}
