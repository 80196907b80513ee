/*
 * Runs hand tracking on camera preview frames in a background thread. setupPreview records the
 * preview geometry and starts tracking; onFrameAvailable copies each frame into a shared buffer
 * and wakes the thread. The thread works out a quarter-turn orientation from the accelerometer,
 * runs the native tracker, and turns each raw box into a HandInfo normalised to the preview.
 * trackerLock guards the tracker and frame buffer, the results list is guarded by its own monitor,
 * and getResults hands out a copy.
 */
package com.peldatia.nb.common.camera.facedetection;

import android.hardware.Camera;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.util.logger.NLog;
import com.snowcorp.snow.camera.hand.AlTrack;
import com.snowcorp.snow.camera.hand.HandInfo;

import java.util.ArrayList;
import java.util.List;

public class AlHandTracker extends AbsDetectionPreviewCallback<HandInfo> {
    private static final String TAG = AlHandTracker.class.getSimpleName();

    private int trackWidth = -1;
    private int trackHeight = -1;
    private AlTrack tracker;
    /**
     * Filled by the native tracker; trackFrame reads six ints per hand, starting at 6*i.
     */
    private int[] trackResults = new int[10 * 7 * 8];

    /**
     * A quarter-turn index from 0 to 3, recomputed before each frame is tracked.
     */
    private int trackOrientation;

    /**
     * Allocated in startTracking at width*height*2 bytes and overwritten by each incoming frame.
     */
    private byte[] frameBuffer;

    private final Object trackerLock = new Object();
    private TrackThread trackThread;

    private List<HandInfo> handResults = new ArrayList<>();
    private int detectType = StickerConstants.HandDetectType.PAPER_ONLY.getCode();

    private HandInfo buildHandInfo(int x1, int y1, int x2, int y2, int label, int index, int orientation, int detectedType) {
        HandInfo info = new HandInfo();

        // left comes from the box centre on y and top from the centre on x, each measured from the
        // far edge and normalised. With a height of 720, y1=100 and y2=300 give a centre of 200
        // and a left of 520/720 ≈ 0.72. The half extent uses integer division.
        float left = (previewHeight - (y1 + (y2 - y1) / 2)) / (float)previewHeight;
        float top = (previewWidth - (x1 + (x2 - x1) / 2)) / (float) previewWidth;

        // The box becomes a square whose side is its larger dimension.
        float size = Math.max(Math.abs(y2 - y1), Math.abs(x2 - x1));
        float w = size / (float) previewHeight;
        float h = size / (float) previewWidth;

        // Sensor orientation minus the hand's quarter turns: 270 with index 1 gives 180, and 0
        // with index 3 gives -270, because the Java remainder keeps the sign.
        int rotation = (this.orientation - orientation * 90) % 360;
        if (frontCamera) {
            rotation += 180;
            w = -1 * w;
        }

        // Mirroring flips the box horizontally and portrait flips it vertically, and each also
        // adjusts the sign of the extent and the rotation.
        if (mirrored) {
            left = 1.0f - left;
            w = -1 * w;
            rotation = -1 * (rotation + 180);
        }
        if (portrait) {
            top = 1.0f - top;
            h = -1 * h;
            rotation = -1 * rotation;
        }

        // The normalised X and Y use the raw top-left corner, unlike left and top, which use the
        // centre and the flips above.
        info.setNormalizedY(y1 / (float) previewHeight);
        info.setNormalizedX(x1 / (float) previewWidth);
        info.setNormalizedWidth(w);
        info.setNormalizedHeight(h);
        info.setX(x1);
        info.setY(y1);
        info.setWidth(x2 - x1);
        info.setHeight(y2 - y1);
        info.setLabel(label);
        info.setId(index + 1000);
        info.setLeft(left);
        info.setTop(top);
        info.setPreviewWidth(previewWidth);
        info.setPreviewHeight(previewHeight);
        info.setRotation(rotation);
        info.setDetectType(detectedType);

        return info;
    }

    /**
     * Holding the lock keeps the track thread from reaching the tracker between release and init.
     */
    private void reinitTracker(int detectType) {
        synchronized (trackerLock) {
            releaseTracker();
            initTracker(detectType);
        }
    }

    private void initTracker(int detectType) {
        // Does nothing when a tracker already exists, so changing the size or type needs a release
        // first.
        if (tracker == null) {
            tracker = new AlTrack();
            boolean result = tracker.init(previewWidth, previewHeight, detectType);
            NLog.debug(TAG, "alHandInit result " + result + " mWidth " + previewWidth + " height " + previewHeight);

            boolean sensitivityResult = tracker.alHandSetTrackSensitivity(0.7f);
            NLog.debug(TAG, "AlTrack.SetTrackSensitivity: " + sensitivityResult);
        }
    }

    private void releaseTracker() {
        if (tracker != null) {
            boolean result = tracker.release();
            NLog.debug(TAG, "alHandRelease result " + result);
            tracker = null;
        }
    }

    /**
     * A rebuild is needed when there is no thread or tracker, or when the preview size differs
     * from the size the buffer was allocated for.
     */
    private boolean needsReinit() {
        boolean needInit = false;
        if (trackThread == null || tracker == null) {
            needInit = true;
        } else if (trackWidth != previewWidth || trackHeight != previewHeight) {
            needInit = true;
        }
        return needInit;
    }

