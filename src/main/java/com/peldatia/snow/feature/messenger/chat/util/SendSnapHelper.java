/*
 * Works out the state of a snap this user sent: whether it can still be replayed, which status to
 * show, and how a download status maps onto a send status. The replay window is measured from the
 * time encoded in the message's lid, decoded by LidUtils, not from a view time. It uses the
 * my-snap play count and timeout from the chat config. updateReplayCountView and isMediaAvailable
 * supply the sent snap's row with a replay count and with its save and screenshot flags.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import android.view.View;
import android.widget.TextView;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import java.util.concurrent.TimeUnit;

import me.snow.chat.struct.ChatType;
import me.snow.db.model.iface.IChatConfigAction;
import me.snow.domain.ChatLogSendStatus;
import me.snow.olaf.common.util.CidUtils;
import me.snow.olaf.common.util.LidUtils;

public class SendSnapHelper {


    private static final String LOG_TAG = SendSnapHelper.class.getSimpleName();

    public static long getLidTimeMillis(long lid) {
        return LidUtils.toDate(lid).getTime();
    }

    /**
     * Remaining time is the timeout in ms minus the ms elapsed since the lid's time; a 10 s
     * timeout and a lid 4 s old give 10000 - 4000 = 6000. The result goes negative once the window
     * has passed, and with a timeout of -1 it is negative from the start, which is why isViewable
     * tests for -1 first.
     */
    public static long getReplayRemainTime(long lid, IChatConfigAction chatConfigAction) {
        NLog.debug(LOG_TAG, "getReplayRemainTime:" + ((getMySnapReplayTimeoutMillis(chatConfigAction) - (System.currentTimeMillis() - getLidTimeMillis(lid)))));
        return getMySnapReplayTimeoutMillis(chatConfigAction) -
                (System.currentTimeMillis() - getLidTimeMillis(lid));

    }

    /**
     * The config holds the timeout in seconds; this converts it to milliseconds so it can be
     * compared with System.currentTimeMillis().
     */
    private static long getMySnapReplayTimeoutMillis(IChatConfigAction chatConfigAction) {
        NLog.debug(LOG_TAG, "getReplayTimeout:" + TimeUnit.SECONDS.toMillis(chatConfigAction.getMySnapReplayTimeout()));
        return TimeUnit.SECONDS.toMillis(chatConfigAction.getMySnapReplayTimeout());
    }

    public static SendSnapStatus getSendSnapStatus(ChatLogViewModel sendSnapModel,
                                                   IChatConfigAction chatConfigAction) {
        // An unread count below 1 reports OPENED. Any count of 1 or above reports DELIVERED.
        if (sendSnapModel.getUnreadCount() < 1) {
            return SendSnapStatus.OPENED;
        } else {
            SendSnapStatus sendSnapStatus = SendSnapStatus.DELIVERED;

            return sendSnapStatus;
        }
    }

    /**
     * Resolves the int through DataModelConstants.DownloadStatus.valueOf, then maps it with the
     * overload below.
     */
    public static ChatLogSendStatus toChatLogSendStatus(int downloadStatusValue) {
        return toChatLogSendStatus(DataModelConstants.DownloadStatus.valueOf(downloadStatusValue));
    }

    /**
     * FAIL, NOT_EXIST and NOT_TRIED all collapse to NOT_YET; any constant not listed throws
     * IllegalStateException.
     */
    public static ChatLogSendStatus toChatLogSendStatus(DataModelConstants.DownloadStatus downloadStatus) {
        ChatLogSendStatus sendStatus;
        switch (downloadStatus) {
            case SUCCESS:
                sendStatus = ChatLogSendStatus.SEND_SUCCESS;
                break;
            case FAIL:
            case NOT_EXIST:
            case NOT_TRIED:
                sendStatus = ChatLogSendStatus.NOT_YET;
                break;
            case DOWNLOADING:
                sendStatus = ChatLogSendStatus.DOWNLOADING;
                break;
            default:
                throw new IllegalStateException("No match type");
        }
        return sendStatus;
    }

    /**
     * A count shows only for single chats with more than one view, and it is displayed as views
     * minus one, so a viewCount of 3 shows "2". In every other case the text view's visibility and
     * text are left as they were.
     */
    public static void updateReplayCountView(TextView replayCountText, int viewCount, long chatId) {
        if (CidUtils.getChatType(chatId).equals(ChatType.SINGLE) && viewCount > 1) {
            replayCountText.setVisibility(View.VISIBLE);
            replayCountText.setText(Integer.toString(viewCount - 1));
        }
    }

    public static boolean isMediaAvailable(ChatLogViewModel sendSnapModel) {
        return sendSnapModel.hasSave() || sendSnapModel.hasScreenshot();
    }

    public static boolean isViewable(ChatLogViewModel chatLogModel, IChatConfigAction chatConfigAction) {

        // A view count of Integer.MAX_VALUE or below zero is not viewable, and this is decided
        // before the config is consulted.
        if (chatLogModel.getViewCount() == Integer.MAX_VALUE || chatLogModel.getViewCount() < 0) {
            return false;
        }

        if (chatConfigAction.getMySnapPlayCount() == -1 && chatConfigAction.getMySnapReplayTimeout() == -1) {
            return true;
        }

        // When neither limit is -1 and both are 0, no playback is allowed at all.
        if (chatConfigAction.getMySnapPlayCount() == 0 && chatConfigAction.getMySnapReplayTimeout() == 0) {
            //둘다 0일때
            return false;
        }

        // Each limit applies only when it is not -1. Example: a play count of 1 with a view count
        // of 1 returns false even if replay time remains.
        if ((chatConfigAction.getMySnapPlayCount() != -1
                && chatLogModel.getViewCount() >= chatConfigAction.getMySnapPlayCount()) ||
                (chatConfigAction.getMySnapReplayTimeout() != -1
                        && getReplayRemainTime(chatLogModel.getLid(), chatConfigAction) <= 0)) {

            return false;
        }
        return true;
    }

}
