/*
 * Handler contract for key-down and key-up events, each returning a boolean.
 */
package com.peldatia.snow.feature;

import android.view.KeyEvent;

public interface IOnKeyDownListener {
    public boolean onKeyDown(int keyCode, KeyEvent event);
    public boolean onKeyUp(int keyCode, KeyEvent event);
}
