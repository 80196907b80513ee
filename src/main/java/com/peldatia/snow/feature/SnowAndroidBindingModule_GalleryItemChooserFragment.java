/*
 * Holds the GalleryItemChooserFragment injector and its builder inside an otherwise empty abstract
 * class.
 */
package com.peldatia.snow.feature;

import com.peldatia.snow.feature.gallery.item.GalleryItemChooserFragment;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_GalleryItemChooserFragment {
  /**
   * Subcomponent that injects the members of a GalleryItemChooserFragment instance.
   */
  public interface GalleryItemChooserFragmentSubcomponent extends AndroidInjector<GalleryItemChooserFragment> {
    /**
     * Adds nothing; seed the fragment before build(), or use create.
     */
    abstract class Builder extends AndroidInjector.Builder<GalleryItemChooserFragment> {
    }
  }
}
