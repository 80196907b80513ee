/*
 * Holds a light's position and RGB color as three-float arrays, defaulting to white at (1, 2, 0).
 */
package com.peldatia.nb.common.opengl.obj;

public class Light {
    private float[] position = new float[3];
    private float[] color;

    public Light() {
        position[0] = 1.0f;
        position[1] = 2.0f;
        position[2] = 0.0f;

        color = new float[3];
        color[0] = 1.0f;
        color[1] = 1.0f;
        color[2] = 1.0f;
    }

    public Light(float x, float y, float z, float r, float g, float b) {
        position[0] = x;
        position[1] = y;
        position[2] = z;
        color = new float[3];
        color[0] = r;
        color[1] = g;
        color[2] = b;
    }

    /**
     * Returns the live array, not a copy, so writes by the caller change this light.
     */
    public float[] getPosition() {
        return position;
    }

    public float[] getColor() {
        return color;
    }

}
