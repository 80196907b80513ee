/*
 * Contract for a downloadable item: its id, folder name and local file path.
 */
package com.peldatia.nb.common.service.helper;

public interface IDownloadRequestItem {
	public String getItemId();
	public String getFolderName();
	public String getLocalFilePath();
}
