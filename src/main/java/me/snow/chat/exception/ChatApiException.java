/*
 * Wraps a refused chat response in an unchecked exception; its message and status come from that
 * response, or a generic text and FAILED when the response is null.
 */
package me.snow.chat.exception;

import me.snow.chat.protocol.response.ResponseBase;
import me.snow.olaf.common.lang.Status;

/** A chat request the server refused; carries the server's response. */
public class ChatApiException extends RuntimeException {
    private final ResponseBase responseBase;

    public ChatApiException(ResponseBase responseBase) {
        // The response's code and message are joined by one space.
        super(responseBase == null ? "chat request failed" : responseBase.getCode() + " " + responseBase.getMessage());
        this.responseBase = responseBase;
    }

    public ResponseBase getResponseBase() {
        return responseBase;
    }

    public Status getStatus() {
        return responseBase == null ? Status.FAILED : responseBase.getStatus();
    }
}
