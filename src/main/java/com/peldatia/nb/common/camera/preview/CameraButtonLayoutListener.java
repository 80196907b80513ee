/*
 * Realigns two fragment areas against one camera button each time that button's layout changes.
 * Each call repositions the live items area first, then the gallery chooser button.
 */
package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.component.view.CameraButtonView;

final class CameraButtonLayoutListener implements CameraButtonView.CameraButtonLayoutChangeListener {

    private final CameraPreviewFragment fragment;
    private final CameraButtonView button;

    private CameraButtonLayoutListener(CameraPreviewFragment fragment, CameraButtonView button) {
        this.fragment = fragment;
        this.button = button;
    }

    public static CameraButtonView.CameraButtonLayoutChangeListener create(CameraPreviewFragment fragment,
                                                                           CameraButtonView view) {
        return new CameraButtonLayoutListener(fragment, view);
    }

    @Override
    public void onLayoutChanged() {
        // Both calls get the button given to create, which stays fixed for this listener's
        // lifetime.
        fragment.alignLiveItemsArea(button);
        fragment.alignGalleryChooserButton(button);
    }
}
