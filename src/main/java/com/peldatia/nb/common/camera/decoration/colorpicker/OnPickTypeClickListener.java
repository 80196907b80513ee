/*
 * Receives the ColorPickType of a tapped cell from either view holder.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

public interface OnPickTypeClickListener {
    void onPickTypeClicked(ColorPickType type);
}
