/*
 * Mutable record of one user tied to a broadcast, holding ids, a display name, a profile image
 * path, a status code and a modification time, all set and read through plain accessors. It is not
 * Serializable and keeps Object's equals and hashCode, so two instances with the same userSeq are
 * distinct entries in sets and maps.
 */
package com.peldatia.snow.feature.livecast.model;

public class LiveCastUser {
    private String userId;
    private long userSeq;
    private long liveCastSeq;
    private String userName;
    private String userProfileImagePath;
    /**
     * Stored as a raw int; nothing here limits which codes are accepted.
     */
    private int liveCastUserStatus;
    /**
     * A long held as given; this class does no unit conversion or comparison on it.
     */
    private long modifiedDatetime;

    public long getLiveCastSeq() {
        return this.liveCastSeq;
    }

    public int getLiveCastUserStatus() {
        return this.liveCastUserStatus;
    }

    public long getModifiedDatetime() {
        return this.modifiedDatetime;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserProfileImagePath() {
        return this.userProfileImagePath;
    }

    public long getUserSeq() {
        return this.userSeq;
    }

    public void setLiveCastSeq(long liveCastSeq) {
        this.liveCastSeq = liveCastSeq;
    }

    public void setLiveCastUserStatus(int liveCastUserStatus) {
        this.liveCastUserStatus = liveCastUserStatus;
    }

    public void setModifiedDatetime(long modifiedDatetime) {
        this.modifiedDatetime = modifiedDatetime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProfileImagePath(String userProfileImagePath) {
        this.userProfileImagePath = userProfileImagePath;
    }

    public void setUserSeq(long userSeq) {
        this.userSeq = userSeq;
    }

    /**
     * Prints every field, with null strings shown as "null".
     */
    public String toString() {
        return "LiveCastUser(userId=" + this.getUserId() + ", userSeq=" + this.getUserSeq() + ", liveCastSeq=" + this.getLiveCastSeq() + ", userName=" + this.getUserName() + ", userProfileImagePath=" + this.getUserProfileImagePath() + ", liveCastUserStatus=" + this.getLiveCastUserStatus() + ", modifiedDatetime=" + this.getModifiedDatetime() + ")";
    }
}