    /**
     * trackOrientation is a quarter-turn index from 0 to 3. XOR with 2 turns it by 180 degrees
     * (0↔2, 1↔3). For example, orientation 270 with frontCamera false maps angle 0 to 2.
     */
    private void updateOrientation() {
        int angle = Accelerometer.getAngleValue();
        if (angle < 0) {
            // no accelerometer reading yet: derive from the camera orientation
            if (orientation == 0) {
                angle = frontCamera ? 3 : 1;
            } else {
                angle = orientation == 270 ? 3 : 1;
            }
        } else {
            // At orientation 270, a back camera always turns by 180 and a front camera only on odd
            // indices; for a front camera at 90, even indices turn, so 0 becomes 2.
            if (orientation == 270) {
                if (!frontCamera || angle % 2 == 1)
                    angle ^= 0x02;
            }
            if (frontCamera && orientation == 90) {
                if (angle % 2 == 0)
                    angle ^= 0x02;
            }
            // An index of 2 at orientation 0 is replaced the same way as when there is no reading.
            if (orientation == 0 && angle == 2) {
                angle = frontCamera ? 3 : 1;
            }
        }
        trackOrientation = angle;
    }

    private void trackFrame() {
        // This first check skips taking the lock; the check under the lock is needed because
        // release can null these fields in between.
        if (frameBuffer == null || tracker == null) {
            return;
        }
        int numFound;
        synchronized (trackerLock) {
            if (frameBuffer == null || tracker == null) {
                return;
            }
            numFound = tracker.track(frameBuffer, trackOrientation, 10, trackResults);
        }
        // The list is rebuilt on every frame, so a count of zero or less leaves it empty.
        synchronized (handResults) {
            handResults.clear();
            if (numFound > 0) {
                for (int i = 0; i < numFound; ++i) {
                    // Each hand is six ints: the box corners x1, y1, x2, y2, then the label and
                    // the index.
                    int offset = 6 * i;
                    HandInfo info = buildHandInfo(
                            trackResults[offset + 0],
                            trackResults[offset + 1],
                            trackResults[offset + 2],
                            trackResults[offset + 3],
                            trackResults[offset + 4],
                            trackResults[offset + 5],
                            trackOrientation, detectType);
                    handResults.add(info);
                }
            }
        }
    }

    @Override
    public void release() {
        // The thread is stopped before the tracker is released. requestStop sets the flag and
        // wakes the thread, and interrupt breaks a wait already in progress.
        synchronized (trackerLock) {
            if (trackThread != null) {
                trackThread.requestStop();
                trackThread.interrupt();
                trackThread = null;
            }
            releaseTracker();
            frameBuffer = null;
            synchronized (handResults) {
                handResults.clear();
            }
            trackWidth = -1;
            trackHeight = -1;
        }
    }

    class TrackThread extends Thread {
        /**
         * frameLock carries the new-frame and stop signals; trackLock only wraps one tracking
         * pass.
         */
        final Object frameLock = new Object();
        final Object trackLock = new Object();
        boolean stopped = false;

        public void requestStop() {
            synchronized (frameLock) {
                stopped = true;
                frameLock.notify();
            }
        }

        public void setFrame(byte[] data) {
            // Locks are taken as trackerLock then frameLock. Copying under trackerLock means a
            // frame cannot be overwritten while track is reading the buffer.
            synchronized (trackerLock) {
                synchronized (frameLock) {
                    System.arraycopy(data, 0, frameBuffer, 0, data.length);
                    frameLock.notify();
                }
            }
        }

        @Override
        public void run() {
            // Each pass tracks the current buffer and then waits for the next notify; the first
            // pass runs on the freshly allocated buffer.
            while (!stopped) {
                synchronized (trackLock) {
                    updateOrientation();
                    trackFrame();
                }

                synchronized (frameLock) {
                    try {
                        frameLock.wait();
                    } catch (InterruptedException e) {}
                }
            }
        }
    }

    public void startTracking(int detectType) {
        // Stored first so that buildHandInfo tags the results with the new type.
        this.detectType = detectType;
        // When a rebuild is needed, any existing tracker goes through release, which stops the
        // thread, drops the buffer and clears the track size. Then the buffer, tracker and thread
        // are created again. Otherwise only the tracker is rebuilt with the new type.
        if (needsReinit()) {
            synchronized (trackerLock) {
                if (tracker != null) {
                    release();
                }
                if (frameBuffer == null) {
                    // Two bytes per pixel: a 1280x720 preview gives 1,843,200 bytes.
                    frameBuffer = new byte[previewWidth * previewHeight * 2];
                    trackWidth = previewWidth;
                    trackHeight = previewHeight;
                }
                initTracker(detectType);
                if (null == trackThread) {
                    trackThread = new TrackThread();
                    trackThread.start();
                }
            }
        } else {
            reinitTracker(detectType);
        }
    }

    @Override
    public void onFrameAvailable(byte[] data, long timeStamp) {
        // Frames that arrive before startTracking has created the thread are ignored.
        if (trackThread != null) {
            trackThread.setFrame(data);
        }
    }

    @Override
    public boolean setupPreview(Camera.Parameters parameters, Camera.CameraInfo cameraInfo) {
        // The preview info must be updated first, because needsReinit and the buffer size read the
        // preview dimensions.
        super.updatePreviewInfo(parameters, cameraInfo);
        startTracking(detectType);
        return true;
    }

    @Override
    public List<HandInfo> getResults() {
        // A copy is made under the lock so that callers can iterate it without holding the lock.
        List<HandInfo> results = new ArrayList<>();
        synchronized (handResults) {
            results.addAll(handResults);
        }
        return results;
    }

    @Override
    public void clearResults() {
        synchronized (handResults) {
            handResults.clear();
        }
    }
}
