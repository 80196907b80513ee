/*
 * Captures a sticker's trigger facts once, in the constructor, into final fields. Some are read
 * from the Sticker model and the rest are passed in by the caller. The getters only return those
 * fields, and several pairs return the same field under two names. A later change to the Sticker's
 * flags or item types is not seen.
 */
package com.snowcorp.snow.camera.sticker.model;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.object.model.Sticker;

import java.util.List;

/**
 * What the applied sticker reacts to, for the coach marks: its face triggers (mouth, blink),
 * face mirror or shift, whether it needs a face, hand and world items, and its music. The
 * type is the sticker's schema version (3 has its own trigger texts). Tap, touch, gesture,
 * motion, per-hand and action triggers and audio modulation are item data the renderer reads
 * while it plays the sticker; the constructor takes them from it.
 */
public class StickerTriggerInfo {
    private final int type;
    /**
     * Whatever list the sticker returns, possibly null; hasTriggerType guards the null case.
     */
    private final List<StickerConstants.TriggerType> triggerTypes;
    private final boolean faceMirror;
    private final boolean faceShift;
    private final boolean needsFace;
    private final boolean handTrigger;
    private final boolean worldSticker;
    private final boolean music;
    private final String musicTitle;
    private final boolean tapTrigger;
    private final boolean frontTapTrigger;
    private final boolean touchTrigger;
    private final boolean gestureTrigger;
    private final boolean motionTrigger;
    private final boolean leftHand;
    private final boolean rightHand;
    private final boolean actionTrigger;
    private final boolean audioModulation;

    public StickerTriggerInfo(Sticker sticker, boolean tapTrigger, boolean frontTapTrigger, boolean touchTrigger,
                              boolean gestureTrigger, boolean motionTrigger, boolean leftHand, boolean rightHand,
                              boolean actionTrigger, boolean audioModulation) {
        // Null item types become empty, so the two contains checks below give false instead of
        // throwing.
        String itemTypes = sticker.getItemTypes() == null ? "" : sticker.getItemTypes();
        this.type = sticker.getSchemaVersion();
        this.triggerTypes = sticker.getTriggerTypeList();
        this.faceMirror = sticker.isHasFaceMirror();
        this.faceShift = sticker.isHasFaceShift();
        this.needsFace = sticker.needFaceDetect();
        // A substring match on the enum name anywhere in the item type string. For example,
        // "FACE,HAND2D" gives true and "" gives false; the same rule applies to WORLD below.
        this.handTrigger = itemTypes.contains(StickerConstants.StickerItemType.HAND2D.name());
        this.worldSticker = itemTypes.contains(StickerConstants.StickerItemType.WORLD.name());
        // True when either the older music item flag or the schema-3 music item flag is set.
        this.music = sticker.isHasMusicItem() || sticker.isHasV3MusicItem();
        // Taken as the sticker returns it, whether or not music is true.
        this.musicTitle = sticker.getMusicTitle();
        this.tapTrigger = tapTrigger;
        this.frontTapTrigger = frontTapTrigger;
        this.touchTrigger = touchTrigger;
        this.gestureTrigger = gestureTrigger;
        this.motionTrigger = motionTrigger;
        this.leftHand = leftHand;
        this.rightHand = rightHand;
        this.actionTrigger = actionTrigger;
        this.audioModulation = audioModulation;
    }

    public int getType() {
        return type;
    }

    /**
     * Gives false for a sticker with no trigger list, so callers need no null check.
     */
    public boolean hasTriggerType(StickerConstants.TriggerType triggerType) {
        return triggerTypes != null && triggerTypes.contains(triggerType);
    }

    public boolean isFaceMirror() {
        return faceMirror;
    }

    /**
     * Same value as isFaceMirror.
     */
    public boolean isMirror() {
        return faceMirror;
    }

    public boolean isFaceShift() {
        return faceShift;
    }

    /**
     * Same value as isFaceShift.
     */
    public boolean isShift() {
        return faceShift;
    }

    public boolean requiresFace() {
        return needsFace;
    }

    /**
     * Same value as requiresFace.
     */
    public boolean needsFace() {
        return needsFace;
    }

    public boolean hasHandTrigger() {
        return handTrigger;
    }

    /**
     * Same value as hasHandTrigger.
     */
    public boolean isHandTrigger() {
        return handTrigger;
    }

    public boolean isWorldSticker() {
        return worldSticker;
    }

    public boolean hasMusic() {
        return music;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public boolean hasTapTrigger() {
        return tapTrigger;
    }

    public boolean hasFrontTapTrigger() {
        return frontTapTrigger;
    }

    public boolean hasTouchTrigger() {
        return touchTrigger;
    }

    public boolean hasGestureTrigger() {
        return gestureTrigger;
    }

    public boolean hasMotionTrigger() {
        return motionTrigger;
    }

    public boolean hasLeftHand() {
        return leftHand;
    }

    public boolean hasRightHand() {
        return rightHand;
    }

    public boolean hasActionTrigger() {
        return actionTrigger;
    }

    public boolean hasAudioModulation() {
        return audioModulation;
    }
}
