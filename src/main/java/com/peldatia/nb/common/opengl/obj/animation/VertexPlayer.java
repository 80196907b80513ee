/*
 * Plays a vertex-animation frame range: a plain sequence player is given the frame count plus
 * start and end frames, and advance returns the current frame index along the timeline.
 */
package com.peldatia.nb.common.opengl.obj.animation;

import com.peldatia.nb.common.filter.sticker.SequencePlayer;
import com.snowcorp.snow.camera.sticker.player.PlayResultInfo;

/**
 * vertex animation player
 */
public class VertexPlayer extends Abs3DPlayer {
    private int startFrame = 0;
    private PlayResultInfo playResult = null;

    public VertexPlayer(int maxFrame, int start, int end) {
        super(new SequencePlayer(), maxFrame);

        this.startFrame = maxFrame;
        player.setPlaybackRange(maxFrame, start, end);
    }

    public int advance(long timelineTimeMs, long renderDeltaTimeMs) {
        // The previous result is handed back in on each call.
        playResult = player.fillPlayResult(timelineTimeMs, renderDeltaTimeMs, playResult);
        return playResult.getFrameIndex();
    }

}
