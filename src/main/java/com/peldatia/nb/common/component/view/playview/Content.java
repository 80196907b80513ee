/*
 * Holds the file paths, timing and type data needed to play one live, story or chat-message item,
 * and is built only through ContentBuilder. The three static factories each read one source (a
 * live item, a story item, or a chat log plus its downloaded media record) and fill the builder.
 * The chat path runs inside a Realm query and yields null when any required piece is absent. Once
 * built, a Content exposes only getters, so every field is fixed at build time. Fields a factory
 * does not set keep the builder's defaults of null, false or 0.
 */
package com.peldatia.nb.common.component.view.playview;

import com.peldatia.nb.common.component.view.playview.ContentsPlayView.Adapter.AudioType;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.constants.DataModelConstants.ContentType;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.DownloadMediaModel;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.media.MediaSourceType;
import com.peldatia.snow.media.MediaType;

import io.realm.Realm;

import java.io.File;

import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.extra.ExtraSnap;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.olaf.common.util.LidUtils;

import rx.functions.Func1;

public class Content {

    /**
     * Fixed overlay image name inside an item's local directory; the live and story factories join
     * it to getLocalFileDir, so a directory /x yields /x/overlay.png where the separator is /.
     */
    private static String overlayFileName = "overlay.png";

    /**
     * Holds a LiveIdentifier, StoryIdentifier or MessageIdentifier depending on which factory
     * built this Content; getIdentifier hands it back typed to the caller's expected subtype.
     */
    private ContentIdentifier identifier;

    private ContentType contentType;

    /**
     * 미디어 타입
     * {@link MediaType}
     */
    private MediaType mediaType;

    /**
     * For live and story items the other three paths are built under this directory; for chat
     * content the paths come straight from the download record and are not joined to it.
     */
    private String localDir;

    private String bgFilePath;

    private String overlayFilePath;

    private String vThumbPath;

    /**
     * Only fromChatLog can set this, from the snap's own flag; live and story content always leave
     * it false.
     */
    private boolean infinite;

    /**
     * 이미지 움직임 효과 적용
     */
    private boolean animation;

    /**
     * Copied unchanged from the item or snap; no unit conversion is applied here.
     */
    private int playTime;

    private long registered;

    /**
     * Set only by fromChatLog, so live and story content carry null.
     */
    private String message;

    /**
     * The constructor always overwrites this initializer with the builder's value, which is null
     * when setAudio was never called, as in fromChatLog; the live and story factories set AUDIO or
     * NONE.
     */
    private AudioType audio = AudioType.UNKNOWN;

    /**
     * Set by the story and chat factories; live content leaves it null and sourceDatetime 0.
     */
    private MediaSourceType sourceType;

    private long sourceDatetime;

    /**
     * Package-private so instances come from ContentBuilder.build, which passes its fields
     * positionally in exactly this order; adding a field means changing both signatures together.
     */
    Content(ContentIdentifier contentIdentifier, ContentType contentType, MediaType mediaType,
            String localDir, String bgFilePath, String overlayFilePath, String vThumbPath, boolean infinite,
            boolean animation, int playTime, long registered, String message, AudioType audio, MediaSourceType sourceType, long sourceDatetime) {
        this.identifier = contentIdentifier;
        this.contentType = contentType;
        this.mediaType = mediaType;
        this.localDir = localDir;
        this.bgFilePath = bgFilePath;
        this.overlayFilePath = overlayFilePath;
        this.vThumbPath = vThumbPath;
        this.infinite = infinite;
        this.animation = animation;
        this.playTime = playTime;
        this.registered = registered;
        this.message = message;
        this.audio = audio;
        this.sourceType = sourceType;
        this.sourceDatetime = sourceDatetime;
    }

    /**
     * Maps a live item into playback data; sourceType, sourceDatetime, message and infinite are
     * left at builder defaults.
     */
    public static Content fromLiveItem(LiveItemModel liveItem) {
        ContentIdentifier identifier = new LiveIdentifier(liveItem);

        return Content.newBuilder()
                .setIdentifier(identifier)
                .setMediaType(MediaType.valueOf(liveItem.getMessageType()))
                .setLocalDir(liveItem.getLocalFileDir())
                .setBgFilePath(liveItem.getLocalFileDir() + File.separator + liveItem.getLocalFileName())
                .setOverlayFilePath(liveItem.getLocalFileDir() + File.separator + overlayFileName)
                .setVThumbPath(liveItem.getLocalFileDir() + File.separator + MediaType.VIDEO_THUMB.getFileName())
                .setAnimation(liveItem.isAnimation())
                .setPlayTime(liveItem.getPlayTime())
                .setContentType(ContentType.LIVE)
                .setRegistered(liveItem.getRegistered())
                .setAudio(liveItem.isAudio() ? AudioType.AUDIO : AudioType.NONE)
                .build();
    }

