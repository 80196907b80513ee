/*
 * Builds the fixed menu of ways to find friends: a username search row, a group of invite and ID
 * options, and a group of contact options, each group opened by a header. loadItems fills the
 * list, and getItemViewType turns each model's Type into its ordinal. createItemViewHolder maps
 * that ordinal back to a header, find or search holder, which then binds the model at its
 * position. Stable ids come from each model's getId.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.FriendHeaderViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder.FindFriendSearchViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder.FindFriendViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.EtcDataViewModel;

import java.util.ArrayList;
import java.util.List;

public class EtcDataAdapter extends RecyclerView.Adapter {
    List<EtcDataViewModel> items = new ArrayList<>();
    private RequestFrom requestFrom;
    public EtcDataAdapter(RequestFrom publisher) {
        this.requestFrom = publisher;
        // Stable ids let the RecyclerView match rows across changes by getItemId instead of by
        // position.
        setHasStableIds(true);
    }

    private List<EtcDataViewModel> buildSnsFindItems(){
        List<EtcDataViewModel> items = new ArrayList<>();
        items.add(new EtcDataViewModel(EtcDataViewModel.Type.HEADER, R.string.etc_data_view_model_2cc, true));
        // An invite row is added only when the matching app is reported installed, so this group
        // holds two to four rows: the header, zero to two invites, and SNOW_ID.
        if(SnsShare.isKakaotalkInstalled()){
            items.add(new EtcDataViewModel(EtcDataViewModel.FindType.INVITE_KAKAOTALK));
        }
        if(SnsShare.isLineInstalled()){
            items.add(new EtcDataViewModel(EtcDataViewModel.FindType.INVITE_LINE));
        }
        items.add(new EtcDataViewModel(EtcDataViewModel.FindType.SNOW_ID));
        items.get(items.size()-1).setSelected(true);  // 마지막이면 divider를 출력하지 않기 위해
        return items;
    }

    private List<EtcDataViewModel> buildContactFindItems(){
        List<EtcDataViewModel> items = new ArrayList<>();
        items.add(new EtcDataViewModel(EtcDataViewModel.Type.HEADER, R.string.etc_data_view_model));
        if(AppUtils.isJapan()){
            items.add(new EtcDataViewModel(EtcDataViewModel.FindType.LINE));
        }else{
            items.add(new EtcDataViewModel(EtcDataViewModel.FindType.LINE));
        }
        // Since the LINE row is added in either branch, this group always holds three rows: the
        // header, LINE and the address-book invite.
        items.add(new EtcDataViewModel(EtcDataViewModel.FindType.INVITE_ADDRESSBOOK));
        items.get(items.size()-1).setSelected(true); // 마지막이면 divider를 출력하지 않기 위해
        return items;
    }

    public AbsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder viewHolder = null;
        // A view type matching none of the three ordinals falls through and returns null.
        if(viewType == EtcDataViewModel.Type.HEADER.ordinal()){
            viewHolder = new FriendHeaderViewHolder(parent);
        }else if(viewType == EtcDataViewModel.Type.FIND.ordinal()){
            viewHolder = new FindFriendViewHolder(parent, requestFrom);
        }else if(viewType == EtcDataViewModel.Type.SEARCH.ordinal()){
            viewHolder = new FindFriendSearchViewHolder(parent, requestFrom);
        }
        return viewHolder;
    }

    /**
     * Rebuilds from scratch and does not notify observers itself. For example, with only the first
     * app check passing, the list is search, header, invite, SNOW_ID, header, LINE and address
     * book, which is seven rows.
     */
    public void loadItems() {
        items.clear();

        EtcDataViewModel searchItem = new EtcDataViewModel(EtcDataViewModel.Type.SEARCH, EtcDataViewModel.FindType.FIND_USERNAME);
        items.add(searchItem);

        List<EtcDataViewModel> snsItems = buildSnsFindItems();
        items.addAll(snsItems);

        List<EtcDataViewModel> contactItems = buildContactFindItems();
        items.addAll(contactItems);
    }
    public void bindViewHolder(AbsViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }
    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal doubles as the view type, so createItemViewHolder must compare against
        // the same ordinals.
        return items.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder built by createItemViewHolder extends AbsViewHolder, so this cast holds for
        // the three known types.
        bindViewHolder((AbsViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
