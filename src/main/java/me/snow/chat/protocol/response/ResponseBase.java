package me.snow.chat.protocol.response;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.olaf.common.lang.Status;

/** What every chat server response carries: its status code and a message. */
@Getter
@Setter
@ToString
public class ResponseBase {
    private int code;
    private String message;

    public Status getStatus() {
        return Status.of(code);
    }

    public boolean isSuccess() {
        return code == Status.SUCCESS.getCode();
    }
}
