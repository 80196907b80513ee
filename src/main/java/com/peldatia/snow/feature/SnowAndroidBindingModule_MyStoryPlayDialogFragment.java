/*
 * Declares the Dagger Android subcomponent for member injection into a MyStoryPlayDialogFragment;
 * the nested abstract Builder seeds the dialog fragment instance and builds the subcomponent from
 * it.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_MyStoryPlayDialogFragment {
  /**
   * Subcomponent that injects the members of a MyStoryPlayDialogFragment instance.
   */
  public interface MyStoryPlayDialogFragmentSubcomponent extends AndroidInjector<MyStoryPlayDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<MyStoryPlayDialogFragment> {
    }
  }
}
