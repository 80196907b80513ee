/*
 * No-argument callback fired when a loader's underlying data changes.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader;

public interface OnDataChangeListener {
    void onDataChanged();
}
