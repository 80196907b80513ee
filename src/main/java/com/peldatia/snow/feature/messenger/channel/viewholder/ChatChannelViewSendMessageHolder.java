/*
 * Shows an outgoing message as a swipeable list cell: the receiver names, a status line, and a
 * delete button revealed by swiping. bind sets a fixed cover icon and the name, then chooses the
 * description and the progress or error icon from the message status, then sets whether swiping is
 * allowed. Swipe callbacks from FullSwipeShowButtonLayout and taps on the cell or the delete
 * button are all passed to one OnActionListener set by the owner. Most of them are passed only
 * while the holder has an adapter position.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.messenger.channel.FullSwipeShowItemManager;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewSendMessageModel;

public class ChatChannelViewSendMessageHolder extends AbsViewHolder<ChatChannelViewSendMessageModel> implements FullSwipeShowButtonLayout.OnCloseListener, FullSwipeShowButtonLayout.OnOpenListener, FullSwipeShowButtonLayout.OnSlideListener, FullSwipeShowItemManager.FullSwipeShowViewHolder {

    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_desc)
    TextView mTxtDesc;
    @BindView(R.id.area_main)
    View mAreaMain;
    @BindView(R.id.swipe_show_button_layout)
    FullSwipeShowButtonLayout mFullSwipeShowButtonLayout;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.progress_desc)
    ProgressBar mProgressDesc;
    @BindView(R.id.img_desc)
    ImageView mImgDesc;

    /**
     * Set through setListener. While it is null, every swipe callback and tap is dropped.
     */
    private OnActionListener listener;

    public ChatChannelViewSendMessageHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_friend_chat_view_send, viewGroup, false));
        // This must run before the three listener calls below, because it assigns
        // mFullSwipeShowButtonLayout.
        ButterKnife.bind(this, itemView);

        mFullSwipeShowButtonLayout.setOnOpenListener(this);
        mFullSwipeShowButtonLayout.setOnCloseListener(this);
        mFullSwipeShowButtonLayout.setOnSlideListener(this);
    }

    private void applyButtonState(final ChatChannelViewSendMessageModel model) {

        // Swipe is disabled while the message is being prepared or sent and enabled again on FAIL,
        // NOT_YET and SUCCESS.
        switch (model.getStatus()) {
            // Also calls setClose, so the swipe layout's state changes in addition to being
            // disabled.
            case PREPROCESSING:
            case SENDING:
                mFullSwipeShowButtonLayout.setDisable(true);
                mFullSwipeShowButtonLayout.setClose(false);
                break;
            // A status outside these five cases matches no branch, so the swipe layout keeps the
            // state from the view's previous bind.
            case NOT_YET:
            case SUCCESS:
            case FAIL:
                mFullSwipeShowButtonLayout.setDisable(false);
                break;
        }
    }

    private void bindName(final ChatChannelViewSendMessageModel model) {

        mTxtName.setText(model.getReceiverNames());
    }

    private void bindDescription(final ChatChannelViewSendMessageModel model) {

        final Resources resources = itemView.getContext().getResources();
        // Stays null for NOT_YET and SUCCESS. setText(null) then clears any text left from an
        // earlier bind of a recycled view.
        String description = null;

        switch (model.getStatus()) {
            case PREPROCESSING:
            case SENDING:
                // In each status, at most one of the spinner and the error icon is visible.
                mProgressDesc.setVisibility(View.VISIBLE);
                mImgDesc.setVisibility(View.GONE);
                description = resources.getString(R.string.sending);
                break;
            case FAIL:
                mProgressDesc.setVisibility(View.GONE);
                mImgDesc.setVisibility(View.VISIBLE);
                // The line joins two strings with " - ". For example, error_failed "Failed" and
                // retry "Retry" give "Failed - Retry".
                description = resources.getString(R.string.error_failed) + " - " + resources.getString(R.string.retry);
                break;
            case NOT_YET:
            case SUCCESS:
                mProgressDesc.setVisibility(View.GONE);
                mImgDesc.setVisibility(View.GONE);
                break;
        }

        mTxtDesc.setText(description);
    }

    @Override
    public void bind(ChatChannelViewSendMessageModel model) {

        // The cover is the same home icon for every model.
        mImgCover.setImageResource(R.drawable.main_icon_my_home);

        // For every listed status, each step sets every view it touches, so a recycled cell does
        // not show the previous message's state.
        bindName(model);
        bindDescription(model);
        applyButtonState(model);
    }

    @Override
    public FullSwipeShowButtonLayout getButtonLayout() {
        return mFullSwipeShowButtonLayout;
    }

    public void setListener(final OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOpening(FullSwipeShowButtonLayout layout) {
        // A holder with no adapter position, for example one being removed, has its events
        // ignored. The listener therefore always receives a holder whose row it can look up.
        if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) listener.onOpening(this, layout);
    }

    @Override
    public void onClosing(FullSwipeShowButtonLayout layout) {
        if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) listener.onClosing(this, layout);
    }

    @Override
    public void onClosed(FullSwipeShowButtonLayout layout) {
        // Only onClosed skips the position check, so the listener still hears about a close from a
        // holder with no adapter position.
        if (listener != null) listener.onClosed(this, layout);
    }

    @Override
    public void onOpened(FullSwipeShowButtonLayout layout) {
        if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) listener.onOpened(this, layout);
    }

    @Override
    public void onSlide(FullSwipeShowButtonLayout layout, float leftPosition, float xVel) {
        if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) listener.onSlide(this, layout, leftPosition, xVel);
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteButtonClick(final View view) {

        // Same position and listener guard as the swipe callbacks, applied to the delete tap.
        if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) listener.onDeleteButtonClick(this, view);
    }

    @OnClick(R.id.area_main)
    public void onMainAreaClick(final View view) {

        if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) listener.onMainAreaClick(this, view);
    }

    /**
     * There is one callback for each swipe phase and one for each tap. Each receives this holder,
     * so the receiver can find the row with getAdapterPosition.
     */
    public interface OnActionListener {

        void onMainAreaClick(final ChatChannelViewSendMessageHolder holder, final View view);

        void onOpened(final ChatChannelViewSendMessageHolder holder, final FullSwipeShowButtonLayout layout);

        void onClosing(final ChatChannelViewSendMessageHolder holder, final FullSwipeShowButtonLayout layout);

        void onClosed(final ChatChannelViewSendMessageHolder holder, final FullSwipeShowButtonLayout layout);

        void onSlide(final ChatChannelViewSendMessageHolder holder, final FullSwipeShowButtonLayout layout, final float leftPosition, final float xVel);

        void onDeleteButtonClick(final ChatChannelViewSendMessageHolder holder, final View view);

        void onOpening(final ChatChannelViewSendMessageHolder holder, final FullSwipeShowButtonLayout layout);
    }
}
