package com.peldatia.snow.feature;

import android.support.v4.app.Fragment;

/**
 * {@link MainPageFragmentAdapter#switchToPage(HomePageType)}로 화면 변경시 콜백 인터페이스
 */

public interface HomePageChangedCallback {
    /**
     * Called after the switch is committed but before the adapter's current page is updated, so
     * fromPageType is the page being left.
     */
    void onHomePageChanged(Fragment targetPage, HomePageType targetPageType, HomePageType fromPageType);
}
