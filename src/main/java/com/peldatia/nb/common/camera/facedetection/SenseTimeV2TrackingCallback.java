/*
 * Runs SenseTime face tracking on camera preview frames on a background thread and turns each
 * detected face into a FaceInfo that other code reads. setupPreview sizes the shared frame buffer
 * and calls startTracking, which creates the tracker on a single-thread executor and starts a
 * TrackWorker thread. onFrameAvailable copies each frame into the buffer and wakes that worker,
 * which calls processFrame. processFrame normalizes face geometry, keeps per-face history to raise
 * a blink trigger, optionally runs eye makeup analysis, and publishes a batch that getResults
 * hands out once; release stops the worker before destroying the tracker.
 */
package com.peldatia.nb.common.camera.facedetection;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.SparseArray;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.sensetime.stmobileapi.AuthCallback;
import com.sensetime.stmobileapi.STMobile106;
import com.sensetime.stmobileapi.STMobileFaceAdvanced;
import com.sensetime.stmobileapi.STMobileFaceAdvancedVideo;
import com.snowcorp.snow.camera.drawer.iris.EyeMakeUpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.opencv.android.OpenCVLoader;

public class SenseTimeV2TrackingCallback extends AbsDetectionPreviewCallback<FaceInfo> {
    static final String TAG = SenseTimeV2TrackingCallback.class.getSimpleName();

    /**
     * Static, so it is shared by every instance: only one processFrame call runs at a time across
     * the whole process.
     */
    public static final Object processLock = new Object();    // 多线程处理使用的锁
    private int frameCounter = 0;
    private STMobileFaceAdvancedVideo tracker = null;
    private int authConfig = 3616;   // 验证license的配置
    private Thread trackThread;
    private final Object trackLock = new Object();
    private AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Holds the batch published by the latest processFrame call; it is read and replaced only
     * while synchronized on this list.
     */
    private final List<FaceInfoWrapper> faceWrappers = new CopyOnWriteArrayList<>();
    /**
     * Set when a batch is published and cleared by getResults, so each batch is handed out at most
     * once.
     */
    private final AtomicBoolean hasNewFaces = new AtomicBoolean(false);
    /**
     * Set by clearResults so that the next detection batch is discarded instead of published;
     * getAndSet consumes it after a single batch.
     */
    private final AtomicBoolean skipNextFaces = new AtomicBoolean(false);
    private int detectFlags = STMobileFaceAdvancedVideo.ST_MOBILE_FACE_ADVANCED_DETECT_LIPS
            | STMobileFaceAdvancedVideo.ST_MOBILE_FACE_ADVANCED_DETECT_EYE
            | STMobileFaceAdvancedVideo.ST_MOBILE_FACE_ADVANCED_DETECT_EYEBROW;
    private int noDetectFlags = 0;
    private int currentDetectFlags = detectFlags;
    private boolean detectAllFaces = false; // 控制是否检测嘴唇、眼睛和眉毛的点
    private Executor executor = Executors.newSingleThreadExecutor();
    private byte[] frameBuffer;
    private AtomicLong frameTimestamp = new AtomicLong(0);
    private boolean frameReady = false;
    private boolean processing = false;
    private ProcessCallback processCallback = null;
    private boolean licenseValid = false;

    /**
     * Inner list is always [sample count, running average], keyed first by face ID and then by
     * pitch truncated to int.
     */
    private Map<Integer, Map<Integer, List<Float>>> faceHistory = new ConcurrentHashMap<>();   // 按脸ID和pitch记录计数和平均宽度
    /**
     * Per face ID, how many frames in a row the value dropped more than 10% below its running
     * average; read and removed when a frame recovers.
     */
    private Map<Integer, Integer> jumpCounts = new ConcurrentHashMap<>();
    private AtomicBoolean eyeMakeUpEnabled = new AtomicBoolean(false);  // 标志位，是否开启眼妆处理
    private final Object eyeMakeUpLock = new Object();
    /**
     * Last FaceInfo seen for each face ID, used by EyeMakeUpHelper to copy cached analysis onto
     * frames that are not fully analyzed.
     */
    private SparseArray<FaceInfo> faceInfoById = new SparseArray<>();

