package com.peldatia.snow.feature;

/**
 * 홈페이지 변경이 가능한지 체크하는 콜백
 */
public interface AvailableChangeHomePageCallback {
    /**
     * Checked before every page switch; false leaves the current page unchanged.
     */
    boolean canChangeHomePage();
}
