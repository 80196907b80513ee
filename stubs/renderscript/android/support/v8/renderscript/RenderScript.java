// Stand-in for the support library's RenderScript context (renderscript v8 is not served by Maven
// Central). There is no RenderScript runtime here: the allocations and the blur script of this
// package do their work in Java on the bitmap's pixels.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context, int sdkVersion) {
        return new RenderScript();
    }

    /** Nothing is held outside the Java heap here, so there is nothing to release. */
    public void destroy() {
    }
}
