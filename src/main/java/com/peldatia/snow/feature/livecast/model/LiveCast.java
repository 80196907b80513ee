/*
 * Mutable serializable record of one live broadcast, filled through setters and read through
 * getters, whose identity comes from liveCastSeq alone. Two instances with the same liveCastSeq
 * are equal whatever their other fields hold, so a copy whose title or counts were refreshed still
 * matches the older copy in sets and maps. toString prints every field in declaration order.
 */
package com.peldatia.snow.feature.livecast.model;

import java.io.Serializable;

public class LiveCast implements Serializable {
    /**
     * Sole key for equals and hashCode; the other fields may change without altering an instance's
     * identity.
     */
    private long liveCastSeq;
    private String title;
    private long startDatetime;
    private String publisherId;
    private long publisherStatus;
    private int liveCastHideStatus;
    /**
     * Plain counters stored as given; no setter checks range or sign, so a negative value passes
     * through unchanged.
     */
    private long participantCount;
    private long likeCount;
    private int liveCastType;
    private int liveCastStatus;
    private String channelName;
    private String inputStream;
    private int liveCastNetworkType;
    /**
     * Stored with no format check; null is allowed and prints as "null" in toString.
     */
    private long cid;

    public String getChannelName() {
        return this.channelName;
    }

    public long getCid() {
        return this.cid;
    }

    public String getInputStream() {
        return this.inputStream;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public int getLiveCastHideStatus() {
        return this.liveCastHideStatus;
    }

    public int getLiveCastNetworkType() {
        return this.liveCastNetworkType;
    }

    public long getLiveCastSeq() {
        return this.liveCastSeq;
    }

    public int getLiveCastStatus() {
        return this.liveCastStatus;
    }

    public int getLiveCastType() {
        return this.liveCastType;
    }

    public long getParticipantCount() {
        return this.participantCount;
    }

    public String getPublisherId() {
        return this.publisherId;
    }

    public long getPublisherStatus() {
        return this.publisherStatus;
    }

    public long getStartDatetime() {
        return this.startDatetime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setInputStream(String inputStream) {
        this.inputStream = inputStream;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiveCastHideStatus(int liveCastHideStatus) {
        this.liveCastHideStatus = liveCastHideStatus;
    }

    public void setLiveCastNetworkType(int liveCastNetworkType) {
        this.liveCastNetworkType = liveCastNetworkType;
    }

    public void setLiveCastSeq(long liveCastSeq) {
        this.liveCastSeq = liveCastSeq;
    }

    public void setLiveCastStatus(int liveCastStatus) {
        this.liveCastStatus = liveCastStatus;
    }

    public void setLiveCastType(int liveCastType) {
        this.liveCastType = liveCastType;
    }

    public void setParticipantCount(long participantCount) {
        this.participantCount = participantCount;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setPublisherStatus(long publisherStatus) {
        this.publisherStatus = publisherStatus;
    }

    public void setStartDatetime(long startDatetime) {
        this.startDatetime = startDatetime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a LiveCast and a LiveCastListItem with the same
        // liveCastSeq are never equal to each other, which keeps equals symmetric with the
        // subclass's own check.
        if (o == null || getClass() != o.getClass()) return false;

        LiveCast liveCast = (LiveCast) o;

        return liveCastSeq == liveCast.liveCastSeq;

    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the key: liveCastSeq 1 and 4294967297 both hash to 1,
        // which is allowed because equal keys still give equal hashes, and a low word above
        // Integer.MAX_VALUE such as 2147483648 comes out negative.
        return (int) liveCastSeq;
    }

    public String toString() {
        return "LiveCast(liveCastSeq=" + this.getLiveCastSeq() + ", title=" + this.getTitle() + ", startDatetime=" + this.getStartDatetime() + ", publisherId=" + this.getPublisherId() + ", publisherStatus=" + this.getPublisherStatus() + ", liveCastHideStatus=" + this.getLiveCastHideStatus() + ", participantCount=" + this.getParticipantCount() + ", likeCount=" + this.getLikeCount() + ", liveCastType=" + this.getLiveCastType() + ", liveCastStatus=" + this.getLiveCastStatus() + ", channelName=" + this.getChannelName() + ", inputStream=" + this.getInputStream() + ", liveCastNetworkType=" + this.getLiveCastNetworkType() + ", cid=" + this.getCid() + ")";
    }
}
