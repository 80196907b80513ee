/*
 * Extends a live broadcast with publisher profile data and cover image paths, adding six mutable
 * fields that are set and read one by one. Identity still comes only from the inherited
 * liveCastSeq, so items with equal keys are equal.
 */
package com.peldatia.snow.feature.livecast.model;

import java.io.Serializable;

public class LiveCastListItem extends LiveCast implements Serializable {
    private long publisherUserSeq;
    private String publisherName;
    private String publisherProfileImagePath;
    private String publisherDescription;
    private String coverImagePath;
    private String largeCoverImagePath;

    public String getCoverImagePath() {
        return this.coverImagePath;
    }

    public String getLargeCoverImagePath() {
        return this.largeCoverImagePath;
    }

    public String getPublisherDescription() {
        return this.publisherDescription;
    }

    public String getPublisherName() {
        return this.publisherName;
    }

    public String getPublisherProfileImagePath() {
        return this.publisherProfileImagePath;
    }

    public long getPublisherUserSeq() {
        return this.publisherUserSeq;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public void setLargeCoverImagePath(String largeCoverImagePath) {
        this.largeCoverImagePath = largeCoverImagePath;
    }

    public void setPublisherDescription(String publisherDescription) {
        this.publisherDescription = publisherDescription;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setPublisherProfileImagePath(String publisherProfileImagePath) {
        this.publisherProfileImagePath = publisherProfileImagePath;
    }

    public void setPublisherUserSeq(long publisherUserSeq) {
        this.publisherUserSeq = publisherUserSeq;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an item equals only another LiveCastListItem, never a plain
        // LiveCast, even when the liveCastSeq values match.
        if (o == null || getClass() != o.getClass()) return false;

        LiveCastListItem that = (LiveCastListItem) o;

        // Reads the key through the inherited getter because the field is private to LiveCast; the
        // publisher and cover fields are ignored.
        return getLiveCastSeq() == that.getLiveCastSeq();

    }

    @Override
    public int hashCode() {
        // Same truncation to the low 32 bits as LiveCast, so an item and an equal copy always
        // share a hash.
        return (int) getLiveCastSeq();
    }

    public String toString() {
        // Prints only the six fields declared here; inherited values such as liveCastSeq and title
        // do not appear.
        return "LiveCastListItem(publisherUserSeq=" + this.getPublisherUserSeq() + ", publisherName=" + this.getPublisherName() + ", publisherProfileImagePath=" + this.getPublisherProfileImagePath() + ", publisherDescription=" + this.getPublisherDescription() + ", coverImagePath=" + this.getCoverImagePath() + ", largeCoverImagePath=" + this.getLargeCoverImagePath() + ")";
    }

}
