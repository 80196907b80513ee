/*
 * Holds the animation settings of a distortion item: effect type, animation type, repeat flag,
 * duration, shrink ratio and wave count. DistortionItem fills one from a StickerItemModel only
 * when the model reports an animation, and copies each field back in its getModel. The class does
 * no checks or conversions of its own.
 */
package com.peldatia.nb.common.object.model;

import lombok.ToString;

@ToString
public class DistortAnimation {
    private int animationEffectType;
    private int animationType;
    private boolean repeat;
    private float duration;
    private float shrinkRatio;
    private int waveCount;

    public int getAnimationEffectType() {
        return animationEffectType;
    }

    public int getAnimationType() {
        return animationType;
    }

    public float getDuration() {
        return duration;
    }

    public float getShrinkRatio() {
        return shrinkRatio;
    }

    public int getWaveCount() {
        return waveCount;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setAnimationEffectType(int animationEffectType) {
        this.animationEffectType = animationEffectType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setShrinkRatio(float shrinkRatio) {
        this.shrinkRatio = shrinkRatio;
    }

    public void setWaveCount(int waveCount) {
        this.waveCount = waveCount;
    }
}
