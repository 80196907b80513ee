/*
 * Saves and restores mIsVideo in a Bundle under a key prefixed by the helper's class name string.
 * Restore does nothing for a null bundle, sets this field before the superclass restores, and save
 * writes it after the superclass saves.
 */
package com.peldatia.nb.common.camera.decoration;

import android.os.Bundle;

import icepick.Injector;

public class StoryUploadGuideFragment$$Icepick<T extends StoryUploadGuideFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.peldatia.nb.common.camera.decoration.StoryUploadGuideFragment$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mIsVideo = H.getBoolean(state, "mIsVideo");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "mIsVideo", target.mIsVideo);
  }
}
