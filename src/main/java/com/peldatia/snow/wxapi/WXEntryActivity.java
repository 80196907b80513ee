package com.peldatia.snow.wxapi;

import android.os.Bundle;

import com.peldatia.snow.feature.SnowBaseActivity;

/**
 * The screen WeChat returns to after a share; it only closes, back to the screen the share began
 * from.
 */
public class WXEntryActivity extends SnowBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
