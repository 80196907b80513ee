/*
 * Detects faces in camera preview frames with OpenCV on a background thread and publishes them as
 * normalized FaceInfo entries with a smoothed roll angle. When setupPreview finds the bundled
 * OpenCV library, the loader callback copies the cascade XML resources to files, builds the face
 * and eye classifiers and the tracker, and starts the worker. onFrameAvailable copies each NV21
 * frame into one of two Mat buffers and wakes the worker. The worker swaps the write index and
 * runs processFrame on the buffer just filled, so the camera thread never writes the Mat being
 * analysed. processFrame transposes, scales and flips the luminance plane, detects faces, measures
 * each roll angle from the eyes, filters and blends against the previous results, and replaces the
 * shared list under the FaceInfo.class lock that getResults and clearResults also take. release
 * stops the worker by setting the stop flag, waking it and joining it.
 */
package com.peldatia.nb.common.camera.facedetection;

import com.peldatia.nb.common.R;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.logger.NLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

/**
 * Reads orientation, frontCamera, portrait, mirrored, previewWidth and previewHeight as inherited
 * state, since none of them is declared in this class.
 */
public class NbCameraPreviewCallback extends AbsDetectionPreviewCallback {

    /**
     * Consumer half of the two-buffer handoff: it waits on the outer object's monitor, takes a
     * ready frame and processes it, repeating until stopRequested is set. It is the only code that
     * changes bufferIndex.
     */
    private class CameraWorker implements Runnable {
        @Override
        public void run() {
            do {
                boolean hasFrame = false;
                synchronized (NbCameraPreviewCallback.this)
                {
                    try {
                        // Loops rather than waiting once, so a spurious wakeup goes back to sleep;
                        // it also checks stopRequested, so the notify from release ends the wait
                        // without a frame.
                        while (!frameReady && !stopRequested) {
                            NbCameraPreviewCallback.this.wait();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop then re-checks the flags and
                        // keeps running unless a stop was requested.
                        e.printStackTrace();
                    }
                    if (frameReady) {
                        // Flips the write index so the camera's next frame goes to the other
                        // buffer. With bufferIndex 0, the frame just written sits in buffer 0, the
                        // index becomes 1, and buffer 1 - 1 = 0 is processed.
                        bufferIndex = 1-bufferIndex;
                        frameReady = false;
                        hasFrame = true;
                    }
                }
                // processFrame runs outside the lock so onFrameAvailable can keep filling the
                // other buffer meanwhile; a frame taken just before a stop request is dropped.
                if (!stopRequested && hasFrame) {
                    // frames[i] wraps frameBuffers[i], so an empty Mat here means that slot has no
                    // pixel data to analyse.
                    if (!frameBuffers[(1-bufferIndex)].empty())
                        processFrame(frames[(1-bufferIndex)]);
                }
            } while (!stopRequested);
            Log.d(TAG, "Finish processing thread");
        }
    }

    private static final String TAG = NbCameraPreviewCallback.class.getSimpleName();

    private BaseLoaderCallback openCvLoaderCallback;
    private int detectionMethod = 0;  // 0: CascadeClassifier.detectMultiScale, 1: DetectionBasedTracker
    /**
     * Two NV21 buffers of previewHeight * 3 / 2 rows each; the one at bufferIndex is written by
     * onFrameAvailable and the other is read by the worker.
     */
    private Mat[] frameBuffers;
    private int bufferIndex = 0;
    private Thread workerThread;
    private boolean stopRequested;
    private Mat grayMat;
    protected JavaCameraFrame[] frames;
    /**
     * Set by onFrameAvailable and cleared by the worker, both under this object's monitor, so each
     * stored frame is handed over at most once.
     */
    private boolean frameReady;
    private File faceCascadeFile;
    private CascadeClassifier faceCascade;
    private CascadeClassifier leftEyeCascade;
    private CascadeClassifier rightEyeCascade;
    private DetectionBasedTracker tracker;
    /**
     * faceScale, eyeScale and originalScale use -1 to mean not yet computed; processFrame fills
     * all three on its first frame and keeps them afterwards.
     */
    private float faceScale = -1;
    private float eyeScale = -1;
    private float originalScale = -1;
    /**
     * Gates saveDebugImage; processFrame sets it back to true at the end of every frame.
     */
    private boolean saveDisabled = true;
    private float minFaceSizeRatio = 0.1f;
    /**
     * Zero means not yet derived; processFrame derives it from the frame width and passes it only
     * to the tracker.
     */
    private int minFaceSize = 0;

