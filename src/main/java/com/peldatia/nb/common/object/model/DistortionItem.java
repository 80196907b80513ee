/*
 * Describes a distortion sticker item: distortion type, direction, radius, strength, shape and
 * edge values, offsets, an optional animation, a custom-intensity flag and a group id. The model
 * constructor copies these from a StickerItemModel and getModel writes them back onto the model
 * from super.getModel(). getXF and getYF give the item position as a fraction of the reference
 * size, computed on first use and then cached. getCoordinateTransformType picks texture or vertex
 * coordinates from the distortion type, and makePrimaryKey makes a key from the sticker id and
 * either the item id or time and random parts.
 */
package com.peldatia.nb.common.object.model;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.model.StickerItemModel;

import lombok.Getter;
import lombok.Setter;

public class DistortionItem extends AbsStickerItem {
    private int distortion;
    private int direction;
    private int radius;
    private float strength;
    private float h;
    private float v;
    private float angle;
    /**
     * Filled lazily by getXF; null until then or after setXf(null).
     */
    private Float xf;
    private Float yf;
    private float distortionAngle;
    private DistortAnimation animation;
    private boolean enableCustomIntensity;
    private int interpolation;
    private float minEdge;
    private float maxEdge;
    private float radiusXY;
    private float offsetX;
    private float offsetY;

    /**
     * Stays -1 unless the model constructor or the setter assigns a group.
     */
    @Setter
    @Getter
    private int groupId = -1;

    public DistortionItem() {
    }

