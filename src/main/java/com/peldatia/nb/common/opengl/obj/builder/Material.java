/*
 * Holds one material's lighting values with their defaults, the names of its texture files, and
 * the GL texture ids bound for them. Every field except name is public and mutable. destroy
 * releases the textures through GLES20, so the GL context that owns them must be current on the
 * calling thread; after that, isDestroyed reports true.
 */
package com.peldatia.nb.common.opengl.obj.builder;

import android.opengl.GLES20;

import com.peldatia.nb.common.camera.sticker.SnowStickerConstants;

/**
 * One .mtl material: its values, its texture file names (relative to dirPath) and, once bound,
 * the GL texture ids of those files (-1 or 0 when absent).
 */
public class Material {

    public final String name;
    public String dirPath;

    /**
     * Each instance gets its own arrays, so changing one material's colours never touches
     * another's.
     */
    public float[] ka = {0.2f, 0.2f, 0.2f};
    public float[] kd = {0.8f, 0.8f, 0.8f};
    public float[] ks = {1.0f, 1.0f, 1.0f};
    public float[] tf = {1.0f, 1.0f, 1.0f};
    public int illum;
    public boolean dHalo;
    public float d = 1.0f;
    public float ns;
    public float sharpness = 60f;
    public float ni = 1.0f;
    public float rf;
    public SnowStickerConstants.Snow3DBlendMode blendMode = SnowStickerConstants.Snow3DBlendMode.NONE;
    public boolean useCameraTexture;
    public boolean useDepthTest = true;
    public int texBlendSource;
    public int texBlendEffect;
    public int texBlendCrop;
    public int texBlendOrder;
    public int texBlendWidth;
    public int texBlendHeight;

    public String mapKaFilename;
    public String mapKdFilename;
    public String mapKsFilename;
    public String mapNsFilename;
    public String mapDFilename;
    public String decalFilename;
    public String dispFilename;
    public String bumpFilename;
    public String mapFoFilename;
    /**
     * -1 means no type was given; 0 is a sphere and 1 to 6 are the cube faces, as
     * BuilderInterface.setRefl numbers them.
     */
    public int reflType = -1;
    public String reflFilename;

    /**
     * Ids start at -1, and destroy deletes only ids above 0, so both -1 and 0 count as no texture.
     */
    public int mapKaTextureId = -1;
    public int mapKdTextureId = -1;
    public int mapKsTextureId = -1;
    public int mapRefTextureId = -1;
    public int mapNormalTextureId = -1;
    public int mapFoTextureId = -1;

    /**
     * Guards against deleting the same GL names twice.
     */
    private boolean destroyed;

    public Material(String name) {
        this.name = name;
    }

    /**
     * Deletes the bound textures and marks the material unusable. A second call does nothing.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        int[] ids = {mapKaTextureId, mapKdTextureId, mapKsTextureId, mapRefTextureId, mapNormalTextureId, mapFoTextureId};
        for (int id : ids) {
            // Name 0 is GL's default texture and -1 means unset, so only positive ids are deleted.
            if (id > 0) {
                GLES20.glDeleteTextures(1, new int[]{id}, 0);
            }
        }
        // Resetting the ids means later readers see no texture instead of deleted names.
        mapKaTextureId = mapKdTextureId = mapKsTextureId = mapRefTextureId = mapNormalTextureId = mapFoTextureId = -1;
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
