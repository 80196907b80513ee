package com.peldatia.nb.common.component.listener;

import com.peldatia.snow.constants.DataModelConstants;

/**
 * 각 컨텐츠 아이템 다운로드 상태 변경 callback
 */
public interface DownloadWaitingListener {
	/**
	 * 다운로드 대기 상태 변경
	 */
	public void onDownloadWaiting(DataModelConstants.PlayType playType, String resId, String resPath, boolean isDownloadWaiting);

	/**
	 * 대기상태 변경
	 */
	public void onDownloadWaitingState(DataModelConstants.PlayType playType, String categoryId, boolean isDownloadWaiting);
}
