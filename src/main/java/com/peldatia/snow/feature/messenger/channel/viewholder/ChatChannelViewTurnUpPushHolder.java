/*
 * A list row with a fixed title, description and action label, whose two clickable views forward
 * to an optional RecyclerViewTopPushViewListener. The action view calls the listener's
 * onTopPushHide, and the view with id on_click calls onTopPushShow.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import com.peldatia.snow.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.listener.RecyclerViewTopPushViewListener;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewTurnUpPushModel;

public class ChatChannelViewTurnUpPushHolder extends AbsViewHolder<ChatChannelViewTurnUpPushModel> {

    @BindView(R.id.title)
    TextView mTxtTitle;
    @BindView(R.id.description_view)
    TextView mTxtDescription;
    @BindView (R.id.txt_action_btn)
    TextView mTxtActionBtn;

    /**
     * May be null; both click handlers check it and do nothing when it is null.
     */
    private RecyclerViewTopPushViewListener listener;


    public ChatChannelViewTurnUpPushHolder(ViewGroup parent, RecyclerViewTopPushViewListener listener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chat_channel_view_turn_up_push_holder, parent, false));
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    @Override
    public void bind(ChatChannelViewTurnUpPushModel data) {
        mTxtTitle.setText(R.string.chat_channel_view_turn_up_push_holder_577);
        mTxtDescription.setText(R.string.chat_channel_view_turn_up_push_holder_576);
        mTxtActionBtn.setText(R.string.chat_channel_view_turn_up_push_holder);
    }

    @OnClick(R.id.txt_action_btn)
    public void clickBtnAnction() {
        if(listener != null) {
            listener.onTopPushHide();
        }

    }

    @OnClick(R.id.on_click)
    public void clickCloseBtn() {
        if(listener != null) {
            listener.onTopPushShow();
        }

    }


}
