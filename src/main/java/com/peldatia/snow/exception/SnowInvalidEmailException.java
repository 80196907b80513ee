/*
 * Subclass of SnowApiServerException with code and message; when built from a message alone, the
 * error code becomes -1.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.network.error.SnowApiServerException;

public class SnowInvalidEmailException extends SnowApiServerException{

    public SnowInvalidEmailException(int errorCode, String message) {
        super(errorCode, message);
    }

    public SnowInvalidEmailException(String message) {
        super(-1, message);
    }
}