    public SenseTimeV2TrackingCallback(ProcessCallback processCallback) {
        super();
        this.processCallback = processCallback;

        // Loads the OpenCV native library once per instance, before any frame can reach
        // processFrame.
        OpenCVLoader.initDebug();
    }

    /**
     * Euclidean distance between two points; for example (0,0) and (3,4) give 5.
     */
    private float pointDistance(PointF point1, PointF point2) {
        return (float) Math.hypot(point2.x - point1.x, point2.y - point1.y);
    }

    /**
     * Converts one SDK result into a FaceInfo: normalized center and size, rotation, camera flags,
     * optional eye/eyebrow/lip points, and a blink trigger taken from per-face history.
     */
    private FaceInfoWrapper buildFaceInfoWrapper(STMobileFaceAdvanced advanced) {
        STMobile106 face = advanced.getFace();

        FaceInfoWrapper faceWrapper = new FaceInfoWrapper();
        FaceInfo faceInfo = new FaceInfo();
        faceWrapper.setFaceInfo(faceInfo);
        faceInfo.setFaceId(face.ID);

        // Width and height are swapped below: the face rect's height becomes the face width and is
        // divided by the preview height, and the rect's width is divided by the preview width.
        float width = previewWidth;
        float height = previewHeight;
        Rect faceRect = face.getFaceRect();
        PointF[] points = face.getPointsArray();
        faceInfo.setPoints(points);

        // compute and set degree
        if (null != points && points.length >= 106)
            faceInfo.setDegree(-(90.0f + (float) (180.0 * Math.atan2(
                    points[SenseTimeConstants.landmarkPointA].y - points[SenseTimeConstants.landmarkPointB].y,
                    points[SenseTimeConstants.landmarkPointA].x - points[SenseTimeConstants.landmarkPointB].x
            ) / Math.PI)));
        else faceInfo.setDegree(0f);

        int rawWidth = faceRect.height();
        // Centers are measured from the far edge; with a preview height of 480 and a rect centerY
        // of 120, centerY becomes (480 - 120) / 480 = 0.75.
        faceInfo.setCenterY((height - faceRect.centerY()) / height);
        faceInfo.setCenterX((width - faceRect.centerX()) / width);
        if (frontCamera) {
            faceInfo.setWidth(-rawWidth / height);
            faceInfo.setRawWidth(-rawWidth);
        } else {
            faceInfo.setWidth(rawWidth / height);
            faceInfo.setRawWidth(rawWidth);
        }
        faceInfo.setHeight(-faceRect.width() / width);
        faceInfo.setRawHeight(faceRect.width());

        // 缩放系数,嘴部越大,缩的越厉害
        double mouthWidth = faceInfo.getMouthWidth();
        if (mouthWidth > 0) {
            float k = 0.3f;
            // For example, a mouth width of 50 on a rawWidth of 200 gives 1 - 0.3 * 0.25 = 0.925,
            // so width and height shrink by 7.5%.
            float zoomRatio = 1 - k * ((float) mouthWidth / rawWidth);

            faceInfo.setWidth(zoomRatio * faceInfo.getWidth());
            faceInfo.setHeight(zoomRatio * faceInfo.getHeight());
        }

        // camera info
        faceInfo.setCameraOrientation(orientation);
        faceInfo.setFaceCamera(frontCamera);
        faceInfo.setReverseHorizontal(mirrored);
        faceInfo.setReverseVertical(portrait);
        faceInfo.setDetectedScreenWidth(previewWidth);
        faceInfo.setDetectedScreenHeight(previewHeight);

        // 水平镜像时翻转centerY、宽度和角度
        if (mirrored) {
            faceInfo.setCenterY(1 - faceInfo.getCenterY());
            faceInfo.setWidth(-faceInfo.getWidth());
            faceInfo.setDegree((-faceInfo.getDegree()));
        }

        // Taken after the mirror flip, so its sign already includes the front-camera and mirror
        // negations; the landscape branch negates it once more.
        float scaleX = faceInfo.getWidth() / CommonConstants.BASE_SIZE[0];
        // 垂直镜像时翻转centerX和角度，否则翻转高度和缩放比例
        if (portrait) {
            faceInfo.setCenterX(1 - faceInfo.getCenterX());
            faceInfo.setDegree(-faceInfo.getDegree());
        } else {
            faceInfo.setHeight(-faceInfo.getHeight());
            scaleX *= -1;
        }

        faceInfo.setSizeRatio(scaleX);
        faceInfo.setPitch(face.pitch);
        faceInfo.setYaw(face.yaw);
        faceInfo.setRoll(face.roll);

        if (1 == advanced.eye_found) {
            faceInfo.setEyeFounded(true);
            // 将advanced.getEyePointsArray()的前半部分数据赋给eyeLeftPoints
            // 将advanced.getEyePointsArray()的后半部分数据赋给eyeRightPoints
            PointF[] eyePoints = advanced.getEyePointsArray();
            PointF[] eyeLeftPoints = new PointF[22];
            PointF[] eyeRightPoints = new PointF[22];
            // The right-eye offset is a fixed 22, so the loop expects 44 points in total, 22 per
            // eye.
            for (int i = 0; i < (eyePoints.length / 2); i++) {
                eyeLeftPoints[i] = eyePoints[i];
                eyeRightPoints[i] = eyePoints[i + 22];
            }
            faceInfo.setEyeLeftPoints(eyeLeftPoints);
            faceInfo.setEyeRightPoints(eyeRightPoints);
        }

        if (1 == advanced.eyebrow_found) {
            faceInfo.setEyeBrowFounded(true);
            PointF[] eyebrowPoints = advanced.getEyebrowPointsArray();
            PointF[] eyebrowLeftPoints = new PointF[13];
            PointF[] eyebrowRightPoints = new PointF[13];
            // Same split as the eyes with 13 points per brow, so 26 points are expected in total.
            for (int i = 0; i < (eyebrowPoints.length / 2); i++) {
                eyebrowLeftPoints[i] = eyebrowPoints[i];
                eyebrowRightPoints[i] = eyebrowPoints[i + 13];
            }
            faceInfo.setEyebrowLeftPoints(eyebrowLeftPoints);
            faceInfo.setEyebrowRightPoints(eyebrowRightPoints);
        }

        if (1 == advanced.lips_found) {
            faceInfo.setLipsFounded(true);
            PointF[] lipsPoints = advanced.getLipsPointsArray();
            for (int i = 0; i < lipsPoints.length; i++) {
                lipsPoints[i] = lipsPoints[i];
            }
            faceInfo.setLipsPoints(lipsPoints);
        }

        // （75和76两点之间的距离 + 72和73两点之间的距离）/ 2，按缩放比例归一化
        float mouthWidthAverage = (this.pointDistance(points[75], points[76]) / scaleX
                + this.pointDistance(points[72], points[73]) / scaleX) / 2;

        // 按脸ID和pitch记录样本数和平均值
        Map<Integer, List<Float>> pitches = this.faceHistory.get(face.ID);
        if (null == pitches) {
            pitches = new HashMap<>();
            this.faceHistory.put(face.ID, pitches);
        }
        // The first sample for a face and pitch is stored with count 0, so the next accepted
        // sample replaces it outright: sum = new + old * 0.
        List<Float> values = pitches.get((int) face.pitch);
        if (null == values) {
            values = new ArrayList<>();
            values.add(0, 0f);
            values.add(1, mouthWidthAverage);
            pitches.put((int) face.pitch, values);
        } else {
            float number = values.get(0);
            float sum = values.get(1);

            // 本次数值相对平均值缩小的比例
            float mouthRatio = (sum - mouthWidthAverage) / sum;

            // 缩小超过10%时只累计跳变次数，不更新平均值
            if (mouthRatio > 0.1f) {
                int jumpCount = jumpCounts.containsKey(face.ID) ? jumpCounts.get(face.ID) : 0;
                jumpCounts.put(face.ID, ++jumpCount);
            } else {
                // Rebuilds the total from the stored average; with count 2, average 9.6 and
                // current 9.9 this gives sum 29.1, count 3 and average 9.7.
                sum = mouthWidthAverage + sum * number;
                number += 1f;
                float average = sum / number;

                // 累计到5个样本后，以本次数值重新开始
                if (number == 5f) {
                    // When the count reaches 5 the window restarts at count 1 with the current
                    // value as the average, so older samples stop weighing in.
                    number = 1f;
                    average = mouthWidthAverage;
                }

                values.set(0, number);
                values.set(1, average);

                // A trigger therefore needs at least four dropped frames followed by one frame
                // back within 10% of the average; any jump run is then cleared.
                int jumpCount = jumpCounts.containsKey(face.ID) ? jumpCounts.get(face.ID) : 0;
                // 之前有跳变时，跳变次数超过3则触发
                if (0 != jumpCount) {
                    if (jumpCount > 3) {
                        faceInfo.setOccurredBlinkTrigger(true);
                    }

                    jumpCounts.remove(face.ID);
                }
            }
        }

        return faceWrapper;

    }

