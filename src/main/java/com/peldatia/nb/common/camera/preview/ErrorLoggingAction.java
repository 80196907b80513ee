/*
 * Shared stateless Rx error callback that logs each received error through NLog.
 */
package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.util.logger.NLog;

import rx.functions.Action1;

final class ErrorLoggingAction implements Action1 {

    private static final ErrorLoggingAction INSTANCE = new ErrorLoggingAction();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    private ErrorLoggingAction() {
    }

    @Override
    public void call(Object error) {
        // The argument must be a Throwable, or the cast throws ClassCastException.
        NLog.error((Throwable) error);
    }
}
