/*
 * A Realm-stored set of 3D animation settings for one embedded item, keyed by a composite string
 * that generatePrimaryKey builds from a story id, the item id and the target type. A caller must
 * set itemId and a non-negative animationTargetType before calling generatePrimaryKey. A key must
 * exist before saving, since primaryKey is required. copyInstance produces a detached copy with
 * the same values, key included.
 */
package com.peldatia.snow.database.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * 스토리의 3D 애니메이션 타입,트리거,방향...... etc 까지 담고있는 데이터셋.
 */

public class Meta3DAnimationModel extends RealmObject {


    /**
     * The parts are joined with five underscores, so storyId "s1", itemId "a" and target type 2
     * give "s1_____a_____2".
     */
    @PrimaryKey
    @Required
    private String primaryKey; // storyId + itemId + animationTargetType

    private String itemId; // 원본 인배디드 아이템 ID
    /**
     * -1 marks an unset target; generatePrimaryKey rejects any negative value.
     */
    private int animationTargetType = -1; // 어디에 적용될 아이템 인지 구분용 필드
    private int loopStart = 0; // 애니메이션이 재생될 프레임 시작
    private int loopEnd = 0; // 애니메이션이 재생될 프레임 끝
    private int trigger = 0; // 트리거 종류
    private int triggerType = 0; // 인터랙션 요구
    private int blendCode = 0; // 알파 블렌딩 값
    private int frames = 0; // 프레임 수

    /**
     * RealmObject를 상속받는 Class 에서는 기본 생성자가 필요 하기 때문에
     * 기본 생성자는 필수
     */
    public Meta3DAnimationModel() {
        // Re-sets the -1 default so a new object cannot pass the key check until a real target
        // type is assigned.
        this.animationTargetType = -1;
    }

    public void generatePrimaryKey(String storyId) {
        // A null or empty itemId, or a negative target type, throws IllegalStateException and
        // leaves primaryKey unchanged. storyId is not checked, and string concatenation turns a
        // null storyId into the text null.
        if (!TextUtils.isEmpty(this.itemId) && this.animationTargetType >= 0) {
            this.primaryKey = (storyId + "_____" + this.itemId + "_____" + this.animationTargetType);
        } else {
            throw new IllegalStateException("Animation ItemId is not valid.");
        }
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Stores the key as given, without generatePrimaryKey's checks.
     */
    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public int getAnimationTargetType() {
        return animationTargetType;
    }

    public void setAnimationTargetType(int animationTargetType) {
        this.animationTargetType = animationTargetType;
    }

    public int getLoopStart() {
        return loopStart;
    }

    public void setLoopStart(int loopStart) {
        this.loopStart = loopStart;
    }

    public int getLoopEnd() {
        return loopEnd;
    }

    public void setLoopEnd(int loopEnd) {
        this.loopEnd = loopEnd;
    }

    public int getTrigger() {
        return trigger;
    }

    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public int getBlendCode() {
        return blendCode;
    }

    public void setBlendCode(int blendCode) {
        this.blendCode = blendCode;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public Meta3DAnimationModel copyInstance() {
        // Created with new, so the copy is not managed by Realm until a caller stores it; because
        // the key is copied too, storing it addresses the same row as the original.
        Meta3DAnimationModel source = new Meta3DAnimationModel();

        source.setPrimaryKey(this.getPrimaryKey());
        source.setItemId(this.getItemId());
        source.setAnimationTargetType(this.getAnimationTargetType());
        source.setLoopStart(this.getLoopStart());
        source.setLoopEnd(this.getLoopEnd());
        source.setTrigger(this.getTrigger());
        source.setTriggerType(this.getTriggerType());
        source.setBlendCode(this.getBlendCode());
        source.setFrames(this.getFrames());

        return source;
    }
}
