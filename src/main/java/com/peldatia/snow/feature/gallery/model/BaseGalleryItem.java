/*
 * Holds the metadata shared by gallery media entries: paths, bucket id, MIME type, date added,
 * size, duration and orientation. Each is a plain field with a setter and a getter, and none is
 * checked. Subclasses supply only getMediaType, so an entry's kind comes from its concrete class
 * and not from a field stored here.
 */
package com.peldatia.snow.feature.gallery.model;

import com.peldatia.snow.media.MediaType;

public abstract class BaseGalleryItem {

    private String path;
    private String thumbnailPath;
    private String bucketId;
    private String mimeType;
    private long dateAdded;
    private long size;
    private long duration;
    private int orientation;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Each subclass decides the media kind and the base class stores none, so callers must create
     * the right subclass.
     */
    public abstract MediaType getMediaType();

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getOrientation() {
        return orientation;
    }
}
