/*
 * Receives Android camera preview frames, copies each into a byte chain and passes it
 * synchronously to every registered PreviewCallbackListener. configure must run with non-null
 * parameters before frames are handled, since onPreviewFrame ignores frames while frameChains is
 * null. After the listeners return, the incoming array is handed back to the camera with
 * addCallbackBuffer so it can be reused.
 */
package com.peldatia.nb.common.camera.facedetection;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class PreviewCallbackManager implements Camera.PreviewCallback {
    private int previewWidth = -1;
    private int previewHeight = -1;
    /**
     * Two preallocated copies of width * height * 2 bytes each; onPreviewFrame writes only the
     * entry at chainIndex.
     */
    private FrameChain[] frameChains;
    private int chainIndex = 0;
    private long[] frameTimestamps;
    private List<PreviewCallbackListener> listeners = new ArrayList<>();

    public void configure(Camera.Parameters params, Camera.CameraInfo info) {
        updateParameters(params, info);
    }

    /**
     * Null arguments reset the size to -1 and drop the chains, which makes onPreviewFrame ignore
     * frames.
     */
    private void updateParameters(Camera.Parameters params, Camera.CameraInfo info) {
        if (params != null && info != null) {
            Camera.Size size = params.getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            if (previewWidth >= 0 && previewHeight >= 0) {
                frameChains = new FrameChain[2];
                //will be storing YUV image
                frameChains[0] = new FrameChain(previewWidth, previewHeight);
                frameChains[1] = new FrameChain(previewWidth, previewHeight);
                frameTimestamps = new long[2];
                frameTimestamps[0] = frameTimestamps[1] = 0;
            } else
                frameChains = null;
        } else {
            previewWidth = -1;
            previewHeight = -1;
            frameChains = null;
        }
    }

    /**
     * Duplicates are skipped according to the listener's equals.
     */
    public void addListener(PreviewCallbackListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(PreviewCallbackListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

     /**
      * Listeners are called on the camera callback thread, inside the frameChains lock. They
      * receive the chain's own array, which the next frame overwrites, so a listener that keeps
      * data past the call needs its own copy.
      */
     @Override
     public void onPreviewFrame(byte[] data, Camera camera) {
         if (data != null && frameChains != null) {
             if (listeners.isEmpty()) {
                 // With no listeners, the buffer goes straight back to the camera without being
                 // copied.
                 camera.addCallbackBuffer(data);
                 return;
             }

             synchronized(frameChains) {
                 frameChains[chainIndex].store(data);
                 frameTimestamps[chainIndex] = System.currentTimeMillis();
                 if (listeners.size() > 0) {
                     for (PreviewCallbackListener listener: listeners)
                         listener.onFrameAvailable(frameChains[chainIndex].getData(), frameTimestamps[chainIndex]);
                 }
             }

             // Returning the buffer lets the camera fill it again for a later frame under the
             // callback-buffer API.
             camera.addCallbackBuffer(data);
         }
    }

    private class FrameChain {
        public FrameChain(int width, int height) {
            data = new byte[width * height * 2];
            stale = true;
        }

        private boolean stale;
        private byte[] data;

        public void store(byte[] frame) {
            synchronized(this) {
                // Copies frame.length bytes, so the incoming frame must not exceed width * height
                // * 2; an NV21 frame is 1.5 * width * height bytes and fits.
                System.arraycopy(frame, 0, data, 0, frame.length);
                stale = false;
            }
        }

        public byte[] getData() {
            synchronized (this) {
                return data;
            }
        }
    }
}
