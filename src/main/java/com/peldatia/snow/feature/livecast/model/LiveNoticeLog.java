/*
 * Mutable record of one notice log entry with ids, a sender name, message text, an extra string
 * and a profile image path, filled through setters and printed field by field by toString.
 */
package com.peldatia.snow.feature.livecast.model;

public class LiveNoticeLog {
    /**
     * Fields have package access, so code in this package can read or write them directly without
     * going through the accessors.
     */
    long lid;
    long uid;
    String name;
    /**
     * A raw int type code; no value is checked or mapped here.
     */
    int chatLogType;
    String message;
    String extra;
    String profileImgPath;

    public int getChatLogType() {
        return this.chatLogType;
    }

    public String getExtra() {
        return this.extra;
    }

    public long getLid() {
        return this.lid;
    }

    public String getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }

    public String getProfileImgPath() {
        return this.profileImgPath;
    }

    public long getUid() {
        return this.uid;
    }

    public void setChatLogType(int chatLogType) {
        this.chatLogType = chatLogType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImgPath(String profileImgPath) {
        this.profileImgPath = profileImgPath;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Keeps Object's equals and hashCode, so two entries with the same lid are still distinct
     * objects in collections.
     */
    public String toString() {
        return "LiveNoticeLog(lid=" + this.getLid() + ", uid=" + this.getUid() + ", name=" + this.getName() + ", chatLogType=" + this.getChatLogType() + ", message=" + this.getMessage() + ", extra=" + this.getExtra() + ", profileImgPath=" + this.getProfileImgPath() + ")";
    }
}
