/*
 * Measures how long one sticker stays renderable and reports the whole seconds to the stats API
 * when tracking ends. recordStickerUsage starts a UsingCheckThread for a new sticker id, reporting
 * the previous sticker first. resetUsingStats stops the thread, sends the total and clears both
 * fields. Both public methods lock this object, and the thread's counters are guarded by the
 * thread's own lock, so setStopped and the polling loop never update the total at the same time.
 */
package com.peldatia.nb.common.camera.sticker;

import android.text.TextUtils;

import com.peldatia.nb.common.camera.sticker.StickerConstants.StickerPackType;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.util.ThreadUtils;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.network.api.StatApiHelper;
import com.snowcorp.snow.camera.RenderableChecker;

public class StickerUsingStatManager implements IStickerUsingStatManager {
    private String stickerId;
    private UsingCheckThread usingThread;

    @Override
    public void resetUsingStats() {
        synchronized (this) {
            if (TextUtils.isEmpty(stickerId) || usingThread == null)
                return;

            usingThread.setStopped(true);

            long secs = usingThread.getTotalMillis() / 1000L;

            if (secs > 0L) {
                Sticker sticker = StickerBO.getSticker(DataReadWorkerHandler.getRealm(), stickerId);
                if (sticker != null) {
                    // Gallery skin pack stickers are reported under the pack id instead of their
                    // own sticker id.
                    if (TextUtils.equals(sticker.getStickerPackId(), StickerPackType.GALLERY_SKIN_PACK.getPackId())) {
                        StatApiHelper.sendStickerUsingTime(StickerPackType.GALLERY_SKIN_PACK.getPackId(), secs);
                    } else {
                        StatApiHelper.sendStickerUsingTime(stickerId, secs);
                    }
                }
            }

            usingThread = null;
            stickerId = null;
        }
    }

    @Override
    public void recordStickerUsage(String targetStickerId, RenderableChecker renderableChecker) {
        synchronized (this) {

            // A null checker is ignored entirely, and any current tracking keeps running.
            if (renderableChecker == null) {
                return;
            }

            if (TextUtils.isEmpty(targetStickerId)) {
                resetUsingStats();
                return;
            }

            // The same id as the tracked one keeps the running thread and its total. A different
            // id reports the old sticker before a fresh counter starts; the nested lock is
            // reentrant.
            if (!TextUtils.isEmpty(stickerId)) {
                if (!TextUtils.equals(targetStickerId, stickerId)) {
                    resetUsingStats();
                    stickerId = targetStickerId;
                    usingThread = new UsingCheckThread(renderableChecker);
                    usingThread.start();
                }
            } else {
                stickerId = targetStickerId;
                usingThread = new UsingCheckThread(renderableChecker);
                usingThread.start();
            }
        }
    }

    // Sums up the time during which the checker reports the sticker as renderable.
    private static class UsingCheckThread extends Thread {
        private RenderableChecker checker;
        private long lastTickMillis;
        private long totalMillis;
        private boolean stopped = false;

        public UsingCheckThread(RenderableChecker renderableChecker) {
            checker = renderableChecker;
        }

        public synchronized long getTotalMillis() {
            return totalMillis;
        }

        /**
         * Adds the interval since the last poll, if the sticker is renderable, so time after the
         * last 500 ms tick still counts. Nothing is added if the thread never ticked.
         */
        public synchronized void setStopped(boolean stopped) {
            this.stopped = stopped;

            long currentTimeMillis = System.currentTimeMillis();
            if (lastTickMillis != 0 && checker.isRenderable()) {
                totalMillis += (currentTimeMillis - lastTickMillis);
                lastTickMillis = currentTimeMillis;
            }
        }

        @Override
        public void run() {
            // Each pass adds the time since the previous tick when the checker reports renderable.
            // Example: ticks at 0, 500 and 1000 ms, renderable on the last two, add 1000 ms; the
            // first tick only sets the baseline.
            while (!stopped) {
                synchronized (this) {
                    // This is checked again under the lock, because setStopped may run between the
                    // loop test and getting the lock.
                    if (stopped) {
                        break;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    if (lastTickMillis == 0) {
                        lastTickMillis = currentTimeMillis;
                    }
                    if (checker.isRenderable()) {
                        totalMillis += (currentTimeMillis - lastTickMillis);
                    }

                    lastTickMillis = currentTimeMillis;
                }
                ThreadUtils.sleep(500L);
            }
        }
    }
}
