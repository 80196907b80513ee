/*
 * Exists only as a distinct SnowApiServerException type; code and message pass straight through,
 * and the message-only form uses -1.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.network.error.SnowApiServerException;

public class SnowInvalidPasswordException extends SnowApiServerException{

    public SnowInvalidPasswordException(int errorCode, String message) {
        super(errorCode, message);
    }

    public SnowInvalidPasswordException(String message) {
        super(-1, message);
    }
}
