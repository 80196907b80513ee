package com.peldatia.snow.database.model;

import com.peldatia.snow.feature.messenger.util.MediaPathUtil;
import com.peldatia.snow.media.MediaType;
import java.io.File;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A downloaded (or downloading) message media, keyed by its url. downloadStatus is a
 * DownloadStatus code, mediaType the message's chat log type code (0 when not known). The files
 * live in the url's local directory.
 */
public class DownloadMediaModel extends RealmObject {
    @PrimaryKey
    @Required
    private String url;
    private String thumbnailUrl;
    private String messageKey;
    private int mediaType;
    private int downloadStatus;

    public DownloadMediaModel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * The directory the media of this url is stored in.
     */
    public String getLocalPath() {
        return MediaPathUtil.buildLocalPath(url);
    }

    /**
     * The media its package held: the video if one came, else the image. (mediaType, the
     * message's type as the sender stores it, is not known for a received media.)
     */
    public String getMediaPath() {
        MediaType type = new File(getLocalPath(), MediaType.VIDEO.getFileName()).exists() ? MediaType.VIDEO : MediaType.IMAGE;
        return getLocalPath() + File.separator + type.getFileName();
    }

    public String getOverlayPath() {
        return getLocalPath() + File.separator + "overlay.png";
    }

    public String getVideoThumbnailPath() {
        return getLocalPath() + File.separator + MediaType.VIDEO_THUMB.getFileName();
    }
}
