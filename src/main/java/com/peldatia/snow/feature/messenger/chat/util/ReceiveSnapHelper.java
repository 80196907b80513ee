/*
 * Decides whether a received snap can still be played and which status its chat row shows.
 * getSnapStatus asks isViewable, which compares the model's view count with the configured play
 * limit. It also uses getRemainingReplayTime to compare the time since the snap was first seen
 * with the configured replay timeout. A value of -1 for either setting means no limit on that
 * side. getOtherSnapReplayTimeoutMillis turns the configured timeout from seconds into
 * milliseconds for the elapsed-time arithmetic.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import java.util.concurrent.TimeUnit;

import me.snow.db.model.iface.IChatConfigAction;

public class ReceiveSnapHelper {
	private static final String LOG_TAG = ReceiveSnapHelper.class.getSimpleName();

	public static long getOtherSnapReplayTimeoutMillis(IChatConfigAction chatConfigAction) {
		return TimeUnit.SECONDS.toMillis(chatConfigAction.getOtherSnapReplayTimeout());
	}

	/**
	 * A viewable snap with no views yet shows TAP_TO_VIEW, a viewable one already watched shows
	 * REPLAY, and anything not viewable falls to OPENED; LOADING is never produced here.
	 */
	public static ReceiveSnapStatus getSnapStatus(ChatLogViewModel receiveSnapModel, IChatConfigAction chatConfigAction) {
		NLog.debug(LOG_TAG, "getSnapStatus: viewCount" + receiveSnapModel.getViewCount());
		if (ReceiveSnapHelper.isViewable(receiveSnapModel, chatConfigAction)) {
			if (receiveSnapModel.getViewCount() == 0) {
				NLog.debug(LOG_TAG, "getSnapStatus: " + ReceiveSnapStatus.TAP_TO_VIEW);
				return ReceiveSnapStatus.TAP_TO_VIEW;
			} else {
				NLog.debug(LOG_TAG, "getSnapStatus: " + ReceiveSnapStatus.REPLAY);
				return ReceiveSnapStatus.REPLAY;
			}
		}

		NLog.debug(LOG_TAG, "getSnapStatus: " + ReceiveSnapStatus.OPENED);
		return ReceiveSnapStatus.OPENED;
	}

	public static boolean isViewable(ChatLogViewModel receiveSnapModel, IChatConfigAction chatConfigAction) {

		// viewCount = MAX 일때 viewable false
		if (receiveSnapModel.getViewCount() >= 0 && receiveSnapModel.getViewCount() != Integer.MAX_VALUE) {

			// Both limits at -1 mean unlimited playback, so the count and time checks below are
			// skipped.
			if (chatConfigAction.getOtherSnapPlayCount() == -1 && chatConfigAction.getOtherSnapReplayTimeout() == -1) {
				return true;
			}

			//둘다 0일때
			if (chatConfigAction.getOtherSnapPlayCount() == 0 && chatConfigAction.getOtherSnapReplayTimeout() == 0) {
				return false;
			}

			// Each limit counts only when it is not -1, and either one running out makes the snap
			// unviewable. Example: a play count of 2 with a view count of 2 fails the count side;
			// a 10 s timeout with the snap seen 12 s ago leaves 10000 - 12000 = -2000 ms, which
			// fails the time side.
			if ((chatConfigAction.getOtherSnapReplayTimeout() != -1 && ReceiveSnapHelper.getRemainingReplayTime(receiveSnapModel, chatConfigAction) <= 0) ||
					(chatConfigAction.getOtherSnapPlayCount() != -1 && receiveSnapModel.getViewCount() >= chatConfigAction.getOtherSnapPlayCount())) {
				return false;
			}
		} else {
			return false;
		}
		return true;

	}

	/**
	 * seenDatetime is absolute timestamp. use it with System.currentTimeMillis()
	 */
	public static long getRemainingReplayTime(ChatLogViewModel receiveSnapModel, IChatConfigAction chatConfigAction) {
		// A seenDateTime of 0 or less means no first view is recorded, so the configured timeout
		// is returned as it stands, unconverted; any positive setting then counts as time
		// remaining.
		if (receiveSnapModel.getSeenDateTime() <= 0) {
			return chatConfigAction.getOtherSnapReplayTimeout();
		}
		// Remaining ms is the timeout in ms minus the ms elapsed since the first view; a 10 s
		// timeout seen 3000 ms ago gives 7000.
		return getOtherSnapReplayTimeoutMillis(chatConfigAction) - (System.currentTimeMillis() - receiveSnapModel.getSeenDateTime());
	}

}
