/*
 * Carries a filter's settings for a sticker item: local file path, filter name, smoothing and
 * high-spec flags, a replace code, intensity, opacity, and two nested groups, a CompositiveBlur
 * and a VhsFilterItem. The model constructor reads all of these from a StickerItemModel and builds
 * both nested objects from the model's flat blur and VHS fields. getModel flattens those groups
 * back onto the superclass's model. Each value has a setter, and makePrimaryKey keys the item by
 * sticker id, item id and filter name.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.snow.database.model.StickerItemModel;

public class StickerLUTFilterItem extends AbsStickerItem {
    private String localFilePath;
    private String filterName;
    private boolean smoothing = false;
    private boolean isHighSpecFilter = false;
    private int replace = 0;
    /**
     * With the no-argument constructor, intensity is 1, opacity is 0.8, and neither the blur group
     * nor the VHS group exists.
     */
    private float intensity = 1;
    private float opacity = 0.8f;
    private CompositiveBlur compositiveBlur = null;
    private VhsFilterItem vhs = null;

    public StickerLUTFilterItem() {
    }

    public StickerLUTFilterItem(StickerItemModel model) {
        super(model);
        localFilePath = model.getLocalFilePath();
        filterName = model.getFilterName();
        isHighSpecFilter = model.isHighSpecFilter();
        smoothing = model.isSmoothing();
        replace = model.getReplace();
        intensity = model.getIntensity();
        opacity = model.getOpacity();
        // Both nested objects are created here whatever the model holds, so an item built by this
        // constructor starts with non-null groups.
        compositiveBlur = new CompositiveBlur(model.getBlurRadius(), model.getDownsampleFactor(), model.getTexelSpacingMultiplier());
        vhs = new VhsFilterItem(model.getVhsContrast(), model.isVhsOnlyShiftChannel(), model.isVhsShiftChannelIsVertical(),
                                model.getVhsShiftChannelColorType(), model.getVhsShiftChannelSize());

    }

    public CompositiveBlur getCompositiveBlur() {
        return compositiveBlur;
    }

    public String getFilterName() {
        return filterName;
    }

    public float getIntensity() {
        return intensity;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    @Override
    public StickerItemModel getModel() {
        StickerItemModel item = super.getModel();
        item.setLocalFilePath(localFilePath);
        item.setFilterName(filterName);
        item.setHighSpecFilter(isHighSpecFilter);
        item.setSmoothing(smoothing);
        item.setReplace(replace);
        item.setIntensity(intensity);
        item.setOpacity(opacity);

        // A null group, from the default constructor or a null passed to a setter, is skipped. Its
        // model fields then stay as super.getModel() produced them.
        if (compositiveBlur != null) {
            item.setBlurRadius(compositiveBlur.getBlurRadius());
            item.setDownsampleFactor(compositiveBlur.getDownsampleFactor());
            item.setTexelSpacingMultiplier(compositiveBlur.getTexelSpacingMultiplier());
        }
        if (vhs != null) {
            item.setVhsContrast(vhs.getContrast());
            item.setVhsOnlyShiftChannel(vhs.isOnlyShiftChannel());
            item.setVhsShiftChannelIsVertical(vhs.isShiftChannelIsVertical());
            item.setVhsShiftChannelColorType(vhs.getShiftColorType());
            item.setVhsShiftChannelSize(vhs.getShiftChannelSize());
        }

        return item;
    }

    public float getOpacity() {
        return opacity;
    }

    public int getReplace() {
        return replace;
    }

    public VhsFilterItem getVhs() {
        return vhs;
    }

    public boolean isHighSpecFilter() {
        return isHighSpecFilter;
    }

    public boolean isSmoothing() {
        return smoothing;
    }

    @Override
    protected void makePrimaryKey() {
        // The letter L is the only separator between item id and filter name; for example, sticker
        // 5, item 2 and filter "warm" give "5:2Lwarm".
        setPrimaryKey(getStickerId() + ":" + getItemId() + "L" + filterName);
    }

    public void setCompositiveBlur(CompositiveBlur compositiveBlur) {
        this.compositiveBlur = compositiveBlur;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setHighSpecFilter(boolean isHighSpecFilter) {
        this.isHighSpecFilter = isHighSpecFilter;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setReplace(int replace) {
        this.replace = replace;
    }

    public void setSmoothing(boolean smoothing) {
        this.smoothing = smoothing;
    }

    public void setVhs(VhsFilterItem vhs) {
        this.vhs = vhs;
    }

    @Override
    public String toString() {
        // The nested groups print through their own toString, and a null group prints as "null".
        return "StickerLUTFilterItem(localFilePath=" + this.getLocalFilePath() + ", filterName=" + this.getFilterName() + ", smoothing="
                + this.isSmoothing() + ", isHighSpecFilter=" + this.isHighSpecFilter() + ", replace=" + this.getReplace() + ", intensity="
                + this.getIntensity() + ", opacity=" + this.getOpacity() + ", compositiveBlur=" + this.getCompositiveBlur() + ", vhs="
                + this.getVhs() + ")";
    }
}
