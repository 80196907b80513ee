/*
 * Shows one home tab at a time inside a container by adding, showing and hiding fragments, and
 * tells registered listeners after each switch. Fragments come from getOrCreateFragment, which
 * checks a per-type cache, then the FragmentManager by tag, then the HomePageType factory.
 * switchToPage asks the change callback first and commits synchronously. It then notifies
 * listeners in registration order and only after that records the new current page.
 */
package com.peldatia.snow.feature;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 홈화면에서 사용되는 Tab Fragment들을 관리해주기 위한 Adapter
 * 페이지 변경 가능 여부는 AvailableChangeHomePageCallback 콜백으로 받는다.
 */

public class MainPageFragmentAdapter {

    private FragmentManager fragmentManager;
    /**
     * The constructor always replaces this CAMERA default with startingPage.
     */
    private HomePageType currentPage = HomePageType.CAMERA;
    private int containerId;
    private AvailableChangeHomePageCallback availableChangeCallback;

    /**
     * There is no removal and no duplicate check. Each setter below just appends, so registering
     * the same listener twice means two notifications.
     */
    private List<HomePageChangedCallback> changeCallbacks = new ArrayList<>();
    /**
     * Keeps one fragment per type for the adapter's lifetime, including fragments recovered by
     * tag.
     */
    private Map<HomePageType, Fragment> fragmentCache = new HashMap<>();

    public MainPageFragmentAdapter(FragmentManager fragmentManager, HomePageType startingPage, int containerId, AvailableChangeHomePageCallback interceptor) {
        this.fragmentManager = fragmentManager;
        this.currentPage = startingPage;
        this.containerId = containerId;
        this.availableChangeCallback = interceptor;
    }

    public HomePageType getCurrentPage() {
        return currentPage;
    }

    public void addChangedCallback(HomePageChangedCallback callback) {
        changeCallbacks.add(callback);
    }

    public void setCameraShutter(HomePageChangedCallback cameraShutter) {
        addChangedCallback(cameraShutter);
    }

    public void setTabBarFragment(HomePageChangedCallback tabBarFragment) {
        addChangedCallback(tabBarFragment);
    }

    public void setCameraButton(HomePageChangedCallback cameraButton) {
        addChangedCallback(cameraButton);
    }

    public void setNavigationBarController(HomePageChangedCallback navigationBarController) {
        addChangedCallback(navigationBarController);
    }

    /**
     * 해당 타입이 현재 타입과 같은 경우 현재 Fragment를 처음 위치로 스크롤시킨다.
     * @param type 검사할 Fragment Type, 카메라의 경우 액션이 실행 되지 않습니다.
     */
    public void scrollCurrentToFirst(HomePageType type) {
        // The CAMERA tab is excluded, and only a non-null BaseFragment page receives
        // scrollToFirst.
        if(currentPage == type && currentPage != HomePageType.CAMERA) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).scrollToFirst();
            }
        }
    }

    public Fragment getCurrentFragment() {
        return currentPage == null ? null : getOrCreateFragment(currentPage);
    }

    /*
    Page Switching 동작
    변경 가능하고 대상 Fragment 가 보이지 않는 경우에만 전환하고 콜백을 호출한다.

    @return
    대상 Fragment (전환하지 않은 경우에도 리턴).
     */
    public Fragment switchToPage(HomePageType type) {
        Fragment targetFragment = getOrCreateFragment(type);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (availableChangeCallback.canChangeHomePage() && !targetFragment.isVisible()) {
            if (targetFragment.isAdded()) {
                transaction.show(targetFragment);
            } else {
                transaction.add(containerId, targetFragment, type.name());
            }

            // A switch to the already current page only re-shows it; otherwise the old page is
            // hidden. For example, going from STORY to FRIEND adds FRIEND under the tag "FRIEND"
            // and hides STORY.
            if (type != currentPage) {
                transaction.hide(getCurrentFragment());
            }
            transaction.commitNowAllowingStateLoss();

            fragmentManager.executePendingTransactions();

            // currentPage still holds the old page here, so listeners receive it as fromPageType
            // before it is overwritten.
            for (HomePageChangedCallback changedCallback : changeCallbacks) {
                changedCallback.onHomePageChanged(targetFragment, type, currentPage);
            }

            currentPage = type;
        }
        return targetFragment;
    }

    public Fragment getOrCreateFragment(HomePageType type) {
        Fragment fragment;
        if (fragmentCache.containsKey(type)) {
            fragment = fragmentCache.get(type);
        } else {
            // The manager may already hold a fragment under the type's name, and that fragment is
            // reused instead of adding a second one.
            fragment = fragmentManager.findFragmentByTag(type.name());
            if (fragment == null) {
                fragment = type.newFragmentInstance(null);
            }
            fragmentCache.put(type, fragment);
        }

        return fragment;
    }
}
