/*
 * Describes a video sticker: the video's size, frame count, play time and mesh type, plus a map
 * from frame index to the faces of that frame. Frames are added one at a time through setFrame, or
 * the whole map is swapped through setFrameData. A frame index with no entry returns null from the
 * map.
 */
package com.peldatia.nb.common.filter.snow.facefilter.model.videosticker;

import java.util.HashMap;

public class VideoStickerInfo {
    private int videoWidth;
    private int videoHeight;
    private int frameCount;
    private float playTime;
    private HashMap<Integer, VideoFrame> frameData;
    private int meshType;

    /**
     * Leaves frameData null, so setFrame throws NullPointerException until setFrameData supplies a
     * map.
     */
    public VideoStickerInfo() {
    }

    public VideoStickerInfo(int videoWidth, int videoHeight, int frameCount, int meshType) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.frameCount = frameCount;
        this.meshType = meshType;
        frameData = new HashMap<>();
    }

    public int getFrameCount() {
        return frameCount;
    }

    public HashMap<Integer, VideoFrame> getFrameData() {
        return frameData;
    }

    /**
     * HashMap put replaces an earlier entry for the same index. The index is not checked against
     * frameCount, and a null faces array is stored as given.
     */
    public void setFrame(int frameIndex, FrameFace[] faces) {
        frameData.put(frameIndex, new VideoFrame(faces));
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setFrameData(HashMap<Integer, VideoFrame> frameData) {
        this.frameData = frameData;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getMeshType() {
        return meshType;
    }

    public void setMeshType(int meshType) {
        this.meshType = meshType;
    }

    public float getPlayTime() {
        return playTime;
    }

    public void setPlayTime(float playTime) {
        this.playTime = playTime;
    }

    @Override
    public String toString() {
        // Prints frameData first with every entry, so the output grows with the number of stored
        // frames.
        return "VideoStickerInfo(frameData=" + this.getFrameData() + ", videoWidth=" + this.getVideoWidth() + ", videoHeight=" + this.getVideoHeight() + ", frameCount=" + this.getFrameCount() + ", playTime=" + this.getPlayTime() + ", meshType=" + this.getMeshType() + ")";
    }
}
