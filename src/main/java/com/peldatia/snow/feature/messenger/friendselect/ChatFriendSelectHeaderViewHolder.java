package com.peldatia.snow.feature.messenger.friendselect;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * The title row above the friends to pick from; the list's dividers leave it out.
 */
public class ChatFriendSelectHeaderViewHolder extends RecyclerView.ViewHolder {

    public ChatFriendSelectHeaderViewHolder(TextView titleView) {
        super(titleView);
    }

    public void bind(int titleResId) {
        ((TextView) itemView).setText(titleResId);
    }
}
