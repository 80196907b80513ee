/*
 * Wraps the face array of one video frame; the no-arg constructor leaves it null until setFaces.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.videosticker;

public class VideoFrame {
    private FrameFace[] faces;

    public VideoFrame() {
    }

    public VideoFrame(FrameFace[] faces) {
        this.faces = faces;
    }

    public FrameFace[] getFaces() {
        return faces;
    }

    public void setFaces(FrameFace[] faces) {
        this.faces = faces;
    }
}
