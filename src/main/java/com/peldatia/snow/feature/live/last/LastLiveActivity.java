package com.peldatia.snow.feature.live.last;

import android.os.Bundle;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

public class LastLiveActivity extends SnowBaseActivity {

    private boolean useSlideUpDownAnimation;

    @Override
    public void finish() {
        // overridePendingTransition has to run right after super.finish() so the slide-down
        // replaces the default exit transition.
        super.finish();
        if (useSlideUpDownAnimation) {
            //종료시 Slide Down Animation 처리
            overridePendingTransition(2130968591, 2130968592);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903069);

        // The extra defaults to false, so callers that don't set it get the platform's default
        // transitions on both enter and exit.
        useSlideUpDownAnimation = getIntent().getBooleanExtra("KEY_USE_SLIDE_UP_DOWN_ANIMATION", false);
        if (useSlideUpDownAnimation) {
            //진입시 Slide Up Animation 처리
            overridePendingTransition(2130968594, 2130968595);
        }

        // fragment 추가
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.betweenContainer, new LastLiveFragment()).commit();
        }
    }

}
