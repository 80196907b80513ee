package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.support.design.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.listener.RecyclerViewTopPushViewListener;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewTurnUpPushModel;

/**
 * Row asking the user to turn on push. Both buttons only report to the listener given at
 * construction.
 */
public class ChatChannelViewTurnUpPushHolder extends AbsViewHolder<ChatChannelViewTurnUpPushModel> {

    @BindView(R.id.title)
    TextView mTxtTitle;
    @BindView(2131624262)
    TextView mTxtDescription;
    @BindView (2131624506)
    TextView mTxtActionBtn;

    private RecyclerViewTopPushViewListener listener;


    public ChatChannelViewTurnUpPushHolder(ViewGroup parent, RecyclerViewTopPushViewListener listener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(2130903371, parent, false));
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    /**
     * The model is ignored; the texts are always the same.
     */
    @Override
    public void bind(ChatChannelViewTurnUpPushModel data) {
        mTxtTitle.setText(2131166583);
        mTxtDescription.setText(2131166582);
        mTxtActionBtn.setText(2131166581);
    }

    /**
     * A null listener turns both buttons into no-ops.
     */
    @OnClick(2131624506)
    public void clickBtnAnction() {
        if(listener != null) {
            listener.onTopPushHide();
        }

    }

    @OnClick(2131624268)
    public void clickCloseBtn() {
        if(listener != null) {
            listener.onTopPushShow();
        }

    }


}
