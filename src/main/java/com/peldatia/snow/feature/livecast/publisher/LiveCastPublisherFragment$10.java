/*
 * Camera callback that scales the GL surface's height to the preview's width-to-height ratio,
 * keeping the surface's current width, then applies the size on the surface area's queue.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.camera.CameraManager;

class LiveCastPublisherFragment$10 extends CameraManager.SimpleCameraManagerCallback {
    final /* synthetic */ LiveCastPublisherFragment this$0;

    LiveCastPublisherFragment$10(LiveCastPublisherFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPreviewSizeChanged(CameraManager.PreviewSize previewSize) {
        // For example, a 1280x960 preview gives a ratio of 1.3333334f, and a 720-pixel-wide
        // surface gets 720 by 960.
        float ratio = ((float) previewSize.getWidth()) / ((float) previewSize.getHeight());
        int width = this.this$0.glSurfaceView.getWidth();
        // The float product is truncated by the int cast, not rounded.
        int height = (int) (ratio * ((float) this.this$0.glSurfaceView.getWidth()));
        // Posting to the GL surface's area defers the resize until that view's message queue runs
        // it.
        this.this$0.mAreaGLSurfaceView.post(LiveCastPublisherFragment$10$$Lambda$1.lambdaFactory$(this, width, height));
    }

    /* synthetic */ void lambda$onPreviewSizeChanged$0(int width, int height) {
        this.this$0.setPreviewSize(width, height);
    }
}
