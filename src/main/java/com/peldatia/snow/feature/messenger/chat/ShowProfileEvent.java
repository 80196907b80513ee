/*
 * Immutable event carrying a single user id, built through a nested builder whose uid setter
 * returns the builder for chaining; build copies the builder's uid into a new event.
 */
package com.peldatia.snow.feature.messenger.chat;

public class ShowProfileEvent {

    private long uid;

    ShowProfileEvent(long uid) {
        this.uid = uid;
    }

    public static ShowProfileEventBuilder builder() {
        return new ShowProfileEventBuilder();
    }

    public long getUid() {
        return uid;
    }

    public static class ShowProfileEventBuilder {

        /**
         * Stays 0 if uid is never called before build.
         */
        private long uid;

        ShowProfileEventBuilder() {
        }

        public ShowProfileEventBuilder uid(long uid) {
            this.uid = uid;
            return this;
        }

        public ShowProfileEvent build() {
            return new ShowProfileEvent(uid);
        }

        @java.lang.Override
        public java.lang.String toString() {
            return "ShowProfileEvent.ShowProfileEventBuilder(uid=" + this.uid + ")";
        }
    }
}
