/*
 * Distinct SnowApiServerException type carrying code and message; the constructor taking just a
 * message records -1 as the error code.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.network.error.SnowApiServerException;

public class SnowNotFoundSmsAuthTokenException extends SnowApiServerException {

    public SnowNotFoundSmsAuthTokenException(int errorCode, String message) {
        super(errorCode, message);
    }

    public SnowNotFoundSmsAuthTokenException(String message) {
        super(-1, message);
    }
}
