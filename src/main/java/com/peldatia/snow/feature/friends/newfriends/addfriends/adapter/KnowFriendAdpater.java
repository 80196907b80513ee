/*
 * Builds the "know" friend list from KnowFriendData: each item becomes a TobeKnowFriendViewModel,
 * passes the inherited shouldAdd filter and is named through resolveFriendName. setItems replaces
 * the list with a header counting the kept rows, the rows themselves and an optional trailing more
 * row tagged KNOW. applyItems inserts a further page ahead of that final row.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.adapter;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeHeaderViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeMoreViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.BaseTobeFriendViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.TobeKnowFriendViewModel;
import com.peldatia.snow.object.response.friend.tobe.all.know.KnowFriendData;

import java.util.ArrayList;
import java.util.List;

public class KnowFriendAdpater extends AbstractTobeFriendAdapter {

    public KnowFriendAdpater(RequestFrom requestFrom) {
        super(requestFrom);
    }

    /**
     * Order is kept and rejected ids are skipped. Only the batch's last kept model is passed to
     * selectOnly.
     */
    private List<TobeKnowFriendViewModel> convertToViewModels(List<KnowFriendData> newItems){
        List<TobeKnowFriendViewModel> tobeKnowFriendViewModels = new ArrayList<>();
        for(KnowFriendData data:newItems){
            TobeKnowFriendViewModel viewModel = new TobeKnowFriendViewModel(data);
            if(shouldAdd(viewModel.getId())){
                viewModel.setFriendName(resolveFriendName(viewModel.getId(), viewModel.getName()));
                tobeKnowFriendViewModels.add(viewModel);
            }
        }

        if(tobeKnowFriendViewModels.size() > 0){
            selectOnly(tobeKnowFriendViewModels.get(tobeKnowFriendViewModels.size()-1));
        }
        return tobeKnowFriendViewModels;
    }


    @Override
    protected int applyItems(List newItems) {
        List<TobeKnowFriendViewModel> results = convertToViewModels(newItems);
        // New rows go in before the last entry. For example, with items [header, a, more],
        // lastIndex is 2, so two new rows occupy indexes 2 and 3 and the notify call covers that
        // range.
        int lastIndex = this.items.size() - 1;
        this.items.addAll(lastIndex,results);
        notifyItemRangeInserted(lastIndex, results.size());
        return results.size();
    }

    @Override
    public BaseTobeFriendViewModel getFriendModel(int position) {
        return getKnowFriendViewModel(position);
    }

    public void setItems(List<KnowFriendData> newItems, boolean hasMore) {
        this.items.clear();
        this.addedIds.clear();
        List<TobeKnowFriendViewModel> results = convertToViewModels(newItems);
        this.items.addAll(results);
        // After the clear, items holds only the converted rows, so this tests the same count the
        // header shows. No header is added when nothing was kept.
        if(this.items.size() > 0){
            this.items.add(0, new TobeHeaderViewModel(R.string.tobe_header_view_model_470, results.size()));
        }

        if(hasMore){
            this.items.add(new TobeMoreViewModel("know_more", BaseTobeFriendViewModel.TobeFriendType.KNOW));
        }
    }

    public TobeKnowFriendViewModel getKnowFriendViewModel(int position){
        return (TobeKnowFriendViewModel) this.items.get(position);
    }
}
