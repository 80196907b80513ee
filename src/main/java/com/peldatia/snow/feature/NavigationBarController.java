/*
 * Shows the navigation bar placeholder view and a light status bar only on the CAMERA page,
 * reacting to page switches as a HomePageChangedCallback. Everything is skipped when ScreenUtil
 * reports no translucent navigation bar, which is read once in the constructor. applyPageFlags
 * sets showNavigationBar, which later switches to CAMERA obey. animateVisibility fades the view in
 * or out.
 */
package com.peldatia.snow.feature;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.ScreenUtil;

/**
 * Navigation Bar 의 Visibility 제어 및 Layout 변경과 같은 attribute 사항을 적용하는 Action을
 * Fragment 가 Switching 될때 이에 대한 callback 처리를 통해 일관적 처리를 하기 위한 class
 */
public class NavigationBarController implements HomePageChangedCallback {

    private Window window;
    private View navigationBarView;
    private boolean barSupported;

    private boolean showNavigationBar = true;

    public NavigationBarController(Window window, View navigationBarView) {
        this.window = window;
        this.navigationBarView = navigationBarView;

        // Sizes the placeholder view once to the system navigation bar height, so the view's
        // layout params must already exist.
        this.navigationBarView.getLayoutParams().height = ScreenUtil.getNavigationBarHeight();
        this.barSupported = ScreenUtil.hasNavigationBarAndTranslucent();
    }

    @Override
    public void onHomePageChanged(Fragment targetPage, HomePageType targetPageType, HomePageType fromPageType) {
        if (barSupported) {
            if (targetPageType == HomePageType.CAMERA) {
                // An already visible bar is left alone, so repeated switches to CAMERA do not
                // reapply the translucent flag.
                if (showNavigationBar && navigationBarView.getVisibility() != View.VISIBLE ) {
                    ScreenUtil.setTranslucentNavigation(window);
                    navigationBarView.setVisibility(View.VISIBLE);
                }
                ScreenUtil.setLightStatusBarIfSupported(window);
            } else {
                if (navigationBarView.getVisibility() == View.VISIBLE) {
                    ScreenUtil.clearTranslucentNavigation(window);
                    navigationBarView.setVisibility(View.GONE);
                }
                ScreenUtil.clearLightStatusBarIfSupported(window);
            }
        }
    }

    public void applyPageFlags(HomePageType targetPageType, int flag) {
        if (barSupported) {
            // 플래그 비트 2가 켜져 있으면 네비게이션 바를 숨긴다
            showNavigationBar = (flag & 2) == 0;
            if (targetPageType == HomePageType.CAMERA) {
                ScreenUtil.setLightStatusBarIfSupported(window);
                if (showNavigationBar) {
                    ScreenUtil.setTranslucentNavigation(window);
                    navigationBarView.setVisibility(View.VISIBLE);
                } else {
                    navigationBarView.setVisibility(View.GONE);
                }
            } else {
                // Away from CAMERA the translucent navigation is cleared, but the view's
                // visibility is not changed here.
                ScreenUtil.clearLightStatusBarIfSupported(window);
                ScreenUtil.clearTranslucentNavigation(window);
            }
        }
    }

    public void animateVisibility(boolean show) {
        if (barSupported) {
            navigationBarView.clearAnimation();

            if (show) {
                // Only an INVISIBLE view fades in, so a bar made GONE by a page switch stays
                // hidden. Fade-out likewise requires the view to be VISIBLE.
                if (navigationBarView.getVisibility() == View.INVISIBLE) {
                    ViewHelper.fadeInViews(100, navigationBarView);
                }
            } else {
                if (navigationBarView.getVisibility() == View.VISIBLE) {
                    ViewHelper.fadeOutViews(100, navigationBarView);
                }
            }
        }
    }
}