    public DistortionItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);

        distortion = stickerItemModel.getDistortion();
        direction = stickerItemModel.getDirection();
        radius = stickerItemModel.getRadius();
        strength = stickerItemModel.getStrength();

        h = stickerItemModel.getH();
        v = stickerItemModel.getV();
        angle = stickerItemModel.getAngle();
        distortionAngle = stickerItemModel.getDistortionAngle();

        // The animation object is created only when the model reports one; otherwise animation
        // stays null, which getModel uses to decide whether to write animation fields.
        if (stickerItemModel.isHasAnimation()) {
            DistortAnimation animation = new DistortAnimation();

            animation.setAnimationType(stickerItemModel.getAnimationType());
            animation.setAnimationEffectType(stickerItemModel.getAnumationEffectType());
            animation.setRepeat(stickerItemModel.isAnimationRepeat());
            animation.setDuration(stickerItemModel.getAnimationDuration());
            animation.setShrinkRatio(stickerItemModel.getAnimationShrinkRatio());
            animation.setWaveCount(stickerItemModel.getAnimationWaveCount());

            this.animation = animation;
        }
        this.interpolation = stickerItemModel.getInterpolation();
        this.minEdge = stickerItemModel.getMinEdge();
        this.maxEdge = stickerItemModel.getMaxEdge();
        this.radiusXY = stickerItemModel.getRadiusXY();
        this.offsetX = stickerItemModel.getOffsetX();
        this.offsetY = stickerItemModel.getOffsetY();

        enableCustomIntensity = stickerItemModel.isEnableDistortionCustomIntensity();
        groupId = stickerItemModel.getDistortionGroupId();
    }

    public float getAngle() {
        return angle;
    }

    public DistortAnimation getAnimation() {
        return animation;
    }

    /**
     * Compares the stored int against enum ordinals: the bulge and shift types named here use
     * texture coordinates, and every other value, including one outside the enum, uses vertex
     * coordinates.
     */
    public StickerConstants.CoordinateTransformType getCoordinateTransformType() {
        if (distortion == StickerConstants.DistortionType.b612Bulge.ordinal() || distortion == StickerConstants.DistortionType.b612Shift.ordinal()) {
            return StickerConstants.CoordinateTransformType.coordinatesTransformTypeTexture;
        } else {
            return StickerConstants.CoordinateTransformType.coordinatesTransformTypeVertex;
        }
    }

    public int getDirection() {
        return direction;
    }

    public int getDistortion() {
        return distortion;
    }

    public float getDistortionAngle() {
        return distortionAngle;
    }

    public float getH() {
        return h;
    }

    public int getInterpolation() {
        return interpolation;
    }

    public float getMaxEdge() {
        return maxEdge;
    }

    public float getMinEdge() {
        return minEdge;
    }

    @Override
    public StickerItemModel getModel() {
        final StickerItemModel model = super.getModel();

        model.setDistortion(distortion);
        model.setDirection(direction);
        model.setRadius(radius);
        model.setStrength(strength);

        model.setH(h);
        model.setV(v);
        model.setAngle(angle);
        model.setDistortionAngle(distortionAngle);

        // With no animation, hasAnimation and the animation fields are not written here and keep
        // whatever super.getModel() put in the model.
        if (animation != null) {
            model.setHasAnimation(true);
            model.setAnimationType(animation.getAnimationType());
            model.setAnumationEffectType(animation.getAnimationEffectType());
            model.setAnimationRepeat(animation.isRepeat());
            model.setAnimationDuration(animation.getDuration());
            model.setAnimationShrinkRatio(animation.getShrinkRatio());
            model.setAnimationWaveCount(animation.getWaveCount());
        }
        model.setInterpolation(interpolation);
        model.setMinEdge(minEdge);
        model.setMaxEdge(maxEdge);
        model.setRadiusXY(radiusXY);
        model.setOffsetX(offsetX);
        model.setOffsetY(offsetY);

        model.setEnableDistortionCustomIntensity(enableCustomIntensity);
        model.setDistortionGroupId(groupId);

        return model;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getRadius() {
        return radius;
    }

    public float getRadiusXY() {
        return radiusXY;
    }

    public float getStrength() {
        return strength;
    }

    public float getV() {
        return v;
    }

    /**
     * Computed on the first call as the current x divided by the reference width, then cached;
     * later position changes are not reflected until setXf resets the cache.
     */
    public float getXF() {
        if (xf == null)
            xf = getX() / CommonConstants.REFERENCE_SIZE[0];

        return xf;
    }

    /**
     * Same as getXF for y, dividing by the reference height.
     */
    public float getYF() {
        if (yf == null)
            yf = getY() / CommonConstants.REFERENCE_SIZE[1];

        return yf;
    }

    public boolean isEnableCustomIntensity() {
        return enableCustomIntensity;
    }

    @Override
    protected void makePrimaryKey() {
        if (TextUtils.isEmpty(getItemId())) {
            // Without an item id the key joins the sticker id, the current time in base 36 and a
            // random long times a million in base 36, so repeated calls give different keys; the
            // random part can be negative and so carry a minus sign.
            setPrimaryKey(getStickerId() + ":" + Long.toString(System.currentTimeMillis(), 36) + Long.toString(NbApplication.random.nextLong() * 1000 * 1000, 36));
        } else {
            setPrimaryKey(getStickerId() + ":" + getItemId());
        }
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setAnimation(DistortAnimation animation) {
        this.animation = animation;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDistortion(int distortion) {
        this.distortion = distortion;
    }

    public void setDistortionAngle(float distortionAngle) {
        this.distortionAngle = distortionAngle;
    }

    public void setEnableCustomIntensity(boolean enableCustomIntensity) {
        this.enableCustomIntensity = enableCustomIntensity;
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setInterpolation(int interpolation) {
        this.interpolation = interpolation;
    }

    public void setMaxEdge(float maxEdge) {
        this.maxEdge = maxEdge;
    }

    public void setMinEdge(float minEdge) {
        this.minEdge = minEdge;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRadiusXY(float radiusXY) {
        this.radiusXY = radiusXY;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setV(float v) {
        this.v = v;
    }

    public void setXf(Float xf) {
        this.xf = xf;
    }

    public void setYf(Float yf) {
        this.yf = yf;
    }

    /**
     * Lists the fields through their getters; calling getXF and getYF here fills their caches as a
     * side effect.
     */
    @Override
    public String toString() {
        return "DistortionItem(distortion=" + getDistortion() + ", direction=" + getDirection() + ", radius="
                + getRadius() + ", strength=" + getStrength() + ", xf=" + getXF() + ", yf=" + getYF() + ", h=" + getH()
                + ", v=" + getV() + ", angle=" + getAngle() + ", distortionAngle=" + getDistortionAngle()
                + ", animation=" + getAnimation() + ", enableCustomIntensity=" + isEnableCustomIntensity()
                + ", interpolation=" + getInterpolation() + ", minEdge=" + getMinEdge() + ", maxEdge=" + getMaxEdge()
                + ", radiusXY=" + getRadiusXY() + ", offsetX=" + getOffsetX() + ", offsetY=" + getOffsetY()
                + ", groupId=" + getGroupId() + ")";
    }
}
