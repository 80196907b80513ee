/*
 * A SnowApiServerException subtype holding an error code and message; the message-only constructor
 * stores -1 as the code.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.network.error.SnowApiServerException;

public class SnowExpiredSmsAuthTokenException extends SnowApiServerException{

    public SnowExpiredSmsAuthTokenException(int errorCode, String message) {
        super(errorCode, message);
    }

    public SnowExpiredSmsAuthTokenException(String message) {
        super(-1, message);
    }
}
