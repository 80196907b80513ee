/*
 * Shows the trailing "more" row. It inflates that row's layout, binds its one text view, and
 * writes the number of participants not listed into it, using a string resource as the format
 * pattern.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;

public class LiveCastUserListMoreViewHolder extends AbsLiveCastUserListViewHolder<LiveCastUserMore> {

    @BindView(R.id.txt_other_participant_count)
    TextView txtOtherParticipantCount;

    public LiveCastUserListMoreViewHolder(ViewGroup view) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.view_holder_livecast_user_list_more, view, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LiveCastUserMore more) {
        // The resource is used as a String.format pattern, with the remaining count as its only
        // argument.
        String format = itemView.getContext().getString(R.string.livecast_dialog_others_count);
        // The difference is made non-negative, e.g. total 10 and shown 3 gives 7, and shown 12
        // gives 0.
        String text = String.format(format, Math.max(0, more.getTotalCount() - more.getShownCount()));
        txtOtherParticipantCount.setText(text);
    }
}
