/*
 * Carries an error code and message up to SnowApiServerException; if only a message is given, the
 * stored code is -1.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.network.error.SnowApiServerException;

public class SnowInvalidNewPasswordException extends SnowApiServerException{

    public SnowInvalidNewPasswordException(int errorCode, String message) {
        super(errorCode, message);
    }

    public SnowInvalidNewPasswordException(String message) {
        super(-1, message);
    }
}
