/*
 * Plain WeChat share that uses the upload-and-link flow of WeChatMomentShare and reports the
 * WECHAT app type.
 */
package com.peldatia.nb.common.component.share.china;

import com.peldatia.nb.common.component.share.SnsShare;

public class WechatShare extends WeChatMomentShare {

	private SnsShare.SnsAppType	appType	= SnsShare.SnsAppType.WECHAT;

	@Override
	protected SnsShare.SnsAppType getAppType() {
		return appType;
	}
}
