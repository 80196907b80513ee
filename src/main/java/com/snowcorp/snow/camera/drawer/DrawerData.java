package com.snowcorp.snow.camera.drawer;

/** The texture a drawer reads from, and after draw() the texture it drew into. */
public class DrawerData {
    private int textureId;

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }
}
