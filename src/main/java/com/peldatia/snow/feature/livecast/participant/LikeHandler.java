/*
 * Batches like taps into counted server requests on the handler's thread. Message 1 adds one
 * pending like and schedules a check one second later. Message 2 sends message 3 once taps have
 * paused for over a second or 100 likes are pending; otherwise it reschedules itself. Message 3
 * posts the pending count for the current live cast and clears it.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.os.Handler;
import android.os.Message;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.object.response.livecast.LikeAddCountResponse;

public class LikeHandler extends Handler {

    private long pendingCount;
    private long lastTapTime = 0;
    private long liveCastSeq = -1;

    public void scheduleFlush() {
        sendEmptyMessageDelayed(2, 1000);
    }

    public void setLiveCastSeq(long liveCastSeq) {
        // Switching to a different live cast drops any likes not yet sent, so they are never
        // credited to the new one.
        if (this.liveCastSeq != liveCastSeq) {
            pendingCount = 0;
            lastTapTime = 0;
        }
        this.liveCastSeq = liveCastSeq;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 좋아요 +1
            case 1:
                pendingCount++;
                lastTapTime = System.currentTimeMillis();
                scheduleFlush();
                break;

            // 좋아요 체크
            case 2:
                // Every tap queues its own check, so several checks may be pending at once. The
                // first one that passes flushes; later ones reach message 3 with a zero count and
                // only log.
                if (System.currentTimeMillis() - lastTapTime > 1000 || pendingCount >= 100) {
                    sendEmptyMessage(3);
                } else {
                    scheduleFlush();
                }
                break;

            // 좋아요 서버에 전달
            case 3:
                if (pendingCount != 0) {
                    String userId = MyInfoSharedPref.getPrefs().getUserId();
                    sendLikes(userId, pendingCount);
                    // The count is cleared as soon as the request is issued, and onError only
                    // logs, so those likes are not resent.
                    pendingCount = 0;
                } else {
                    NLog.debug("LikeHandler", "already sent.");
                }
                break;
        }
    }

    private void sendLikes(String userId, long likeCount) {
        LiveCastBO.addLikeCount(liveCastSeq, userId, likeCount, new SimpleListener<LikeAddCountResponse>() {
            @Override
            public void onSuccess(LikeAddCountResponse response) {
                NLog.debugFormat("LikeHandler", "like success: [%d/%d] %s: %d",
                        liveCastSeq,
                        response.getLiveCastSeq(),
                        response.getUserId(),
                        response.getLikeCount());
            }

            @Override
            public void onError(Throwable cause) {
                NLog.debugFormat("LikeHandler", "like failure: %s", cause.getLocalizedMessage());
            }
        });
    }


}
