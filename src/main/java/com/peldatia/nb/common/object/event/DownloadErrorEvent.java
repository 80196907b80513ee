package com.peldatia.nb.common.object.event;

/**
 * Wraps the failure as given; getError() returns it unchanged, possibly null.
 */
public class DownloadErrorEvent {

    private Throwable e;

    public DownloadErrorEvent(Throwable e) {
        this.e = e;
    }

    public Throwable getError() {
        return e;
    }

}
