/*
 * Declares a source of the currently selected timestamp as a long.
 */
package com.peldatia.snow.feature.gallery;

public interface SelectedGalleryInfoListener
{
    long getSelectedTimestamp();
}
