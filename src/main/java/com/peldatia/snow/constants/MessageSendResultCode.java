/*
 * Maps message send results to integer codes. values(int) overloads the built-in values(), returns
 * the first constant with a matching code, and falls back to SUCCESS for unknown codes such as 3.
 */
package com.peldatia.snow.constants;

public enum MessageSendResultCode {
    SUCCESS(0), SYSTEM_ERROR(1), SEND_BLOCK(2);
    int code;

    MessageSendResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static MessageSendResultCode values(int code) {
        for (MessageSendResultCode resultCode : MessageSendResultCode.values()) {
            if (resultCode.getCode() == code) {
                return resultCode;
            }
        }
        return MessageSendResultCode.SUCCESS;
    }
}
