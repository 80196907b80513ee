package com.peldatia.snow.feature.settings.support;

import com.peldatia.snow.feature.SnowBaseActivity;

/**
 * Base of the support screens of the settings.
 */
public class SupportBaseActivity extends SnowBaseActivity {
}
