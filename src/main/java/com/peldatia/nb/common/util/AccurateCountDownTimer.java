package com.peldatia.nb.common.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * SystemClock 기반의 CountDownTimer.
 * 호출하는 Thread의 루퍼를 사용하여 message를 처리함.
 */
abstract public class AccurateCountDownTimer {
    /**
     * Total countdown duration in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    private long stopTimeInFuture;
    private long baseTime;
    /**
     * onTick 호출 횟수
     */
    private int tickCount;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public AccurateCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        tickCount = 0;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        handler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    synchronized public final AccurateCountDownTimer start() {
        // A zero or negative duration calls onFinish at once on the caller's thread, with no
        // onTick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        baseTime = SystemClock.elapsedRealtime();
        tickCount = 0;
        stopTimeInFuture = baseTime + millisInFuture;
        // The first message has no delay, so the first onTick fires almost immediately with close
        // to the full duration left.
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    abstract public void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    abstract public void onFinish();


    /**
     * The only message type; cancel() removes it and handleMessage reposts it for each next step.
     */
    private static final int MSG = 1;


    // handles counting down
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Holds the same monitor as start(), so a restart cannot change baseTime or
            // stopTimeInFuture mid-calculation.
            synchronized (AccurateCountDownTimer.this) {
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime(); //남은시간 (변경된 millisuntilfinished)

                if (millisLeft <= 0) {
                    // 시간이 다 된경우
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // 남은 시간이 간격보다 짧으면 남은 시간 후에 다시 message를 보낸다.
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    final long afterTime = SystemClock.elapsedRealtime(); //onTick시작하기전 시스템 uptime

                    // onTick을 호출합니다.
                    AccurateCountDownTimer.this.onTick(millisLeft);

                    //loop time을 계산
                    final long loopTime = SystemClock.elapsedRealtime();
                    // How far this tick lags its schedule, baseTime + tickCount * interval.
                    // Example: interval 1000, baseTime 0, tickCount 2, onTick ending at 2030 gives
                    // 30.
                    long timeTaken = loopTime - baseTime - tickCount * countDownInterval;
                    tickCount++;

                    // next tick time
                    long delay = afterTime + countDownInterval - loopTime - timeTaken;
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }

        }
    };

}
