package me.snow.chat.protocol.request;

/** Acknowledges an incoming call; AckBy tells through which channel it arrived. */
public class AckCallRequest {
    public enum AckBy { PUSH, SOCKET }
}
