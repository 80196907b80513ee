/*
 * Binds the close and camera-switch buttons of a TinyCircleLinearLayout. Each is looked up as a
 * required view in the source, cast to ImageView, stored in the target's field and given a
 * debouncing click listener that calls the matching handler. unbind may run once; it clears the
 * fields and the listeners.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class TinyCircleLinearLayout_ViewBinding implements Unbinder {
    private TinyCircleLinearLayout target;

    private View closeButtonView;
    private View cameraSwitchView;

    public TinyCircleLinearLayout_ViewBinding(final TinyCircleLinearLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the quoted text names
        // the field and method in the message.
        view = Utils.findRequiredView(source, R.id.close_image_view, "field 'mCloseImageView' and method 'onClickCloseButton'");
        target.mCloseImageView = Utils.castView(view, R.id.close_image_view, "field 'mCloseImageView'", ImageView.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCloseButton(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.camera_switch_image_view, "field 'cameraSwitchImageView' and method 'onClickSwitchCameraButton'");
        target.cameraSwitchImageView = Utils.castView(view, R.id.camera_switch_image_view, "field 'cameraSwitchImageView'", ImageView.class);
        cameraSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSwitchCameraButton(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TinyCircleLinearLayout target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseImageView = null;
        target.cameraSwitchImageView = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the target.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        cameraSwitchView.setOnClickListener(null);
        cameraSwitchView = null;
    }
}