    /**
     * Same layout as fromLiveItem, plus the source type and source time that live content lacks.
     */
    public static Content fromStoryItem(StoryItemModel storyItem) {
        ContentIdentifier identifier = new StoryIdentifier(storyItem);

        return Content.newBuilder()
                .setIdentifier(identifier)
                .setMediaType(MediaType.valueOf(storyItem.getMessageType()))
                .setLocalDir(storyItem.getLocalFileDir())
                .setBgFilePath(storyItem.getLocalFileDir() + File.separator + storyItem.getLocalFileName())
                .setOverlayFilePath(storyItem.getLocalFileDir() + File.separator + overlayFileName)
                .setVThumbPath(storyItem.getLocalFileDir() + File.separator + MediaType.VIDEO_THUMB.getFileName())
                .setAnimation(storyItem.isAnimation())
                .setPlayTime(storyItem.getPlayTime())
                .setContentType(ContentType.STORY)
                .setRegistered(storyItem.getRegistered())
                .setAudio(storyItem.isAudio() ? AudioType.AUDIO : AudioType.NONE)
                .setSourceDatetime(1000L * storyItem.getSourceDatetime())
                .setSourceType(MediaSourceType.find(storyItem.getSourceType()))
                .build();
    }

    /**
     * 채팅 로그에서 스냅 정보를 뽑아서 컨텐츠 정보로 만들어준다.
     */
    public static Content fromChatLog(final SnowChatLog chatLog) {
        // The lookup runs in a callback that RealmRunner.query hands a Realm; whatever the
        // callback returns, including null, is this method's result.
        return RealmRunner.query(new Func1<Realm, Content>() {
            @Override
            public Content call(Realm realm) {
                // A null chat log yields null.
                if (chatLog == null) {
                    return null;
                }

                ExtraSnap snap = null;
                if (chatLog.getExtra() != null) {
                    // The extra is passed on as its string form; without an extra, snap stays null
                    // and the snapId check below returns null.
                    snap = ExtraHelper.toExtraSnap(chatLog.getExtra().toString());
                }

                // snap is missing or snapId is empty
                String snapId = snap != null ? snap.getSnapId() : null;
                // Missing snap and empty snapId both return null, since the media record is keyed
                // by snapId.
                if (StringUtils.isEmpty(snapId) ) {
                    return null;
                }

                // content identifier
                MessageIdentifier identifier = new MessageIdentifier(snapId, chatLog.getLid(), chatLog.getUid(), chatLog.getChatId(), chatLog.getViewCount());
                // download media model
                DownloadMediaModel downloadedMedia = DownloadMediaBO.getDownloadMedia(realm, snapId);
                // download media is not found.
                if (downloadedMedia == null) {
                    // No download record for this snapId yields null, so callers must handle a
                    // missing Content.
                    return null;
                }

                // Paths are taken as stored in the download record, not rebuilt from localDir, and
                // animation is always off for messages.
                return Content.newBuilder()
                        .setIdentifier(identifier)
                        .setMediaType(MediaType.valueOf(chatLog.getMessageType().getType()))
                        .setLocalDir(downloadedMedia.getLocalPath())
                        .setBgFilePath(downloadedMedia.getMediaPath())
                        .setOverlayFilePath(downloadedMedia.getOverlayPath())
                        .setVThumbPath(downloadedMedia.getVideoThumbnailPath())
                        .setAnimation(false)
                        .setInfinite(snap != null && snap.isInfinite())
                        .setPlayTime(snap != null ? snap.getPlayTime() : 0)
                        .setContentType(ContentType.MESSAGE)
                        .setMessage(snap == null ? "" : snap.getMessage())
                        .setRegistered(LidUtils.toTime(chatLog.getLid()))
                        .setSourceDatetime(snap != null && snap.getSourceDatetime() != null ? snap.getSourceDatetime().getTime() : 0L)
                        .setSourceType(MediaSourceType.find(snap == null ? MediaSourceType.Message.getCode() : snap.getSourceType()))
                        .build();
            }
        });
    }

    /**
     * Checks the disk each time it is called; a null bgFilePath makes the File constructor throw
     * NullPointerException.
     */
    @Deprecated
    public boolean hasBgFile() {
        File file = new File(this.bgFilePath);
        return file.exists();
    }

    /**
     * The return type is inferred at the call site, and the stored identifier goes through
     * ContentIdentifier.cast.
     */
    public <T extends ContentIdentifier> T getIdentifier() {
        return ContentIdentifier.cast(identifier);
    }