    /**
     * 对于每一帧摄像头采集发到的数据，都要调用此函数进行人脸点检测
     */
    private void processFrame() {

        // if not completely ready, skip.
        if (frameBuffer == null || tracker == null) {
            return;
        }

        // Angle is a quarter-turn index; a negative value means the accelerometer is not ready and
        // the activity orientation is used instead.
        int orientation = Accelerometer.getAngleValue();

        // if accelerometer not ready, using activity's orientation
        // 计算屏幕的orientation
        if (orientation < 0) {
            // 考虑前置摄像头翻转的因素
            switch (this.orientation) {
                case 0:
                    orientation = frontCamera ? 3 : 1;
                    break;
                case 270:
                    orientation = 3;
                    break;
                default:
                    orientation = 1;
                    break;
            }
        } else {
            // 根据当前orientation, 校验调整部分值，使之调整到屏幕的正确朝向
            if (this.orientation == 270 && (!frontCamera || orientation % 2 == 1))
                orientation ^= 2;
            // XOR with 2 turns the index by 180 degrees (0 and 2 swap, 1 and 3 swap), correcting
            // for the camera's mounting on these orientations.
            if (frontCamera && this.orientation == 90 && orientation % 2 == 0)
                orientation ^= 2;
            if (this.orientation == 0 && orientation == 2)
                orientation = frontCamera ? 3 : 1;
        }

        // 使用人脸检测
        // TODO: please set appropriate detect flags for performance benefit
        if (detectAllFaces) {
            // With detectAllFaces false the flags are 0, so only the base landmarks are requested
            // from the tracker.
            currentDetectFlags = detectFlags;
        } else {
            currentDetectFlags = noDetectFlags;
        }

        STMobileFaceAdvanced[] faces;
        try {
            // 调用STMobile API接口进行人脸检测
            faces = tracker.videoDetect(
                    frameBuffer, orientation, // 传入当前方向orientation
                    previewWidth, previewHeight, currentDetectFlags // 传preview的宽度和高度
            );
        } catch (RuntimeException e) {
            NLog.infoByClassWithThrowable(getClass(), "Sensetime Exception! " + e.getMessage(), e);
            // On an SDK exception the previous batch stays published, hasNewFaces is not set and
            // stopProcessing is not called for this frame.
            return;
        }

        // Stays empty when no face is found; publishing it then clears the earlier faces, and
        // getResults returns an empty list instead of null.
        List<FaceInfoWrapper> newFaceInfoList = new ArrayList<>();

        if (faces != null && faces.length > 0) {
            int faceCount = faces.length;
            Map<Integer, Integer> faceMap = new HashMap<>();
            // Each face contributes 212 raw values, so face i starts at offset i * 212; with three
            // faces the array holds 636 values.
            float[] allFacePointsAsOneArray = new float[faceCount * 212];

            // transform
            for (int i = 0; i < faceCount; i++) {
                STMobile106 face = faces[i].getFace();
                float[] facePoints = face.getPointsRawArray();
                face.setPointsRawArray(facePoints);

                newFaceInfoList.add(buildFaceInfoWrapper(faces[i]));

                // Used only as a set of the IDs present in this frame, for pruning the history
                // maps below.
                faceMap.put(face.ID, face.ID);

                // facePoints是人脸关键点的原始坐标
                int offset = i * 212;
                for (int j = 0; j < 212; j++) {
                    allFacePointsAsOneArray[offset + j] = facePoints[j];
                }
            }

            // Pruning runs only when at least one face was found; removing entries while iterating
            // a ConcurrentHashMap key set does not throw.
            synchronized (faceHistory) {
                // 在此检查faceHistory检查已经不在的脸，将信息清除。防止内存泄漏
                Set<Integer> ids = faceHistory.keySet();
                if (null != ids) {
                    for (int id : ids) {
                        if (!faceMap.containsKey(id)) {
                            faceHistory.remove(id);
                        }
                    }
                }
            }

            // 检查jumpCounts中记录的已经不在的脸，将信息清除，防止内存泄漏
            synchronized (jumpCounts) {
                Set<Integer> ids = jumpCounts.keySet();
                if (null != ids) {
                    for (int id : ids) {
                        if (!faceMap.containsKey(id)) {
                            jumpCounts.remove(id);
                        }
                    }
                }
            }

            synchronized (eyeMakeUpLock) {
                // 如果启动了眼睛处理的算法的话
                if (eyeMakeUpEnabled.get()) {
                    // 每3帧完整分析一次
                    if ((frameCounter++) % 3 == 0) {
                        // Post-increment means frames 0, 3, 6 and so on get a full analysis, whose
                        // results are cached by face ID; the frames in between reuse that cache.
                        EyeMakeUpHelper.analyzeFrame(frameBuffer, previewWidth, previewHeight, orientation, mirrored, portrait, this.orientation, newFaceInfoList, allFacePointsAsOneArray);
                        EyeMakeUpHelper.cacheResults(newFaceInfoList, faceInfoById);
                    } else {
                        EyeMakeUpHelper.applyCachedResults(newFaceInfoList, faceInfoById);
                    }
                    // Records every current face, including those just analyzed, so the next
                    // cached frames have an entry for each ID.
                    for (FaceInfoWrapper faceInfoWrapper : newFaceInfoList) {
                        int faceId = faceInfoWrapper.getFaceInfo().getFaceId();
                        faceInfoById.put(faceId, faceInfoWrapper.getFaceInfo());
                    }

                    // Resets before the counter would overflow to a negative value.
                    if (frameCounter == Integer.MAX_VALUE) {
                        frameCounter = 0;
                    }
                }
            }
        }

        // 记录人脸检测的结果
        synchronized (faceWrappers) {
            // Matrices of the previous batch are released before it is replaced, on both the
            // publish and the skip paths.
            releaseFaces();

            if (!skipNextFaces.getAndSet(false)) {
                faceWrappers.addAll(newFaceInfoList);
                hasNewFaces.set(true);
            }
        }
        // Called after each detection pass that got past the SDK call, whether or not a face was
        // found.
        if (processCallback != null) {
            processCallback.stopProcessing();
        }
    }

