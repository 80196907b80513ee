/*
 * Turns a flat list of LiveModel into RecyclerView rows. setLiveModels cuts the list into groups
 * of five, alternating TEMPLATE_1 and TEMPLATE_2 with DIVIDER rows between them, and puts any
 * leftover 1 to 4 models into one TEMPLATE_CUSTOM row. Each content row carries a map from live id
 * to the LiveItemModel to display, built from Realm by createItemMap. refreshLiveItem rebuilds
 * that map for every row holding a given live id. remainderCount is written by setLiveModels and
 * read whenever a content holder is created.
 */
package com.peldatia.snow.feature.live.last;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.listener.DownloadWaitingListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.live.LiveOptionClickListener;
import com.peldatia.snow.feature.live.last.holder.BaseLastLiveViewHolder;
import com.peldatia.snow.feature.live.last.holder.LastLiveDivider;
import com.peldatia.snow.feature.live.last.holder.LastLiveViewHolder;
import com.peldatia.snow.feature.live.last.viewmodel.LastLiveViewModel;
import com.peldatia.snow.feature.live.last.viewmodel.LastLiveViewType;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 지난 라이브 리스트 Adapter
 *
 */
public class LastLiveAdapter extends RecyclerView.Adapter {

    /**
     * Recomputed on each setLiveModels call and handed to every new content holder; holders
     * created before the first setLiveModels receive 0.
     */
    private int remainderCount;
    private List<LastLiveViewModel> viewModels = new ArrayList<>();
    private LiveOptionClickListener optionClickListener;
    private DownloadWaitingListener downloadWaitingListener;

