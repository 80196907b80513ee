/*
 * Copies one EmojiModel into the values the sticker picker and editor read. The constructor copies
 * paths, the padding and minimum sizes, and the text settings. It also derives three values: a
 * thumbnail that falls back to the full path, a TextGravity parsed from a string, and a composite
 * key. The only state that changes after construction is themeIndex, which nextLocationTheme
 * advances through the location themes in a cycle and resetThemeIndex sets back to the start.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item;

import android.text.TextUtils;

import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.EmojiModel;

public class PostStickerItemModel {
    /**
     * Maps the string ids stored with a sticker to alignment values, and find falls back to CENTER
     * for anything unrecognised.
     */
    public enum TextGravity {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");

        String id;

        TextGravity(String id) {
            this.id = id;
        }

        /**
         * Ids are compared with TextUtils.equals, so the match is case-sensitive and a null id is
         * allowed. For example "left" gives LEFT, while "Left", "top" or null give CENTER.
         */
        public static TextGravity find(String id) {
            TextGravity[] gravity = TextGravity.values();
            for (TextGravity v : gravity) {
                if (TextUtils.equals(v.getId(), id)) return v;
            }

            return TextGravity.CENTER;
        }

        public String getId() {
            return id;
        }
    }

    private String id;
    private String thumbnailPath;
    private String path;
    private String key;
    private boolean editable;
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
    private TextGravity textGravity;
    private long lastUsedDatetime;
    private String emojiPackId;
    private int stickerType;

    public PostStickerItemModel(EmojiModel item) {
        this.emojiPackId = item.getEmojiPackId();
        this.id = item.getEmojiId();
        this.path = item.getPath();
        this.thumbnailPath = item.getThumbnailPath();
        this.stickerType = item.getStickerType();
        // A null or empty thumbnail path falls back to the full image path, so the view holder
        // loads the full image when no thumbnail exists.
        if (TextUtils.isEmpty(this.thumbnailPath)) {
            this.thumbnailPath = this.path;
        }

        this.lastUsedDatetime = item.getLastUsedDatetime();

        this.editable = item.isEditable();
        this.minWidth = item.getMinWidth();
        this.minHeight = item.getMinHeight();

        this.paddingLeft = item.getPaddingLeft();
        this.paddingRight = item.getPaddingRight();
        this.paddingTop = item.getPaddingTop();
        this.paddingBottom = item.getPaddingBottom();
        this.maxLines = item.getMaxLines();
        this.textColor = item.getTextColor();
        this.textSize = item.getTextSize();
        this.autoResizeText = item.isAutoResizeText();
        this.variableWidth = item.isVariableWidth();
        this.minTextSize = item.getMinTextSize();
        this.maxTextSize = item.getMaxTextSize();
        this.textGravity = TextGravity.find(item.getTextGravity());
        // Joins the pack id and the emoji id with "~", so pack "p1" and emoji "e7" give "p1~e7". A
        // null part appears as "null" through string concatenation.
        this.key = item.getEmojiPackId() + "~" + item.getEmojiId();
    }

    /**
     * Cycle position for nextLocationTheme. Each model instance keeps its own position.
     */
    private int themeIndex = 0;

    /**
     * Returns the theme at themeIndex and then advances the index. With three themes, successive
     * calls return the first, second, third, then the first again.
     */
    public DataModelConstants.PostLocationEmojiTheme nextLocationTheme() {
        DataModelConstants.PostLocationEmojiTheme[] applyTheme = DataModelConstants.PostLocationEmojiTheme.values();

        // The wrap check runs before the array is read, so the index reaches the array length only
        // after the last theme has been returned, and is reset on the next call.
        if (themeIndex == applyTheme.length) themeIndex = 0;

        return applyTheme[themeIndex++];

    }

    /**
     * The next call to nextLocationTheme then starts again from the first theme.
     */
    public void resetThemeIndex() {
        themeIndex = 0;
    }

    public String getId() {
        return id;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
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

    public TextGravity getTextGravity() {
        return textGravity;
    }

    public int getStickerType() {
        return stickerType;
    }
}
