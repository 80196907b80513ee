package com.peldatia.nb.common.camera.shutter;

/**
 * 비디오 인코딩 progress 를 CameraButtonView 에 전달하기 위한 callback
 */
public interface EncodingProgressCallback
{

    /**
     * CameraShutterImpl forwards this to the button on the UI thread.
     */
    void onEncodingProgress(float progress);

    void onEncodingComplete();
}
