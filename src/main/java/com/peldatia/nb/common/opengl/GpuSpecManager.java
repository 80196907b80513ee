package com.peldatia.nb.common.opengl;

import android.content.SharedPreferences;
import android.opengl.GLES20;

import com.peldatia.nb.common.opengl.gles.EglCore;
import com.peldatia.nb.common.opengl.gles.WindowSurface;

import java.util.Locale;

import me.snow.common.SnowApplication;

/**
 * What the device's GPU can do, for choosing stickers and filters. The GPU is identified once per
 * process by its GL_RENDERER string (read on a small off-screen context); the string is kept so a
 * later launch can tell that the GPU changed. Levels: 0 low end, 1 mid range, 2 high end.
 */
public class GpuSpecManager {

    private static final String PREF_NAME = "gpu_spec";
    private static final String KEY_RENDERER = "renderer";

    private static final String[] LOW_END_GPUS = {
            "mali-400", "mali-450", "mali-300", "mali-200", "mali-t6", "adreno (tm) 2", "adreno (tm) 30",
            "adreno (tm) 320", "powervr sgx", "tegra 2", "tegra 3", "vivante", "videocore"
    };
    private static final String[] MID_RANGE_GPUS = {
            "mali-t7", "mali-t8", "adreno (tm) 33", "adreno (tm) 40", "adreno (tm) 50", "adreno (tm) 51",
            "powervr rogue g6", "powervr rogue ge8"
    };

    private static boolean loaded;
    private static boolean specChanged;
    private static int gpuLevel = -1;

    private static synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        String renderer = readRenderer();
        if (renderer == null) {
            return;
        }
        gpuLevel = levelOf(renderer.toLowerCase(Locale.US));

        SharedPreferences prefs = SnowApplication.getPreferences(PREF_NAME);
        String previous = prefs.getString(KEY_RENDERER, null);
        specChanged = previous != null && !previous.equals(renderer);
        prefs.edit().putString(KEY_RENDERER, renderer).apply();
    }

    private static String readRenderer() {
        EglCore eglCore = null;
        WindowSurface surface = null;
        try {
            eglCore = new EglCore(null, 0);
            surface = new WindowSurface(eglCore, 1, 1);
            surface.makeCurrent();
            return GLES20.glGetString(GLES20.GL_RENDERER);
        } catch (RuntimeException | LinkageError e) {
            return null;
        } finally {
            if (surface != null) {
                surface.release();
            }
            if (eglCore != null) {
                eglCore.release();
            }
        }
    }

    private static int levelOf(String renderer) {
        for (String gpu : LOW_END_GPUS) {
            if (renderer.contains(gpu)) {
                return 0;
            }
        }
        for (String gpu : MID_RANGE_GPUS) {
            if (renderer.contains(gpu)) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * True once the GPU has been identified.
     */
    public static boolean isInitialized() {
        ensureLoaded();
        return gpuLevel >= 0;
    }

    public static boolean isSpecLoaded() {
        return isInitialized();
    }

    public static boolean isGpuSpecLoaded() {
        return isInitialized();
    }

    /**
     * True when this launch found a different GPU than the previous one.
     */
    public static boolean isSpecChanged() {
        ensureLoaded();
        return specChanged;
    }

    public static boolean isLowerGpu() {
        return isInitialized() && gpuLevel == 0;
    }

    /**
     * The natural (skin) filter needs more than a low-end GPU.
     */
    public static boolean isNaturalFilterUnsupported() {
        return isLowerGpu();
    }

    public static boolean isNaturalFilterDisabled() {
        return isNaturalFilterUnsupported();
    }

    /**
     * 0..2, or -1 before the GPU is identified.
     */
    public static int getGpuLevel() {
        ensureLoaded();
        return gpuLevel;
    }

    public static int getSpecLevel() {
        return getGpuLevel();
    }
}
