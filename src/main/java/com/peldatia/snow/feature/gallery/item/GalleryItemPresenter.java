package com.peldatia.snow.feature.gallery.item;

import com.peldatia.snow.feature.gallery.model.GalleryGifItem;
import com.peldatia.snow.feature.gallery.model.GalleryImageItem;
import com.peldatia.snow.feature.gallery.model.GalleryVideoItem;

/**
 * Actions the chooser fragment's tap listener forwards. previewImage is used when content resizing
 * is off; otherwise one select method runs per item type, or clearSelection for other items.
 */
public interface GalleryItemPresenter {

	void previewImage(GalleryImageItem item);

	void selectImage(GalleryImageItem item);

	void selectGif(GalleryGifItem item);

	void selectVideo(GalleryVideoItem item);

	void clearSelection();
}
