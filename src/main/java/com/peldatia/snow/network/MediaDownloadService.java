/*
 * download turns the identifiers into Parcelables and starts the service with them. IntentService
 * handles each intent on its worker thread. onHandleIntent picks the method for the intent's
 * content type and runs it for each identifier in order. Each method marks the item DOWNLOADING in
 * the database, calls fetch, and writes SUCCESS or FAIL. Only after that is a MediaDownloadEvent
 * posted, so a listener already reads the final status.
 */
package com.peldatia.snow.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.constants.DataModelConstants.DownloadStatus;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.worker.DownloadMediaDao;
import com.peldatia.snow.feature.messenger.util.MediaPathUtil;
import com.peldatia.snow.network.api.MediaTransferHelper;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Downloads the media of messages, stories and live stories, one content at a time in the
 * background: each is a media package on the file server, unpacked into the local directory the
 * player reads. Its download status is kept in the database and every finished content is
 * announced with a MediaDownloadEvent.
 */
public class MediaDownloadService extends IntentService {
    private static final String TAG = MediaDownloadService.class.getSimpleName();
    private static final String EXTRA_CONTENT_TYPE = "contentType";
    private static final String EXTRA_IDENTIFIERS = "identifiers";

    public MediaDownloadService() {
        super(TAG);
    }

    public static void download(Context context, DataModelConstants.ContentType contentType, List<? extends ContentIdentifier> identifiers) {
        // Every identifier must be Parcelable; otherwise this cast throws ClassCastException in
        // the caller's thread, before the service starts.
        ArrayList<Parcelable> parcelables = new ArrayList<>();
        for (ContentIdentifier identifier : identifiers) {
            parcelables.add((Parcelable) identifier);
        }
        Intent intent = new Intent(context, MediaDownloadService.class);
        intent.putExtra(EXTRA_CONTENT_TYPE, contentType.getCode());
        intent.putParcelableArrayListExtra(EXTRA_IDENTIFIERS, parcelables);
        context.startService(intent);
    }

    /**
     * Delegates to download unchanged, as start does below.
     */
    public static void startDownload(Context context, DataModelConstants.ContentType contentType, List<? extends ContentIdentifier> identifiers) {
        download(context, contentType, identifiers);
    }

    public static void start(Context context, DataModelConstants.ContentType contentType, List<? extends ContentIdentifier> identifiers) {
        download(context, contentType, identifiers);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // One content type covers every identifier in the intent.
        DataModelConstants.ContentType contentType = DataModelConstants.ContentType.valueOf(intent.getIntExtra(EXTRA_CONTENT_TYPE, 0));
        ArrayList<Parcelable> identifiers = intent.getParcelableArrayListExtra(EXTRA_IDENTIFIERS);
        for (Parcelable identifier : identifiers) {
            boolean success;
            // Any type other than STORY or LIVE is treated as a message, so the identifiers must
            // be of the class the type implies, or the cast throws.
            switch (contentType) {
                case STORY:
                    success = downloadStory((StoryIdentifier) identifier);
                    break;
                case LIVE:
                    success = downloadLive((LiveIdentifier) identifier);
                    break;
                default:
                    success = downloadMessage((MessageIdentifier) identifier);
                    break;
            }
            // Posts one event per identifier. The event's content type is looked up by the
            // constant's name, so MediaDownloadEvent.ContentType needs a constant with the same
            // name, or valueOf throws IllegalArgumentException.
            BusProvider.getInstance().post(new MediaDownloadEvent(
                    success ? MediaDownloadEvent.EventType.SUCCESS : MediaDownloadEvent.EventType.FAIL,
                    MediaDownloadEvent.ContentType.valueOf(contentType.name()),
                    Collections.singletonList((ContentIdentifier) identifier)));
        }
    }

    private boolean downloadStory(StoryIdentifier identifier) {
        String storyId = identifier.getStoryId();
        // One database call reads the item and marks it DOWNLOADING. It returns the server path at
        // index 0 and the local directory at index 1 for fetch.
        String[] source = RealmRunner.query(realm -> {
            StoryItemModel item = StoryBO.findStoryItem(realm, storyId);
            if (item == null) {
                return null;
            }
            StoryBO.updateDownloadStatus(realm, storyId, DownloadStatus.DOWNLOADING);
            // A story without a stored local directory gets one built from its server path.
            return new String[]{item.getPath(), item.getLocalFileDir() != null ? item.getLocalFileDir() : StoryHelper.buildLocalDir(item.getPath())};
        });
        // Null means the story item was not found: nothing is fetched, no status is written, and
        // the event reports FAIL.
        if (source == null) {
            return false;
        }
        boolean success = fetch(source[0], source[1]);
        // The final status is written in a separate database call, after the network work has
        // finished.
        RealmRunner.execute(realm -> StoryBO.updateDownloadStatus(realm, storyId, success ? DownloadStatus.SUCCESS : DownloadStatus.FAIL));
        return success;
    }

    private boolean downloadLive(LiveIdentifier identifier) {
        String storyId = identifier.getStoryId();
        String[] source = RealmRunner.query(realm -> {
            LiveItemModel item = LiveBO.findFirstLiveItem(realm, storyId);
            // Unlike a story, a live item without a local directory is not downloaded at all.
            if (item == null || item.getLocalFileDir() == null) {
                return null;
            }
            LiveBO.updateDownloadStatus(realm, storyId, DownloadStatus.DOWNLOADING);
            return new String[]{item.getPath(), item.getLocalFileDir()};
        });
        if (source == null) {
            return false;
        }
        boolean success = fetch(source[0], source[1]);
        RealmRunner.execute(realm -> LiveBO.updateDownloadStatus(realm, storyId, success ? DownloadStatus.SUCCESS : DownloadStatus.FAIL));
        return success;
    }

    /** A message's media is recorded under its key, which is also its path on the file server. */
    private boolean downloadMessage(MessageIdentifier identifier) {
        String key = identifier.getKey();
        // The existence check runs in its own query, and the record is saved outside it, before
        // any status update.
        if (RealmRunner.query(realm -> DownloadMediaBO.getDownloadMedia(realm, key) == null)) {
            // a received message's media has no record yet: keep one, so its status can be followed
            DownloadMediaBO.saveDownloadMedia(identifier.getLid(), key, null, key, 0, DownloadStatus.DOWNLOADING);
        }
        // An existing record is also set to DOWNLOADING before the fetch begins.
        RealmRunner.execute(realm -> DownloadMediaDao.updateDownloadStatus(realm, key, DownloadStatus.DOWNLOADING));
        // The key serves as the server path, and the local path is derived from that same key.
        boolean success = fetch(key, MediaPathUtil.buildLocalPath(key));
        RealmRunner.execute(realm -> DownloadMediaDao.updateDownloadStatus(realm, key, success ? DownloadStatus.SUCCESS : DownloadStatus.FAIL));
        return success;
    }

    /**
     * Any exception, runtime ones included, is logged with the path and turned into false. One
     * failed item therefore does not stop the rest of the intent's identifiers.
     */
    private static boolean fetch(String path, String localDir) {
        try {
            MediaTransferHelper.downloadPackage(path, localDir);
            return true;
        } catch (Exception e) {
            NLog.error(TAG, "download of " + path + " failed: " + e);
            return false;
        }
    }
}
