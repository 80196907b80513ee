/*
 * Holds one share target for ShareSnsViewHolder: which SNS app it is, its two icon resources and
 * whether it shows as selected. Every value is set only in a constructor, and there are no
 * setters.
 */
package com.peldatia.nb.common.component.dialog.share;

import com.peldatia.nb.common.component.share.SnsShare;

public class ShareSnsViewModel {
    private int selectedIconRes;
    private int unselectedIconRes;
    private SnsShare.SnsAppType appType;
    private boolean selected;

    public ShareSnsViewModel(SnsShare.SnsAppType appType, int selectedIconRes, int unselectedIconRes) {
        this.appType = appType;
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        // Without an explicit flag, an app counts as selected exactly when SnsShare.isAppInstalled
        // returns true, so an app that is not installed gets the unselected icon.
        this.selected = SnsShare.isAppInstalled(appType);
    }

    public ShareSnsViewModel(SnsShare.SnsAppType appType, int selectedIconRes, int unselectedIconRes, boolean selected) {
        this.appType = appType;
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.selected = selected;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getUnselectedIconRes() {
        return unselectedIconRes;
    }

    public SnsShare.SnsAppType getAppType() {
        return appType;
    }

    public boolean isSelected() {
        return selected;
    }
}
