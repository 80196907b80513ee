/*
 * The platform calls these in the order beforeTextChanged, onTextChanged, afterTextChanged for
 * each edit; only afterTextChanged receives the Editable, which a subclass may change.
 */
package com.peldatia.nb.common.component;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that does nothing; override only the callbacks needed.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
