/*
 * Feeds a RecyclerView one row per SnowLiveProfile followed by a single "more" row that reports
 * how many participants are not listed. The row kind is chosen by comparing the position with the
 * profile count, and the layout resource ids serve as view types. Callers replace the list with
 * setProfiles and then call refresh, while setParticipantCount updates only the more row. The
 * setting listener and privilege are handed to each user holder when it is created, so they must
 * be set before the list first shows rows.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.snow.R;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.repository.model.SnowLiveProfile;
import me.snow.chat.struct.chat.UserPrivilege;

public class LiveCastUserListAdapter extends RecyclerView.Adapter {

    /**
     * Called with the profile of the row whose option button was clicked.
     */
    public interface OnClickUserSettingListener {
        void onUserOption(SnowLiveProfile profile);
    }

    private List<SnowLiveProfile> profiles = new ArrayList<>();
    /**
     * A single LiveCastUserMore is shared by every bind of the more row, so updating its counts
     * updates what the next bind shows.
     */
    private LiveCastUserMore moreItem;

    private OnClickUserSettingListener settingListener;

    /**
     * Last total passed to setParticipantCount; refresh copies it into the more item again.
     */
    private long participantCount;

    private UserPrivilege privilege;

    public LiveCastUserListAdapter() {
        moreItem = new LiveCastUserMore();
    }

    /**
     * Holders capture settingListener and privilege at creation, so later setter calls do not
     * reach holders that already exist.
     */
    public AbsLiveCastUserListViewHolder createHolder(ViewGroup parent, int viewType) {
        AbsLiveCastUserListViewHolder holder;
        switch (viewType) {
            case R.layout.view_holder_livecast_user_list_more:
                holder = new LiveCastUserListMoreViewHolder(parent);
                break;
            case R.layout.view_holder_livecast_user_list:
            // Any view type other than the more layout gets a user row.
            default:
                holder = new LiveCastUserListViewHolder(parent);
                ((LiveCastUserListViewHolder) holder).setSettingListener(settingListener);
                ((LiveCastUserListViewHolder) holder).setPrivilege(privilege);
                break;
        }
        return holder;
    }

    /**
     * The more row's counts are refreshed only when profiles exist. Otherwise the counts set
     * earlier stay.
     */
    public void refresh() {
        if(profiles.size() > 0){
            moreItem.setTotalCount(participantCount);
            moreItem.setShownCount(profiles.size());
        }
        notifyDataSetChanged();
    }

    public void setParticipantCount(long participantCount) {
        this.participantCount = participantCount;
        // The counts are updated even with an empty list, so the more row is correct once profiles
        // arrive.
        moreItem.setTotalCount(participantCount);
        moreItem.setShownCount(profiles.size());
        if (profiles.size() > 0) {
            // The more row sits at index profiles.size(): with 5 profiles it is position 5. With
            // no profiles that row does not exist, so nothing is notified.
            notifyItemChanged(profiles.size());
        }
    }

    public void bindHolder(AbsLiveCastUserListViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case R.layout.view_holder_livecast_user_list:
                // This branch is taken only for position < profiles.size(), so get stays in range.
                holder.bind(profiles.get(position));
                break;
            case R.layout.view_holder_livecast_user_list_more:
                holder.bind(moreItem);
                break;
        }
    }

    public void setSettingListener(OnClickUserSettingListener settingListener) {
        this.settingListener = settingListener;
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show up here.
     * Nothing is notified, so refresh must follow, and a null list makes addAll throw.
     */
    public void setProfiles(List<SnowLiveProfile> profiles) {
        this.profiles.clear();
        this.profiles.addAll(profiles);
    }

    public void setPrivilege(UserPrivilege privilege) {
        this.privilege = privilege;
    }

    /**
     * For example, 5 profiles give 6 rows and 0 profiles give 0 rows, so the more row never
     * appears alone.
     */
    @Override
    public int getItemCount() {
        // one extra row at the end for the "more participants" item
        return profiles.size() + (profiles.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position profiles.size(), the last row, maps to the more layout.
        return position < profiles.size() ? R.layout.view_holder_livecast_user_list : R.layout.view_holder_livecast_user_list_more;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only AbsLiveCastUserListViewHolder
        // instances.
        bindHolder((AbsLiveCastUserListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
