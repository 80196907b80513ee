/*
 * Declares the LifecycleDialogFragment injector and its builder inside an abstract class that
 * declares nothing else.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.publisher.LifecycleDialogFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LifecycleDialogFragment {
  /**
   * Subcomponent that injects the members of a LifecycleDialogFragment instance.
   */
  public interface LifecycleDialogFragmentSubcomponent extends AndroidInjector<LifecycleDialogFragment> {
    /**
     * Empty body; create(dialog) calls seedInstance, then build.
     */
    abstract class Builder extends AndroidInjector.Builder<LifecycleDialogFragment> {
    }
  }
}
