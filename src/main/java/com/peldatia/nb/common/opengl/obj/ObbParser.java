/*
 * Loads a binary model through a native library into a list of animated vertex buffers, then binds
 * each buffer's material textures. One texture map is shared across all buffers, so a file named
 * by several materials is loaded once.
 */
package com.peldatia.nb.common.opengl.obj;

import com.peldatia.nb.common.opengl.obj.animation.AnimVbo;
import com.peldatia.nb.common.opengl.obj.builder.Build;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObbParser {

    private native static void loadObb(String cacheDir, String filename, Build build, List<AnimVbo> arrayList, boolean isEnableSkin);

    static {
        try {
            System.loadLibrary("SnowBinaryParser");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }


    public static void loadObb(String filename, List<AnimVbo> vboList) {

        Build build = new Build();
        build.setObjFilename(filename);

        try {
            File f = new File(filename);
            // The native loader takes the directory and the file name separately and fills build
            // and vboList; skinning is turned off.
            ObbParser.loadObb(f.getParent(), f.getName(), build, vboList, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        build.doneParsingObj(filename);
        Map<String, Integer> textureIdMap = new HashMap<String, Integer>();

        String dirName = new File(filename).getParent();

        for (AnimVbo vbo : vboList) {
            // dirPath must be set first, because bindMaterialTextures leaves a material with an
            // empty dirPath untouched.
            if (vbo.getMaterial() != null) vbo.getMaterial().dirPath = dirName;
            ObjParseHelper.bindMaterialTextures(vbo.getMaterial(), -1, textureIdMap);
        }
    }


}