    /**
     * Runs on the executor so that creation and license auth stay off the caller's thread;
     * processFrame returns early while tracker is still null.
     */
    final void initTracker() {
        String licenseString = CommonInfoSharedPref.getPrefs().getSenseTimeLicensePath();
        String licensePath = "";
        // With no stored license string the helper's default path is used; otherwise the stored
        // string is resolved to a local path.
        if (TextUtils.isEmpty(licenseString)) {
            licensePath = SenseTimeLicenseHelper.getLicensePath();
        } else {
            licensePath = SenseTimeLicenseHelper.getLocalLicensePath(licenseString);
        }

        // Holding trackLock here makes release and startTracking wait until creation and auth
        // finish.
        synchronized (trackLock) {
            if (tracker == null) {

                // SDK授权回调函数, 用于识别授权是成功还是失败
                AuthCallback authCallback = (events, authErrorMessage) -> {
                    if (!TextUtils.isEmpty(authErrorMessage)) {
                        NLog.debug(TAG, "STMobile license Auth " + events + " " + authErrorMessage);
                    }
                };
                long startInitTime = System.currentTimeMillis();
                // create instance, 创建脸部跟踪的对象, 并校验Licence
                tracker = new STMobileFaceAdvancedVideo(NbApplication.getInstance().getBaseContext(), authConfig, authCallback, licensePath);
                // 给当前app进行Licence授权, 验证app是否有权调用SDK
                licenseValid = tracker.doAuth(NbApplication.getInstance(), authConfig);

                // If tracking was stopped during creation and auth, the tracker is destroyed and the
                // face limit is not applied.
                if (stopped.get()) {
                    // Reached when release ran after startTracking queued this task but before the
                    // task got trackLock.
                    tracker.destory();
                    tracker = null;
                    return;
                }

                NLog.debug(TAG, "FaceTracker create and auth latency " + (System.currentTimeMillis() - startInitTime) + " thread " + Thread.currentThread().getName());
                // The face limit of 30 is applied only after a successful auth; on failure
                // licenseValid stays false, which lets retryTracking restart.
                if (licenseValid) {
                    tracker.setFaceLimit(30);
                } else {
                    NLog.error(TAG, "FaceTracker License Auth Fail");
                }
            }
        }
    }