    /**
     * Tracks empty detections. It is -1 after a frame with faces, then the time of the first empty
     * frame after that, and 0 once the list has been cleared or before any face was seen.
     */
    private long noFaceSince = 0;
    /**
     * Shared result list, replaced and cleared under the FaceInfo.class lock that getResults and
     * clearResults also take.
     */
    private final List<FaceInfo> faces;
    /**
     * Smoothed roll angle per coarse grid cell of the normalized face centre, so smoothing carries
     * over only while a face stays in the same cell.
     */
    private HashMap<NormalizedFaceCenter, Float> previousAngles = new HashMap<>();

    public NbCameraPreviewCallback() {
        faces = new ArrayList<>();
        // On SUCCESS the callback builds the classifiers and the tracker and only then starts the
        // worker, because processFrame uses them. setupPreview invokes it directly once the
        // bundled OpenCV loads.
        openCvLoaderCallback = new BaseLoaderCallback(NbApplication.getInstance()) {

            @Override
            public void onManagerConnected(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:
                    {
                        Log.i(TAG, "OpenCV loaded successfully");

                        // Load native library after(!) OpenCV initialization
                        System.loadLibrary("detection_based_tracker");

                        // reload face cascade
                        try {
                            // load cascade file from application resources
                            InputStream is = NbApplication.getInstance().getResources().openRawResource(R.raw.haarcascade_frontalface_alt2);
                            // The resource is copied to a real file because CascadeClassifier and
                            // DetectionBasedTracker load from a file path, not from a stream.
                            File cascadeDir = NbApplication.getInstance().getDir("cascade", Context.MODE_PRIVATE);
                            faceCascadeFile = new File(cascadeDir, "haarcascade_frontalface_default.xml");
                            FileOutputStream os = new FileOutputStream(faceCascadeFile);

                            byte[] buffer = new byte[4096];
                            int bytesRead;
                            while ((bytesRead = is.read(buffer)) != -1) {
                                os.write(buffer, 0, bytesRead);
                            }
                            is.close();
                            os.close();

                            // An unloaded classifier is replaced by null, which makes processFrame
                            // skip detection method 0.
                            faceCascade = new CascadeClassifier(faceCascadeFile.getAbsolutePath());
                            if (faceCascade.empty()) {
                                Log.e(TAG, "Failed to load cascade classifier");
                                faceCascade = null;
                            } else
                                Log.i(TAG, "Loaded cascade classifier from " + faceCascadeFile.getAbsolutePath());

                            leftEyeCascade = loadLeftEyeCascade();
                            rightEyeCascade = loadRightEyeCascade();

                            // The tracker reads the same copied face cascade file.
                            tracker = new DetectionBasedTracker(faceCascadeFile.getAbsolutePath(), 0);

                            cascadeDir.delete();
                            // Reached only if every copy succeeded; an IOException skips the
                            // thread start, so no frames are processed.
                            startProcessingThread();

                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e(TAG, "Failed to load cascade. Exception thrown: " + e);
                        }
                    }
                    break;

                    default:
                    {
                        // Any status other than SUCCESS is left to BaseLoaderCallback's default
                        // handling.
                        super.onManagerConnected(status);
                    }
                    break;
                }
            }
        };
    }

