/*
 * Hosts the past-live list screen by adding a LastLiveFragment into its container on a fresh start
 * only. A recreated activity gets that fragment back from the fragment manager, so it is not added
 * a second time. A boolean intent extra read in onCreate decides whether entry and exit
 * transitions are overridden, and finish() reuses that stored flag.
 */
package com.peldatia.snow.feature.live.last;

import android.os.Bundle;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

public class LastLiveActivity extends SnowBaseActivity {

    private boolean useSlideUpDownAnimation;

    @Override
    public void finish() {
        // The transition override comes after super.finish(); the flag it reads is the one stored
        // in onCreate.
        super.finish();
        if (useSlideUpDownAnimation) {
            //종료시 Slide Down Animation 처리
            overridePendingTransition(R.anim.base_live_cast_activity, R.anim.base_live_cast_activity_10);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_activity);

        // A missing extra defaults to false, so no transitions are overridden.
        useSlideUpDownAnimation = getIntent().getBooleanExtra("KEY_USE_SLIDE_UP_DOWN_ANIMATION", false);
        if (useSlideUpDownAnimation) {
            //진입시 Slide Up Animation 처리
            overridePendingTransition(R.anim.base_live_cast_activity_12, R.anim.base_live_cast_activity_13);
        }

        // fragment 추가
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.betweenContainer, new LastLiveFragment()).commit();
        }
    }

}
