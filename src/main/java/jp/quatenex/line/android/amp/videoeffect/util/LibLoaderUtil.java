package jp.quatenex.line.android.amp.videoeffect.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class LibLoaderUtil {
    private static final String LOGTAG = "LibLoaderUtil";
    private static final int[] libFlags = new int[]{1, 2};
    private static final String[] libNames = new String[]{"andromeda-effect", "amp"};
    private static String libDir = null;
    private static final Set<String> loadedLibs = new HashSet();
    private static int loadedMask = 0;

    public static void setLibDir(String str) {
        libDir = str;
    }

    public static boolean loadFeatures(int i) {
        return loadFeatures(i, null);
    }

    /**
     * Bits of i select libraries: 1 loads andromeda-effect and 2 loads amp, in that order. Bits
     * that are already loaded are masked out, so mask 1 with i = 3 leaves 2. A failure returns
     * false without running the runnable, and libraries loaded earlier stay in the mask.
     */
    public static boolean loadFeatures(int i, Runnable runnable) {
        if (!isLoaded(i)) {
            i &= loadedMask ^ -1;
            for (int i2 = 0; i2 < libFlags.length; i2++) {
                if ((libFlags[i2] & i) != 0) {
                    if (!loadLibrary(libNames[i2])) {
                        return false;
                    }
                    loadedMask |= libFlags[i2];
                }
            }
        }
        if (runnable != null) {
            runnable.run();
        }
        return true;
    }

    public static boolean isLoaded(int i) {
        return (loadedMask & i) == i;
    }

    private static boolean loadLibrary(String str) {
        // With no libDir set, nothing is tried, not even the fallback to the system library path.
        if (libDir == null || TextUtils.isEmpty(str)) {
            return false;
        }
        Log.d(LOGTAG, "Try to load lib(" + str + ")");
        try {
            System.load(libDir + "/lib" + str + ".so");
            return true;
        } catch (Throwable th) {
            try {
                Log.d(LOGTAG, "Fail to load lib(" + th.toString() + ")");
                System.loadLibrary(str);
                return true;
            } catch (Throwable th2) {
                Log.d(LOGTAG, "Fail to load lib(" + th2.toString() + ")");
                return false;
            }
        }
    }
}