    /**
     * Estimates a face's in-plane roll in degrees from the two eye centres. It returns 0 when the
     * crop fails or either eye is missing, and callers read 0 as no measurement. face is in
     * resizedMat coordinates and frame is the eye-scaled orgMat, so originalScale (1 / faceScale)
     * maps between them.
     */
    private double estimateRollAngle(Rect face, Mat frame) {
        // Face centre column relative to the crop. The integer division happens before scaling:
        // width 50 and originalScale 1.389 give 25 * 1.389 = 34.
        int xfaceCenter = (int) (face.width / 2 * originalScale);

        List<Rect> leftEyes = new ArrayList<Rect>();
        List<Rect> rightEyes = new ArrayList<Rect>();
        MatOfRect left_eyes      = new MatOfRect();
        MatOfRect right_eyes      = new MatOfRect();

        Mat processingMat;
        try {
            // Crops the upper three fifths of the face, where the eyes are, in orgMat pixels. A
            // face at (10, 20) of size 50x50 at scale 1.389 gives rows 27 to 69 and columns 13 to
            // 83.
            processingMat = frame.submat((int) (face.y * originalScale), (int) ((face.y + 3 * face.height / 5) * originalScale), (int) (face.x * originalScale), (int) ((face.x + face.width) * originalScale));
        } catch (Exception e) {
            return 0.0;
        }

        // Both eye cascades run on the same crop. Each hit is sorted by which side of the face
        // centre its own centre falls on, not by which cascade found it.
        leftEyeCascade.detectMultiScale(processingMat, left_eyes, 1.1f, 1, 4, new Size(10, 10), new Size());
        for (Rect rect : left_eyes.toArray()) {
            if (rect.x + rect.width / 2 < xfaceCenter)
                leftEyes.add(rect);
            else
                rightEyes.add(rect);
        }

        rightEyeCascade.detectMultiScale(processingMat, right_eyes, 1.1f, 1, 4, new Size(10, 10), new Size());
        for (Rect rect : right_eyes.toArray()) {
            if (rect.x + rect.width / 2 < xfaceCenter)
                leftEyes.add(rect);
            else
                rightEyes.add(rect);
        }

        // The crop is a view into frame and is released once both detections are done.
        processingMat.release();

        Point leftEyeCenter = null;
        // Only the largest candidate on each side is used as that eye.
        Rect maxleft = findLargestRect(leftEyes);
        if (maxleft != null) {
            leftEyeCenter = new Point(maxleft.x + maxleft.width / 2, maxleft.y + maxleft.height / 2);
        }
        Rect maxright = findLargestRect(rightEyes);

        Point rightEyeCenter = null;
        if (maxright != null) {
            rightEyeCenter = new Point(maxright.x + maxright.width / 2, maxright.y + maxright.height / 2);
        }

        double angle = 0.0;
        if (leftEyeCenter != null && rightEyeCenter != null) {
            // Converts the eye-to-eye vector to degrees and subtracts 180. Level eyes with the
            // left eye at the smaller x give atan2(0, negative) = 180, which yields an angle of 0.
            angle = 180 * Math.atan2(leftEyeCenter.y - rightEyeCenter.y, leftEyeCenter.x - rightEyeCenter.x) / Math.PI - 180.0;
        }

        return angle;
    }

    /**
     * Builds one FaceInfo from a detection in resizedMat coordinates. It measures roll, shrinks
     * and shifts the box, normalizes it by the frame size, and smooths the angle with the value
     * stored for the same grid cell.
     */
    private FaceInfo createFaceInfo(Rect rect, float frameWidth, float frameHeight, Mat frame) {
        FaceInfo face = new FaceInfo();

        // Measured before the box is adjusted, since estimateRollAngle crops using the detector's
        // own box.
        float rawAngle = (float) estimateRollAngle(rect, frame);
        // adjust face size
        rect.width = (int) (rect.width * 0.82f);
        rect.height = (int) (rect.height * 0.84f);
        // The shift uses the already shrunken size: a 100x100 box at (0, 0) becomes 82x84 at (12,
        // 18), because 0.15 * 82 = 12.3 and 0.215 * 84 = 18.06 are truncated.
        rect.x = (int) (rect.x + 0.15f * rect.width);
        rect.y = (int) (rect.y + 0.215f * rect.height);

        // The centre is a fraction of the frame, so 0.5 is the middle whatever the frame size.
        float cx = (float)(rect.x + rect.width / 2) / frameWidth;
        float cy = (float)(rect.y + rect.height / 2) / frameHeight;
        face.setCenterX(cx);
        face.setCenterY(cy);
        face.setWidth((float)rect.width / frameWidth);
        // Height is stored negated; removeNearbyFaces takes its absolute value.
        face.setHeight(-(float)rect.height / frameHeight);
        face.setCameraOrientation(orientation);
        face.setFaceCamera(frontCamera);

        // Quantizes the centre into a 4x4 grid so nearby positions over successive frames share
        // one stored angle.
        NormalizedFaceCenter center = new NormalizedFaceCenter(face.getCenterX(), face.getCenterY());
        Float prevAngle = previousAngles.get(center);
        if (prevAngle == null)
            prevAngle = 0.0f;

        final float new_degree_weight = 0.85f;
        float average_degree = prevAngle;
        // A raw angle of exactly 0 is treated as no measurement: the previous angle is reused and
        // the map is left unchanged.
        if (rawAngle != 0.0f) {
            float delta = rawAngle - prevAngle;
            // Java's % keeps the sign of the dividend, so delta falls in (-360, 360). For example, a
            // difference of 10 stays 10, and 200 is folded to -160.
            delta = delta % 360.0f;
            if (delta > 180.0f)
                delta = delta - 360.0f;
            else if (delta < -180.0f)
                delta = delta + 360.0f;
            NLog.debugFormat(TAG, "degree : %f, %f, %f", rawAngle, prevAngle, delta);
            // This moves 15% from the previous angle toward the new one: a previous angle of 0 and
            // a raw angle of 20 give delta 20 and 20 - 17 = 3.
            average_degree = rawAngle - delta * new_degree_weight;
            previousAngles.put(center, average_degree);
        }

        face.setDegree(average_degree);
        return face;
    }

