/*
 * Nests the IntroPermissionCheckActivity injector and its builder in an abstract class with no
 * members of its own.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_IntroPermissionCheckActivity {
  /**
   * Subcomponent that injects the members of a IntroPermissionCheckActivity instance.
   */
  public interface IntroPermissionCheckActivitySubcomponent extends AndroidInjector<IntroPermissionCheckActivity> {
    /**
     * Seed the activity before build(), or call create.
     */
    abstract class Builder extends AndroidInjector.Builder<IntroPermissionCheckActivity> {
    }
  }
}
