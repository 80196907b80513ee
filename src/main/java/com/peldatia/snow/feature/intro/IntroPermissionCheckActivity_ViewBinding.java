/*
 * Looks up the camera button in the activity's view tree, assigns it to the activity's field, and
 * clears that field again in unbind.
 */
package com.peldatia.snow.feature.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.CameraButtonView;
import com.peldatia.snow.R;

public class IntroPermissionCheckActivity_ViewBinding implements Unbinder {
  private IntroPermissionCheckActivity target;

  @UiThread
  public IntroPermissionCheckActivity_ViewBinding(IntroPermissionCheckActivity target, View source) {
    this.target = target;

    // Finds R.id.button_camera under source and casts it to CameraButtonView. The quoted field
    // name appears in the error thrown if the view is missing or of another type.
    target.cameraButtonView = Utils.findRequiredViewAsType(source, R.id.button_camera, "field 'cameraButtonView'", CameraButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroPermissionCheckActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraButtonView = null;
  }
}
