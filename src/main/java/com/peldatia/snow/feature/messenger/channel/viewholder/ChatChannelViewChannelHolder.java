/*
 * Renders one chat channel row in a RecyclerView list and passes its taps and swipes to an
 * OnActionListener. bind stores the model, then fills the cover, the title with member count, the
 * status text and icon, the status icons and the mute icon, and re-enables swiping. When the
 * channel lacks a title or a cover, bind also starts a one-time background fetch of members that
 * have no name. The result replaces the model's member list on the main thread and refreshes cover
 * and title only if this holder still shows that model. The tap, reply, call and swipe callbacks
 * each need a listener to be set, and all but onClosed also need the holder to still have an
 * adapter position.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.listener.OnDoubleClickListener;
import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.TimeFormatter;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.messenger.channel.FullSwipeShowItemManager;
import com.peldatia.snow.feature.messenger.channel.adapter.ChatChannelDataLoader;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelProfileView;

import java.util.List;
import java.util.Locale;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.ChatType;
import me.snow.olaf.common.util.CidUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its swipe layout's open, close and slide listener itself, and hands that layout to
 * FullSwipeShowItemManager through getButtonLayout.
 */
public class ChatChannelViewChannelHolder extends AbsViewHolder<ChatChannelViewChannelModel>
        implements FullSwipeShowButtonLayout.OnCloseListener, FullSwipeShowButtonLayout.OnOpenListener,
        FullSwipeShowButtonLayout.OnSlideListener,
        FullSwipeShowItemManager.FullSwipeShowViewHolder {

    /**
     * Tag for every NLog call in this class.
     */
    public static final String simpleName = ChatChannelViewChannelHolder.class.getSimpleName();
    @BindView(R.id.unread_status_icon)
    ImageView mImgUnread;
    @BindView(R.id.reply)
    TextView mImgReply;
    @BindView(R.id.voip_call)
    ImageView mVoipIconImageView;
    @BindView(R.id.area_main)
    View mAreaMain;
    @BindView(R.id.chat_profile_view)
    ChatChannelProfileView mImgCover;
    @BindView(R.id.area_name)
    TextView mTxtName;
    @BindView(R.id.member_count)
    TextView mCountTextView;
    @BindView(R.id.noti_status_icon)
    ImageView mNotificationImageView;
    @BindView(R.id.area_desc)
    TextView mTxtDesc;
    @BindView(R.id.area_desc_icon)
    View areaDescIcon; // container
    @BindView(R.id.area_desc_icon_progress)
    ProgressBar mProgressDesc; // progress
    @BindView(R.id.area_desc_icon_img)
    ImageView mImgDesc; //error icon

    @BindView(R.id.swipe_showbutton_layout)
    FullSwipeShowButtonLayout mSwipeShowButtonLayout;
    /**
     * Receives all user actions; stays null until setOnActionListener is called, and every
     * callback is dropped while it is null.
     */
    private OnActionListener actionListener;
    /**
     * Last model passed to bind. The async profile callback compares it by reference, so a
     * recycled holder does not paint another channel's cover or title.
     */
    private ChatChannelViewChannelModel boundModel;

    public ChatChannelViewChannelHolder(ViewGroup parent) {
        // Inflates without attaching, because RecyclerView attaches item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left, parent, false));
        // Fills the @BindView fields and wires the @OnClick handlers; the listener calls below use
        // those fields, so binding must come first.
        ButterKnife.bind(this, this.itemView);

        mSwipeShowButtonLayout.setOnOpenListener(this);
        mSwipeShowButtonLayout.setOnCloseListener(this);
        mSwipeShowButtonLayout.setOnSlideListener(this);
        // Row taps go through a touch listener that tells single from double taps rather than
        // through setOnClickListener.
        mAreaMain.setOnTouchListener(doubleClickListener);
    }

    /**
     * Joins a localized label and a formatted time with one space, label first only for English.
     * Example: label L and time T give "L T" in English and "T L" otherwise. Only the language
     * code is compared, so every English region matches.
     */
    private String formatCountAndTime(int formatStringResId, long milli) {
        String countTimeString;
        if (StringUtils.isEqual(Locale.getDefault().getLanguage(), Locale.ENGLISH.getLanguage())) {
            countTimeString = NbApplication.getAppContext().getResources().getString(formatStringResId) + " " + formatTime(milli);
        } else {
            countTimeString = formatTime(milli) + " " + NbApplication.getAppContext().getResources().getString(formatStringResId);
        }
        return countTimeString;
    }

    private String formatTime(long milli) {
        return TimeFormatter.formatTime(milli);
    }

    /**
     * Only an AnimationDrawable is started; any other drawable on the unread icon is left as is.
     */
    private void startUnreadAnimation() {
        Drawable drawable = mImgUnread.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stopUnreadAnimation() {
        Drawable drawable = mImgUnread.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    /**
     * Without an image URL the cover is built from the cid and a copy of the member list; with
     * one, that single image is shown. Exceptions are logged and swallowed, so a bad cover never
     * aborts bind.
     */
    private void updateCoverImage(final ChatChannelViewChannelModel model) {
        try {
            if (StringUtils.isEmpty(model.getImageUrl())) {
                mImgCover.setProfiles(model.getCid(), model.getProfileListCopy());
            } else {
                mImgCover.setProfileImage(model.getImageUrl());
            }
        } catch (Exception e) {
            NLog.error(simpleName, Log.getStackTraceString(e));
        }
    }

    /**
     * Shows at most one of the unread, reply and call icons. The unread animation runs only in the
     * UNREAD state and is stopped in every other branch, so a recycled row never keeps animating.
     */
    private void updateIconVisibility(ChatChannelViewChannelModel model) {
        switch (model.getIconStatus()) {
            case UNREAD:
                mImgUnread.setVisibility(View.VISIBLE);
                mImgReply.setVisibility(View.GONE);
                mVoipIconImageView.setVisibility(View.GONE);
                startUnreadAnimation();
                break;
            case REPLY:
                mImgUnread.setVisibility(View.GONE);
                mImgReply.setVisibility(View.VISIBLE);
                mVoipIconImageView.setVisibility(View.GONE);
                stopUnreadAnimation();
                break;
            case VOIP:
                mImgUnread.setVisibility(View.GONE);
                mImgReply.setVisibility(View.GONE);
                mVoipIconImageView.setVisibility(View.VISIBLE);
                stopUnreadAnimation();
                break;
            default:
                mImgUnread.setVisibility(View.GONE);
                mImgReply.setVisibility(View.GONE);
                mVoipIconImageView.setVisibility(View.GONE);
                stopUnreadAnimation();
                break;
        }
    }

    /**
     * The member count suffix appears only for GROUP chats with more than one member. Example: 3
     * members give " (3)"; one member or any other chat type hides it.
     */
    final void updateTitle(ChatChannelViewChannelModel model) {
        mTxtName.setText(model.getDisplayName());

        // Reads the model's live list, the same one the profile fetch refills.
        final List<SnowProfile> channelUserList = model.getProfileList();
        ChatType chatType = CidUtils.getChatType(model.getCid());
        if (chatType == ChatType.GROUP) {
            if (channelUserList.size() > 1) {
                mCountTextView.setText(" (" + channelUserList.size() + ")");
                mCountTextView.setVisibility(View.VISIBLE);
            } else {
                mCountTextView.setVisibility(View.GONE);
            }
        } else {
            mCountTextView.setVisibility(View.GONE);
        }

        // Re-measures the name after its text and the count's visibility may have changed.
        mTxtName.requestLayout();
    }

    private void updateDescription(final ChatChannelViewChannelModel model) {
        // Icon and text follow the same status priority, so they always agree.
        updateDescriptionIcon(model);
        String description = buildDescriptionText(model);
        mTxtDesc.setText(description);
    }

    /**
     * The icon is visible only when the channel is not notifiable.
     */
    private void updateNotificationIcon(final ChatChannelViewChannelModel model) {
        if (model.isNotifiable()) {
            mNotificationImageView.setVisibility(View.GONE);
        } else {
            mNotificationImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The outgoing send state wins: SENDING shows the progress bar and SEND_FAILED the error
     * image. Only when it is NONE does the download status decide, with the same mapping, and any
     * other status there hides the whole icon area.
     */
    private void updateDescriptionIcon(final ChatChannelViewChannelModel model) {
        switch (model.getSendStatus()) {
            case SENDING:
                mProgressDesc.setVisibility(View.VISIBLE);
                mImgDesc.setVisibility(View.GONE);
                areaDescIcon.setVisibility(View.VISIBLE);
                break;
            case SEND_FAILED:
                mProgressDesc.setVisibility(View.GONE);
                mImgDesc.setVisibility(View.VISIBLE);
                areaDescIcon.setVisibility(View.VISIBLE);
                break;
            case NONE:
                switch (model.getStatus()) {
                    case DOWNLOADING:
                        mProgressDesc.setVisibility(View.VISIBLE);
                        mImgDesc.setVisibility(View.GONE);
                        areaDescIcon.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOAD_FAILED:
                        mProgressDesc.setVisibility(View.GONE);
                        mImgDesc.setVisibility(View.VISIBLE);
                        areaDescIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        areaDescIcon.setVisibility(View.GONE);
                        break;
                }
                break;
        }

        // Darker grey for unread rows, lighter otherwise; set on every bind so a recycled row
        // drops its old color.
        if (model.getIconStatus() == ChatChannelViewChannelModel.IconStatus.UNREAD) {
            mTxtDesc.setTextColor(Color.parseColor("#555555"));
        } else {
            mTxtDesc.setTextColor(Color.parseColor("#a8a8a8"));
        }
    }

    /**
     * Uses the same priority as updateDescriptionIcon. The text starts empty and is returned
     * unchanged if the send status matches no case.
     */
    private String buildDescriptionText(final ChatChannelViewChannelModel model) {
        String description = "";
        String readyToTapStr;
        String placeHolder;
        Resources resources = NbApplication.getAppContext().getResources();
        switch (model.getSendStatus()) {
            case SENDING:
                description = NbApplication.getAppContext().getResources().getString(R.string.message_status_sending);
                break;

            case SEND_FAILED:
                description = resources.getString(R.string.message_delivery_failed);
                break;

            case NONE:
                switch (model.getStatus()) {
                    case DOWNLOADING:
                        description = resources.getString(R.string.status_downloading);
                        break;

                    case DOWNLOAD_FAILED:
                        description = resources.getString(R.string.message_download_failed);
                        break;

                    // This status shows a label without any time.
                    case CREATED_GROUP_CHAT:
                        description = resources.getString(R.string.group_chat_created);
                        break;

                    // These message kinds share one label per direction; snap images and snap
                    // videos get their own labels.
                    case TEXT_SENT:
                    case STICKER_SENT:
                    case IMAGE_SENT:
                    case VIDEO_SENT:
                    case VIDEO_CHAT_SENT:
                        description = formatCountAndTime(R.string.message_description_sent_format, model.getLastChatLogDate());
                        break;
                    case SNAP_IMAGE_SENT:
                        description = formatCountAndTime(R.string.message_description_sent_snap_format, model.getLastChatLogDate());
                        break;
                    case SNAP_VIDEO_SENT:
                        description = formatCountAndTime(R.string.message_description_sent_video_snap_format, model.getLastChatLogDate());
                        break;
                    case TEXT_RECEIVED:
                    case STICKER_RECEIVED:
                    case IMAGE_RECEIVED:
                    case VIDEO_RECEIVED:
                    case VIDEO_CHAT_RECEIVED:
                        description = formatCountAndTime(R.string.message_description_received_format, model.getLastChatLogDate());
                        break;
                    case SNAP_IMAGE_RECEIVED:
                        description = formatCountAndTime(R.string.message_description_received_snap_format, model.getLastChatLogDate());
                        break;
                    case SNAP_VIDEO_RECEIVED:
                        description = formatCountAndTime(R.string.message_description_received_video_snap_format, model.getLastChatLogDate());
                        break;

                    // Ready states join label and time as "label - time" whatever the locale,
                    // unlike formatCountAndTime. Example: label R and time T give "R - T".
                    case NORMAL_MESSAGE_READY:
                        placeHolder = resources.getString(R.string.message_description_ready);
                        placeHolder += " - ";
                        placeHolder += buildModelTime(model);
                        description = placeHolder;
                        break;

                    case SNAP_IMAGE_READY:
                    case SNAP_VIDEO_READY:
                        placeHolder = resources.getString(R.string.message_description_ready_snap);
                        placeHolder += " - ";
                        placeHolder += buildModelTime(model);
                        description = placeHolder;
                        break;

                    // Both snap kinds that still need a download show the same tap label with the
                    // time.
                    case SNAP_IMAGE_DOWNLOAD_REQUIRED:
                    case SNAP_VIDEO_DOWNLOAD_REQUIRED:
                        readyToTapStr = resources.getString(R.string.message_description_ready_to_tap);
                        readyToTapStr += " - ";
                        readyToTapStr += buildModelTime(model);
                        description = readyToTapStr;
                        break;

                    case NOT_SUPPORTED_MESSAGE_TYPE:
                        description = resources.getString(R.string.message_description_not_supported);
                        break;
                    // Call outcomes go through formatCountAndTime, so the label's position follows
                    // the locale.
                    case VOIP_CALL_CANCELED:
                        description = formatCountAndTime(R.string.chat_message_voip_canceled, model.getLastChatLogDate());
                        break;
                    case VOIP_CALL_MISSED:
                        description = formatCountAndTime(R.string.chat_message_voip_missed, model.getLastChatLogDate());
                        break;
                    case VOIP_CALL_NO_ANSWER:
                        description = formatCountAndTime(R.string.chat_message_voip_waiting, model.getLastChatLogDate());
                        break;
                    case VOIP_CALL_ENDED:
                        description = formatCountAndTime(R.string.chat_message_voip_ended, model.getLastChatLogDate());
                        break;
                    // Any other status falls back to the plain ready label, without a time.
                    default: {
                        placeHolder = resources.getString(R.string.message_description_ready);
                        description = placeHolder;
                    }
                    break;
                }
                break;
        }
        return description;
    }

    private String buildModelTime(final ChatChannelViewChannelModel model) {
        return formatTime(model.getLastChatLogDate());
    }

    /**
     * @return FullSwipeShowButtonLayout which is owned by this view holder.
     */
    @Override
    public FullSwipeShowButtonLayout getButtonLayout() {
        return mSwipeShowButtonLayout;
    }

    /**
     * OnActionListener callback methods.
     */
    @OnClick(R.id.reply)
    public void onReplyButtonClick(View view) {
        // -1 is RecyclerView.NO_POSITION: the holder was removed or its layout is pending, so the
        // tap is dropped.
        if (getAdapterPosition() == -1 || actionListener == null) {
            return;
        }
        actionListener.onReplyClick(this, view);
    }

    /**
     * OnActionListener callback methods.
     */
    @OnClick(R.id.voip_call)
    public void onVoipButtonClick(View view) {
        // Same guard as the reply button.
        if (getAdapterPosition() == -1 || actionListener == null) {
            return;
        }
        actionListener.onVoipClick(this, view);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it.
     */
    private OnDoubleClickListener doubleClickListener = new OnDoubleClickListener() {
        @Override
        public boolean onDoubleClick(View view) {
            if (getAdapterPosition() != -1 && actionListener != null) {
                actionListener.onItemDoubleClick(ChatChannelViewChannelHolder.this, view);
                // After dispatch the swipe layout is disabled, so the row cannot be swiped while
                // the listener acts; only bind enables it again.
                mSwipeShowButtonLayout.setDisable(true);
            }
            // Consumes the touch even when nothing was dispatched.
            return true;
        }

        @Override
        public boolean onSingleClick(View view) {
            if (getAdapterPosition() != -1 && actionListener != null) {
                actionListener.onItemClick(ChatChannelViewChannelHolder.this, view);
                mSwipeShowButtonLayout.setDisable(true);
            }
            // Consumes the touch in both cases, as the double-tap branch does.
            return true;
        }
    };

    /**
     * A closing swipe is reported to the listener as onSwipeOpenRequested, behind the usual
     * position and listener guard.
     */
    @Override
    public void onClosing(FullSwipeShowButtonLayout layout) {
        if (getAdapterPosition() != -1 && actionListener != null) {
            actionListener.onSwipeOpenRequested(this, layout);
        }
    }

    /**
     * Passes both offsets through unchanged.
     */
    @Override
    public void onSlide(FullSwipeShowButtonLayout layout, float slideOffset, float movedOffset) {
        if (getAdapterPosition() != -1 && actionListener != null) {
            actionListener.onSwipeSlide(this, layout, slideOffset, movedOffset);
        }
    }

    @Override
    public void bind(ChatChannelViewChannelModel model) {
        // Logs the model's toString on every bind.
        NLog.debug(simpleName, "bind:ChatChannelViewChannelModel:" + model);
        // Set first, so any profile response that arrives later is checked against the model now
        // shown.
        boundModel = model;
        // Starts the fetch before drawing; cover and title are drawn now from current data and
        // drawn again if the fetch succeeds.
        loadUserProfiles(model);
        updateCoverImage(model);
        updateTitle(model);
        updateDescription(model);
        updateIconVisibility(model);
        updateNotificationIcon(model);
        // Undoes the disable that a tap applied on the earlier item.
        mSwipeShowButtonLayout.setDisable(false);
    }

    /**
     * Fetches missing member profiles once per model unless the request fails. The flag is set
     * before the request starts, so rebinding the same model while the request is in flight does
     * not send a second one.
     */
    private void loadUserProfiles(final ChatChannelViewChannelModel model) {
        if (model.isRequestedNewProfile()) {
            return;
        }

        // Set before either early return, so a channel with both name and cover, or with no
        // members, is never checked again; only the error handler clears it.
        model.setRequestedNewProfile(true);

        final String channelName = model.getTitle();
        final String coverImageUrl = model.getImageUrl();
        final List<SnowProfile> channelUserList = model.getProfileList();

        if (!StringUtils.isEmpty(channelName) && !StringUtils.isEmpty(coverImageUrl)) {
            // nothing depends on the member profiles when both name and cover are set
            return;
        } else {
            // With no members there is nothing to fetch or draw a cover from.
            if (CollectionUtils.isEmpty(channelUserList)) {
                return;
            }


            // The first pass keeps named profiles with a positive id as they are. The second
            // gathers the ids of nameless ones and fetches them in one getProfiles call,
            // flattening the reply. Nulls and ids of zero or less pass neither filter, so they
            // leave the model's list when it is replaced. Example: [named id 5, nameless id 7,
            // null] requests [7] and leaves two profiles.
            Observable.merge(
                    Observable.from(channelUserList)
                            .filter(profile -> profile != null)
                            .filter(profile -> StringUtils.isNotEmpty(profile.getName()))
                            .filter(profile -> profile.getId() > 0),
                    Observable.from(channelUserList)
                            .filter(profile -> profile != null)
                            .filter(profile -> StringUtils.isEmpty(profile.getName()))
                            .filter(profile -> profile.getId() > 0)
                            .map(SnowProfile::getId)
                            .toList()
                            .filter(members -> !members.isEmpty())
                            .flatMap(members -> {
                                // The ids go to the app-wide chat service in one request.
                                return NbApplication.getInstance().getAppComponent().chatService().getProfiles(members);
                            })
                            .map(snowProfiles -> {
                                NLog.debugByClass(ChatChannelDataLoader.class, "requestUserProfileInfo profiles=" + snowProfiles);
                                return snowProfiles;
                            })
                            .flatMap(Observable::from)).toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(it -> {
                        // Runs on the main thread after the switch, so members are replaced
                        // on the same thread that reads them.
                        model.getProfileList().clear();
                        // Refills the same list object in place, so the views that read
                        // getProfileList see the new members.
                        model.getProfileList().addAll(it);
                        // Recomputes the display name from the new members before the subscriber
                        // draws the title.
                        model.updateDisplayName();
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(it -> {
                        // A holder recycled onto another model ignores the result, though the
                        // model itself was already updated.
                        if (boundModel != model) {
                            return;
                        }
                        // Redraws only the parts built from members: the cover when there is no
                        // image URL, the title when there is no title.
                        if (StringUtils.isEmpty(model.getImageUrl())) {
                            // update cover image
                            updateCoverImage(model);
                        }

                        if (StringUtils.isEmpty(model.getTitle())) {
                            // update title
                            updateTitle(model);
                        }
                    }, throwable -> {
                        NLog.error(simpleName, Log.getStackTraceString(throwable));
                        // Clearing the flag lets the next bind of this model try the fetch again.
                        model.setRequestedNewProfile(false);
                    });
        }

    }

    /**
     * Replaces any earlier listener; passing null silences every callback.
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    @Override
    public void onClosed(FullSwipeShowButtonLayout layout) {
        if (actionListener != null) {
            actionListener.onSwipeDisabled(this, layout);
        }
    }

    @Override
    public void onOpening(FullSwipeShowButtonLayout layout) {
        // An opening swipe is reported as onSwipeOpened behind both checks.
        if (getAdapterPosition() != -1 && actionListener != null) {
            actionListener.onSwipeOpened(this, layout);
        }
    }

    @Override
    public void onOpened(FullSwipeShowButtonLayout layout) {
        // An opened swipe is reported to the listener as onSwipeClosed behind both checks.
        if (getAdapterPosition() == -1 || actionListener == null) {
            return;
        }
        actionListener.onSwipeClosed(this, layout);
    }

    /**
     * Each callback receives the holder, so the listener can read its adapter position and model.
     */
    public interface OnActionListener {
        /**
         * Called for a single tap on the main area.
         */
        void onItemClick(ChatChannelViewChannelHolder holder, View view);

        void onSwipeOpened(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout);

        /**
         * Callback method to be invoked when the user slides
         *
         * @param holder              The view holder instance who the user is performing swiping with its buttonlayout.
         * @param buttonLayout        The button layout which the user is swiping up.
         * @param slideOffset         The new offset of the displayed slide
         * @param buttonLayoutMovedXY The moved offset of the buttonLayout.
         */

        void onSwipeSlide(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout buttonLayout, float slideOffset, float buttonLayoutMovedXY);

        /**
         * Called when the reply label is tapped.
         */
        void onReplyClick(ChatChannelViewChannelHolder holder, View view);

        /**
         * Called when the call icon is tapped.
         */
        void onVoipClick(ChatChannelViewChannelHolder holder, View view);

        void onSwipeClosed(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout layout);

        void onSwipeOpenRequested(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout layout);

        /**
         * Called for a double tap on the main area.
         */
        void onItemDoubleClick(ChatChannelViewChannelHolder holder, View view);

        void onSwipeDisabled(ChatChannelViewChannelHolder holder, FullSwipeShowButtonLayout layout);
    }
}
