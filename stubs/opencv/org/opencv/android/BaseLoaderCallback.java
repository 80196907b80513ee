// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.android;

import android.content.Context;

/** Told when OpenCV is ready; subclasses do their set-up in onManagerConnected. */
public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected final Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
    }
}
