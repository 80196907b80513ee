/*
 * Holds the description of one input media item: media type, two paths, an overlay file path, play
 * time and source size. Instances are created through the nested builder, whose build call passes
 * all seven values to the package-private constructor. Fields never set on the builder stay null
 * or 0. After building, only the file path and source size can still be changed through setters.
 * localPath has no getter, so only code in this package can read it.
 */
package com.peldatia.nb.common.encoder.live;

import com.peldatia.snow.media.MediaType;

/**
 *
 * builder pattern class
 * store input file information
 */
public class EncodeFileInfo {
    /**
     * The fields are package-private, so classes in this package can read and write them directly
     * as well as through the accessors.
     */
    MediaType mediaType;
    String filePath;
    String localPath;
    String overlayFilePath;
    int playTime;
    int srcWidth;
    int srcHeight;

    /**
     * Package-private, so code outside this package must go through newBuilder.
     */
    EncodeFileInfo(MediaType mediaType, String filePath, String localPath, String overlayFilePath, int playTime, int srcWidth, int srcHeight) {
        this.mediaType = mediaType;
        this.filePath = filePath;
        this.localPath = localPath;
        this.overlayFilePath = overlayFilePath;
        this.playTime = playTime;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
    }

    /**
     * Every call returns a fresh builder, so builders are never shared between instances.
     */
    public static EncodeFileInfoBuilder newBuilder() {
        return new EncodeFileInfoBuilder();
    }

    /**
     * One of three values that can still change after build.
     */
    public void setSrcWidth(int srcWidth) {
        this.srcWidth = srcWidth;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setSrcHeight(int srcHeight) {
        this.srcHeight = srcHeight;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getOverlayFilePath() {
        return overlayFilePath;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }

    /**
     * Collects values through chained setters that return the builder itself. build can be called
     * more than once, each time producing an independent object from the current values.
     */
    public static class EncodeFileInfoBuilder {
        private MediaType mediaType;
        private String filePath;
        private String localPath;
        private String overlayFilePath;
        private int playTime;
        private int srcWidth;
        private int srcHeight;

        EncodeFileInfoBuilder() {

        }

        public EncodeFileInfoBuilder setPlayTime(int playTime) {
            this.playTime = playTime;
            return this;
        }

        public EncodeFileInfoBuilder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public EncodeFileInfoBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Performs no validation: a missing media type or path passes through as null, and unset
         * sizes or play time as 0.
         */
        public EncodeFileInfo build() {
            return new EncodeFileInfo(mediaType, filePath, localPath, overlayFilePath, playTime, srcWidth, srcHeight);
        }

        public EncodeFileInfoBuilder setSrcWidth(int srcWidth) {
            this.srcWidth = srcWidth;
            return this;
        }

        public EncodeFileInfoBuilder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public EncodeFileInfoBuilder setSrcHeight(int srcHeight) {
            this.srcHeight = srcHeight;
            return this;
        }

        public EncodeFileInfoBuilder setOverlayFilePath(String overlayFilePath) {
            this.overlayFilePath = overlayFilePath;
            return this;
        }

        @Override
        public String toString() {
            // Lists all seven builder fields; null values print as the text null.
            return "EncodeFileInfo.EncodeFileInfoBuilder(mediaType=" + this.mediaType + ", filePath=" + this.filePath + ", localPath=" + this.localPath + ", overlayFilePath=" + this.overlayFilePath + ", playTime=" + this.playTime + ", srcWidth=" + this.srcWidth + ", srcHeight=" + this.srcHeight + ")";
        }
    }
}
