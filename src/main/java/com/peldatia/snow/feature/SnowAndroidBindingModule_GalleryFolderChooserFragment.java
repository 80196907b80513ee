/*
 * Wraps the GalleryFolderChooserFragment injector and its builder in an abstract holder class that
 * adds no other members.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.gallery.folder.GalleryFolderChooserFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_GalleryFolderChooserFragment {
  /**
   * Subcomponent that injects the members of a GalleryFolderChooserFragment instance.
   */
  public interface GalleryFolderChooserFragmentSubcomponent extends AndroidInjector<GalleryFolderChooserFragment> {
    /**
     * Inherited create(fragment) seeds the instance before calling build.
     */
    abstract class Builder extends AndroidInjector.Builder<GalleryFolderChooserFragment> {
    }
  }
}
