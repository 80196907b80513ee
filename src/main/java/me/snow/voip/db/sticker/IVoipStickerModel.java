/*
 * Read-only view of one call sticker's metadata: pack and id, name, preload flag, thumbnail,
 * remote and local paths, start and end times, timestamps and sort order.
 */
package me.snow.voip.db.sticker;

/** A sticker usable in calls. */
public interface IVoipStickerModel {
    String getStickerPackId();

    String getStickerId();

    String getName();

    boolean isPreload();

    String getThumbnail();

    String getFilePath();

    String getLocalFilePath();

    long getStartDatetime();

    long getEndDatetime();

    long getRegisteredDatetime();

    long getModifiedDatetime();

    long getSortOrder();
}
