package com.peldatia.snow.feature.settings.sns;

import com.peldatia.snow.feature.SnowBaseActivity;

/**
 * Settings screen linking a WeChat account. Nothing in the app opens it.
 */
public class WeChatLinkActivity extends SnowBaseActivity {
}
