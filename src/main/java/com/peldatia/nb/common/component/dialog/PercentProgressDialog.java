/*
 * Full-screen transparent dialog that shows a percentage in a PercentProgressView and that the
 * user cannot dismiss. Callers push progress to it through setPercent or updateProgress.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.component.view.PercentProgressView;
import com.peldatia.snow.R;

public class PercentProgressDialog extends Dialog {

    Context context;

    @BindView(R.id.progressview)
    PercentProgressView mPercentProgressView;

    public PercentProgressDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_Transparent);
        this.context = context;
    }

    /**
     * Requires the dialog to have been created, since the view field is bound in onCreate.
     */
    public void setPercent(int ratio) {
        mPercentProgressView.setPercent(ratio);
    }

    public void updateProgress(int currentSize, int totalSize) {
        // Calls made before onCreate are ignored, because the view is not bound yet.
        if (mPercentProgressView != null) {
            // Integer percentage, for example 3 of 8 gives 300 / 8 = 37. totalSize must not be
            // zero, and currentSize * 100 must fit in an int.
            int percent = currentSize * 100 / totalSize;
            mPercentProgressView.setPercent(percent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_percent);
        ButterKnife.bind(this);
        // The back key and outside touches no longer dismiss it.
        setCancelable(false);
    }
}
