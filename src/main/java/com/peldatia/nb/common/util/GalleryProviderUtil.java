/*
 * Queries the device's external image store through the content resolver. It returns either the
 * newest image's ID or a cursor over an inclusive range of IDs. Both queries sort by _id and then
 * date_added, descending, so the newest images come first.
 */
package com.peldatia.nb.common.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import me.snow.common.SnowApplication;

public class GalleryProviderUtil {

    /**
     * Rows carry the ID, the file path column and the time the image was added.
     */
    private static final String [] PROJECTION = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_ADDED};

    /**
     * 가장 최신 이미지의 ID를 반환
     * @return _id 값이 없거나 cursor를 통해 가져오지 못한 경우 -1 반환
     */
    public static long getLatestImageId() {
        ContentResolver cr = SnowApplication.getAppContext().getContentResolver();
        if(cr == null) return -1;
        // The limit is appended to the sort clause, so only the single highest-ID row is
        // requested.
        final Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                null,
                null,
                "_id desc ,date_added desc limit 1");
        if(cursor == null) return -1;
        // From here on, every exit closes the cursor before returning.
        int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        if(columnIndex == -1) {
            cursor.close();
            return -1;
        }
        if(!cursor.moveToFirst()) {
            cursor.close();
            return -1;
        }
        long imageId = cursor.getLong(columnIndex);
        cursor.close();

        return imageId;
    }

    /**
     * _id 가 startImageId 이상, endImageId 이하인 이미지를 조회
     * @return ContentResolver 또는 cursor를 가져오지 못한 경우 null 반환
     */
    public static Cursor queryImageIdRange(long startImageId, long endImageId) {
        ContentResolver cr = SnowApplication.getAppContext().getContentResolver();
        if(cr == null) return null;
        // Both bounds are inclusive, and no rows match if the start exceeds the end. The caller
        // owns the returned cursor and must close it.
        final Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                MediaStore.MediaColumns._ID + " >= ? AND " + MediaStore.MediaColumns._ID + " <= ?",
                new String[]{String.valueOf(startImageId), String.valueOf(endImageId)},
                "_id desc ,date_added desc");
        if(cursor == null) return null;
        return cursor;
    }

}
