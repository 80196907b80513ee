/*
 * Declares the Dagger Android subcomponent that injects the members of a
 * MyStoryManagePlayDialogFragment; its nested abstract Builder, an AndroidInjector.Builder,
 * receives the dialog as seed instance and then builds the subcomponent.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.view.playview.MyStoryManagePlayDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_MyStoryManagePlayDialogFragment {
  /**
   * Subcomponent that injects the members of a MyStoryManagePlayDialogFragment instance.
   */
  public interface MyStoryManagePlayDialogFragmentSubcomponent extends AndroidInjector<MyStoryManagePlayDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<MyStoryManagePlayDialogFragment> {
    }
  }
}
