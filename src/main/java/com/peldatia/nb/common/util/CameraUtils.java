/*
 * Picks camera and rendering paths from the device model, the API level, audio-encoder support and
 * a one-time EGL probe. checkAvailablePixelBuffer runs that probe at most once per process under
 * the class lock and caches the outcome in pixelBufferCheck. isPixelBufferUsable,
 * isPixelBufferUnavailable and needsSurfaceFallback all read that result, so whichever runs first
 * pays for the probe and blocks until it ends.
 */
package com.peldatia.nb.common.util;

import android.graphics.Point;
import android.os.Build;

import com.peldatia.nb.common.encoder.mediacodec.AudioMicEncoder4MediaCodec;
import com.peldatia.nb.common.opengl.gles.EglCore;
import com.peldatia.nb.common.opengl.gles.WindowSurface;
import com.peldatia.nb.common.util.logger.NLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class CameraUtils {

    /**
     * Null means the probe has not run; once it is set, the object is never replaced, only flipped
     * to false by a failed or interrupted probe.
     */
    static AtomicBoolean pixelBufferCheck = null;

    public static boolean isLegacyCameraDevice() {
        // True only when the model does not start with "IM-A870", is not an HTC One max, runs API
        // 18 or later, and can encode microphone audio.
        return (!StringUtils.startsWithIgnoreCase(Build.MODEL, "IM-A870") &&
                !AppUtils.isHtcOneMax()  &&
                AppUtils.isAtLeastApi18() &&
                AudioMicEncoder4MediaCodec.isSupported()   // 음원 인코딩 가능 체크
        );
    }

    public static boolean isPixelBufferUsable() {
        return (checkAvailablePixelBuffer()&&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN);
    }


    /**
     * 별도 스레드에서 EGL window surface를 만들어 pixel buffer 사용 가능 여부를 확인하고 결과를 캐시한다.
     */
    final static synchronized boolean checkAvailablePixelBuffer() {
        if (pixelBufferCheck != null) {
            return pixelBufferCheck.get();
        }

        if (!AppUtils.isAtLeastApi17()) { //Build.VERSION_CODES.JELLY_BEAN_MR1 : 17
            pixelBufferCheck = new AtomicBoolean(false);
            return pixelBufferCheck.get();
        }

        // Set to true before the probe starts, so only failure paths have to write; the worker
        // flips it to false if building the EGL context or window surface throws.
        pixelBufferCheck = new AtomicBoolean(true);
        Thread thread = new Thread(() -> {
            Point size = ScreenUtil.getScreenSize();
            EglCore eglCore = null;
            WindowSurface windowSurface = null;
            try {
                eglCore = new EglCore(null, 1);
                windowSurface = new WindowSurface(eglCore, size.x, size.y);
                windowSurface.makeCurrent();   // 여기서 exception이 나면 pixelBufferCheck는 false
            } catch (Exception e) {
                e.printStackTrace();
                pixelBufferCheck.set(false);

            } finally {
                // Both EGL objects are released whether or not the probe succeeded, so it leaves
                // no surface or context behind.
                if (windowSurface != null) {
                    windowSurface.release();
                }
                if (eglCore != null)
                    eglCore.release();
            }
        });
        thread.start();
        try {
            // join makes the caller wait for the probe; because the method is static synchronized,
            // concurrent callers wait on the class lock and then read the cached answer.
            thread.join();
        } catch (InterruptedException e) {
            // An interrupted wait records false, and since the probe thread can only ever write
            // false, that answer stays.
            pixelBufferCheck.set(false);
            NLog.error("CameraUtil", "checkAvailablePixelBuffer() - InterruptedException: " + e.getLocalizedMessage());
        }
        return pixelBufferCheck.get();
    }


    public static boolean isPixelBufferUnavailable() {
        return (!checkAvailablePixelBuffer());
    }


    /**
     * isLegacyCameraDevice()이고 pixel buffer를 사용할 수 있는지.
     */
    public static boolean needsSurfaceFallback() {
        // The double negation reduces to: a legacy camera device on which the pixel-buffer probe
        // succeeded.
        return (
                isLegacyCameraDevice() &&
                        !isPixelBufferUnavailable()
        );
    }

}
