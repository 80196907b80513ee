package com.peldatia.snow.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.peldatia.nb.common.util.VideoUtils;
import com.peldatia.snow.bdo.model.SendingItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.snow.chat.struct.chatlog.ChatLogType;
import rx.Observable;

/**
 * Packages a capture for sending: one zip holding the media under its type's file name (an
 * animated image travels as a video), the decoration overlay as overlay.png when there is one,
 * and for a video its thumbnail under the video-thumbnail name. These are the names the
 * receiving side stores the unpacked files under. The thumbnail is the item's own when it has
 * one, otherwise one is made from the media (at most THUMBNAIL_SIZE pixels on its long side).
 */
public class MediaPackager {
    private static final String OVERLAY_FILE_NAME = "overlay.png";
    private static final int THUMBNAIL_SIZE = 320;

    public static class MediaPackagingResult {
        private final String packageFilePath;
        private final String thumbnailPath;

        MediaPackagingResult(String packageFilePath, String thumbnailPath) {
            this.packageFilePath = packageFilePath;
            this.thumbnailPath = thumbnailPath;
        }

        public String getPackageFilePath() {
            return packageFilePath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }
    }

    /** Packages when subscribed; errors (a missing media file, a failed write) go to onError. */
    public static Observable<MediaPackagingResult> packageMedia(SendingItem item) {
        return Observable.fromCallable(() -> pack(item));
    }

    public static Observable<MediaPackagingResult> packageItem(SendingItem item) {
        return packageMedia(item);
    }

    /** {width, height} as the video is shown, so a portrait video recorded turned reports 720x1280. */
    public static int[] getVideoSize(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return rotation % 180 == 0 ? new int[]{width, height} : new int[]{height, width};
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing is left to free
            }
        }
    }

    private static int parseInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static MediaPackagingResult pack(SendingItem item) throws IOException {
        File mediaFile = new File(item.getMediaFilePath());
        if (!mediaFile.exists()) {
            throw new IOException("no media file: " + mediaFile);
        }
        // The item's message type is a chat log type code (as MediaSender reads it).
        ChatLogType type = ChatLogType.of(item.getMessageType());
        boolean video = type == ChatLogType.VIDEO || type == ChatLogType.SNAP_VIDEO || type == ChatLogType.VIDEO_CHAT || item.isAnimation();
        String mediaEntryName = video ? MediaType.VIDEO.getFileName() : MediaType.IMAGE.getFileName();

        File thumbnail = item.getThumbnailPath() == null ? null : new File(item.getThumbnailPath());
        if (thumbnail == null || !thumbnail.exists()) {
            thumbnail = new File(mediaFile.getParentFile(), "thumb_" + item.getTid() + ".jpg");
            writeThumbnail(video ? VideoUtils.extractFrame(mediaFile.getAbsolutePath())
                    : BitmapFactory.decodeFile(mediaFile.getAbsolutePath()), thumbnail);
        }

        File packageFile = new File(mediaFile.getParentFile(), "package_" + item.getTid() + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(packageFile))) {
            addEntry(zip, mediaEntryName, mediaFile);
            if (item.getOverlayFilePath() != null && new File(item.getOverlayFilePath()).exists()) {
                addEntry(zip, OVERLAY_FILE_NAME, new File(item.getOverlayFilePath()));
            }
            if (video && thumbnail.exists()) {
                addEntry(zip, MediaType.VIDEO_THUMB.getFileName(), thumbnail);
            }
        }
        return new MediaPackagingResult(packageFile.getAbsolutePath(), thumbnail.getAbsolutePath());
    }

    private static void writeThumbnail(Bitmap source, File target) throws IOException {
        if (source == null) {
            throw new IOException("no frame to make a thumbnail from");
        }
        float scale = Math.min(1.0f, (float) THUMBNAIL_SIZE / Math.max(source.getWidth(), source.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        try (FileOutputStream out = new FileOutputStream(target)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void addEntry(ZipOutputStream zip, String name, File file) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
