/*
 * SnowApiServerException subtype with both constructors forwarding to super; when no code is
 * given, -1 is passed in its place.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.network.error.SnowApiServerException;

public class SnowInvalidSmsAuthTokenException extends SnowApiServerException{

    public SnowInvalidSmsAuthTokenException(int errorCode, String message) {
        super(errorCode, message);
    }

    public SnowInvalidSmsAuthTokenException(String message) {
        super(-1, message);
    }
}
