/*
 * Callback pair reporting a keyboard shown, with its height, or hidden.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

public interface OnKeyboardShowListener {
    void onKeyboardShown(int keyboardHeight);
    void onKeyboardHidden();
}
