// Stand-in for the app's WeChat SDK entry point (the WeChat SDK is not served by Maven Central):
// hands out the one share manager.
package com.peldatia.snow.wxapi;

public class WxManagerProvider {
    private static final WxShareManager SHARE_MANAGER = new WxShareManager();

    public static WxShareManager getShareManager() {
        return SHARE_MANAGER;
    }
}
