/*
 * Adds no behaviour to SnowApiServerException beyond its type; the one-argument constructor
 * supplies -1 for the error code.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.network.error.SnowApiServerException;

public class SnowInvalidIdException extends SnowApiServerException{

    public SnowInvalidIdException(int errorCode, String message) {
        super(errorCode, message);
    }

    public SnowInvalidIdException(String message) {
        super(-1, message);
    }
}
