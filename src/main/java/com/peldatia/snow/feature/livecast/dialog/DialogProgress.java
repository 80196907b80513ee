/*
 * A plain dialog using the dimmed theme, whose content is the progress layout set when the dialog
 * is created.
 */
package com.peldatia.snow.feature.livecast.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.peldatia.snow.R;

public class DialogProgress extends Dialog {
    public DialogProgress(Context context) {
        super(context, R.style.dialog_dimed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
    }
}
