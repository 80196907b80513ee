/*
 * Pairs one live with the item its row shows. builder() starts a PastLiveViewModelBuilder, whose
 * setLiveInfo() and build() create the model with no item. PastLiveAdapter then calls
 * setLiveItem() with the chosen item, which may be null.
 */
package com.peldatia.snow.feature.live;

import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;

public class PastLiveViewModel {
    LiveModel liveInfo;
    LiveItemModel liveItem;
    private boolean expanded;
    private boolean categoryLastItem;

    /**
     * Package-private, so code outside the package gets instances only through the builder.
     */
    PastLiveViewModel(LiveModel model, LiveItemModel item,  boolean isExpanded, boolean categoryLastItem) {
        this.liveInfo = model;
        this.liveItem = item;
        this.expanded = isExpanded;
        this.categoryLastItem = categoryLastItem;
    }

    public static PastLiveViewModelBuilder builder() {
        return new PastLiveViewModelBuilder();
    }

    public void setLiveItem(LiveItemModel liveItem) {
        this.liveItem = liveItem;
    }

    public LiveModel getLiveInfo() {
        return liveInfo;
    }

    public LiveItemModel getLiveItem() {
        return liveItem;
    }

    public static class PastLiveViewModelBuilder {
        private LiveModel liveInfo;
        private LiveItemModel liveItem;
        /**
         * The builder has no setters for these, so build() always passes false for both flags and
         * null for liveItem.
         */
        private boolean expanded;
        private boolean categoryLastItem;

        PastLiveViewModelBuilder() {
        }

        public PastLiveViewModelBuilder setLiveInfo(LiveModel liveInfo) {
            this.liveInfo = liveInfo;
            return this;
        }

        public PastLiveViewModel build() {
            return new PastLiveViewModel(liveInfo, liveItem, expanded, categoryLastItem);
        }

        @Override
        public String toString() {
            // Reports the builder's current fields, not those of a built model.
            return "PastLiveViewModel.PastLiveViewModelBuilder(liveInfo=" + this.liveInfo + ", liveItem=" + this.liveItem + ", isExpanded=" + expanded + ", categoryLastItem=" + categoryLastItem + ")";
        }
    }
}
