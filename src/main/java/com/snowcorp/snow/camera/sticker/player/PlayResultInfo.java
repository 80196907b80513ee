package com.snowcorp.snow.camera.sticker.player;

/**
 * What a sequence player produced for one frame: the frame index shown, how many times the
 * sequence has played (and whether that count just changed), when the play started, whether it
 * is finished, and the texture holding the frame.
 */
public class PlayResultInfo {
    private int frameIndex;
    private int playCount;
    private boolean playCountChanged;
    private long startTime;
    private boolean finished;
    private int textureId;

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPlayCountChanged(boolean playCountChanged) {
        this.playCountChanged = playCountChanged;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }
}
