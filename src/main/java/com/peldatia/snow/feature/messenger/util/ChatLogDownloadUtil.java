package com.peldatia.snow.feature.messenger.util;

import android.text.TextUtils;

import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.constants.DataModelConstants.DownloadStatus;

import java.util.List;

import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.repository.model.SnowChatLog;
import rx.Observable;

/**
 * Sorts chat logs with media by the state of their media download on this device.
 */
public class ChatLogDownloadUtil {

    private static DownloadStatus statusOf(SnowChatLog chatLog) {
        String key = ExtraHelper.getMediaKey(chatLog.getExtra());
        return TextUtils.isEmpty(key) ? null : DownloadMediaBO.getDownloadStatus(key);
    }

    /** The logs whose media is on the device, ready to play. */
    public static Observable<SnowChatLog> getPlayableLogs(List<SnowChatLog> chatLogs) {
        return Observable.from(chatLogs).filter(chatLog -> statusOf(chatLog) == DownloadStatus.SUCCESS);
    }

    /** The logs whose media still has to be fetched, as one list. */
    public static Observable<List<SnowChatLog>> getDownloadRequiredLogs(List<SnowChatLog> chatLogs) {
        return filterDownloadable(chatLogs).toList();
    }

    /** The logs with media that is neither on the device nor being fetched. */
    public static Observable<SnowChatLog> filterDownloadable(List<SnowChatLog> chatLogs) {
        return Observable.from(chatLogs).filter(chatLog -> {
            DownloadStatus status = statusOf(chatLog);
            return status != null && status != DownloadStatus.SUCCESS && status != DownloadStatus.DOWNLOADING;
        });
    }
}
