/*
 * Carries one row of a chat sticker list: pack sequence number, title, producer, thumbnail path
 * and a new flag, exposed through plain getters and setters with no checks or defaults beyond
 * Java's own.
 */
package com.peldatia.nb.common.object.model;

public class ChatStickerListItem {
    private int packSeq;
    private String title;
    private String producer;
    private String thumbPath;
    private boolean isNew;

    public int getPackSeq() {
        return packSeq;
    }

    public String getProducer() {
        return producer;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads the isNew field, which setNew writes.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPackSeq(int packSeq) {
        this.packSeq = packSeq;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
