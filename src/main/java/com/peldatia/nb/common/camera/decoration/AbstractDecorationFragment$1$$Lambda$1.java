/*
 * Delayed retry task for the storage-permission listener. When run, it calls saveWhenReady again
 * with the same save request.
 */
package com.peldatia.nb.common.camera.decoration;

final /* synthetic */ class AbstractDecorationFragment$1$$Lambda$1 implements Runnable {
    private final AbstractDecorationFragment$1 arg$1;
    /**
     * Kept as Object because saveWhenReady does its own type check.
     */
    private final Object arg$2;

    private AbstractDecorationFragment$1$$Lambda$1(AbstractDecorationFragment$1 permissionListener, Object info) {
        this.arg$1 = permissionListener;
        this.arg$2 = info;
    }

    public static Runnable lambdaFactory$(AbstractDecorationFragment$1 permissionListener, Object info) {
        return new AbstractDecorationFragment$1$$Lambda$1(permissionListener, info);
    }

    @Override
    public void run() {
        this.arg$1.saveWhenReady(this.arg$2);
    }
}