    public LastLiveAdapter() {
        // Row ids come from each view model's getCacheKey, letting RecyclerView match rows across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    /**
     * Live Id별로 표시할 Item <U>Map</U> 생성
     *
     * <li> 1. 전부 읽은 Live 일 경우,</li>
     * <li> 2. 전부 읽지 않았을 경우 마지막으로 읽은 Item 기준</li>
     */
    private Map<String, LiveItemModel> createItemMap(List<LiveModel> liveModels) {
        // All lookups for one call run on this Realm instance, on the calling thread.
        Realm realm = DataReadWorkerHandler.getRealm();

        Map<String, LiveItemModel> itemMap = new HashMap<>();
        for (LiveModel liveModel : liveModels) {
            LiveItemModel liveItemModel;
            // A fully read live is resolved by its flagged item; otherwise the item is looked up
            // from the last read order and story id, both with the live's expire state.
            if (liveModel.isAllItemRead()) {
                //All Read
                liveItemModel = LiveBO.findLiveItemFlagged(realm, liveModel.getLiveId(), liveModel.isExpire());
            } else {
                //Not All Read
                liveItemModel = LiveBO
                        .findLiveItem(realm, liveModel.getLiveId(), liveModel.getLastReadItemOrder(), liveModel.getLastReadStoryId(), liveModel.isExpire());
            }
            // If a live id appears twice in the input, the later model's item replaces the earlier
            // one; whatever the lookup returned is stored as-is.
            itemMap.put(liveModel.getLiveId(), liveItemModel);
        }
        return itemMap;
    }

    public BaseLastLiveViewHolder createLastLiveViewHolder(ViewGroup parent, int viewType) {
        BaseLastLiveViewHolder holder;
        // Only DIVIDER gets the divider layout; every other type, including all three templates,
        // gets the item layout.
        if (viewType == LastLiveViewType.DIVIDER.getType()) {
            View divider = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_divider, parent, false);
            holder = new LastLiveDivider(divider);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_view, parent, false);
            // The parent's size is captured at creation time; before the parent is laid out, both
            // are 0.
            holder = new LastLiveViewHolder(itemView, parent.getWidth(), parent.getHeight(), remainderCount, viewType);

            ((LastLiveViewHolder) holder).setOptionClickListener(optionClickListener);
            ((LastLiveViewHolder) holder).setDownloadWaitingListener(downloadWaitingListener);
        }
        return holder;
    }

    public void setDownloadWaitingListener(DownloadWaitingListener downloadWaitingListener) {
        this.downloadWaitingListener = downloadWaitingListener;
    }

    public void setOptionClickListener(LiveOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public void bindViewHolder(BaseLastLiveViewHolder holder, int position) {
        // The position must be within viewModels; no range or null check is made here.
        holder.setViewModel(viewModels.get(position));
    }

    public void refreshLiveItem(String liveId) {
        for (int i = 0; i < viewModels.size(); i++) {
            LastLiveViewModel viewModel = viewModels.get(i);
            // Divider rows have no live models and are skipped.
            if (CollectionUtils.isEmpty(viewModel.getLiveModels())) {
                continue;
            }
            List<LiveModel> liveModels = viewModel.getLiveModels();
            for (LiveModel liveModel : liveModels) {
                // The whole row's map is rebuilt, not just this one live. The outer loop
                // continues, so every row containing the id is refreshed.
                if (StringUtils.isEqual(liveId, liveModel.getLiveId())) {
                    Map<String, LiveItemModel> liveItemModels = createItemMap(liveModels);
                    viewModel.setLiveItems(liveItemModels);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Live Item들을 5개 단위로 2개의 템플릿과 그외 나머지 Custom Template으로 분류한다
     */
    public void setLiveModels(List<LiveModel> liveModels) {
        viewModels.clear();

        // Example: 12 models give count 2, producing TEMPLATE_1 (0–4), DIVIDER, TEMPLATE_2 (5–9),
        // then DIVIDER and CUSTOM (10–11), for 5 rows in all.
        int count = liveModels.size() / 5;
        LastLiveViewType current = LastLiveViewType.TEMPLATE_1_TYPE;

        for (int i = 0; i < count; i++) {
            // subList returns a view backed by liveModels and is kept in the view model, so the
            // caller must not structurally change the list afterwards.
            List<LiveModel> subList = liveModels.subList(i * 5, (i * 5) + 5);

            LastLiveViewModel viewModel = new LastLiveViewModel(subList, createItemMap(subList), current);
            viewModels.add(viewModel);

            //Current Type Setting (1,2번 반복)
            current = (current == LastLiveViewType.TEMPLATE_1_TYPE) ? LastLiveViewType.TEMPLATE_2_TYPE : LastLiveViewType.TEMPLATE_1_TYPE;

            //View Model의 Last Item이 아닐 경우에만 추가
            if (i + 1 < count) {
                // Dividers go only between groups, never after the last one.
                viewModels.add(new LastLiveViewModel(LastLiveViewType.DIVIDER));
            }
        }

        //나머지 Live 추가
        remainderCount = liveModels.size() % 5;
        if (remainderCount > 0) {
            // With fewer than five models there are no groups, so the custom row stands alone
            // without a leading divider; for example, 3 models give one CUSTOM row.
            if (viewModels.size() > 0) {
                viewModels.add(new LastLiveViewModel(LastLiveViewType.DIVIDER));
            }
            int start = liveModels.size() - remainderCount;
            int end = liveModels.size();
            List<LiveModel> subList = liveModels.subList(start, end);
            LastLiveViewModel viewModel = new LastLiveViewModel(subList, createItemMap(subList), LastLiveViewType.TEMPLATE_CUSTOM_TYPE);
            viewModels.add(viewModel);
        }
        // An empty input leaves zero rows after this full refresh.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public long getItemId(int position) {
        return viewModels.get(position).getCacheKey();
    }

    @Override
    public int getItemViewType(int position) {
        // This integer is what createLastLiveViewHolder compares against DIVIDER.
        return viewModels.get(position).getViewType().getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BaseLastLiveViewHolder
        // subclasses.
        bindViewHolder(((BaseLastLiveViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLastLiveViewHolder(parent, viewType);
    }
}
