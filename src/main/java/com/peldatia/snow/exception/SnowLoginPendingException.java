/*
 * SnowApiServerException subtype with only the two-argument constructor, so every instance must be
 * given an explicit error code.
 */
package com.peldatia.snow.exception;

import com.peldatia.nb.common.network.error.SnowApiServerException;

public class SnowLoginPendingException extends SnowApiServerException{

    public SnowLoginPendingException(int errorCode, String message) {
        super(errorCode, message);
    }
}
