package com.snowcorp.snow.camera.gl;

/** How far a texture is turned before it is drawn. */
public enum Rotation {
    NORMAL
}
