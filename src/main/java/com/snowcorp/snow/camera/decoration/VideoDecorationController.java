package com.snowcorp.snow.camera.decoration;

/** Marks the decoration screen that edits a video. */
public interface VideoDecorationController {
}
