/*
 * Callback interface receiving the id of a sticker whose download completed.
 */
package com.peldatia.nb.common.service.helper;

public interface StickerDownloadManagerListener {
	void onDownloadComplete(String stickerId);
}
