/*
 * Maps a live item's remote path to a local storage location and decides whether a live item is
 * downloaded or should be hidden. prepareLocalFile first strips the scheme, host and query from
 * the item's path. It then hashes what remains with MD5 and puts that hex name under the live or
 * last-live contents directory, and picks a file name from the item's media type. isDownloaded
 * rebuilds the same directory-plus-name path, so prepareLocalFile must run on the item first.
 * prepareWithPlayTime runs prepareLocalFile and also sets the remaining play time from the item's
 * play time.
 */
package com.peldatia.snow.database.model.helper;

import android.text.TextUtils;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.util.apache.codec.DigestUtils;
import com.peldatia.nb.common.util.apache.codec.Hex;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.media.MediaType;

import java.io.File;

public class LiveHelper {

    /**
     * Picks the last-live contents directory when isLastLive is true and the live contents
     * directory otherwise, and returns it as an absolute path string.
     */
    private static String getLiveContentsDir(boolean isLastLive) {
        if (isLastLive) {
            return DirectoryManager.getDirectory(DirectoryManager.Dirs.LAST_LIVE_CONTENTS).getAbsolutePath();
        } else {
            return DirectoryManager.getDirectory(DirectoryManager.Dirs.LIVE_CONTENTS).getAbsolutePath();
        }
    }

    private static String extractRelativePath(String path) {
        // Every occurrence of either scheme prefix is removed, not only a leading one.
        String pathString = path.replace("http://", "").replace("https://", "");
        int slashIndex = pathString.indexOf("/");
        int questionIndex = pathString.indexOf("?");
        // A path with no host begins with a slash; that slash is dropped, and anything from the
        // first question mark on is cut.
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
                // The host is everything before the first slash and is dropped; with no slash,
                // slashIndex is -1 and the whole string is kept.
                pathString = pathString.substring(slashIndex + 1);
            } else {
                pathString = pathString.substring(slashIndex + 1, questionIndex);
            }
        }
        return pathString;
    }

    public static void prepareLocalFile(LiveItemModel liveItemModel, boolean isLastLive) {

        String relativePath = extractRelativePath(liveItemModel.getPath());


        // An empty relative path leaves the item's local dir and name unchanged; for example
        // cdn.example/ has its slash at index 11, and substring(12) gives an empty string.
        if (!TextUtils.isEmpty(relativePath)) {
            // directory named by the md5 hex of the relative path
            StringBuilder sb = new StringBuilder();
            // The 32-character hex digest means two paths that differ only in host or query share
            // one directory.
            sb.append(getLiveContentsDir(isLastLive))
                    .append(File.separator)
                    .append(Hex.encodeHex(DigestUtils.md5(relativePath.getBytes())));

            liveItemModel.setLocalFileDir(sb.toString());

            MediaType mediaType = MediaType.valueOf(liveItemModel.getMessageType());
            // An animated image takes the video type's file name; any other item takes its own
            // type's file name.
            if (mediaType == MediaType.IMAGE && liveItemModel.isAnimation()) {
                liveItemModel.setLocalFileName(MediaType.VIDEO.getFileName());
            } else {
                liveItemModel.setLocalFileName(mediaType.getFileName());
            }
        }
    }

    public static boolean isDownloaded(LiveItemModel liveItemModel) {
        // A null item or any status other than SUCCESS counts as not downloaded; with SUCCESS, the
        // file must also still exist on disk.
        if (liveItemModel != null && liveItemModel.getDownloadStatus() == DataModelConstants.DownloadStatus.SUCCESS.getCode()) {
            return new File(liveItemModel.getLocalFileDir() + File.separator + liveItemModel.getLocalFileName()).exists();
        }
        return false;
    }

    /**
     * 목록에 노출할 수 없는 상태인지 판단한다.
     *
     * @return true 면 노출할 수 없는 상태.
     */
    public static boolean isFilteredOut(LiveModel targetLiveModel, LiveItemModel liveItemModel) {
        // Missing models are treated as not showable.
        if (targetLiveModel == null || liveItemModel == null) {
            return true;
        }

            // 노출 시간이 동기화 되지 않았거나
            if (targetLiveModel.getMarkedExposedTime() != 0 && targetLiveModel.getExposedTime() != targetLiveModel.getMarkedExposedTime()) {
                return true;
            }

            // 발행 시간이 동기화 되지 않았거나
            if (targetLiveModel.getMarkedPublishedTime() != 0 && targetLiveModel.getPublishedTime() != targetLiveModel.getMarkedPublishedTime()) {
                return true;
            }

        return false;
    }

    /**
     * 로컬 파일 정보와 남은 재생 시간을 설정한다.
     */
    public static void prepareWithPlayTime(LiveItemModel liveItemModel, boolean isLastLive) {
        prepareLocalFile(liveItemModel, isLastLive);
        // Play time is scaled by 1000 into the millis field; for example, 15 becomes 15000.
        liveItemModel.setRemainingPlayTimeMillis(liveItemModel.getPlayTime() * 1000);
    }
}
