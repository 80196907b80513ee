/*
 * Tracks the swipe-enabled view holders that are currently registered and applies close and enable
 * changes across them. Holders are added with register and removed with unregister, and the bulk
 * methods walk that shared set, skipping any holder whose getButtonLayout() returns null.
 * closeOpenItems and enableAllItems report whether they changed at least one layout, so a caller
 * can tell whether anything was open or disabled.
 */
package com.peldatia.snow.feature.messenger.channel;

import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;

import java.util.HashSet;
import java.util.Set;

public class FullSwipeShowItemManager {

    /**
     * A set, so registering the same holder twice keeps one entry and one unregister removes it;
     * iteration order is unspecified.
     */
    private Set<FullSwipeShowViewHolder> holders = new HashSet<>();

    public void register(FullSwipeShowViewHolder holder) {
        holders.add(holder);
    }

    /**
     * Passes the flag straight to setClose, and only when the layout is open; a null or
     * already-closed layout is left untouched.
     */
    public void setItemClosed(FullSwipeShowViewHolder holder, boolean close) {
        FullSwipeShowButtonLayout buttonLayout = holder.getButtonLayout();
        if (buttonLayout != null && buttonLayout.isOpen()) {
            buttonLayout.setClose(close);
        }
    }

    public boolean closeOpenItems() {
        boolean hasOpenedItem = false;
        for (FullSwipeShowViewHolder holder : holders) {
            FullSwipeShowButtonLayout buttonLayout = holder.getButtonLayout();
            if (buttonLayout != null && buttonLayout.isOpen()) {
                buttonLayout.setClose(true);
                hasOpenedItem = true;
            }

        }
        return hasOpenedItem;
    }

    public void unregister(FullSwipeShowViewHolder holder) {
        holders.remove(holder);
    }

    public boolean enableAllItems() {
        boolean itemEnabled = false;
        for (FullSwipeShowViewHolder holder : holders) {
            FullSwipeShowButtonLayout buttonLayout = holder.getButtonLayout();
            if (buttonLayout != null && buttonLayout.isDisabled()) {
                buttonLayout.setDisable(false);
                itemEnabled = true;
            }
        }
        return itemEnabled;
    }

    /**
     * Identity comparison, so only the exact owner instance is skipped and every other open layout
     * is closed.
     */
    public void closeOtherItems(FullSwipeShowViewHolder ownerViewHolder) {
        for (FullSwipeShowViewHolder holder : holders) {
            if (holder != ownerViewHolder) {
                FullSwipeShowButtonLayout buttonLayout = holder.getButtonLayout();
                if (buttonLayout != null && buttonLayout.isOpen()) {
                    buttonLayout.setClose(true);
                }
            }
        }
    }

    public interface FullSwipeShowViewHolder {

        FullSwipeShowButtonLayout getButtonLayout();

    }

}
