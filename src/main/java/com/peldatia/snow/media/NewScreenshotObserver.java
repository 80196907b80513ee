/*
 * Observing follows a fixed cycle: startObserving records the item, its content type code and the
 * start time, then registers a MediaStore observer. Each change notification runs
 * checkNewScreenshot, which asks MediaStore for images added since the start. The first matching
 * path stops observing and then calls onScreenshotTaken, the hook that subclasses override. The
 * identifier field is the shared state: while it is null, notifications are ignored.
 */
package com.peldatia.snow.media;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.network.api.StoryApiHelper;

import java.util.Locale;

/**
 * Watches MediaStore for a new screenshot while one content item plays. A screenshot is an
 * image added after observing started whose path contains "screenshot". Taken while a live
 * item or a friend's story plays, it is reported for that item; subclasses report other content
 * types.
 */
public class NewScreenshotObserver {
    private ContentIdentifier identifier;
    private int contentTypeCode;
    private long startedSeconds;
    private ContentObserver observer;

    public void startObserving(ContentIdentifier identifier, int contentTypeCode) {
        // Passing the current fields unregisters any earlier observer, because an identifier
        // equals itself; on the first call the field is null and nothing happens.
        stopObserving(this.identifier, this.contentTypeCode);
        this.identifier = identifier;
        this.contentTypeCode = contentTypeCode;
        // Kept in seconds because MediaStore's DATE_ADDED column is in seconds, and the query
        // compares with ">=", so an image added in the same second still counts.
        this.startedSeconds = System.currentTimeMillis() / 1000L;
        // The handler is on the main looper, so onChange, and with it the MediaStore query, runs
        // on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkNewScreenshot();
            }
        };
        // Passing true also delivers changes to each image's own URI below the collection URI,
        // which is where a new screenshot is reported.
        NbApplication.getAppContext().getContentResolver()
                .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    /** Stops only when the identifier is the one being observed. */
    public void stopObserving(ContentIdentifier identifier, int contentTypeCode) {
        // A stop for an identifier that does not equal the observed one leaves the current
        // observation running.
        if (observer != null && identifier != null && identifier.equals(this.identifier)) {
            NbApplication.getAppContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
            this.identifier = null;
        }
    }

    private void checkNewScreenshot() {
        // Guards against notifications handled after stopObserving has cleared the identifier.
        if (identifier == null) {
            return;
        }
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor cursor = NbApplication.getAppContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.ImageColumns.DATE_ADDED + " >= ?", new String[]{String.valueOf(startedSeconds)},
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            // Rows come newest first, and only the first row whose path matches is acted on.
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && path.toLowerCase(Locale.US).contains("screenshot")) {
                    // one report per observed item
                    ContentIdentifier taken = identifier;
                    // The identifier is copied first because stopObserving nulls the field;
                    // stopping before reporting makes later MediaStore changes find no identifier.
                    stopObserving(taken, contentTypeCode);
                    onScreenshotTaken(taken, contentTypeCode);
                    return;
                }
            }
        }
    }

    protected void onScreenshotTaken(ContentIdentifier identifier, int contentTypeCode) {
        // Only LIVE and STORY codes are reported here; any other code is dropped unless a subclass
        // handles it.
        if (contentTypeCode == DataModelConstants.ContentType.LIVE.getCode() && identifier instanceof LiveIdentifier) {
            LiveBO.requestScreenShot(((LiveIdentifier) identifier).getStoryId());
        } else if (contentTypeCode == DataModelConstants.ContentType.STORY.getCode() && identifier instanceof StoryIdentifier) {
            StoryApiHelper.notifyScreenShot(((StoryIdentifier) identifier).getUserId(), ((StoryIdentifier) identifier).getStoryId());
        }
    }
}
