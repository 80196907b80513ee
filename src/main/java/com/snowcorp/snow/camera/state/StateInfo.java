package com.snowcorp.snow.camera.state;

/**
 * The state of one scenario player at a frame: the frame range of the item description it plays
 * (start and end both 0 when it has none), the number of frames of that description, and the
 * sequence index reached so far.
 */
public class StateInfo {
    private final int itemDescStart;
    private final int itemDescEnd;
    private final int itemDescFrames;
    private final int currentSequenceIndex;

    public StateInfo(int itemDescStart, int itemDescEnd, int itemDescFrames, int currentSequenceIndex) {
        this.itemDescStart = itemDescStart;
        this.itemDescEnd = itemDescEnd;
        this.itemDescFrames = itemDescFrames;
        this.currentSequenceIndex = currentSequenceIndex;
    }

    public int getItemDescStart() {
        return itemDescStart;
    }

    public int getItemDescEnd() {
        return itemDescEnd;
    }

    public int getItemDescFrames() {
        return itemDescFrames;
    }

    public int getCurrentSequenceIndex() {
        return currentSequenceIndex;
    }
}
