/*
 * Shows one chat line in a TextView and passes taps on it to the click listener set by the
 * adapter. The bound model is stored in the row's tag so the tap handler can find it.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.snow.R;

public class LiveCastChatViewHolderChat extends LiveCastChatViewHolder<LiveCastChatModelChat> {

    @BindView(R.id.txt_chat)
    TextView mTxtChat;

    @BindView(R.id.space_top)
    Space mSpaceTop;

    private OnChatClickListener clickListener;

    public LiveCastChatViewHolderChat(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_cast_chat_view_holder_chat, parent, false));
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public void bind(LiveCastChatModelChat chat) {
        // The top spacer shows only for the row at adapter position 0 at bind time. A row that
        // moves off position 0 keeps it until it is bound again.
        this.mSpaceTop.setVisibility(this.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        this.itemView.setTag(chat);
        // Only rows with a feed type set a text color here; plain chats take their colors from the
        // spans in their message.
        if (chat.getFeedType() == null) {
            this.mTxtChat.setText(chat.getMessage());
        } else {
            this.mTxtChat.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.live_cast_chat_view_holder_chat));
            this.mTxtChat.setText(chat.getMessage());
        }
    }

    public void setClickListener(OnChatClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * ButterKnife routes taps on the text view here. clickListener must already be set, which the
     * adapter does when it creates the holder.
     */
    @OnClick(R.id.txt_chat)
    public void onClickChat() {
        LiveCastChatModelChat chat = (LiveCastChatModelChat) this.itemView.getTag();
        this.clickListener.onChatClick(chat);
    }

    public interface OnChatClickListener {
        void onChatClick(LiveCastChatModelChat chat);
    }
}
