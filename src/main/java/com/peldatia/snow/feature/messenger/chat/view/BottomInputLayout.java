/*
 * A panel under the chat input that hosts two sticker choosers, one for chat stickers and one for
 * video-note stickers, each in its own FrameLayout inflated and bound in init. The two areas are
 * kept apart: showing one hides the other, and hiding one hides the whole panel unless the other
 * is still visible. The chooser fragments are created lazily when their area changes visibility
 * and are added through the child FragmentManager that the host passes in with
 * setChildFragmentManager. That call must come before the chat sticker area is first toggled.
 * Stickers picked in the chat chooser reach the host through BottomInputLayoutListener.
 */
package com.peldatia.snow.feature.messenger.chat.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.camera.sticker.ContainerStickerChooserFragment;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;
import com.peldatia.snow.feature.messenger.chatsticker.stickerpack.ChatStickerChooserFragment;
import com.peldatia.snow.feature.messenger.chatsticker.sticker.BaseChatStickerFragment;

public class BottomInputLayout extends FrameLayout {

	@BindView(R.id.layout_chat_sticker) FrameLayout chatStickerLayout;
	@BindView(R.id.layout_video_note_sticker) FrameLayout videoNoteStickerLayout;

	/**
	 * This may be null; the sticker callback checks it only at selection time, so the host can set
	 * it after the chooser exists.
	 */
	BottomInputLayoutListener listener;
	private ChatStickerChooserFragment chatStickerFragment;
	private ContainerStickerChooserFragment videoNoteStickerFragment;
	private FragmentManager childFragmentManager;

	public BottomInputLayout(Context context) {
		this(context, null);
	}

	public BottomInputLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BottomInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		init(context);
	}

	private void init(Context context) {
		ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.chat_view_bottom_input_layout, this, true));
	}

	/**
	 * Returns true only when the visibility actually changed, and that result is what triggers the
	 * lazy fragment setup in the callers.
	 */
	private boolean updateVisibility(View changeVisibilityView, int visibility) {
		if (changeVisibilityView.getVisibility() != visibility) {
			changeVisibilityView.setVisibility(visibility);
			return true;
		}

		return false;
	}

	private void initChatStickerFragment() {
		// Creates and adds the chooser once; later calls find it non-null and do nothing.
		if (chatStickerFragment == null) {
			chatStickerFragment = ChatStickerChooserFragment.newInstance(new BaseChatStickerFragment.ChatStickerFragmentListener() {
				@Override
				public void onChatStickerSelected(ChatStickerModel chatStickerModel) {
					if (listener != null) {
						listener.onStickerSelected(chatStickerModel);
					}
				}
			});

			childFragmentManager.beginTransaction()
					.add(R.id.layout_chat_sticker, chatStickerFragment)
					.commit();
		}
	}

	private void hide() {
		if (getVisibility() == VISIBLE) {
			setVisibility(GONE);
		}
	}

	/**
	 * This runs when the video-note area is shown. The fragment is created once and added each time
	 * the area is shown again while it is not attached.
	 */
	private void initVideoNoteStickerFragment() {
		if (videoNoteStickerFragment == null) {
			videoNoteStickerFragment = ContainerStickerChooserFragment.newInstance(StickerConstants.ViewTheme.CHAT);
		}
		if (childFragmentManager != null && !videoNoteStickerFragment.isAdded()) {
			childFragmentManager.beginTransaction()
					.add(R.id.layout_video_note_sticker, videoNoteStickerFragment)
					.commitAllowingStateLoss();
			// Runs the add at once so the fragment is attached before show() is called on it
			// below; the state-loss-tolerant commit lets the add go through even after the host's
			// state has been saved.
			childFragmentManager.executePendingTransactions();
		}

		videoNoteStickerFragment.show();
	}

	private void setChatStickerLayoutVisibility(int visibility) {
		// Setup runs on any real change, including a hide, and the null check inside keeps it to a
		// single creation.
		if (updateVisibility(chatStickerLayout, visibility)) {
			initChatStickerFragment();
		}
	}

	private void setVideoNoteButtonLayoutVisibility(int visibility) {
		// Unlike the chat sticker area, setup runs only on a change to VISIBLE.
		if (updateVisibility(videoNoteStickerLayout, visibility) && visibility == View.VISIBLE) {
			initVideoNoteStickerFragment();
		}
	}

	public void show() {
		if (getVisibility() != VISIBLE) {
			setVisibility(View.VISIBLE);
		}
	}

	public void showInput() {
		hideStickers();
		show();
	}

	/**
	 * The panel is shown first and the other area hidden last, because hideChatSticker hides the
	 * whole panel only when the video-note area is not visible, so this order keeps the panel up.
	 */
	public void showVideoNoteSticker() {
		show();

		setVideoNoteButtonLayoutVisibility(View.VISIBLE);
		hideChatSticker();
	}

	public void hideVideoNoteSticker() {
		setVideoNoteButtonLayoutVisibility(View.GONE);
		if (!isChatStickerVisible()) {
			setVisibility(GONE);
		}
	}

	/**
	 * This uses the same order as showVideoNoteSticker, so hideVideoNoteSticker sees the chat area
	 * as visible and leaves the panel showing.
	 */
	public void showChatSticker() {
		show();

		setChatStickerLayoutVisibility(View.VISIBLE);
		hideVideoNoteSticker();
	}

	public void hideChatSticker() {
		setChatStickerLayoutVisibility(View.GONE);
		if (!isVideoNoteStickerVisible()) {
			setVisibility(GONE);
		}
	}

	public void hideStickers() {
		// While the chat sticker chooser has its gallery open, the call returns early and nothing
		// is hidden.
		if (chatStickerFragment != null && chatStickerFragment.isGalleryVisible()) {
			return;
		}

		hideChatSticker();
		hideVideoNoteSticker();
	}

	public void hideIfNoStickers() {
		if (!(isVideoNoteStickerVisible() || isChatStickerVisible())) {
			hide();
		}
	}

	public boolean isVideoNoteStickerVisible() {
		return videoNoteStickerLayout.getVisibility() == VISIBLE;
	}

	public boolean isChatStickerVisible() {
		return chatStickerLayout.getVisibility() == VISIBLE;
	}

	public void refreshVideoNoteSticker() {
		if (videoNoteStickerFragment != null) {
			videoNoteStickerFragment.refreshStickers();
		}
	}

	public void refreshChatSticker() {
		if (chatStickerFragment != null) {
			chatStickerFragment.refreshPacks();
		}
	}

	/**
	 * This delegates to hideStickers, so it keeps the same early return while the gallery is open.
	 */
	public void dismissStickers() {
		hideStickers();
	}

	public void setBottomInputLayoutListener(BottomInputLayoutListener l) {
		this.listener = l;
	}

	public void setChildFragmentManager(FragmentManager fm) {
		this.childFragmentManager = fm;
	}

	public void setLayoutHeight(int height) {
		// A height of 0 or below is ignored. When there are no layout params, a FrameLayout one
		// with full parent width is created, and setting the params makes the view lay out again.
		if (height > 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params == null) {
				params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			} else {
				params.height = height;
			}
			setLayoutParams(params);
		}
	}

	public interface BottomInputLayoutListener {

		void onStickerSelected(ChatStickerModel chatStickerModel);
	}
}
