package com.snowcorp.snow.camera.gl.util;

import com.snowcorp.snow.camera.gl.Rotation;

/** Texture coordinates for a quad in the vertex order (-1,-1), (1,-1), (-1,1), (1,1). */
public class TextureRotationUtil {
    public static final float[] TEXTURE_NO_ROTATION = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /** The coordinates for the rotation, mirrored left-right and/or upside down as asked. */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case NORMAL:
            default:
                coords = TEXTURE_NO_ROTATION.clone();
                break;
        }
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1.0f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        return coords;
    }
}
