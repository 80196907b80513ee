/*
 * Stores one emoji sticker as a Realm row keyed by emojiId. This class gives setters only for the
 * pack id and the last-used time; every other field is read through its getter and has no setter
 * here.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * An emoji sticker: its images, its text box layout when editable, the period (ms) and regions
 * (codes or "ALL") it is offered in, and when it was last used (0 for never).
 */
public class EmojiModel extends RealmObject {
    /**
     * Realm keeps emojiId unique and non-null: copyToRealm of a second sticker with an existing id
     * throws, while copyToRealmOrUpdate overwrites that row.
     */
    @PrimaryKey
    @Required
    private String emojiId;
    /**
     * A plain id, not a Realm link, so setting it does not add this sticker to that pack's
     * emojiModels list.
     */
    private String emojiPackId;
    private String path;
    private String thumbnailPath;
    private int stickerType;
    private long startDatetime;
    private long endDatetime;
    private String regionCode;
    /**
     * Zero for never used, so a descending sort puts recent stickers first: rows stamped 1500 and
     * 1000 come before a never-used row at 0.
     */
    private long lastUsedDatetime;
    private boolean editable;
    /**
     * Realm primitives never hold null, so a row that never received a layout reads 0 or false for
     * each field from here down.
     */
    private float minWidth;
    private float minHeight;
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;
    private int maxLines;
    private String textColor;
    private float textSize;
    private boolean autoResizeText;
    private boolean variableWidth;
    private float minTextSize;
    private float maxTextSize;
    private String textGravity;

    public EmojiModel() {
    }

    public String getEmojiId() {
        return emojiId;
    }

    public String getEmojiPackId() {
        return emojiPackId;
    }

    public void setEmojiPackId(String emojiPackId) {
        this.emojiPackId = emojiPackId;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getStickerType() {
        return stickerType;
    }

    public long getStartDatetime() {
        return startDatetime;
    }

    public long getEndDatetime() {
        return endDatetime;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public long getLastUsedDatetime() {
        return lastUsedDatetime;
    }

    /**
     * On a managed row this must run inside a Realm write transaction, or Realm throws
     * IllegalStateException.
     */
    public void setLastUsedDatetime(long lastUsedDatetime) {
        this.lastUsedDatetime = lastUsedDatetime;
    }

    public boolean isEditable() {
        return editable;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isAutoResizeText() {
        return autoResizeText;
    }

    public boolean isVariableWidth() {
        return variableWidth;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public String getTextGravity() {
        return textGravity;
    }
}
