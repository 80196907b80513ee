/*
 * Passes the location-permission dialog's close request to the fragment it was built for. Each
 * lambdaFactory$ call makes a new instance bound to that one fragment.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.component.dialog.LocationPermissionDialogFragment.LocationPermissionDialogCallback;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$10 implements LocationPermissionDialogCallback {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$10(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static LocationPermissionDialogCallback lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$10(abstractDecorationFragment);
    }

    @Override
    public void onCloseRequested() {
        // What closing does is left to the fragment's static accessor, so this callback keeps no
        // state of its own.
        AbstractDecorationFragment.access$1500(this.arg$1);
    }
}
