package com.peldatia.snow.feature.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row showing a profile's name after the row's own views.
 */
public class SettingsSummaryProfileItemView extends LinearLayout {
    private TextView nameView;

    public SettingsSummaryProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the name line once; later calls keep it. */
    public void initProfile() {
        if (nameView == null) {
            nameView = new TextView(getContext());
            addView(nameView);
        }
    }

    public void setProfileName(String name) {
        initProfile();
        nameView.setText(name);
    }
}
