package com.peldatia.snow.feature;

import com.peldatia.nb.common.camera.MediaCropActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_MediaCropActivity {
  /**
   * Subcomponent that injects the members of a MediaCropActivity instance.
   */
  public interface MediaCropActivitySubcomponent extends AndroidInjector<MediaCropActivity> {
    abstract class Builder extends AndroidInjector.Builder<MediaCropActivity> {
    }
  }
}
