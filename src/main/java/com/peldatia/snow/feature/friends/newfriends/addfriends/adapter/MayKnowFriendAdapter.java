/*
 * Builds the "may know" suggestion list: each MayKnowFriendData becomes a
 * TobeMayKnowFriendViewModel carrying a mutual friend's name read from the Realm database. Each
 * model then passes the inherited shouldAdd filter and gets its name from resolveFriendName.
 * setItems rebuilds the header, the rows and an optional more row tagged MAY_KNOW, and applyItems
 * inserts later pages before the list's last entry.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.adapter;

import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeHeaderViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeMoreViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.BaseTobeFriendViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.TobeMayKnowFriendViewModel;
import com.peldatia.snow.object.response.friend.tobe.all.mayknow.MayKnowFriendData;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * "아는 사람일 것 같아요" 어댑터
 */
public class MayKnowFriendAdapter extends AbstractTobeFriendAdapter {
    public MayKnowFriendAdapter(RequestFrom requestFrom) {
        super(requestFrom);
    }


    private List<TobeMayKnowFriendViewModel> convertToViewModels(List<MayKnowFriendData> newItems){
        // One Realm instance from DataReadWorkerHandler serves every name lookup in this batch.
        Realm realm = DataReadWorkerHandler.getRealm();
        List<TobeMayKnowFriendViewModel> tobeMayknowViewModels = new ArrayList<>();
        for(MayKnowFriendData data : newItems){
            TobeMayKnowFriendViewModel viewModel = new TobeMayKnowFriendViewModel(data);
            String mutualFriendUserId = data.getMutualFriendId();
            // The mutual friend id is passed both as the lookup key and as the third argument to
            // FriendBO.getFriendName. This lookup runs before the shouldAdd check, so rows that
            // are later skipped are looked up too.
            String mutualFriendName = FriendBO.getFriendName(realm, mutualFriendUserId, mutualFriendUserId);
            viewModel.setMutualFriendText(mutualFriendName);
            if(shouldAdd(viewModel.getId())){
                viewModel.setFriendName(resolveFriendName(viewModel.getId(), viewModel.getName()));
                tobeMayknowViewModels.add(viewModel);
            }
        }

        // Only the last kept model of the batch goes to selectOnly, and none does when the batch
        // is empty.
        if(tobeMayknowViewModels.size() > 0){
            selectOnly(tobeMayknowViewModels.get(tobeMayknowViewModels.size()-1));
        }
        return tobeMayknowViewModels;
    }


    @Override
    protected int applyItems(List newItems) {
        List<TobeMayKnowFriendViewModel> results = convertToViewModels(newItems);
        // Needs a non-empty list. For example, [header, a, b, more] inserts from index 3, which
        // keeps the more row last.
        int lastIndex = this.items.size() - 1;
        this.items.addAll(lastIndex,results);
        notifyItemRangeInserted(lastIndex, results.size());
        return results.size();
    }

    @Override
    public BaseTobeFriendViewModel getFriendModel(int position) {
        return getMayKnowFriendViewModel(position);
    }

    public void setItems(List<MayKnowFriendData> newItems, boolean hasMore) {
        this.items.clear();
        // Cleared before conversion so that shouldAdd does not reject ids from the old list.
        this.addedIds.clear();
        List<TobeMayKnowFriendViewModel> results = convertToViewModels(newItems);
        this.items.addAll(results);
        if(this.items.size() > 0){
            this.items.add(0, new TobeHeaderViewModel(R.string.tobe_header_view_model_3da, results.size()));
        }

        if(hasMore){
            this.items.add(new TobeMoreViewModel("may_know_more", BaseTobeFriendViewModel.TobeFriendType.MAY_KNOW));
        }
    }

    public TobeMayKnowFriendViewModel getMayKnowFriendViewModel(int position){
        return (TobeMayKnowFriendViewModel) this.items.get(position);
    }
}
