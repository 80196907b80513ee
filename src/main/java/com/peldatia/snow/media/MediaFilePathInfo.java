package com.peldatia.snow.media;

/**
 * The files a decoration screen rendered: the media itself, its thumbnail, the overlay of the
 * decorations, and for a video the resource it was made from, which is then its background.
 */
public class MediaFilePathInfo {
    private String mediaPath;
    private String thumbnailPath;
    private String overlayPath;
    private String resourcePath;

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    /** The background of a photo is its media file; a video's is the resource it was made from. */
    public String getBgPath() {
        return resourcePath != null ? resourcePath : mediaPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getOverlayPath() {
        return overlayPath;
    }

    public void setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
