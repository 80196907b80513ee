package com.peldatia.nb.common.network.error;

/**
 * A server reply whose envelope code is an error; carries that code and the server's message.
 */
public class SnowApiServerException extends Exception {

    private final int code;

    public SnowApiServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
