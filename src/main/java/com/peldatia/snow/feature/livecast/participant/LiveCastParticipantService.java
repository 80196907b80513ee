/*
 * Runs a foreground service while the user watches a live cast, keeping the LiveCastPlayerManager
 * alive under an ongoing notification that reopens the participant screen. startParticipating must
 * be called first: it stores the player manager and the live cast sequence, goes foreground and
 * registers a 404 listener on the manager. On a 404 from the player, the service waits 5 s and
 * asks the server for the live cast's status. If the cast is no longer on air, it releases the
 * player and leaves the foreground. The retrying flag keeps at most one such check in flight.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.feature.intro.RealSplashActivity;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfo;
import com.peldatia.snow.object.response.livecast.LiveCastInfoResponse;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveCastParticipantService extends BridgeService {

    /**
     * Fixed id, so a second startParticipating replaces the same notification instead of adding
     * another.
     */
    private static int notificationId = 1337;

    private long liveCastSeq;
    private LiveCastPlayerManager playerManager;
    /**
     * Set when a check starts or when the listener is detached, and cleared when a check ends
     * without stopping playback, so a later 404 can start another check.
     */
    AtomicBoolean retrying = new AtomicBoolean(false);

    private LiveCastPlayerManager.OnErrorListener errorListener = new LiveCastPlayerManager.OnErrorListener() {
        @Override public void onErrorCode(int code) {
            // getAndSet makes the check one-shot, so 404s that arrive during the 5 s wait or the
            // server call are dropped. A timer error clears the flag so the next 404 can try
            // again.
            if (code == 404 && !retrying.getAndSet(true)) {
                Observable.interval(5000, TimeUnit.MILLISECONDS)
                    .take(1)
                    .observeOn(Schedulers.io())
                    .subscribe(aLong -> requestLiveCastInfo(), throwable -> retrying.set(false));
            }
        }
    };

    /**
     * Attaching clears retrying so the first 404 starts a check. Detaching sets it so any 404
     * still in flight from the player is ignored. Does nothing while no manager is held.
     */
    private void attachListener(boolean attach) {
        if (playerManager != null) {
            if (attach) {
                retrying.set(false);
                playerManager.setErrorListener(errorListener);
            } else {
                retrying.set(true);
                playerManager.setErrorListener(null);
            }
        }
    }

    /**
     * Releases the player only when stopService is true. Otherwise the manager keeps playing but
     * loses this service's listener. In both cases the reference is dropped and the notification
     * is removed.
     */
    final void stopPlayer(boolean stopService) {
        if (stopService && playerManager != null) {
            playerManager.releasePlayer();
        }
        attachListener(false);
        playerManager = null;
        stopForeground(true);
    }

    /**
     * Passes a null publishing info and reads the returned status on the main thread. A null
     * response, a non-zero code, a missing live cast or an ON_AIR status all clear retrying, so
     * the stream may still recover. Any other status releases the player.
     */
    final void requestLiveCastInfo() {
        LiveCastBO.modifyLiveCast(liveCastSeq, (LiveCastPublishingInfo) null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                LiveCastInfoResponse response = result;
                if (response == null) {
                    retrying.set(false);
                } else if (response.getCode() != 0) {
                    retrying.set(false);
                } else {
                    LiveCast receivedLiveCast = response.getLiveCast();
                    LiveCastStatus liveCastStatus = receivedLiveCast == null
                        ? null : LiveCastStatus.find(receivedLiveCast.getLiveCastStatus());
                    if (receivedLiveCast == null || liveCastStatus == LiveCastStatus.ON_AIR) {
                        retrying.set(false);
                    } else {
                        stopPlayer(true);
                    }
                }
            }, throwable -> retrying.set(false));
    }

    @Override
    protected Service getService() {
        return this;
    }

    /**
     * liveCast must be non-null. The pending intent opens the splash activity with the participant
     * activity on top, carrying the sequence and the live cast as extras. FLAG_UPDATE_CURRENT
     * replaces the extras of an earlier pending intent with the same request code. The listener is
     * attached last, after the service has gone foreground.
     */
    public void startParticipating(LiveCast liveCast, String nickname, LiveCastPlayerManager playerManager) {
        this.playerManager = playerManager;
        this.liveCastSeq = liveCast.getLiveCastSeq();

        Bundle bundle = new Bundle();
        bundle.putLong("liveCastSeq", liveCast.getLiveCastSeq());
        bundle.putSerializable("liveCast", liveCast);
        Intent intents[] = new Intent[2];
        intents[0] = new Intent(NbApplication.getAppContext(), RealSplashActivity.class);
        intents[1] = new Intent(NbApplication.getAppContext(), LiveCastParticipantActivity.class).putExtras(bundle);
        PendingIntent pIntent =
            PendingIntent.getActivities(getApplicationContext(), 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification noti = new NotificationCompat.Builder(getApplicationContext())
            .setSmallIcon(R.drawable.stat_sys_on_air)
            .setContentTitle(getApplicationContext().getString(R.string.livecast_on_air_service_title))
            .setContentText(String.format(getApplicationContext().getString(R.string.livecast_on_air_wath_livecast_name), nickname))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pIntent)
            .build();

        startForeground(notificationId, noti);

        attachListener(true);
    }

    /**
     * Leaves the player running for its owner to release.
     */
    public void stopParticipating() {
        stopPlayer(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed. Playback resumes only when
        // startParticipating is called again.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When clients unbind, the player is released along with the notification.
        stopPlayer(true);
        return super.onUnbind(intent);
    }
}
