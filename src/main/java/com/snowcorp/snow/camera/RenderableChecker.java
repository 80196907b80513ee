package com.snowcorp.snow.camera;

/** Tells whether what the renderer draws is on screen now; sticker usage time counts only then. */
public interface RenderableChecker {
    boolean isRenderable();
}
