/*
 * Carries one Throwable, stored as given without a null check and returned unchanged by getError.
 */
package com.peldatia.nb.common.object.event;

public class DownloadErrorEvent {

    private Throwable error;

    public DownloadErrorEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

}
