/*
 * Serves as the common base for activities that receive Dagger injection through
 * DaggerAppCompatActivity. Before calling super.onCreate, it sets full-screen, stable-layout
 * system UI flags on API 21+, adding the light status bar flag on API 23+. After super.onCreate
 * returns, it replaces the window background with the app's activity drawable. It also records
 * destruction in a flag that subclasses can read.
 */
package com.peldatia.snow.feature;

import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * SnowActvity를 상속하는 모든 액티비티는 BaseActivity를 상속하여 AppCompat을 사용하는 스펙을 지킨다.
 */

public abstract class SnowBaseActivity extends DaggerAppCompatActivity {
    static {
        // Runs once, when the class loads and before any subclass instance is created, so every
        // subclass can use vector drawables referenced from resources through AppCompat; the check
        // skips setting the flag when it is already on.
        if (!AppCompatDelegate.isCompatVectorFromResourcesEnabled()) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    /**
     * False until super.onDestroy has returned, then true for the rest of the instance's life.
     */
    protected boolean destroyed;

    private boolean useUiOption = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (useUiOption) {
            Window window = getWindow();
            // lay out behind the status bar; dark status bar icons on API 23+
            if (AppUtils.isAtLeastApi21()) {
                int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                if (AppUtils.isAtLeastApi23()) {
                    uiOption = uiOption | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                window.getDecorView().setSystemUiVisibility(uiOption);
            }
            super.onCreate(savedInstanceState);
            // Runs after super.onCreate, so the window background set here is the one in place
            // once the base class has created the activity.
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_activity));
        } else {
            NLog.error("dagger", "SnowBaseActivity::onCreate::useUiOption NOT USE");
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
