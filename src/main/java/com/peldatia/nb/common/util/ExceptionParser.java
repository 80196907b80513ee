package com.peldatia.nb.common.util;

import com.peldatia.snow.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * Picks the message shown to the user for an error.
 */
public class ExceptionParser {

    public static int getDefaultErrorMessageId() {
        return R.string.error_unknown;
    }

    /**
     * No connection: internet required; time-outs: network time-out; other I/O failures: network
     * error; anything else: the default message.
     */
    public static int getErrorMessageId(Throwable throwable) {
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return R.string.error_internet_require;
        }
        if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
            return R.string.network_timeout;
        }
        if (throwable instanceof IOException) {
            return R.string.error_network;
        }
        return getDefaultErrorMessageId();
    }
}
