/*
 * Gives static access to a native face-fitting library, and loads three native libraries when the
 * class loads. A single instance is created lazily; its init copies the iris model from the app
 * assets into the inner data directory, removing older-named copies first, and then calls
 * alInitFIT. Each public static method goes through getInstance to a native method, so the first
 * call of any of them pays for that setup. process flattens a list of face landmarks into arrays,
 * flips and filters them natively, and then runs head pose tracking.
 */
package com.peldatia.nb.common.camera.facedetection;

import android.graphics.PointF;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.apache.compress.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Al3DFit {

    private static final String sIrisBinFileName = "alIris_v1.bin";
    private static final String sHeadObjFileName = "snow_base_head_170710.obc";
    private static final String sHeadMtlFileName = "face.mtl";
    /**
     * Older file names that are deleted before the current files are copied.
     */
    private static final String[] sPrevHeadFileNames = { "face.obb", "face1.obb" };
    private static final String[] sPrevIrisFileNames = { "alIris1205.bin" };

    /**
     * Each face holds 106 landmarks, stored as x and y pairs, so one face takes 212 floats.
     */
    private static final int sSensetimeLandmarkCount = 106;
    /** SenseTime 에서 얻은 landmark 좌표 개수 */
    private static final int sSensetimeLandmarkArrayCount = sSensetimeLandmarkCount * 2;

    /**
     * Makes sure the head model files are copied at most once per process.
     */
    private static final AtomicBoolean isAvailableHeadObjFile = new AtomicBoolean(false);

    /**
     * Assigned only after init returns, so an exception inside init leaves it null and the next
     * call tries again.
     */
    private static Al3DFit sAlFit = null;

    private Al3DFit() {}

    static {
        // Link errors are printed rather than rethrown, so the class still loads; a later native
        // call then throws UnsatisfiedLinkError, which check catches.
        try {
            System.loadLibrary("opencv_java3");
            System.loadLibrary("alFITLib");
            System.loadLibrary("AlcheraLib");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * 만일 다른 개수의 랜드마크의 정보를 다루어야 하는 I/O 인자들이 하나의 stride 에서 발견된다면 수정해야 합니다.
     */
    private void alConvertSTMobileToArray(List<FaceInfo> faceInfoList, int[] ids, float[] array) {
        // count moves forward only for faces that have points, so the slots left by skipped faces
        // stay at their initial zeros at the end of the arrays. For face k and landmark j, x goes
        // to k*212+2j: face 1, landmark 3 lands at 218 and 219.
        int count = 0;
        for (FaceInfo faceInfo : faceInfoList) {
            PointF[] points = faceInfo.getPoints();
            if (points == null) {
                continue;
            }
            ids[count] = faceInfo.getFaceId();

            for (int j = 0; j < sSensetimeLandmarkCount; ++j) {
                array[count * sSensetimeLandmarkArrayCount + j * 2] = points[j].x;
                array[count * sSensetimeLandmarkArrayCount + j * 2 + 1] = points[j].y;
            }
            count++;
        }
    }


    /**
     * Returns false if creating the instance throws an Exception or a link error. Only an instance
     * whose init completed is cached, and init is not run again after that.
     */
    public static boolean check() {
        // Because getInstance runs init, which copies assets and calls native code, a native
        // library that failed to load shows up here as an UnsatisfiedLinkError and the method
        // returns false.
        boolean check = true;
        try {
            getInstance();
        } catch (Exception | UnsatisfiedLinkError e) {
            check = false;
        }
        return check;
    }

    private static void copyFile(String path, String filename) {
        File outFile = new File(path, filename);
        // An existing file is never overwritten, so changed asset content only reaches disk under
        // a new file name.
        if (!outFile.exists()) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                outFile.createNewFile();
                inputStream = NbApplication.getInstance().getApplicationContext().getAssets().open(filename);
                outputStream = new FileOutputStream(outFile);
                IOUtils.copy(inputStream, outputStream);
            } catch (IOException e) {
                // A partly written file is removed so that a later call copies it again.
                outFile.delete();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void flipFilterLM(int[] ids, float[] lms, int width, int height, boolean isRotate90, boolean isFront) {
        getInstance().alFlipFilterLM(ids, lms, width, height, isRotate90, isFront);
    }

    public static float get3DHeadPoseTrack(int[] ids, float[] lms, int width, int height, boolean isRotate90, float smoothlv,
            boolean is3dAR, float[] outData) {
        return getInstance().alGet3DHeadPoseTrack(ids, lms, width, height, isRotate90, smoothlv, is3dAR, outData);
    }

    public static void get3DModelInfo(float[] outData, int[] ids) {
        getInstance().alGet3DModelInfo(outData, ids);
    }

    public static int getAnimatedModel(int index, float[] outData) {
        return getInstance().alGetAnimatedModel(index, outData);
    }

    public static void getAnimationParams(int flag, float[] params, boolean is3dAR) {
        getInstance().alGetAnimationParams(flag, params, is3dAR);
    }

    public static String getAlFitVersion() {
        return getInstance().alGetVersion();
    }

    public static String getBaseHeadObjPath() {
        // The flag is set before copying, so only the first caller copies, and every caller gets
        // the same path.
        if (!isAvailableHeadObjFile.getAndSet(true)) {
            String innerDataPath = DirectoryManager.getDirectory(DirectoryManager.Dirs.INNER_DATA).getAbsolutePath();
            removePrevFiles(innerDataPath, sPrevHeadFileNames);
            copyFile(innerDataPath, sHeadMtlFileName);
            copyFile(innerDataPath, sHeadObjFileName);
        }
        return DirectoryManager.getDirectory(DirectoryManager.Dirs.INNER_DATA).getAbsolutePath() + File.separator + sHeadObjFileName;
    }

    public static void getCameraMat(int w, int h, float[] outData, int idx) {
        getInstance().alGetCameraMat(w, h, outData, idx);
    }

    public static int getDetectAllIrises(byte[] image, float[] currentFrame, int width, int height, int id, float[] result) {
        return getInstance().alDetectAllIrises(image, currentFrame, width, height, id, result);
    }

    public static int getFacePersonalizedTransformMat(int idx, float[] newLm, float[] outresult, float[] dataarray) {
        return getInstance().alGetFacePersonalizedTransformMat(idx, newLm, outresult, dataarray);
    }

    /**
     * Calls the native transform without the base transform and with a null offset; the overload
     * below includes the base transform and passes multData.
     */
    public static int getTransformMat(int index, float[] outData) {
        return getInstance().alGetTransformMat(index, outData, false, null);
    }

    public static int getTransformMat(int index, float[] outData, float[] multData) {
        return getInstance().alGetTransformMat(index, outData, true, multData);
    }

    private static Al3DFit getInstance() {
        if (sAlFit == null) {
            Al3DFit alFit = new Al3DFit();
            alFit.init();
            sAlFit = alFit;
        }
        return sAlFit;
    }

    public static void getLive2dParams(int index, float[] params) {
        getInstance().alLive2DParameters(index, params);
    }

    public static float getPerspectiveness(int index) {
        return getInstance().alGetPerspectiveness(index);
    }

    public static void getSmoothLandmark(int[] ids, float[] lms, int width, int height) {
        getInstance().alSmoothenLM(ids, lms);
    }

    private void init() {
        String innerDataPath = DirectoryManager.getDirectory(DirectoryManager.Dirs.INNER_DATA).getAbsolutePath();

        // Older iris model files are removed before the current one is copied, which keeps the
        // inner data directory from collecting stale models.
        removePrevFiles(innerDataPath, sPrevIrisFileNames);
        copyFile(innerDataPath, sIrisBinFileName);

        alInitFIT();
    }

    public static int initIrisDetector() {
        // The path must match the file that init copied there.
        return getInstance().alInitIrisDetector(DirectoryManager.getDirectory(DirectoryManager.Dirs.INNER_DATA).getAbsolutePath() + File.separator + sIrisBinFileName);
    }

    public static boolean process(List<FaceInfo> faceInfoList) {
        boolean result = false;
        Al3DFit alFit = getInstance();
        // A null or empty list returns false without any native fitting, although getInstance
        // still runs init on the first call.
        if (faceInfoList != null && !faceInfoList.isEmpty()) {
            // The screen size, camera facing and orientation of the first face apply to the whole
            // list.
            FaceInfo faceInfo = faceInfoList.get(0);
            int orgWidth = faceInfo.getDetectedScreenWidth();
            int orgHeight = faceInfo.getDetectedScreenHeight();
            boolean isFrontFace = faceInfo.isFaceCamera();
            // The rotate flag is set only for a camera orientation of 270.
            boolean isRotate90 = faceInfo.getCameraOrientation() == 270;

            int count = faceInfoList.size();
            int[] ids = new int[count];
            // Sized for every face at 212 floats each, whether or not a face has points.
            float[] srcLandmarks = new float[count * sSensetimeLandmarkCount * 2];
            alFit.alConvertSTMobileToArray(faceInfoList, ids, srcLandmarks);
            alFit.alFlipFilterLM(ids, srcLandmarks, orgWidth, orgHeight, isRotate90, isFrontFace);

            float[] outData = new float[count * 16];
            // Width and height are passed here in height-then-width order, the reverse of the flip
            // call just above.
            alFit.alGet3DHeadPoseTrack(ids, srcLandmarks, orgHeight, orgWidth, false, 0.1f, true, new float[count * (16 + (200 + 10))]);
            result = true;
        }
        return result;
    }

    public static int releaseIrisDetector() {
        return getInstance().alReleaseIrisDetector();
    }

    private static void removePrevFiles(String oldPath, String[] files) {
        // Each listed file that exists is deleted, and missing ones are ignored.
        int len = files.length;
        File f;
        for (int i = 0; i < len; ++i) {
            f = new File(oldPath, files[i]);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    public static void setPerspectiveness(int flag, float px) {
        getInstance().alSetPerspectiveness(flag, px);
    }

    public native void alGet3DModelInfo(float[] result, int[] astries);

    public native void alRotate(int[] landmarkshandle, float[] landmark, int width, int height, boolean graphicUsage);

    public native void alSmoothenLM(int[] ids, float[] lms);
    public native void alSetLMFilter(float curFps);

    public native void alFlipFilterLM(int[] ids, float[] lms, int width, int height, boolean graphicUsage, boolean isFront);

    public native void alMirror(int[] landmarkshandle, float[] landmark, int width);
    public native int alGetTransformMat(int handleID, float[] viewport, boolean includeBaseTransform, float[] axis_offset);
    public native int alGetFacePersonalizedTransformMat(int index, float[] lowLevelPoses, float[] optimizedLowLevelPoses, float[] outMat);
    public native String alGetVersion();
    /**
     * Private and called only from init.
     */
    private native int alInitFIT();
    private native float alGet3DHeadPoseTrack(int[] ids, float[] lms, int width, int height, boolean isRotate90, float dim, boolean is3dAR, float[] outData);
    public native int alDetectAllIrises(byte[] frame, float[] faceInfo, int width, int height, int orientation, float[] result);
    public native int alInitIrisDetector(String path);
    public native int alReleaseIrisDetector();
    public native int alGetCameraMat(int first, int last, float[] outMat, int cameraMatType);
    public native int alLive2DParameters(int index, float[] parameters);

    public native void alGetAnimationParams(int index, float[] parameters, boolean is3dAR);

    public native int alGetAnimatedModel(int index, float[] outMat);

    public native boolean alSetPerspectiveness(int index, float planeDist);
    public native float alGetPerspectiveness(int index);

}
