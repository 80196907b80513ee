/*
 * Builds story keys, applies the story retention window and maps story items to local files. A
 * retention cutoff in epoch seconds is the current time minus the configured retention hours.
 * isNewerThanCutoff compares a deletion time against that cutoff, and isOutsideWindow compares an
 * item's registered time with a story's deletion and addition times. prepareNewItem and
 * prepareLocalFile place each item in a directory under the story contents directory, named by the
 * MD5 hex of the path without scheme, host or query. They also pick a file name by media type,
 * which isDownloaded later checks on disk.
 */
package com.peldatia.snow.database.model.helper;

import android.text.TextUtils;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.util.apache.codec.DigestUtils;
import com.peldatia.nb.common.util.apache.codec.Hex;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.media.MediaType;

import io.realm.RealmList;

import java.io.File;

public class StoryHelper {

    /**
     * Joins the current user's id and the time with a tilde; for example, id abc and time 1500
     * give abc~1500.
     */
    public static String buildStoryKey(long time) {
        return MyInfoSharedPref.getPrefs().getUserId() + "~" + time;
    }

    public static boolean isNewerThanCutoff(long lastDeletedTime) {
        // Zero means no deletion time is recorded, and that never counts as newer.
        if (lastDeletedTime == 0) {
            return false;
        }

        long cutoffTime = getRetentionCutoff();
        // Both sides are in seconds, since getRetentionCutoff divides by 1000.
        return (lastDeletedTime > cutoffTime);
    }

    public static boolean isOutsideWindow(StoryModel storyModel, StoryItemModel storyItemModel) {
        // Missing models count as outside the window.
        if (storyModel == null || storyItemModel == null) {
            return true;
        }
        // An item registered before the story's last deletion time or last addition time is out.
        // For example, registered 100 with lastDeletedTime 150 is out, while registered 200 with
        // both times at 150 or below is in.
        if (storyItemModel.getRegistered() < storyModel.getLastDeletedTime() ||
            storyModel.getLastAddedTime() > storyItemModel.getRegistered()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the local file info, resets the download status and gives the user's own item an empty view list.
     */
    public static void prepareNewItem(StoryItemModel storyItemModel) {
        prepareLocalFile(storyItemModel);
        storyItemModel.setDownloadStatus(DataModelConstants.DownloadStatus.NOT_TRIED.getCode());
        // An empty or null user id never matches, so such items keep a null view list.
        if (storyItemModel.getView() == null && !TextUtils.isEmpty(storyItemModel.getUserId())
                && storyItemModel.getUserId().equals(MyInfoSharedPref.getPrefs().getUserId())) {
            //own story item without view list, so set empty list
            storyItemModel.setView(new RealmList());
        }
    }

    public static int getRetentionHours() {
        // The retention window follows this stored value, so changing it moves the cutoff on the
        // next call.
        return CommonInfoSharedPref.getPrefs().getValidStoryHour();
    }

    public static boolean isDownloaded(StoryItemModel storyItemModel) {
        if (storyItemModel.getDownloadStatus() == DataModelConstants.DownloadStatus.SUCCESS.getCode()) {
            // Status SUCCESS alone is not enough: the file at dir plus separator plus name must
            // still exist.
            return new File(storyItemModel.getLocalFileDir() + File.separator + storyItemModel.getLocalFileName()).exists();
        }
        return false;
    }

    /**
     * @param path http://cdn.example/local/files/45/image.jpg?key=1234
     * @return relative path = local/files/45/image.jpg
     */
    private static String extractRelativePath(String path) {
        String pathString = path.replace("http://", "").replace("https://", "");
        int slashIndex = pathString.indexOf("/");
        int questionIndex = pathString.indexOf("?");
        // A host-less path loses its leading slash; otherwise everything up to the first slash,
        // the host, is dropped, and the query is cut in both cases.
        if (pathString.startsWith("/")) {
            //pathString = /local/files/45/image.jpg?key=1234
            if (questionIndex != -1) {
                pathString = pathString.substring(1, questionIndex);
            } else {
                pathString = pathString.substring(1);
            }
        } else {
            //pathString = cdn.example/local/files/45/image.jpg?key=1234
            if (questionIndex == -1) {
                pathString = pathString.substring(slashIndex + 1);
            } else {
                pathString = pathString.substring(slashIndex + 1, questionIndex);
            }
        }
        return pathString;
    }

    public static long getRetentionCutoff() {
        // current time minus the retention hours, in seconds
        long cutoffSeconds = System.currentTimeMillis() - getRetentionHours() * 3600000;
        cutoffSeconds /= 1000L;
        return cutoffSeconds;
    }

    public static void prepareLocalFile(StoryItemModel storyItemModel) {
        String localDir = buildLocalDir(storyItemModel.getPath());
        // A null dir means the relative path was empty, and the item's local fields stay
        // unchanged.
        if (localDir != null) {
            storyItemModel.setLocalFileDir(localDir);
            storyItemModel.setLocalFileName(getFileNameForType(storyItemModel.getMessageType(), storyItemModel.isAnimation()));
        }
    }

    private static String getFileNameForType(int messageType, boolean animation) {
        MediaType mediaType = MediaType.valueOf(messageType);
        // Animated images use the video type's file name.
        if (mediaType == MediaType.IMAGE && animation) {
            return MediaType.VIDEO.getFileName();
        } else {
            return mediaType.getFileName();
        }
    }

    /**
     * @return local directory path, null if the relative path is empty
     */
    public static String buildLocalDir(String path) {
        String relativePath = extractRelativePath(path);
        if (!TextUtils.isEmpty(relativePath)) {
            // directory named by the md5 hex of the relative path
            StringBuilder sb = new StringBuilder();
            sb.append(DirectoryManager.getDirectory(DirectoryManager.Dirs.STORY_CONTENTS).getAbsolutePath())
                    .append(File.separator)
                    .append(Hex.encodeHex(DigestUtils.md5(relativePath.getBytes())));

            return sb.toString();
        } else {
            return null;
        }
    }
}
