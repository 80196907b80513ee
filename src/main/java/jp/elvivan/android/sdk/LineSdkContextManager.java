/*
 * Builds one shared LineSdkContext on a background thread and lets callers block briefly until it
 * exists. initialize starts the work only when neither a context nor a latch exists yet, creating
 * the latch under the class lock; InitRunnable then stores the built context in the static field
 * and counts the latch down. getContext returns the stored context, or waits on the latch for up
 * to 2000 ms, and throws if initialization never began or has not finished by then. init or
 * initialize must therefore be called before getContext.
 */
package jp.elvivan.android.sdk;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class LineSdkContextManager {
    static final class InitRunnable implements Runnable {
        final Context context;
        final LineSdkContextInitializer initializer;
        final Phase phase;
        final int targetModuleGroups;

        InitRunnable(LineSdkContextInitializer lineSdkContextInitializer, Context context, int targetModuleGroups, Phase phase) {
            this.initializer = lineSdkContextInitializer;
            this.context = context;
            this.targetModuleGroups = targetModuleGroups;
            this.phase = phase;
        }

        public final void run() {
            // A supplied initializer builds the context; without one, a LineSdkContextImpl is made
            // from the raw arguments. The field is written before countDown, so a thread released
            // from await sees it set.
            LineSdkContextManager.context = this.initializer != null ? this.initializer.initContext(this.context) : new LineSdkContextImpl(this.context, this.targetModuleGroups, this.phase);
            LineSdkContextManager.initLatch.countDown();
        }
    }

    static CountDownLatch initLatch;
    static LineSdkContext context;

    private LineSdkContextManager() {
    }

    public static LineSdkContext getContext() {
        if (context == null) {
            CountDownLatch countDownLatch;
            if (initLatch != null) {
                countDownLatch = initLatch;
            } else {
                synchronized (LineSdkContextManager.class) {
                    // A missing latch means initialize was never called, so there is nothing to
                    // wait for.
                    if (initLatch == null) {
                        throw new RuntimeException("LineSdkConfig was not initialized.");
                    }
                    countDownLatch = initLatch;
                }
            }
            try {
                // The await result and any interrupt are ignored; the null check below decides the
                // outcome, so a timeout after 2000 ms ends in the same exception as no
                // initialization.
                countDownLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
            if (context == null) {
                throw new RuntimeException("LineSdkConfig was not initialized.");
            }
        }
        return context;
    }

    public static final void init(Context context) {
        // Passes -1 as targetModuleGroups with no phase and no initializer, so InitRunnable falls
        // back to LineSdkContextImpl.
        initialize(context, -1, null, null);
    }

    public static final void initialize(Context context, int targetModuleGroups, Phase phase, LineSdkContextInitializer lineSdkContextInitializer) {
        boolean startsInit = false;
        // The outer test skips locking once work has started; the repeated test under the lock
        // lets exactly one caller create the latch and submit the task, and later calls with other
        // arguments do nothing.
        if (LineSdkContextManager.context == null && initLatch == null) {
            synchronized (LineSdkContextManager.class) {
                if (LineSdkContextManager.context == null && initLatch == null) {
                    initLatch = new CountDownLatch(1);
                    startsInit = true;
                }
            }
            if (startsInit) {
                // shutdown lets the one queued task finish, after which the executor's thread
                // ends.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(new InitRunnable(lineSdkContextInitializer, context, targetModuleGroups, phase));
                executorService.shutdown();
            }
        }
    }
}
