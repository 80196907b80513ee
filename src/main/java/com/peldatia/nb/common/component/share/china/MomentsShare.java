/*
 * Shares through the WeChat moment flow and differs from WechatShare only in reporting the MOMENTS
 * app type.
 */
package com.peldatia.nb.common.component.share.china;

import com.peldatia.nb.common.component.share.SnsShare;

public class MomentsShare extends WeChatMomentShare {
	private SnsShare.SnsAppType appType = SnsShare.SnsAppType.MOMENTS;

	@Override
	protected SnsShare.SnsAppType getAppType() {
		return appType;
	}

}
