/*
 * Loads native libraries on demand, selected by feature bits, and records which are loaded in a
 * static mask. loadFeatures maps each requested bit to a library name, calls loadLibrary for bits
 * not yet in the mask, then runs an optional callback; isLoaded only tests the mask. setLibDir has
 * to be called first, since loadLibrary returns false while the directory is null.
 */
package jp.quatenex.line.android.amp.videoeffect.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class LibLoaderUtil {
    private static final String LOGTAG = "LibLoaderUtil";
    /**
     * Parallel arrays: libFlags[i] is the bit that selects libNames[i], and the array order fixes
     * the load order.
     */
    private static final int[] libFlags = new int[]{1, 2};
    private static final String[] libNames = new String[]{"andromeda-effect", "amp"};
    private static String libDir = null;
    private static final Set<String> loadedLibs = new HashSet();
    private static int loadedMask = 0;

    public static void setLibDir(String dir) {
        libDir = dir;
    }

    public static boolean loadFeatures(int features) {
        return loadFeatures(features, null);
    }

    /**
     * Bits of features select libraries: 1 loads andromeda-effect and 2 loads amp, in that order. Bits
     * that are already loaded are masked out, so mask 1 with features = 3 leaves 2. A failure returns
     * false without running the runnable, and libraries loaded earlier stay in the mask.
     */
    public static boolean loadFeatures(int features, Runnable runnable) {
        if (!isLoaded(features)) {
            features &= loadedMask ^ -1;
            for (int index = 0; index < libFlags.length; index++) {
                if ((libFlags[index] & features) != 0) {
                    if (!loadLibrary(libNames[index])) {
                        return false;
                    }
                    loadedMask |= libFlags[index];
                }
            }
        }
        if (runnable != null) {
            runnable.run();
        }
        return true;
    }

    public static boolean isLoaded(int features) {
        // True only when every requested bit is in the mask, so features 0 always counts as loaded
        // and loadFeatures(0, r) just runs r.
        return (loadedMask & features) == features;
    }

    private static boolean loadLibrary(String libName) {
        if (libDir == null || TextUtils.isEmpty(libName)) {
            return false;
        }
        Log.d(LOGTAG, "Try to load lib(" + libName + ")");
        try {
            // Tries the explicit file libDir/lib<name>.so first; on any Throwable it falls back to
            // System.loadLibrary, which searches the app's standard library path, and only a
            // second failure returns false.
            System.load(libDir + "/lib" + libName + ".so");
            return true;
        } catch (Throwable loadError) {
            try {
                Log.d(LOGTAG, "Fail to load lib(" + loadError.toString() + ")");
                System.loadLibrary(libName);
                return true;
            } catch (Throwable fallbackError) {
                Log.d(LOGTAG, "Fail to load lib(" + fallbackError.toString() + ")");
                return false;
            }
        }
    }
}
