package me.snow.chat;

/** A change in the state of the chat connection. */
public class LifecycleEvent {
    public enum Type {
        /** The socket is open. */
        OPENED,
        /** The server accepted the session (STOMP CONNECTED). */
        CONNECTED,
        CLOSED,
        ERROR
    }

    private final Type type;
    private final Throwable exception;

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Throwable exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "LifecycleEvent(" + type + (exception == null ? "" : ", " + exception) + ")";
    }
}
