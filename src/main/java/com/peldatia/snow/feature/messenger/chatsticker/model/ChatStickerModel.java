package com.peldatia.snow.feature.messenger.chatsticker.model;

/**
 * One chat sticker of a downloaded pack: its image file and key file in the pack's folder, and
 * its place in the pack.
 */
public class ChatStickerModel {
    private String id;
    private int packSeq;
    private String filePath;
    private String keyFilePath;
    private int sortOrder;

    public String getId() {
        return id;
    }

    public int getPackSeq() {
        return packSeq;
    }

    public void setPackSeq(int packSeq) {
        this.packSeq = packSeq;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKeyFilePath() {
        return keyFilePath;
    }

    public void setKeyFilePath(String keyFilePath) {
        this.keyFilePath = keyFilePath;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
