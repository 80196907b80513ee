/*
 * Carries one gallery item chosen for a chat: the chat id, the media type, the file and thumbnail
 * paths, the duration and the size. A Builder fills it, and it is Serializable so that it can
 * travel in fragment arguments. Only the width and height can change after it is built.
 */
package com.peldatia.snow.feature.messenger.localMedia;

import com.peldatia.snow.media.MediaType;

import java.io.Serializable;

/**
 * A photo, GIF or video from the device's gallery, about to be sent to a chat.
 */
public class MediaModel implements Serializable {
    /**
     * Target chat; the preview returns it to the caller as cid.
     */
    private long chatId;
    private MediaType mediaType;
    private String path;
    private String thumbnailPath;
    private long durationMillis;
    /**
     * Stays 0 until setWidth is called; encodeVideo applies a size only when both width and height
     * are above 0.
     */
    private int width;
    private int height;

    public static Builder builder() {
        return new Builder();
    }

    public long getChatId() {
        return chatId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Width and height are set after building, once the video has been measured.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Every setter writes into one shared instance, and build returns that same object, so calling
     * the Builder after build also changes the model already returned.
     */
    public static class Builder {
        private final MediaModel model = new MediaModel();

        public Builder chatId(long chatId) {
            model.chatId = chatId;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            model.mediaType = mediaType;
            return this;
        }

        public Builder path(String path) {
            model.path = path;
            return this;
        }

        public Builder thumbnailPath(String thumbnailPath) {
            model.thumbnailPath = thumbnailPath;
            return this;
        }

        public Builder durationMillis(long durationMillis) {
            model.durationMillis = durationMillis;
            return this;
        }

        public MediaModel build() {
            return model;
        }
    }
}
