/*
 * Base for the 3D animation players: holds a sequence player and a frame info whose last index is
 * fixed at construction, and play() calls the player's resetPosition.
 */
package com.peldatia.nb.common.opengl.obj.animation;

import com.peldatia.nb.common.filter.sticker.FrameInfo;
import com.peldatia.nb.common.filter.sticker.SequencePlayer;

public abstract class Abs3DPlayer {

    protected final FrameInfo frameInfo = new FrameInfo();
    protected final SequencePlayer player;

    public Abs3DPlayer(SequencePlayer sequencePlayer, int lastIndex) {
        this.player = sequencePlayer;
        this.frameInfo.setLastIndex(lastIndex);
    }

    public void play() {
        this.player.resetPosition();
    }
}
