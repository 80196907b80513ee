/*
 * Keeps the LiveCastCreateFragment injector and its builder inside an abstract holder class that
 * has no other members.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.livecast.publisher.create.LiveCastCreateFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_LiveCastCreateFragment {
  /**
   * Subcomponent that injects the members of a LiveCastCreateFragment instance.
   */
  public interface LiveCastCreateFragmentSubcomponent extends AndroidInjector<LiveCastCreateFragment> {
    /**
     * The fragment must be seeded before build().
     */
    abstract class Builder extends AndroidInjector.Builder<LiveCastCreateFragment> {
    }
  }
}
