/*
 * Loader base adding observation hooks that do nothing by default; subclasses may override them.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader;

import com.peldatia.nb.common.component.loader.Loader;

public abstract class PostStickerDataLoader<K, V> extends Loader<K, V> {
    public void startObserving() {
    }
    public void stopObserving() {
    }
}
