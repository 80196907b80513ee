/*
 * An event carrying a single initialized flag, built through the nested builder. The constructor
 * is package-private, so code in other packages must use builder(). The flag has no setter on the
 * event itself.
 */
package com.peldatia.snow.feature.messenger;

public class SnowChatServiceEvent {
    private boolean initialized;

    SnowChatServiceEvent(boolean initialized) {
        this.initialized = initialized;
    }

    public static SnowChatServiceEventBuilder builder() {
        return new SnowChatServiceEventBuilder();
    }

    public static class SnowChatServiceEventBuilder {
        private boolean initialized;

        SnowChatServiceEventBuilder() {
        }

        /**
         * Returns the builder itself so calls chain. If this is never called, build() produces an
         * event with initialized false.
         */
        public SnowChatServiceEventBuilder setInitialized(boolean initialized) {
            this.initialized = initialized;
            return this;
        }

        public SnowChatServiceEvent build() {
            return new SnowChatServiceEvent(initialized);
        }

        public String toString() {
            return "SnowChatServiceEvent.SnowChatServiceEventBuilder(initialized=" + initialized + ")";
        }
    }
}
