/*
 * Turns a throwable into a debug log line and a user-facing error message. handleError rethrows
 * the throwable through rethrow so that catch clauses choose the message by type: an unknown host
 * asks for an internet connection, while timeouts and other IOExceptions show a generic network
 * error. Any other throwable shows its own message, if it has one. handleAsync runs the same
 * handling on the Android main thread as an Observable that emits no items.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SnowExceptionHandler {

    public static void handleError(Throwable throwable) {

        try {
            rethrow(throwable);
        } catch (UnknownHostException e) {
            NLog.debug("SnowExceptionHandler", "UnknownHostException - " + e.getMessage());
            ErrorWindowCompat.showMessageRes(R.string.error_internet_require);
        } catch (TimeoutException e) {
            NLog.debug("SnowExceptionHandler", "TimeoutException - " + e.getMessage());
            ErrorWindowCompat.showMessageRes(R.string.error_network);
        } catch (IOException e) {
            NLog.debug("SnowExceptionHandler", "IOException - " + e.getMessage());
            ErrorWindowCompat.showMessageRes(R.string.error_network);
        } catch (Throwable e) {
            NLog.debug("SnowExceptionHandler", "Throwable - " + e.getMessage());
            // Reads the original throwable; a null or empty message means nothing is shown and the
            // error is only logged.
            if (!StringUtils.isEmpty(throwable.getMessage())) {
                ErrorWindowCompat.showMessage(throwable.getMessage());
            }

        }

        // Printed after whichever branch ran, so every handled error also leaves a stack trace.
        throwable.printStackTrace();

    }

    // Rethrows so the caller can dispatch on the exception type.
    public static void rethrow(final Throwable throwable) throws Throwable {
        throw throwable;
    }

    public static Observable handleAsync(final Throwable throwable){
        // Nothing runs until subscription; subscribeOn the main thread puts the message window on
        // that thread, and flatMap to empty makes the stream complete without items.
        return Completable.fromAction(() -> {
            handleError(throwable);
        }).toObservable().flatMap(o -> Observable.empty()).subscribeOn(AndroidSchedulers.mainThread());
    }
}
