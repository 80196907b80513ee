package com.peldatia.nb.common.camera.preview;

import rx.functions.Action1;

/**
 * Sends each emitted value on to the preview handler's onTimer. The value must be a Long, or the cast throws
 * ClassCastException.
 */
final class UpdateRecordTimeAction implements Action1 {

    private final CameraPreviewFragment fragment;

    private UpdateRecordTimeAction(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CameraPreviewFragment fragment) {
        return new UpdateRecordTimeAction(fragment);
    }

    @Override
    public void call(Object elapsedMillis) {
        fragment.previewHandler.onTimer((Long) elapsedMillis);
    }
}
