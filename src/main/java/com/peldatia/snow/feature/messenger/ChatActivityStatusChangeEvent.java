package com.peldatia.snow.feature.messenger;

/**
 * Posted on the bus when the chat room pauses or resumes.
 */
public class ChatActivityStatusChangeEvent {

    public enum Status {
        PAUSE,
        RESUME
    }

    private final Status status;

    private ChatActivityStatusChangeEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Status status;

        public Builder status(Status status) {
            this.status = status;
            return this;
        }

        public ChatActivityStatusChangeEvent build() {
            return new ChatActivityStatusChangeEvent(status);
        }
    }
}
