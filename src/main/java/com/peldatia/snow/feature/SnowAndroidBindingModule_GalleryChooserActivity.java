/*
 * Declares the GalleryChooserActivity injector and its builder, nested in an abstract class
 * declaring nothing else.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.gallery.GalleryChooserActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_GalleryChooserActivity {
  /**
   * Subcomponent that injects the members of a GalleryChooserActivity instance.
   */
  public interface GalleryChooserActivitySubcomponent extends AndroidInjector<GalleryChooserActivity> {
    /**
     * The activity must be seeded before build(); create does both.
     */
    abstract class Builder extends AndroidInjector.Builder<GalleryChooserActivity> {
    }
  }
}
