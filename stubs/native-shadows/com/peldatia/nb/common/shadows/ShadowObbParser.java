// Stand-in, as a Robolectric shadow, for the native library behind an in-tree class (no native
// library loads on the JVM). Register it in robolectric.properties (shadows=...).
package com.peldatia.nb.common.shadows;

import com.peldatia.nb.common.opengl.obj.ObbParser;
import com.peldatia.nb.common.opengl.obj.animation.AnimVbo;
import com.peldatia.nb.common.opengl.obj.builder.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/** The binary 3D model parser is native: no model data is read, so models load empty. */
@Implements(value = ObbParser.class, isInAndroidSdk = false)
public class ShadowObbParser {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void loadObb(String cacheDir, String filename, Build build, List<AnimVbo> arrayList, boolean isEnableSkin) {
    }
}
