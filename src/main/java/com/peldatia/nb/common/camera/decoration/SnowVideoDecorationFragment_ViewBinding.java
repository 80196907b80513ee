/*
 * Binds the video decoration fragment's sound toggle after the superclass binds the shared views,
 * so a click on the toggle calls toggleVideoPlaySound on the target. unbind clears the target, the
 * listener and the view, then lets the superclass unbind.
 */
package com.peldatia.nb.common.camera.decoration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class SnowVideoDecorationFragment_ViewBinding extends AbstractDecorationFragment_ViewBinding {
    private SnowVideoDecorationFragment target;
    private View playSoundView;

    public SnowVideoDecorationFragment_ViewBinding(final SnowVideoDecorationFragment target, View source) {
        super(target, source);
        this.target = target;
        // Throws when the layout lacks the toggle; the description string names the method for
        // that error.
        View view = Utils.findRequiredView(source, R.id.toggle_video_play_sound, "method 'toggleVideoPlaySound'");
        this.playSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleVideoPlaySound();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because the target is already null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.playSoundView.setOnClickListener(null);
            this.playSoundView = null;
            super.unbind();

        }
    }
}
