/*
 * Lists past lives for the recycler view. reloadData() rebuilds the view-model list from a query
 * on the read worker's Realm, drops some expired lives and pairs each kept live with one item to
 * show. It then notifies the view, and PastLiveViewHolder renders each entry. Every row uses the
 * same view type.
 */
package com.peldatia.snow.feature.live;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.friends.AbsAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class PastLiveAdapter extends AbsAdapter<RecyclerView.ViewHolder> {
    /**
     * Rebuilt in place by reloadData(); the view holders read entries from it by position.
     */
    private List<PastLiveViewModel> viewModels = new ArrayList<>();

    public PastLiveAdapter() {
        super();
    }

    public int reloadData(boolean showProgress) {
        viewModels.clear();
        Realm realm = DataReadWorkerHandler.getRealm();
        RealmResults<LiveModel> pastLiveResults = LiveBO.findPastLives(realm);

        if (pastLiveResults.size() > 0) {
            for (int i = 0; i < pastLiveResults.size(); i++) {
                LiveModel pastLive = pastLiveResults.get(i);
                // ** Expired lives of open type 2 are shown only while their last added time is still recent.
                boolean isSD = pastLive.getOpenType() == 2;
                boolean finishLive = pastLive.isExpire();
                boolean visible = StoryHelper.isNewerThanCutoff(pastLive.getLastAddedTime());
                // For example, an expired live of open type 2 whose last added time is not newer
                // than the cutoff is skipped, while an expired live of any other open type is
                // kept.
                boolean isSDFinish = isSD && finishLive && !visible;

                if (!isSDFinish) {
                    LiveItemModel latestItem = LiveBO.findLiveItemFlagged(realm, pastLive.getLiveId(), pastLive.isExpire());
                    LiveItemModel lastReadItem = LiveBO.findLiveItem(realm, pastLive.getLiveId(), pastLive.getLastReadItemOrder(), pastLive.getLastReadStoryId(), pastLive.isExpire());
                    PastLiveViewModel viewModel = PastLiveViewModel.builder().setLiveInfo(pastLiveResults.get(i)).build();
                    // The last-read item wins while some items are still unread. Otherwise, or
                    // when no last-read item is found, the latest flagged item is used; that item
                    // may itself be null, which leaves the row with live info only.
                    if (lastReadItem != null && !pastLive.isAllItemRead()) {
                        viewModel.setLiveItem(lastReadItem);
                    } else {
                        viewModel.setLiveItem(latestItem);
                    }
                    viewModels.add(viewModel);
                }
            }
        }

        // Notifies once after the full rebuild; the method then returns the resulting row count.
        notifyDataSetChanged();
        return (viewModels == null ? 0 : viewModels.size());
    }

    @Override
    public int getItemCount() {
        return (viewModels == null ? 0 : viewModels.size());
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PastLiveViewHolder holder = (PastLiveViewHolder) viewHolder;
        PastLiveViewModel viewModel = viewModels.get(position);
        holder.bind(viewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                return new PastLiveViewHolder(parent);
        }
    }

}
