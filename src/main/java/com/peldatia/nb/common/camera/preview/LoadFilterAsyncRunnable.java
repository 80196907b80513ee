/*
 * Deferred call to the owner listener's loadFilterAsync, so filter loading can be queued and run
 * later by whichever thread executes it.
 */
package com.peldatia.nb.common.camera.preview;

final class LoadFilterAsyncRunnable implements Runnable {

    private final PreviewRenderProcessListener owner;

    private LoadFilterAsyncRunnable(PreviewRenderProcessListener owner) {
        this.owner = owner;
    }

    public static Runnable create(PreviewRenderProcessListener owner) {
        return new LoadFilterAsyncRunnable(owner);
    }

    @Override
    public void run() {
        owner.loadFilterAsync();
    }
}
