package com.peldatia.snow.feature.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A settings row that is on or off. The state is shown through the selected state of the row and
 * its children, so their drawables pick the look.
 */
public class SettingsCheckBoxItemView extends LinearLayout implements Checkable {
    private boolean checked;

    public SettingsCheckBoxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
