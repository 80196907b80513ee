package com.peldatia.nb.common.opengl.obj.parser;

import com.peldatia.nb.common.camera.sticker.SnowStickerConstants;

/*
    Material (.mtl) builder interface, fed line by line by MtlParser.
*/
public interface BuilderInterface {

    /**
     * Starts a new material; the setters below apply to it until the next newMtl.
     */
    void newMtl(String name);

    /**
     * type: Ka 0, Kd 1, Ks 2, Tf 3.
     */
    void setXYZ(int type, float x, float y, float z);

    /**
     * type: Ka 0, Kd 1, Ks 2, Tf 3.
     */
    void setRGB(int type, float r, float g, float b);

    void setIllum(int illum);

    void setD(boolean halo, float factor);

    void setNs(float exponent);

    void setSharpness(float value);

    void setNi(float opticalDensity);

    /**
     * index: map_Ka 0, map_Kd 1, map_Ks 2, map_Ns 3, map_d 4, decal 5, disp 6, bump 7, map_fo 8.
     */
    void setMapDecalDispBump(int index, String filename);

    /**
     * type: -1 none given, 0 sphere, 1..6 cube top, bottom, front, back, left, right.
     */
    void setRefl(int type, String filename);

    void setRf(float rf);

    void setBlendMode(SnowStickerConstants.Snow3DBlendMode blendMode);

    void setUseCameraTexture(boolean use);

    void setUseDepthTest(boolean use);

    void setTexBlendSource(int type);

    void setTexBlendEffect(int type);

    void setTexBlendCrop(int type);

    void setTexBlendOrder(int order);

    void setTexBlendSize(int width, int height);
}
