/*
 * Opens the system app-details settings screen for this app when clicked. It builds the intent
 * from the bound fragment's activity and starts it from the fragment.
 */
package com.peldatia.nb.common.camera.decoration;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener bound to one fragment: opens this app's settings page while an activity is
 * attached.
 */
final /* synthetic */ class AbstractDecorationFragment$$Lambda$19 implements OnClickListener {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$19(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static OnClickListener lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$19(abstractDecorationFragment);
    }

    @Override
    public void onClick(View view) {
        // Without an attached activity there is no package name to read, so the click does
        // nothing.
        if (this.arg$1.getActivity() != null) {
            Intent intent = new Intent();
            // This action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Builds a package-scheme URI whose scheme-specific part is this app's package name,
            // with no fragment. This URI names the app whose details page opens.
            intent.setData(Uri.fromParts("package", this.arg$1.getActivity().getPackageName(), null));
            this.arg$1.startActivity(intent);
        }
    }
}
