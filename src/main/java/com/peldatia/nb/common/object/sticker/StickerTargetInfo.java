/*
 * Pairs a target number with a repeat flag through plain getters and setters, which default to 0
 * and false.
 */
package com.peldatia.nb.common.object.sticker;

public class StickerTargetInfo {
    private int target;
    private boolean repeat;

    public int getTarget() {
        return target;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean isRepeat) {
        this.repeat = isRepeat;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