    /**
     * Keeps the first detection and drops each later one whose centre lies within half the first
     * face's width and height on both axes; later faces are not compared with each other.
     */
    private void removeNearbyFaces(List<FaceInfo> faces) {
        if (faces == null || faces.isEmpty())
            return;
        int len = faces.size();
        if (len < 2)
            return;
        FaceInfo main = faces.get(0);
        float bound_x = main.getWidth() / 2;
        float bound_y = Math.abs(main.getHeight()) / 2;
        List<FaceInfo> newFaces = new ArrayList<>();
        newFaces.add(main);
        for (int i = 1; i < len; i ++) {
            FaceInfo other = faces.get(i);
            // With the first face 0.2 wide, bound_x is 0.1: an offset of 0.05 on both axes drops
            // the face, and an x offset of 0.15 keeps it.
            if (Math.abs(other.getCenterX() - main.getCenterX()) > bound_x || Math.abs(other.getCenterY() - main.getCenterY()) > bound_y)
                newFaces.add(other);
        }

        faces.clear();
        faces.addAll(newFaces);
    }

    /**
     * Smooths new faces toward the previous frame's results in place. For each previous face whose
     * centre is within 0.25 on both axes, the centre becomes three parts previous to one part new
     * and the size seven parts previous to one part new.
     */
    private void mergeFaces(List<FaceInfo> prevFaces, List<FaceInfo> newFaces) {
        for (FaceInfo face: newFaces) {
            for (FaceInfo prevFace : prevFaces) {
                // A previous centre at 0.4 and a new one at 0.6 blend to 0.45, and widths 0.2 and
                // 0.28 blend to 0.21. If several previous faces match, the blends are applied one
                // after another.
                if (Math.abs(face.getCenterX() - prevFace.getCenterX()) < 0.25f && Math.abs(face.getCenterY() - prevFace.getCenterY()) < 0.25f) {
                    float x = (3.0f * prevFace.getCenterX() + face.getCenterX()) / 4.0f;
                    face.setCenterX(x);
                    float y = (3.0f * prevFace.getCenterY() + face.getCenterY()) / 4.0f;
                    face.setCenterY(y);
                    float width = (7.0f * prevFace.getWidth() + face.getWidth()) / 8.0f;
                    face.setWidth(width);
                    float height  =(7.0f * prevFace.getHeight() + face.getHeight()) / 8.0f;
                    face.setHeight(height);
                }
            }
        }
    }

    private String screenShotDir = DirectoryManager.getBaseDirPath() + "ScreenShot" + File.separator;

