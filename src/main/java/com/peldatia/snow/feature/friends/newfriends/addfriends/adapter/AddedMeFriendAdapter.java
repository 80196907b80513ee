/*
 * Builds the list of people who added the user: each AddedMeFriendData becomes a
 * TobeAddedFriendViewModel, passes the inherited shouldAdd check and gets a display name from
 * resolveFriendName. setItems rebuilds the whole list as a header, the friend rows and an optional
 * trailing more row. applyItems slots a later page in front of that last row. Both paths share the
 * inherited items list and addedIds set.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.adapter;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeHeaderViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeMoreViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.BaseTobeFriendViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.TobeAddedFriendViewModel;
import com.peldatia.snow.object.response.friend.tobe.all.addedme.AddedMeFriendData;

import java.util.ArrayList;
import java.util.List;

/**
 * 당신을 추가한 친구들의 어댑터
 */

public class AddedMeFriendAdapter extends AbstractTobeFriendAdapter {
    public AddedMeFriendAdapter(RequestFrom requestFrom) {
        super(requestFrom);
    }

    /**
     * Keeps input order and drops rows that shouldAdd rejects. Only the last kept model of the
     * batch goes to selectOnly, and an empty input skips that call.
     */
    private List<TobeAddedFriendViewModel> convertToViewModels(List<AddedMeFriendData> addedMeFriendDatas){
        List<TobeAddedFriendViewModel> tobeAddedFriendViewModels = new ArrayList<>();
        for(AddedMeFriendData data: addedMeFriendDatas){
            TobeAddedFriendViewModel viewModel = new TobeAddedFriendViewModel(data);
            if(shouldAdd(viewModel.getId())){
                viewModel.setFriendName(resolveFriendName(viewModel.getId(), viewModel.getName()));
                tobeAddedFriendViewModels.add(viewModel);
            }
        }

        if(tobeAddedFriendViewModels.size() > 0){
            selectOnly(tobeAddedFriendViewModels.get(tobeAddedFriendViewModels.size()-1));
        }
        return tobeAddedFriendViewModels;
    }

    @Override
    protected int applyItems(List newItems) {
        List<TobeAddedFriendViewModel> results = convertToViewModels(newItems);
        // Inserts before the final entry, so the list must not be empty. For example, [header, a,
        // b, more] gives lastIndex 3, the new rows land from index 3 onward, and more stays last.
        int lastIndex = this.items.size() - 1;
        this.items.addAll(lastIndex,results);
        notifyItemRangeInserted(lastIndex, results.size());
        return results.size();
    }

    @Override
    public BaseTobeFriendViewModel getFriendModel(int position) {
        return getAddedFriendViewModel(position);
    }

    public void setItems(List<AddedMeFriendData> newItems, boolean hasMore) {
        this.items.clear();
        // Cleared first so that shouldAdd sees no ids from the previous load.
        this.addedIds.clear();
        List<TobeAddedFriendViewModel> results = convertToViewModels(newItems);
        this.items.addAll(results);
        if(results.size() > 0){
            this.items.add(0, new TobeHeaderViewModel(R.string.tobe_header_view_model, results.size()));
        }

        if(hasMore){
            this.items.add(new TobeMoreViewModel("addedme_more", BaseTobeFriendViewModel.TobeFriendType.ADDED_ME));
        }
    }

    public TobeAddedFriendViewModel getAddedFriendViewModel(int position){
        return (TobeAddedFriendViewModel) this.items.get(position);
    }
}