    public static ContentBuilder newBuilder() {
        return new ContentBuilder();
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getLocalDir() {
        return localDir;
    }

    public String getBgFilePath() {
        return bgFilePath;
    }

    public String getOverlayFilePath() {
        return overlayFilePath;
    }

    public String getVThumbPath() {
        return vThumbPath;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public boolean isAnimation() {
        return animation;
    }

    public int getPlayTime() {
        return playTime;
    }

    public long getRegistered() {
        return registered;
    }

    public String getMessage() {
        return message;
    }

    public AudioType getAudio() {
        return audio;
    }

    public MediaSourceType getSourceType() {
        return sourceType;
    }

    public long getSourceDatetime() {
        return sourceDatetime;
    }

    @Override
    public String toString() {
        // Reads through the getters, so the identifier is printed by its own toString.
        return "Content(contentIdentifier=" + this.getIdentifier() + ", contentType=" + this.getContentType() + ", mediaType=" + this.getMediaType() + ", localDir=" + this.getLocalDir() + ", bgFilePath=" + this.getBgFilePath() + ", overlayFilePath=" + this.getOverlayFilePath() + ", vThumbPath=" + this.getVThumbPath() + ", infinite=" + this.isInfinite() + ", animation=" + this.isAnimation() + ", playTime=" + this.getPlayTime() + ", registered=" + this.getRegistered() + ", message=" + this.getMessage() + ", audio=" + this.getAudio() + ", sourceType=" + this.getSourceType() + ", sourceDatetime=" + this.getSourceDatetime() + ")";
    }

    /**
     * A mutable, unsynchronized builder whose setters return this for chaining; build copies the
     * current values into a new Content, so later setter calls do not change one already built.
     */
    public static class ContentBuilder {
        private ContentIdentifier identifier;
        private ContentType contentType;
        private MediaType mediaType;
        private String localDir;
        private String bgFilePath;
        private String overlayFilePath;
        private String vThumbPath;
        private boolean infinite;
        private boolean animation;
        private int playTime;
        private long registered;
        private String message;
        /**
         * Defaults to null here, unlike the Content field initializer, and this value is what
         * reaches Content.
         */
        private AudioType audio;
        private MediaSourceType sourceType;
        private long sourceDatetime;

        ContentBuilder() {
        }

        public ContentBuilder setPlayTime(int playTime) {
            this.playTime = playTime;
            return this;
        }

        public ContentBuilder setRegistered(long registered) {
            this.registered = registered;
            return this;
        }

        public ContentBuilder setAudio(AudioType audio) {
            this.audio = audio;
            return this;
        }

        public ContentBuilder setIdentifier(ContentIdentifier identifier) {
            this.identifier = identifier;
            return this;
        }

        public ContentBuilder setContentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public ContentBuilder setSourceType(MediaSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public ContentBuilder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public ContentBuilder setLocalDir(String localDir) {
            this.localDir = localDir;
            return this;
        }

        public ContentBuilder setInfinite(boolean infinite) {
            this.infinite = infinite;
            return this;
        }

        /**
         * No validation: any field never set reaches Content as null, false or 0.
         */
        public Content build() {
            return new Content(identifier, contentType, mediaType, localDir, bgFilePath, overlayFilePath, vThumbPath, infinite, animation, playTime, registered, message, audio, sourceType, sourceDatetime);
        }

        public ContentBuilder setSourceDatetime(long sourceDatetime) {
            this.sourceDatetime = sourceDatetime;
            return this;
        }

        public ContentBuilder setBgFilePath(String bgFilePath) {

            this.bgFilePath = bgFilePath;
            return this;
        }

        public ContentBuilder setAnimation(boolean animation) {
            this.animation = animation;
            return this;
        }

        public ContentBuilder setOverlayFilePath(String overlayFilePath) {
            this.overlayFilePath = overlayFilePath;
            return this;
        }

        public ContentBuilder setVThumbPath(String vThumbPath) {
            this.vThumbPath = vThumbPath;
            return this;
        }

        public ContentBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public String toString() {
            return "Content.ContentBuilder(contentIdentifier=" + this.identifier + ", contentType=" + this.contentType + ", mediaType=" + this.mediaType + ", localDir=" + this.localDir + ", bgFilePath=" + this.bgFilePath + ", overlayFilePath=" + this.overlayFilePath + ", vThumbPath=" + this.vThumbPath + ", infinite=" + this.infinite + ", animation=" + this.animation + ", playTime=" + this.playTime + ", registered=" + this.registered + ", message=" + this.message + ", audio=" + this.audio + ", sourceType=" + this.sourceType + ", sourceDatetime=" + this.sourceDatetime + ")";
        }
    }
}
