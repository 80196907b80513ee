/*
 * Sticker item for a music track, storing its local path, file name and title. It copies these to
 * and from StickerItemModel on top of the parent's fields, builds a primary key that omits itemId
 * when it is empty, and reads a track's duration from file metadata.
 */
package com.peldatia.nb.common.object.model;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.peldatia.snow.database.model.StickerItemModel;

import java.io.File;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter @Setter @ToString
public class MusicItem extends AbsStickerItem {
    private String localFilePath;
    private String fileName;
    private String title;


    public MusicItem() {
    }

    public MusicItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);
        setFileName(stickerItemModel.getMusicFileName());
        setTitle(stickerItemModel.getMusicTitle());
        setLocalFilePath(stickerItemModel.getLocalFilePath());
    }

    @Override
    public StickerItemModel getModel() {
        StickerItemModel stickerItemModel = super.getModel();

        stickerItemModel.setMusicFileName(getFileName());
        stickerItemModel.setMusicTitle(getTitle());
        stickerItemModel.setLocalFilePath(getLocalFilePath());

        return stickerItemModel;
    }

    @Override
    protected void makePrimaryKey() {
        // Example: stickerId "s1", folderName "bgm" gives "s1Mbgm" with no itemId, or "s1:i2Mbgm"
        // with itemId "i2".
        if (TextUtils.isEmpty(getItemId())) {
            setPrimaryKey(getStickerId() + "M" + getFolderName());
        } else {
            setPrimaryKey(getStickerId() + ":" + getItemId() + "M" + getFolderName());
        }
    }

    /**
     * Returns the duration in whole seconds, or 0 when the file does not exist or has no duration
     * metadata.
     */
    public long getMusicItemDuration(File localFile) {
        long musicDuration = 0;

        if (localFile.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(localFile.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (!TextUtils.isEmpty(duration)) {
                    // A non-numeric duration string makes parseLong throw NumberFormatException,
                    // which propagates after release runs.
                    long retrieveValue = Long.parseLong(duration);
                    // Metadata is in milliseconds and integer division truncates: 185999 ms
                    // becomes 185 seconds.
                    musicDuration = retrieveValue / 1000;
                }
            } finally {
                try {
                    // Released in finally so native resources are freed even if setDataSource or
                    // extraction throws; errors from release itself are swallowed.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        return musicDuration;
    }
}
