package com.peldatia.snow.feature.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row that shows its current value as a summary line after the row's own views.
 */
public class SettingsSummaryItemView extends LinearLayout {
    private TextView summaryView;

    public SettingsSummaryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the summary line once; later calls keep it. */
    public void initSummary() {
        if (summaryView == null) {
            summaryView = new TextView(getContext());
            addView(summaryView);
        }
    }

    public void setSummary(String summary) {
        initSummary();
        summaryView.setText(summary);
    }
}
