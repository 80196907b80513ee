/*
 * Holds the data for one row of the last-live list: its view type, optionally a list of live
 * models, and a map from id to live item. A long cache key is fixed at construction, from the type
 * name alone or from the first model's live id plus the type name. getLiveItem reads the map,
 * which setLiveItems can replace after construction.
 */
package com.peldatia.snow.feature.live.last.viewmodel;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;

import java.util.List;
import java.util.Map;

public class LastLiveViewModel {

    private List<LiveModel> liveModels;
    private Map<String, LiveItemModel> liveItems;
    private LastLiveViewType viewType;
    private long cacheKey;

    public LastLiveViewModel(LastLiveViewType viewType) {
        this.viewType = viewType;
        // The key comes only from the type name, so every model built this way with the same type
        // gets the same key.
        cacheKey = (viewType.name()).hashCode();
    }

    public LastLiveViewModel(List<LiveModel> liveModels, Map<String, LiveItemModel> liveItems, LastLiveViewType viewType) {
        this.liveModels = liveModels;
        this.liveItems = liveItems;
        this.viewType = viewType;
        // liveModels must hold at least one element: an empty list throws
        // IndexOutOfBoundsException. The key is String.hashCode widened to long, so it stays
        // within int range.
        cacheKey = (liveModels.get(0).getLiveId() + viewType.name()).hashCode();
    }

    public long getCacheKey() {
        return cacheKey;
    }

    public LiveItemModel getLiveItem(String id) {

        LiveItemModel liveItemModel = null;

        // Returns null when CollectionUtils reports the map empty or when the id has no entry.
        if (!CollectionUtils.isEmpty(liveItems)) {
            liveItemModel = liveItems.get(id);
        }

        return liveItemModel;
    }

    public void setLiveItems(Map<String, LiveItemModel> compileLiveItems) {
        // The cache key is not recomputed when the map is replaced.
        liveItems = compileLiveItems;
    }

    public List<LiveModel> getLiveModels() {
        return liveModels;
    }

    public LastLiveViewType getViewType() {
        return viewType;
    }
}
