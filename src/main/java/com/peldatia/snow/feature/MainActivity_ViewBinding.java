/*
 * Binds MainActivity's view fields to views found by ID under the given root. It keeps the target
 * until unbind clears those fields again.
 */
package com.peldatia.snow.feature;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.CameraButtonView;
import com.peldatia.snow.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The findRequiredView variants throw if an ID is absent and name the field in the
        // message. The AsType form also casts the view to the given class.
        target.mCameraButton = Utils.findRequiredViewAsType(source, R.id.main_camera_button_view, "field 'mCameraButton'", CameraButtonView.class);

        target.rootView = Utils.findRequiredView(source, R.id.area_activity_main, "field 'rootView'");
        target.inAppPushHolderMainView = Utils.findRequiredViewAsType(source, R.id.area_inapp_push, "field 'inAppPushHolderMainView'", LinearLayout.class);

        target.areaBottomCommandTool = Utils.findRequiredView(source, R.id.area_bottom_command_tool, "field 'areaBottomCommandTool'");
        target.tabbarView = Utils.findRequiredView(source, R.id.area_tabbar, "field 'tabbarView'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the binding stops holding the activity.
        this.target = null;

        target.mCameraButton = null;

        target.rootView = null;
        target.inAppPushHolderMainView = null;

        target.areaBottomCommandTool = null;
        target.tabbarView = null;
    }
}