    /**
     * Callers other than release hold the faceWrappers lock while calling this.
     */
    private void releaseFaces() {
        for (FaceInfoWrapper faceWrapper : faceWrappers) {
            if (faceWrapper.getMatrix() != null && !faceWrapper.getMatrix().empty()) {
                faceWrapper.getMatrix().release();
            }
        }
        faceWrappers.clear();
    }

    @Override
    public void release() {
        // The nested monitor on this wakes the worker from its wait so it can see stopped and
        // leave its loop.
        synchronized (trackLock) {
            stopped.set(true);
            synchronized (this) {
                notify();
            }

            // Joining first means processFrame has returned before the tracker it uses is
            // destroyed.
            try {
                if (trackThread != null) {
                    trackThread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (tracker != null) {
                    tracker.destory();
                }
                tracker = null;
            }

            releaseFaces();
        }
    }

    /**
     * Runs under eyeMakeUpLock, which processFrame also holds around its eye makeup block, so the
     * helper is never initialized or released mid-frame.
     */
    public void setEyeMakeUpEnabled(boolean eyeMakeUpEnabled) {
        synchronized (eyeMakeUpLock) {
            if (eyeMakeUpEnabled) {
                EyeMakeUpHelper.init();
                this.eyeMakeUpEnabled.set(eyeMakeUpEnabled);
            } else {
                // Turning off also resets the frame counter and cache, so the next enable starts
                // with a full analysis.
                this.eyeMakeUpEnabled.set(eyeMakeUpEnabled);
                EyeMakeUpHelper.release();
                frameCounter = 0;
                faceInfoById.clear();
            }
        }
    }

    /**
     * 接收摄像头发过来的数据
     */
    @Override
    public void onFrameAvailable(byte[] data, long timeStamp) {
        if (data != null && frameBuffer != null) {
            synchronized (this) {
                // Only the latest frame is kept; an unprocessed one is overwritten, and a frame
                // arriving during detection is dropped. The copy throws if data is longer than
                // frameBuffer.
                if (processing) {
                    return;
                }
                System.arraycopy(data, 0, frameBuffer, 0, data.length);
                frameTimestamp.set(timeStamp);
                frameReady = true;
                notify();
            }
        }
    }

    @Override
    // 设置摄像头预览的参数以及开始执行人脸打点的线程
    public boolean setupPreview(Camera.Parameters parameters, Camera.CameraInfo info) {
        // Sizes the buffer before the worker starts; startTracking replaces any running worker.
        updatePreviewInfo(parameters, info);
        startTracking();
        return true;
    }

    @Override
    public List<FaceInfo> getResults() {
        List<FaceInfo> newFaceInfoList = null;
        // Returns null when no batch was published since the last call, and a list of FaceInfo
        // (possibly empty) otherwise.
        if (hasNewFaces.getAndSet(false)) {
            newFaceInfoList = new ArrayList<>();
            synchronized (faceWrappers) {
                for (FaceInfoWrapper faceWrapper : faceWrappers) {
                    newFaceInfoList.add(faceWrapper.getFaceInfo());
                }
            }
        }
        return newFaceInfoList;
    }

    @Override
    public void updatePreviewInfo(Camera.Parameters parameters, Camera.CameraInfo info) {
        // A null buffer halts work: onFrameAvailable ignores frames and processFrame returns at
        // once.
        if (parameters == null || info == null) {
            frameBuffer = null;
            return;
        }

        // Compares against the old size before super updates it, so a size change forces a new
        // buffer.
        if (previewWidth != parameters.getPreviewSize().width || previewHeight != parameters.getPreviewSize().height) {
            frameBuffer = null;
        }

        super.updatePreviewInfo(parameters, info);

        if (previewWidth < 0 || previewHeight < 0) {
            frameBuffer = null;
        } else {
            // Sized at two bytes per pixel; a 640x480 preview gives 614,400 bytes. An existing
            // buffer of the same size is reused.
            if (frameBuffer == null) {
                // 预览数据的buffer
                frameBuffer = new byte[2 * previewWidth * previewHeight];
            }
        }
    }

    @Override
    public void clearResults() {
        // Set before clearing, so a batch being detected right now is also discarded when it is
        // published.
        skipNextFaces.set(true);
        synchronized (faceWrappers) {
            releaseFaces();
        }
    }

    public void startTracking() {
        synchronized (trackLock) {
            // release is called while trackLock is held; Java monitors are reentrant, so this does
            // not deadlock.
            if (trackThread != null) {
                release();
            }

            stopped.set(false);
            // Drops any frame left over from before the restart.
            frameReady = false;
            // 初始化人脸识别算法的模块
            executor.execute(this::initTracker);

            // 开启人脸打点的线程
            trackThread = new Thread(new TrackWorker(), "FaceDetector");
            trackThread.start();
        }
    }

    public void retryTracking() {
        // Restarts only after a failed auth; a valid license leaves the running tracker alone.
        if (!licenseValid) {
            release();
            startTracking();
        }
    }

    /**
     * Loops until stopped: waits on the instance monitor for a frame, marks processing so new
     * frames are dropped, runs processFrame, then clears processing.
     */
    private class TrackWorker implements Runnable {
        @Override
        public void run() {
            // 当人脸识别线程还没销毁时, 持续loop
            do {
                synchronized (SenseTimeV2TrackingCallback.this) {
                    // 等待新的帧或停止
                    try {
                        while (!frameReady && !stopped.get()) {
                            SenseTimeV2TrackingCallback.this.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // continue jumps to the loop condition, so a stop ends the loop here; an
                // interrupted wait with no frame simply waits again.
                if (stopped.get() || !frameReady) {
                    continue;
                }

                frameReady = false;
                synchronized (SenseTimeV2TrackingCallback.this) {
                    processing = true;
                }

                // The finally block clears processing even if processFrame throws, so
                // onFrameAvailable accepts frames again.
                try {
                    if ((frameBuffer != null) && (frameBuffer.length > 0)) {
                        synchronized (processLock) {
                            processFrame();
                        }
                    }
                } finally {
                    synchronized (SenseTimeV2TrackingCallback.this) {
                        processing = false;
                    }
                }
            } while (!stopped.get());
        }
    }
}
