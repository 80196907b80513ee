/*
 * Wraps one full-width EditText, built in the constructor, and passes text, hint and text watchers
 * through to it.
 */
package com.peldatia.snow.feature.settings.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A settings row holding a text the user edits in place.
 */
public class SettingsEditableItemView extends LinearLayout {
    private final EditText editText;

    public SettingsEditableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setEditString(String text) {
        // Watchers already added see this new text as an edit, so calling this before
        // addTextWatcher keeps the first text from reaching them.
        editText.setText(text);
    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
    }
}