    /**
     * Writes image under screenShotDir only while saveDisabled is false; mkdir creates just the
     * last directory level.
     */
    private void saveDebugImage(Mat image, String fileName) {
        if (saveDisabled) {
            return;
        }
        File dir = new File(screenShotDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        Imgcodecs.imwrite(screenShotDir + fileName, image);
    }

    /**
     * Runs on the worker thread for one NV21 frame and replaces the shared face list with that
     * frame's detections. The Mats it creates are released before it returns.
     */
    public void processFrame(JavaCameraFrame frame) {
        // A view on the luminance rows of the frame buffer, so no colour conversion is needed for
        // detection.
        grayMat = frame.gray();
        frame.releaseRgba();

        // Computed once as half the column count times minFaceSizeRatio, so 640 columns give 320 *
        // 0.1 = 32. A result that rounds to 0 leaves the field 0 and is retried on the next frame.
        if (minFaceSize == 0) {
            int height = (int) (0.5f * grayMat.cols());
            if (Math.round(height * minFaceSizeRatio) > 0) {
                minFaceSize = Math.round(height * minFaceSizeRatio);
            }
            tracker.setFaceSize(minFaceSize);
        }

        // Transposing swaps the axes, so orgMat's width is the preview height. The result is a new
        // Mat, which is why grayMat can be released right after.
        Mat orgMat = grayMat.t();
        grayMat.release();
        saveDebugImage(orgMat, "orgMat.jpg");


        // A two-step downscale chosen once from that width. A width of 1080 gives eyeScale 0.125
        // and 480 gives 0.25, while faceScale is 0.72 in both cases, so face detection sees 9% or
        // 18% of full size.
        if (faceScale < 0.0f || eyeScale < 0.0f || originalScale < 0.0f) {
            if (orgMat.width() > 720) {
                eyeScale = 0.125f;
                faceScale = 0.09f / eyeScale;
            } else {
                eyeScale = 0.25f;
                faceScale = 0.18f / eyeScale;
            }
            originalScale = 1.0f / faceScale;
        }

        // Resized in place; this eye-scale image is what estimateRollAngle crops.
        Imgproc.resize(orgMat, orgMat, new Size(), eyeScale, eyeScale, Imgproc.INTER_LINEAR);
        saveDebugImage(orgMat, "resizedEyeMat.jpg");


        // No flip is made when both portrait and mirrored are set. Otherwise portrait flips around
        // the vertical axis, mirrored landscape around the horizontal axis, and the remaining case
        // around both. Combined with the transpose, code 1 gives a clockwise quarter turn and code
        // 0 a counter-clockwise one.
        if (!portrait || !mirrored) {
            // flip image
            if (portrait)
                Core.flip(orgMat, orgMat, 1);
            else if (mirrored) {
                Core.flip(orgMat, orgMat, 0);
            } else
                Core.flip(orgMat, orgMat, -1);
        }

        saveDebugImage(orgMat, "flipEyeMat.jpg");


        Mat resizedMat = new Mat();
        Imgproc.resize(orgMat, resizedMat, new Size(), faceScale, faceScale, Imgproc.INTER_LINEAR);
        saveDebugImage(resizedMat, "resizedFaceMatFromEyeMat.jpg");

        MatOfRect faces = new MatOfRect();

        if (detectionMethod == 0) {
            if (faceCascade != null) {
                // Uses a scale step of 1.1, at least 2 neighbouring hits and a minimum size of
                // 20x20 pixels in resizedMat.
                faceCascade.detectMultiScale(resizedMat, faces, 1.1f, 2, 2,
                        new Size(20, 20), new Size());

                Rect[] rects = faces.toArray();

                long currentTime = System.currentTimeMillis();
                // Normalization uses resizedMat's size because the rectangles are in its
                // coordinates.
                float frameWidth = resizedMat.width();
                float frameHeight = resizedMat.height();

                if (rects.length == 0) {
                    // Clears the published faces only after more than 300 ms of empty frames, so a
                    // single missed detection does not make faces flicker out.
                    if (noFaceSince > 0 && currentTime - noFaceSince > 300) {
                        synchronized (FaceInfo.class) {
                            this.faces.clear();
                        }
                        noFaceSince = 0;
                    }

                    // Starts the timer only on the first empty frame after a frame with faces
                    // (noFaceSince -1); while noFaceSince is 0, nothing is timed.
                    if (noFaceSince < 0)
                        noFaceSince = currentTime;
                } else {
                    List<FaceInfo> newFaces = new ArrayList<>();
                    // Detection was performed for the scaled image
                    for (Rect r : rects) {
                        // orgMat is passed because estimateRollAngle maps the box back to
                        // eye-scale pixels with originalScale.
                        FaceInfo info = createFaceInfo(r, frameWidth, frameHeight, orgMat);
                        newFaces.add(info);
                    }
                    // Duplicates are removed first and then blended against the list that still
                    // holds the previous frame's faces; that list is replaced only afterwards.
                    removeNearbyFaces(newFaces);
                    mergeFaces(this.faces, newFaces);
                    synchronized (FaceInfo.class) {
                        this.faces.clear();
                        this.faces.addAll(newFaces);
                    }

                    noFaceSince = -1;
                }
            }
        } else if (detectionMethod == 1) {
            if (tracker != null) {
                tracker.detect(resizedMat, faces);
            }
        } else {
            Log.e(TAG, "Detection method is not selected!");
        }


        resizedMat.release();
        orgMat.release();
        // Resets debug saving, so any enabling covers a single processed frame.
        saveDisabled = true;
    }

    /**
     * Producer side, called on the camera's thread: copies the frame into the current write buffer
     * and wakes the worker. If the worker has not yet taken the previous frame, this one
     * overwrites it in the same buffer, so the newest frame wins.
     */
    @Override
    public void onFrameAvailable(byte[] data, long timestamp) {
        synchronized(this) {
            frameBuffers[bufferIndex].put(0, 0, data);
            frameReady = true;
            this.notify();
        }
    }

    /**
     * Stops and joins any running worker first, so starting here never leaves two workers alive.
     */
    private void startProcessingThread() {
        if (workerThread != null)
            release();
        frameReady = false;
        Log.d(TAG, "Starting processing thread");
        stopRequested = false;
        workerThread = new Thread(new CameraWorker(), "FaceDetector");
        workerThread.start();
    }

    /**
     * Sets the stop flag, wakes the worker if it is waiting and blocks until it exits, which
     * includes finishing any processFrame already under way. workerThread is cleared even if the
     * join is interrupted.
     */
    @Override
    public void release() {
        try {
            stopRequested = true;

            Log.d(TAG, "Notify thread");
            synchronized (this) {
                this.notify();
            }

            Log.d(TAG, "Wating for thread");
            if (workerThread != null) {
                workerThread.join();
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            workerThread = null;
        }
    }

    /**
     * Wraps one frame buffer laid out as NV21: height rows of luminance followed by height / 2
     * rows of interleaved chroma, each row width bytes long.
     */
    private class JavaCameraFrame implements CvCameraViewFrame {
        private Mat yuvMat;
        private Mat rgbaMat;
        private int width;
        private int height;

        public JavaCameraFrame(Mat Yuv420sp, int width, int height) {
            super();
            this.width = width;
            this.height = height;
            yuvMat = Yuv420sp;
            rgbaMat = new Mat();
        }

        @Override
        public Mat gray() {
            // The first height rows are the luminance plane, so this view is already a grayscale
            // image that shares the buffer's memory.
            return yuvMat.submat(0, height, 0, width);
        }

        @Override
        public Mat rgba() {
            // Converts the whole NV21 buffer into 4-channel RGBA, reusing rgbaMat between calls.
            Imgproc.cvtColor(yuvMat, rgbaMat, Imgproc.COLOR_YUV2RGBA_NV21, 4);
            return rgbaMat;
        }

        public void releaseRgba() {
            rgbaMat.release();
        }

    }

    /**
     * Records the preview settings and loads OpenCV; if the bundled library loads, it builds the
     * detectors and starts the worker. It then reallocates both frame buffers. It returns true
     * only when the bundled OpenCV loaded, and null arguments or a negative preview size leave
     * frameBuffers null.
     */
    @Override
    public boolean setupPreview(Camera.Parameters params, Camera.CameraInfo info) {
        boolean result = false;
        if (params != null && info != null) {
            super.updatePreviewInfo(params, info);

            if (previewWidth >= 0 && previewHeight >= 0) {
                if (!OpenCVLoader.initDebug()) {
                    Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
                    result = false;
                } else {
                    result = true;
                    Log.d(TAG, "OpenCV library found inside package. Using it!");

                    // Calls the loader callback directly with SUCCESS instead of waiting for an
                    // asynchronous manager connection.
                    openCvLoaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
                }

                if (frameBuffers != null) {
                    frameBuffers[0].release();
                    frameBuffers[1].release();
                }

                frameBuffers = new Mat[2];
                // NV21 needs height * 1.5 rows: a 640x480 preview gives 720 rows of 640
                // single-byte columns, or 460800 bytes.
                frameBuffers[0] = new Mat(previewHeight + (previewHeight/2), previewWidth, CvType.CV_8UC1);
                frameBuffers[1] = new Mat(previewHeight + (previewHeight/2), previewWidth, CvType.CV_8UC1);

                if (frames != null) {
                    frames[0].releaseRgba();
                    frames[1].releaseRgba();
                }
                // Each frame wraps the buffer with the same index, which CameraWorker relies on
                // when it checks frameBuffers and then processes frames.
                frames = new JavaCameraFrame[2];
                frames[0] = new JavaCameraFrame(frameBuffers[0], previewWidth, previewHeight);
                frames[1] = new JavaCameraFrame(frameBuffers[1], previewWidth, previewHeight);

            } else
                frameBuffers = null;
        } else
            frameBuffers = null;

        return result;
    }


    /**
     * Returns the live shared list, the same instance that processFrame clears and refills.
     */
    @Override
    public List<FaceInfo> getResults() {
        synchronized (FaceInfo.class) {
            return faces;
        }
    }

    @Override
    public void clearResults() {
        synchronized (FaceInfo.class) {
            faces.clear();
        }
    }

    /**
     * Picks the rect with the greatest width*height value. Returns null for an empty list or when no value
     * exceeds 0.
     */
    private Rect findLargestRect(List<Rect> list) {
        int maxval = 0;
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            Rect rect = list.get(i);
            int val = rect.width * rect.height;
            // The strict comparison keeps the earliest rect when areas tie.
            if (val > maxval) {
                maxval = val;
                index = i;
            }
        }

        Rect rect = null;
        if (index > -1)
            rect = list.get(index);
        return rect;
    }

    /**
     * Copies the left-eye cascade resource into the private cascade directory and loads it. It
     * returns null when the classifier is empty or when an IOException occurs, and the IOException
     * is not logged.
     */
    public CascadeClassifier loadLeftEyeCascade() {
        // load cascade file from application resources
        CascadeClassifier cascade = null;
        try {
            InputStream is = NbApplication.getInstance().getResources().openRawResource(R.raw.haarcascade_lefteye_2splits);
            File cascadeDir = NbApplication.getInstance().getDir("cascade", Context.MODE_PRIVATE);
            File cascadeFile = new File(cascadeDir, "haarcascade_lefteye_2splits.xml");
            FileOutputStream os = new FileOutputStream(cascadeFile);

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.close();

            cascade = new CascadeClassifier(cascadeFile.getAbsolutePath());
            if (cascade.empty()) {
                Log.e(TAG, "Failed to load cascade classifier");
                cascade = null;
            } else
                Log.i(TAG, "Loaded cascade classifier from " + cascadeFile.getAbsolutePath());

        } catch (IOException e) {
            ;
        }

        return cascade;
    }

    /**
     * Same steps as loadLeftEyeCascade, using the right-eye resource and file name.
     */
    public CascadeClassifier loadRightEyeCascade() {
        // load cascade file from application resources
        CascadeClassifier cascade = null;
        try {
            InputStream is = NbApplication.getInstance().getResources().openRawResource(R.raw.haarcascade_righteye_2splits);
            File cascadeDir = NbApplication.getInstance().getDir("cascade", Context.MODE_PRIVATE);
            File cascadeFile = new File(cascadeDir, "haarcascade_righteye_2splits.xml");
            FileOutputStream os = new FileOutputStream(cascadeFile);

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.close();

            cascade = new CascadeClassifier(cascadeFile.getAbsolutePath());
            if (cascade.empty()) {
                Log.e(TAG, "Failed to load cascade classifier");
                cascade = null;
            } else
                Log.i(TAG, "Loaded cascade classifier from " + cascadeFile.getAbsolutePath());

        } catch (IOException e) {
            ;
        }

        return cascade;
    }

    /**
     * Map key that buckets a normalized face centre into a 4x4 grid; two keys are equal exactly
     * when their hash values match.
     */
    private static class NormalizedFaceCenter {
        private int normCenterX = 0;
        private int normCenterY = 0;
        private int hashCodeValue = 0;

        public NormalizedFaceCenter(float x, float y) {
            // A centre of (0.6, 0.3) gives cell (2, 1) and hash 2 * 4 + 1 = 9; a coordinate of
            // exactly 1.0 gives 4.
            this.normCenterX = (int) Math.floor(x * 4);
            this.normCenterY = (int) Math.floor(y * 4);
            this.hashCodeValue = normCenterX * 4 + normCenterY;
        }

        public int getNormCenterX() {
            return normCenterX;
        }

        public int getNormCenterY() {
            return normCenterY;
        }

        public int getHashCodeValue() {
            return hashCodeValue;
        }

        @Override
        public boolean equals(Object obj) {
            return hashCodeValue == obj.hashCode();
        }

        @Override
        public int hashCode() {
            return hashCodeValue;
        }

        @Override
        public String toString() {
            return "NbCameraPreviewCallback.NormalizedFaceCenter(normCenterX=" + this.getNormCenterX() + ", normCenterY=" + this.getNormCenterY() + ", hashCode=" + this.getHashCodeValue() + ")";
        }
    }
}
