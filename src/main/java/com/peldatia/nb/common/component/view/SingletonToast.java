/*
 * Reuses one Toast per instance, so repeated calls change and re-show the same toast instead of
 * creating new ones.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.widget.Toast;

public class SingletonToast {
    private Toast toast;
    private Context context;

    public SingletonToast(Context context) {
        this.context = context;
    }

    public void showText(final int resId, final int length) {
        try {
            // On the first call the toast is null, so the call throws and a new toast is made
            // below. A reused toast keeps the length it was created with; the length argument is
            // then ignored.
            toast.getView().isShown(); // throws while no usable toast exists yet
            toast.setText(resId);
        } catch (Exception e) {
            toast = Toast.makeText(context, resId, length);
        }
        toast.show();
    }

    public void showText(final String text, final int length) {
        try {
            toast.getView().isShown(); // throws while no usable toast exists yet
            toast.setText(text);
        } catch (Exception e) {
            toast = Toast.makeText(context, text, length);
        }
        toast.show();
    }
}
