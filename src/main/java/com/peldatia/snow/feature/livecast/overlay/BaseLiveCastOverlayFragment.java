/*
 * Drives the overlay drawn over a live broadcast: publisher header, like and participant counts, a
 * scrolling chat list, a pinned notice and a chat input whose layout follows the keyboard and
 * screen orientation. onAttach takes activity-scoped view models, and onViewCreated binds the
 * views, registers the keyboard detector, observes live data and then runs setupViews, which
 * builds the chat adapter and subscribes to notice, privilege-change and incoming-chat streams.
 * onStartChanged joins the chat room through subscribeChatLogs, and onStop or onBackgrounded leave
 * it through resetChatList. Keyboard changes flow through onKeyboardStateChanged into
 * handleLayoutChanged. A sent chat goes through sendChat, canSendChat, createChatModel and
 * sendChatModel, then on to handleWriteResponse or handleWriteError.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.annimon.stream.Stream;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.component.view.FadingEdgeRecyclerView;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.common.KeyPreImeEditText;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.common.LiveCastPinnedChatViewHolder;
import com.peldatia.snow.feature.livecast.common.LiveCastPrivilegeViewModel;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile;
import com.peldatia.snow.feature.livecast.dialog.users.DialogLiveCastUserList;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.model.LiveNoticeLog;
import com.google.gson.reflect.TypeToken;
import com.nhncorp.nelo2.android.NeloLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.snowcorp.snow.livecast.component.ILikeAnimationListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.snow.chat.exception.ChatApiException;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowJoinResponse;
import me.snow.chat.repository.model.SnowWriteReceive;
import me.snow.chat.repository.model.SnowWriteResponse;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.chat.struct.chat.UserPrivilege;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.chat.struct.chatlog.FeedType;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses provide the animation duration, the initial chat log load, the notice click and
 * long-click handling, and the publisher click. The implemented listener interfaces let the chat
 * input, keyboard detector, pinned notice, profile dialog and chat rows call back into this
 * fragment.
 */
public abstract class BaseLiveCastOverlayFragment extends BaseLiveCastFragment implements TextWatcher, TextView.OnEditorActionListener, KeyboardDetector.OnKeyboardDetectListener, LiveCastPinnedChatViewHolder.OnPinnedChatStateChangedListener, DialogUserProfile.OnUserDialogListener, LiveCastChatViewHolderAddFriend.OnInteractionListener, LiveCastChatViewHolderChat.OnChatClickListener {

  static final String TAG = BaseLiveCastOverlayFragment.class.getSimpleName();

  /**
   * Input length caps of 50 and 140 characters; filterInput picks one on each edit from the
   * current user's privilege.
   */
  InputFilter.LengthFilter normalChatFilter;
  InputFilter.LengthFilter longChatFilter;
  /**
   * Set only when joining fails with LIVE_CAST_FINISHED; once true, onStartChanged no longer joins
   * the chat room again.
   */
  boolean liveCastEnded;
  @BindView(R.id.livecast_overlay_delay_msg_holder) public LinearLayout inAppPushHolderView;
  LiveCastChatAdapter chatAdapter;
  /**
   * Its auto-scroll flag is turned on by scrollToNewChat and by the scroll listener when idle near
   * the bottom, and is passed to the adapter whenever a chat is added.
   */
  public AutoScrollLinearLayoutManager chatLayoutManager;
  public LiveCastInfoViewModel liveCastInfo;
  protected LiveCastPrivilegeViewModel privilegeViewModel;
  /**
   * Written by onKeyboardStateChanged; handleLayoutChanged reads keyboardHeight to pad the overlay
   * above the keyboard.
   */
  protected int keyboardHeight;
  public boolean keyboardVisible;
  /**
   * Time of the last written chat, in milliseconds; canSendChat rejects a send within 2000 ms of
   * it. It starts at 0, so the first send passes that check.
   */
  private long lastSendTime;
  private float touchDownX;
  /**
   * Recorded on ACTION_DOWN in onTouchChatView; the ACTION_UP vertical distance from it decides
   * whether a touch was a tap.
   */
  private float touchDownY;
  /**
   * Previous live cast snapshot, compared with the next one in updateLiveCastCounts to size the
   * like animation burst; null until the first update.
   */
  private LiveCast liveCast;
  /**
   * Scaled touch slop in pixels, filled in setupViews.
   */
  private int touchSlop;
  private Unbinder unbinder;
  /**
   * Full chat text kept while the collapsed input shows only its first line plus "...";
   * handleLayoutChanged puts it back when the keyboard opens.
   */
  private Editable draftText = null;
  /**
   * Set by onTextChanged on every change, including setText calls made by this fragment, and
   * read-and-cleared by handleLayoutChanged when the keyboard hides, so the input is collapsed
   * only if its text changed since the last check.
   */
  private AtomicBoolean textChanged = new AtomicBoolean(false);
  /**
   * Last text handed to sendChatModel, before normalizing; a normal user sending the same text
   * again gets no write. Reset to null when a write is rejected for a prohibited word.
   */
  String lastMessage;
  /**
   * Set when the keyboard is shown; the pre-IME key listener compares against it with a 150 ms
   * window.
   */
  long lastKeyboardTime = 0L;

  /**
   * While null, startLikeAnimation does nothing.
   */
  ILikeAnimationListener likeAnimationListener;
  protected DialogLiveCastUserList userListDialog;
  /**
   * Thread pool on which startLikeAnimation calls the like listener.
   */
  protected ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Holds the join and leave requests; cleared in onDestroy, so they last for the fragment's whole
   * life rather than the view's.
   */
  protected CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Holds the streams created in setupViews; cleared in onDestroyView because they reference bound
   * views.
   */
  private final CompositeSubscription viewSubscriptions = new CompositeSubscription();
  /**
   * The join request; subscribeChatLogs cancels a pending one before starting another.
   */
  private Subscription chatLogSubscription;
  /**
   * The leave request; both resetChatList and subscribeChatLogs cancel a pending one first.
   */
  private Subscription userSubscription;
  private KeyboardDetector keyboardDetector;
  private LiveCastPinnedChatViewHolder pinnedChatViewHolder;
  /**
   * Toggled by enableChat and disableChat; canSendChat refuses to send while it is false. Volatile
   * so a change made on another thread is seen on the main thread.
   */
  protected volatile boolean chatEnabled = true;

  @BindView(R.id.livecast_overlay_img_live)
  public ImageView mImgLive;
  @BindView(R.id.livecast_overlay_img_publisher_thumnail)
  public ImageView mImgPublisherThumbnail;
  @BindView(R.id.livecast_overlay_txt_live_cast_timer)
  public TextView txtTimer;
  @BindView(R.id.livecast_overlay_txt_publisher_name)
  public TextView mTxtPublisherName;
  @BindView(R.id.livecast_overlay_txt_participant_count)
  public TextView mTxtParticipantCount;
  @BindView(R.id.livecast_overlay_img_live_cast_stream_quality)
  public ImageView mImgLiveCastStreamQuality;
  @BindView(R.id.livecast_overlay_pressed_effect_img_like)
  public PressedEffectImageView mBtnLike;
  @BindView(R.id.livecast_overlay_txt_like_cost_view)
  public TextView mTxtLikeCount;
  /**
   * Its background color is swapped between the collapsed and keyboard-open looks.
   */
  @BindView(R.id.livecast_inner_view_chat)
  public View mLayoutEditChat;
  /**
   * Visible only while the keyboard is open; a click on it hides the keyboard.
   */
  @BindView(R.id.livecast_inner_view_chat_mode)
  public View mViewTouchChatMode;
  @BindView(R.id.livecast_overlay_edit_chat)
  public KeyPreImeEditText mEditChat;
  @BindView(R.id.livecast_overlay_btn_send)
  public TextView mBtnSend;

  @BindView(R.id.livecast_overlay_btn_sticker)
  public PressedEffectImageView mBtnSticker;
  @BindView(R.id.livecast_overlay_space_like_bottom)
  public Space mSpaceLikeBottom;
  @BindView(R.id.livecast_overlay_space_operator_bottom)
  public Space mSpaceOperatorBottom;

  @BindView(R.id.livecast_overlay_rl)
  public RelativeLayout mLayoutOverlay;
  @BindView(R.id.livecast_inner_view_pinned_chat)
  public View mLayoutPinnedChat;
  @BindView(R.id.livecast_overlay_layout_publisher_profile)
  public View mLayoutPublisherProfile;
  @BindView(R.id.livecast_overlay_dimmed_view)
  public ImageView mDimmedView;
  @BindView(R.id.livecast_overlay_more_operator)
  public LinearLayout mLayoutOperator;
  @BindView(R.id.livecast_overlay_img_divider_bottom)
  public ImageView mImgDividerBottom;

  @BindView(R.id.livecast_overlay_txt_publisher_id)
  public TextView mTxtPublisherId;
  @BindView(R.id.livecast_overlay_btn_close)
  PressedEffectImageView mBtnClose;
  @BindView(R.id.livecast_overlay_msg_list)
  public FadingEdgeRecyclerView recyclerViewChats;
  /**
   * Shown when a chat arrives while the list is not near its bottom; a click scrolls to the newest
   * chat.
   */
  @BindView(R.id.livecast_overlay_txt_new_chat)
  TextView mBtnNewChat;
  @BindView(R.id.livecast_overlay_menu_more)
  public PressedEffectImageView mBtnMore;

  /**
   * This view and the following *ForCapture views are shown by enterCaptureMode in place of the
   * normal header views.
   */
  @BindView(R.id.livecast_overlay_frame_layout_publisher_name)
  FrameLayout mLayoutPublisherName;
  @BindView(R.id.livecast_overlay_frame_layout_publisher_name_for_capture)
  FrameLayout mLayoutPublisherNameForCapture;
  @BindView(R.id.livecast_overlay_img_watermark)
  public ImageView mImgWaterMark;
  @BindView(R.id.livecast_overlay_txt_publisher_id_for_capture)
  TextView txtTimerForCapture;
  @BindView(R.id.livecast_overlay_txt_publisher_name_for_capture)
  TextView mTxtPublisherNameForCapture;
  @BindView(R.id.livecast_overlay_btn_camera)
  public ImageView mBtnLiveCapture;

  @BindView(R.id.livecast_overlay_stub_img_radio_mode)
  public ViewStub mViewStubImgRadioMode;
  @BindView(R.id.livecast_overlay_stub_txt_radio_mode)
  public ViewStub mViewStubTxtRadioMode;

  @BindView(R.id.livecast_overlay_rl_like)
  public RelativeLayout mLayoutLikeAnimation;

  /**
   * Screen orientation, as Configuration.ORIENTATION_* values; set in setupViews and
   * onConfigurationChanged and read by handleLayoutChanged and updateCaptureButtons.
   */
  private int orientation;

  public BaseLiveCastOverlayFragment() {
    normalChatFilter = new InputFilter.LengthFilter(50);
    longChatFilter = new InputFilter.LengthFilter(140);
    liveCastEnded = false;
  }

  /**
   * Builds a local text chat for the current user. The timestamp becomes the log id; sendChat
   * passes the negated current time, such as -1700000000000, so the local entry has a negative id
   * until handleWriteResponse stores the server id.
   */
  private LiveCastChatModelChat createChatModel(UserPrivilege userPrivilege, long timestamp, String message) {
    SnowChatLog csl = new SnowChatLog();
    csl.setCid(getCid());
    csl.setLogId(timestamp);
    csl.setUserSeq(MyInfoSharedPref.getPrefs().getUserSeq());
    csl.setUserName(SettingsSharePref.getPrefs().getName());
    csl.setMessage(message);
    csl.setType(ChatLogType.TEXT);

    return new LiveCastChatModelChat(csl, userPrivilege);
  }

  /**
   * Sets a bottom margin given in dp, converted to pixels. The view must sit in a LinearLayout, or
   * the cast throws ClassCastException.
   */
  private void setViewBottomMargin(View view, float marginInDp) {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
    layoutParams.bottomMargin = (int) ScreenUtil.dipToPixels(marginInDp);
    view.setLayoutParams(layoutParams);

  }

  /**
   * Copies the layout's current constraints, sets both the END and RIGHT margins of the view to
   * the same pixel value, and applies the set back, so the margin holds whichever of the two sides
   * the view is constrained to.
   */
  private void setConstraintMargin(View view, ConstraintLayout constraintLayout, float marginInDp) {
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(constraintLayout);
    constraintSet.setMargin(view.getId(), ConstraintSet.END, (int) ScreenUtil.dipToPixels(marginInDp));
    constraintSet.setMargin(view.getId(), ConstraintSet.RIGHT, (int) ScreenUtil.dipToPixels(marginInDp));
    constraintSet.applyTo(constraintLayout);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Activity-scoped view models, shared with any other fragment of the same activity that asks
    // for them. They are fetched here because onCreate already reads liveCastInfo.
    liveCastInfo = ViewModelProviders.of(getActivity()).get(LiveCastInfoViewModel.class);
    privilegeViewModel = ViewModelProviders.of(getActivity()).get(LiveCastPrivilegeViewModel.class);
  }

  /**
   * Empty; only onTextChanged of the TextWatcher does work.
   */
  public void afterTextChanged(Editable s) {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onDialogDismissed(DialogUserProfile dialog) {
    // Does nothing once the broadcast has ended or after the views were unbound, so the like
    // controls stay hidden.
    if (this.liveCastInfo.isEnded() || mBtnClose == null || mTxtLikeCount == null) {
      return;
    }
    mBtnLike.setVisibility(View.VISIBLE);
    mTxtLikeCount.setVisibility(View.VISIBLE);
    this.mBtnLike.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    this.mTxtLikeCount.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
  }

  @Override
  public void onDialogShown(DialogUserProfile dialog) {
    // Hides the like button and count with a fade-out while a profile dialog covers the overlay;
    // onDialogDismissed brings them back.
    mBtnLike.setVisibility(View.INVISIBLE);
    mTxtLikeCount.setVisibility(View.INVISIBLE);
    this.mBtnLike.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
    this.mTxtLikeCount.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
  }

  @Override
  public void onStateChanged(LiveCastPinnedChatViewHolder.OnPinnedChatStateChangedListener.State state) {
  }

  protected abstract boolean onNoticeLongClicked(ChatPublic chatPublic, LiveNoticeLog liveNoticeLog);

  public LiveCastChatAdapter getChatAdapter() {
    return this.chatAdapter;
  }

  public LiveCastPinnedChatViewHolder getPinnedChatViewHolder() {
    return this.pinnedChatViewHolder;
  }

  public long getCid() {
    return this.liveCastInfo.getCid();
  }

  /*
   * @return userSeq of the live broadcaster
   */
  public long getPublisherUserSeq() {
    return this.liveCastInfo.getUserSeq();
  }

  /**
   * Used as a parameter to startObserve and as the time window over which one burst of like
   * animations is spread in updateLiveCastCounts.
   */
  public abstract long getAnimationDuration();

  /* ********************************************************************************************
   * Life Cycle
   ******************************************************************************************** */

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resets the publisher's user seq before anything loads; applyUserPrivileges fills it from the
    // creator entry of a privilege map when it reads 0.
    this.liveCastInfo.resetUserSeq();
    NLog.debug(TAG, "onCreate() - cid: " + liveCastInfo.getCid());
    NLog.debug(TAG, "onCreate() - liveCastSeq: " + liveCastInfo.getLiveCastSeq());
    NLog.debug(TAG, "onCreate() - publisherName: " + liveCastInfo.getPublisherName());
    NLog.debug(TAG, "onCreate() - publisherProfileImagePath: " + liveCastInfo.getPublisherProfileImagePath());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_livecast_overlay, container, false);
    // Pads both top areas by the status bar height so their contents sit below the status bar.
    root.findViewById(R.id.livecast_overlay_layout_publisher_profile).setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
    root.findViewById(R.id.base_live_cast_overlay_fragment).setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // clear() unsubscribes the held join and leave requests while leaving the composite usable.
    if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
      this.subscriptions.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (this.keyboardDetector != null) {
      // Done first so the detector stops calling onKeyboardStateChanged, which touches views that
      // unbind() releases below.
      this.keyboardDetector.removeListener(this);
    }

    this.viewSubscriptions.clear();

    if (unbinder != null) {
      unbinder.unbind();
    }

    if (this.chatLayoutManager != null) {
      this.chatLayoutManager.removeAllViews();
    }

    // Empties the adapter's chats so a new view starts from an empty list, which makes
    // subscribeChatLogs load the initial logs again.
    if (this.chatAdapter != null) {
      this.chatAdapter.clear();
    }

    if (this.recyclerViewChats != null) {
      this.recyclerViewChats.removeAllViews();
    }
  }

  public long getLiveCastSeq() {
    return liveCastInfo.getLiveCastSeq();
  }

  @Override
  public void onStartChanged(boolean started, boolean byScreenOff) {
    super.onStartChanged(started, byScreenOff);
    // Nothing runs for an ended broadcast. A liveCastSeq of -1 skips observing the broadcast, and
    // a join that earlier reported the broadcast finished skips joining.
    if (liveCastInfo.isEnded() == false) {
      if (getLiveCastSeq() != -1) {
        this.liveCastInfo.startObserve(getAnimationDuration(), getLiveCastSeq(), liveCastInfo.isMine());
      }
      if (!liveCastEnded) {
        subscribeChatLogs();
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // Pairs with startObserve in onStartChanged. The chat room is left here only when the
    // activity is finishing; otherwise onBackgrounded leaves it.
    this.liveCastInfo.stopObserve();
    if (this.getActivity().isFinishing()) {
      resetChatList();
    }
  }

  @Override
  public void onBackgrounded() {
    resetChatList();
  }

  /* ********************************************************************************************
   * Listeners
   ******************************************************************************************** */

  @Override
  public void onKeyboardStateChanged(boolean visibleKeyboard, int keyboardHeight) {
    // Stored before the ended check so the fields follow the keyboard even after the broadcast
    // ends.
    this.keyboardVisible = visibleKeyboard;
    this.keyboardHeight = keyboardHeight;
    NLog.debugFormat(TAG, "onKeyboardDetected(%s, %d)", String.valueOf(visibleKeyboard), keyboardHeight);

    if (liveCastInfo.isEnded()) {
      return;
    }

    // Send is usable only while the keyboard is open and the input holds text; onTextChanged keeps
    // the same rule.
    this.mBtnSend.setEnabled(visibleKeyboard && mEditChat.length() > 0);

    // With the keyboard open the input allows long-press and up to 4 lines; when it closes, the
    // input drops back to one unfocused line.
    if (visibleKeyboard) {
      this.handleLayoutChanged();
      mEditChat.setLongClickable(true);
      mEditChat.setMaxLines(4);
      this.mViewTouchChatMode.setVisibility(View.VISIBLE);
    } else {
      this.handleLayoutChanged();
      mEditChat.setLongClickable(false);
      mEditChat.setMaxLines(1);
      mEditChat.clearFocus();
      // Each header piece fades back in only if it is not already visible, so repeated
      // keyboard-hidden events do not replay the animation.
      if (this.mLayoutPublisherProfile.getVisibility() != View.VISIBLE) {
        this.mLayoutPublisherProfile.setVisibility(View.VISIBLE);
        this.mLayoutPublisherProfile.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
      }
      if (this.mLayoutOperator.getVisibility() != View.VISIBLE) {
        this.mLayoutOperator.setVisibility(View.VISIBLE);
        this.mLayoutOperator.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
      }
      if (this.mImgDividerBottom.getVisibility() != View.VISIBLE) {
        this.mImgDividerBottom.setVisibility(View.VISIBLE);
        this.mImgDividerBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
      }
      this.mViewTouchChatMode.setVisibility(View.GONE);
      mLayoutPinnedChat.setVisibility(View.VISIBLE);
      // Restores the collapsed input colors; handleLayoutChanged sets the keyboard-open colors.
      mEditChat.setHintTextColor(ContextCompat.getColor(this.getContext(), R.color.emerald_93_60));
      mEditChat.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
      mLayoutEditChat.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.emerald_93));
    }
  }

  /* ********************************************************************************************
   * View Logic
   ******************************************************************************************** */

  /**
   * Redraw the whole view.
   */
  private void handleLayoutChanged() {
    // Rearranges the overlay for the current keyboard state, orientation and pinned-notice state.
    // It must run after setupViews, because pinnedChatViewHolder is read here before the null
    // check further down.
    NLog.debugFormat(TAG, "handleLayoutChanged() - visibleKeyboard %s, orientation %d, pinned %s", String.valueOf(keyboardVisible), orientation, String.valueOf(pinnedChatViewHolder.isShown()));

    // addRule(BELOW, 0) removes the anchor. With the keyboard open, the chat list is unanchored in
    // portrait and placed under the overlay container otherwise. The overlay's bottom padding is
    // its bottom edge minus the keyboard height, so with a bottom of 1920 px and an 800 px
    // keyboard the padding is 1120 px.
    if (keyboardVisible) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerViewChats.getLayoutParams();
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        layoutParams.addRule(RelativeLayout.BELOW, 0);
      } else {
        layoutParams.addRule(RelativeLayout.BELOW, R.id.base_live_cast_overlay_fragment);
      }
      recyclerViewChats.setLayoutParams(layoutParams);
      recyclerViewChats.setPadding(0, 0, 0, (int) ScreenUtil.dipToPixels(15));
      mSpaceOperatorBottom.setVisibility(View.GONE);
      mLayoutOverlay.setPadding(0, 0, 0, mLayoutOverlay.getBottom() - keyboardHeight);
    } else {
      // Portrait without keyboard: the list gets 15 dp of bottom padding when a notice is pinned,
      // or 25.5 dp plus the operator spacer when none is. In landscape the list sits under the
      // header only while a notice is pinned. An undefined orientation matches neither branch.
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerViewChats.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        recyclerViewChats.setLayoutParams(layoutParams);
        if (pinnedChatViewHolder.isShown()) {
          recyclerViewChats.setPadding(0, 0, 0, (int) ScreenUtil.dipToPixels(15));
          mSpaceOperatorBottom.setVisibility(View.GONE);
        } else {
          recyclerViewChats.setPadding(0, 0, 0, (int) ScreenUtil.dipToPixels(25.5f));
          mSpaceOperatorBottom.setVisibility(View.VISIBLE);
        }
        // The close button's end margin is 12 dp in portrait and 15.5 dp in landscape.
        setConstraintMargin(mBtnClose, (ConstraintLayout) mLayoutPublisherProfile, 12);
      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        mSpaceOperatorBottom.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerViewChats.getLayoutParams();
        if (pinnedChatViewHolder.isShown()) {
          layoutParams.addRule(RelativeLayout.BELOW, R.id.livecast_overlay_layout_publisher_profile);
        } else {
          layoutParams.addRule(RelativeLayout.BELOW, 0);
        }
        recyclerViewChats.setLayoutParams(layoutParams);
        recyclerViewChats.setPadding(0, 0, 0, (int) ScreenUtil.dipToPixels(15));
        setConstraintMargin(mBtnClose, (ConstraintLayout) mLayoutPublisherProfile, 15.5f);
      }

      updateCaptureButtons();
      mLayoutOverlay.setPadding(0, 0, 0, 0);
    }

    // The like-button spacer shows in any non-portrait orientation.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      mSpaceLikeBottom.setVisibility(View.GONE);
    } else {
      mSpaceLikeBottom.setVisibility(View.VISIBLE);
    }

    this.mBtnClose.invalidate();

    if (this.pinnedChatViewHolder != null) {
      this.pinnedChatViewHolder.onOrientationChanged(orientation);
    }

    // Time of this keyboard opening, used for the 150 ms back-key window set up in setupViews.
    if (keyboardVisible) {
      this.lastKeyboardTime = System.currentTimeMillis();
      this.mImgDividerBottom.setVisibility(View.INVISIBLE);
      this.mLayoutPublisherProfile.setVisibility(View.INVISIBLE);
      this.mLayoutOperator.setVisibility(View.INVISIBLE);
      this.mLayoutPinnedChat.setVisibility(View.GONE);
      this.mBtnSend.setVisibility(View.VISIBLE);
      this.mBtnMore.setVisibility(View.GONE);
      this.mEditChat.setHintTextColor(ContextCompat.getColor(this.getContext(), R.color.base_live_cast_overlay_fragment_a7));
      this.mEditChat.setTextColor(ContextCompat.getColor(this.getContext(), R.color.base_live_cast_overlay_fragment_a6));
      this.mLayoutEditChat.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.base_live_cast_overlay_fragment));

      // Puts back the full text that was cut to one line when the keyboard last closed.
      if (this.draftText != null) {
        this.mEditChat.setText(this.draftText);
      }

      // Cursor to the end so typing continues after the restored text.
      this.mEditChat.setSelection(mEditChat.length());
      this.mEditChat.requestFocus();
    } else {
      // Keyboard closed: the input shrinks to one line, and multi-line text that changed since the
      // last check is kept in draftText and cut to its first line.
      if (mEditChat != null) {
        this.mBtnSend.setVisibility(View.GONE);
        this.mBtnMore.setVisibility(View.VISIBLE);
        Layout layout = mEditChat.getLayout();
        if (layout != null) {
          int lineCount = layout.getLineCount();
          boolean lastTextChanged = this.textChanged.getAndSet(false);
          if (lineCount > 1 && lastTextChanged) {

            this.draftText = mEditChat.getText();

            int start = layout.getLineStart(0);
            int end = layout.getLineEnd(0);

            // Show only the first line, shortened to leave room for the ellipsis.
            this.mEditChat.setText(String.format("%s...", this.draftText.subSequence(start, Math.max(start, end - 3))));
          } else {
            this.draftText = null;
          }
        } else {
          this.draftText = null;
        }

        if (keyboardVisible) {
          KeyboardUtil.hideKeyboard(mEditChat);
        }
      }
    }
  }

  /**
   * Bottom margins in dp. On the user's own broadcast, where the sticker button is visible, the
   * capture button gets 14 and the sticker button 12.5 in portrait or 9.5 in landscape. For
   * viewers, the capture button alone gets 12.5 or 9.5. Other orientations leave the margins
   * unchanged.
   */
  private void updateCaptureButtons() {
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (liveCastInfo.isMine()) {
        setViewBottomMargin(mBtnLiveCapture, 14);
        setViewBottomMargin(mBtnSticker, 22 - 9.5f);
      } else {
        setViewBottomMargin(mBtnLiveCapture, 22 - 9.5f);
      }
    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (liveCastInfo.isMine()) {
        setViewBottomMargin(mBtnLiveCapture, 14);
        setViewBottomMargin(mBtnSticker, 9.5f - 0);
      } else {
        setViewBottomMargin(mBtnLiveCapture, 9.5f - 0);
      }
    }
  }

  /**
   * Start a like animation.
   *
   * @param view view the like animation starts from
   */
  public void startLikeAnimation(View view) {
    // Skips when ended, when the views are unbound, or when no listener is set.
    if (liveCastInfo.isEnded() || mLayoutOverlay == null || likeAnimationListener == null) {
      return;
    }

    // startLike runs on an executor thread, not the main thread, and gets the view's x and y in
    // pixels plus the view itself. Errors are logged only.
    Single.just(view).subscribeOn(Schedulers.from(executor))
        .subscribe(preView -> {
              likeAnimationListener.startLike((int) preView.getX(), (int) preView.getY(), preView);
        }, throwable -> {
          NLog.error(TAG, throwable.getMessage(), throwable);
        });
  }

  /**
   * 라이브 캐스트 좋아요 애니메이션 리스너
   */
  public void setLikeAnimationListener(ILikeAnimationListener likeAnimationListener) {
    this.likeAnimationListener = likeAnimationListener;
  }

  /**
   * Joins the chat room and applies the notices and privileges of the join response.
   */
  private void subscribeChatLogs() {
    // At most one join and one leave are in flight. Initial logs load only when the adapter exists
    // and is empty, which holds after setupViews and after resetChatList.
    if (this.userSubscription != null && !this.userSubscription.isUnsubscribed()) {
      this.userSubscription.unsubscribe();
    }

    if (this.chatLogSubscription != null && !this.chatLogSubscription.isUnsubscribed()) {
      this.chatLogSubscription.unsubscribe();
    }

    if (getChatAdapter() != null && getChatAdapter().getChats().size() == 0) {
      loadInitialChatLogs();
    }

    // The join response and errors arrive on the main thread, since both handlers update views.
    this.chatLogSubscription = getLiveChatService().join(getCid())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(response -> NLog.debugFormat(TAG, "join() - %s", response))
        .subscribe(this::handleJoinResponse, this::handleJoinError);
    this.subscriptions.add(this.chatLogSubscription);
  }

  void handleJoinResponse(SnowJoinResponse response) {
    // The join response carries the current pinned notice and the full privilege map.
    // resetPrivileges replaces the map, while later change events merge into it through
    // loadPrivileges.
    Stream.of(response.getChatRoom().getPublics()).forEach(chatPublic -> {
      // Public entries of other types are ignored here.
      switch (chatPublic.getType()) {
        case NOTICE_CHAT_LOGS:
          this.handleChatPublic(chatPublic);
          break;
        case USER_PRIVILEGES: {
          Map<Long, UserPrivilege> privileges = parsePrivileges(chatPublic);
          this.privilegeViewModel.resetPrivileges(privileges);
          break;
        }
        default:
          break;
      }
    });
  }

  /**
   * Every failure is logged with the broadcast and user ids. A blocked user's activity is closed,
   * a finished broadcast stops later rejoins, and other errors need no further action.
   */
  void handleJoinError(Throwable e) {
    NLog.warnFormat(TAG, "join() - %s", e.toString());
    NeloLog.error(e, String.format("LiveCast join failed liveCastSeq : %s, cid : %s, userId : %s",
        getLiveCastSeq(), getCid(), MyInfoSharedPref.getPrefs().getUserId()), e.toString());
    if (e instanceof ChatApiException) {
      switch (((ChatApiException) e).getStatus()) {
        case LIVE_CHAT_BLOCKED:
          NbApplication.getInstance().logResource(R.string.log_resource);
          getActivity().finish();
          break;
        case LIVE_CAST_FINISHED:
          liveCastEnded = true;
          break;
        default:
          break;
      }
    }
  }

  /**
   * Empties the list and leaves the room. The leave result is only logged, and the emptied list
   * makes the next subscribeChatLogs load the initial logs.
   */
  private void resetChatList() {
    if (this.userSubscription != null && !this.userSubscription.isUnsubscribed()) {
      this.userSubscription.unsubscribe();
    }

    this.getChatAdapter().getChats().clear();
    this.getChatAdapter().notifyDataSetChanged();
    this.userSubscription = getLiveChatService().leave(getCid())
        .subscribe(
            response -> NLog.debugFormat(TAG, "leave() - %s", response),
            e -> NLog.warnFormat(TAG, "leave() - %s", e.getLocalizedMessage()));
    this.subscriptions.add(this.userSubscription);
  }

  /**
   * Empty content means the notice was removed: it is hidden if shown. Otherwise the notice is
   * shown or replaced. The layout is redone only when shown-ness flips, since the list padding and
   * anchor depend on it.
   */
  protected void handleChatPublic(ChatPublic loadedChat) {
    if (TextUtils.isEmpty(loadedChat.getContent())) {
      if (this.getPinnedChatViewHolder().getChat() != null && this.getPinnedChatViewHolder().isShown()) {
        this.getPinnedChatViewHolder().hide();
        handleLayoutChanged();
      }
    } else {
      boolean shownNotice = this.getPinnedChatViewHolder().isShown();
      this.getPinnedChatViewHolder().onNoticeChat(loadedChat);

      if (shownNotice == false) {
        handleLayoutChanged();
      }
    }
  }

  protected abstract void showNoticeLog(ChatPublic chatPublic, LiveNoticeLog log);

  protected abstract void loadInitialChatLogs();

  /**
   * Jumps to the last item, either smoothly with the new-chat button scaled out over 200 ms or at
   * once with it hidden, and turns auto-scroll on.
   */
  public void scrollToNewChat(boolean withAnimation) {
    if (this.recyclerViewChats == null || this.chatLayoutManager == null) {
      return;
    }
    int count = this.chatLayoutManager.getItemCount();
    if (withAnimation) {
      this.recyclerViewChats.smoothScrollToPosition(count - 1);
      ViewHelper.scaleOutViews(200, mBtnNewChat);
    } else {
      this.chatLayoutManager.scrollToPosition(count - 1);
      mBtnNewChat.setVisibility(View.GONE);
    }
    this.chatLayoutManager.setAutoScroll(true);
  }

  /**
   * Counts the last two items as the bottom. With 50 items, a last visible position of 47 is below
   * 48 and gives false, while 48 gives true. No layout manager counts as bottom.
   */
  private boolean isNearBottom() {
    boolean bottom = true;
    if (this.chatLayoutManager != null && chatLayoutManager.findLastVisibleItemPosition() < this.chatLayoutManager.getItemCount() - 2) {
      bottom = false;
    }

    return bottom;
  }

  /**
   * The like difference between two snapshots sets how many like animations play: one per 10 likes
   * on one's own broadcast and one per 20 otherwise, spaced evenly over getAnimationDuration. A
   * viewer seeing 45 new likes gets 2 animations, duration / 2 ms apart. The first snapshot only
   * sets the counts. Ticks arriving while the fragment is hidden or the broadcast has ended are
   * dropped.
   */
  void updateLiveCastCounts(LiveCast liveCast) {
    NLog.debug(TAG, "handleLiveCast()");
    if (this.liveCast != null) {
      int likeDiff = (int) Math.abs(liveCast.getLikeCount() - this.liveCast.getLikeCount());
      int interval;
      if (liveCastInfo.isMine()) {
        interval = likeDiff / 10;
      } else {
        interval = likeDiff / 20;
      }
      if (interval > 0) {
        Observable.interval(getAnimationDuration() / interval, TimeUnit.MILLISECONDS)
            .onBackpressureBuffer()
            .take(interval)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(tick -> isAdded() && isVisible())
            .filter(tick -> liveCastInfo.isEnded() == false)
            .subscribe(
                tick -> {
                  startLikeAnimation(mBtnLike);
                },
                throwable -> {
                  NLog.debugFormat(TAG, throwable.getMessage(), throwable);
                });
      }
    }
    this.mTxtLikeCount.setText(NumberFormatTranslation.formatLocalizedAlways(liveCast.getLikeCount()));
    this.mTxtParticipantCount.setText(NumberFormatTranslation.formatLocalized(liveCast.getParticipantCount(), 1000_000L));

    // Once the broadcast is no longer on air, an open user list dialog is dismissed.
    if (LiveCastStatus.find(liveCast.getLiveCastStatus()) != LiveCastStatus.ON_AIR && userListDialog != null && userListDialog.isShowingDialog()) {
      userListDialog.dismiss();
    }
    this.liveCast = liveCast;
  }

  /**
   * Broadcast data updates feed updateLiveCastCounts, and privilege map changes feed
   * applyUserPrivileges.
   */
  protected void observeLiveData() {
    LiveDataUtils.liveDataToObservable(this, liveCastInfo.getLiveCastData())
        .onBackpressureBuffer()
        .subscribe(this::updateLiveCastCounts,
            e -> {
              NLog.error(TAG, e.getMessage(), e);
            });
    LiveDataUtils.<Map<Long, UserPrivilege>>liveDataToObservable(this, privilegeViewModel.getPrivileges())
        .subscribe(this::applyUserPrivileges);
  }

  protected void setupViews() {
    // Sets the starting spacer state for the orientation, matching what handleLayoutChanged does
    // later.
    this.orientation = getResources().getConfiguration().orientation;
    if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
      this.mSpaceLikeBottom.setVisibility(View.GONE);
      this.mSpaceOperatorBottom.setVisibility(View.VISIBLE);
    } else {
      this.mSpaceLikeBottom.setVisibility(View.VISIBLE);
      this.mSpaceOperatorBottom.setVisibility(View.GONE);
    }

    this.mEditChat.setOnEditorActionListener(this);
    this.mEditChat.addTextChangedListener(this);
    // Lets the text wrap, so the 4-line limit set while the keyboard is open shows more than one
    // line.
    this.mEditChat.setHorizontallyScrolling(false);
    // Consumes a back key released right after the keyboard was shown.
    this.mEditChat.setOnKeyPreImeListener(
        (editText, keyCode, event) -> System.currentTimeMillis() - lastKeyboardTime < 150L
            && event.getAction() == KeyEvent.ACTION_UP
            && keyCode == KeyEvent.KEYCODE_BACK);

    // Creators, managers and operators may write longer messages.
    this.mEditChat.setFilters(new InputFilter[]{
        this::filterInput,
    });

    // Disabled until the keyboard opens and text is typed.
    this.mBtnSend.setEnabled(false);
    this.mTxtPublisherId.setText(this.liveCastInfo.getPublisherId());
    this.mBtnSticker.setVisibility(liveCastInfo.isMine() ? View.VISIBLE : View.GONE);
    updateCaptureButtons();
    this.chatAdapter = new LiveCastChatAdapter();
    this.chatAdapter.setChatClickListener(this);
    this.chatAdapter.setInteractionListener(this);
    this.chatAdapter.setCid(getCid());

    this.chatLayoutManager = new AutoScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    recyclerViewChats.setLayoutManager(chatLayoutManager);
    recyclerViewChats.setAdapter(this.chatAdapter);
    // Row animations are turned off, and 20 rows are cached plus 20 pooled for view type 0.
    recyclerViewChats.setLayoutAnimation(null);
    recyclerViewChats.setItemAnimator(null);
    recyclerViewChats.setItemViewCacheSize(20);
    recyclerViewChats.getRecycledViewPool().setMaxRecycledViews(0, 20);
    // Auto-scroll stays on only while the list is idle near its bottom. Any scroll that reaches
    // the bottom hides the new-chat button.
    recyclerViewChats.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        chatLayoutManager.setAutoScroll(newState == RecyclerView.SCROLL_STATE_IDLE && isNearBottom());
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (isNearBottom()) {
          mBtnNewChat.setVisibility(View.GONE);
        }
      }
    });
    this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    this.mLayoutPublisherProfile.setVisibility(View.VISIBLE);

    String publisherName = this.liveCastInfo.getPublisherName();
    ImageLoader.getInstance().displayImage(this.liveCastInfo.getPublisherProfileImagePath(), mImgPublisherThumbnail,
        ImageLoaderOptionHelper.getVerySmallOptions(String.valueOf(this.liveCastInfo.getUserSeq())));
    this.mTxtPublisherName.setText(publisherName);

    // Wraps the pinned notice layout; it must exist before handleLayoutChanged or handleChatPublic
    // runs.
    this.pinnedChatViewHolder = new LiveCastPinnedChatViewHolder(mLayoutPinnedChat);
    this.pinnedChatViewHolder.setStateListener(this);

    // A click on the pinned notice hands the current chat and notice to the subclass; a long click
    // goes to onNoticeLongClicked.
    this.viewSubscriptions.add(this.getPinnedChatViewHolder()
        .messageClicks()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(click -> {
              showNoticeLog(getPinnedChatViewHolder().getChat(), getPinnedChatViewHolder().getCurrentNotice());
            }, throwable -> {
              NLog.error(TAG, throwable.getMessage(), throwable);
            }));
    this.viewSubscriptions.add(this.getPinnedChatViewHolder()
        .messageLongClicks()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(click -> {
              onNoticeLongClicked(getPinnedChatViewHolder().getChat(), getPinnedChatViewHolder().getCurrentNotice());
            }, throwable -> {
              NLog.error(TAG, throwable.getMessage(), throwable);
            }));
    // Notice chat logs for the pinned chat.
    this.viewSubscriptions.add(getLiveChatService().setPublicReceive(getCid())
        .filter(receive -> receive.getChatPublic().getType() == ChatPublicType.NOTICE_CHAT_LOGS)
        .map(receive -> receive.getChatPublic())
        .doOnNext(chatPublic -> NLog.debugFormat(TAG, "setPublicReceive() - NOTICE_CHAT_LOGS: %s", chatPublic))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            this::handleChatPublic,
            e -> {
              NLog.warnFormat(TAG, "setPublicReceive() - NOTICE_CHAT_LOGS: %s", e.getLocalizedMessage());
            }));
    // Privilege changes of users.
    this.viewSubscriptions.add(getLiveChatService().setPublicReceive(getCid())
        .filter(receive -> receive.getChatPublic().getType() == ChatPublicType.USER_PRIVILEGES_CHANGE)
        .map(receive -> receive.getChatPublic())
        .map(chatPublic -> parsePrivileges(chatPublic))
        .doOnNext(privileges -> NLog.debugFormat(TAG, "setPublicReceive() - USER_PRIVILEGES: %s", privileges))
        .subscribe(
            privileges -> {
              this.privilegeViewModel.loadPrivileges(privileges);
            },
            e -> {
              NLog.warnFormat(TAG, "setPublicReceive() - USER_PRIVILEGES: %s", e.getLocalizedMessage());
            }));
    // Chats written by other users.
    this.viewSubscriptions.add(getLiveChatService().writeReceive(getCid())
        .doOnNext(receive -> NLog.debugFormat(TAG, "writeReceive() - %s", receive.toString()))
        .map(receive -> createChatModelChat(publisherName, receive))
        .filter(chatModel -> !(privilegeViewModel.getPrivilege().isCreator()
            && chatModel.getFeedType() != null
            && chatModel.getFeedType() == FeedType.LIVE_FIRST_LIKE))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            this::setLiveCastContent,
            e -> {
              NLog.warnFormat(TAG, "writeReceive() - %s", e.getLocalizedMessage());
            }));
  }

  /**
   * The sender's privilege comes from the shared privilege map by their user seq, and the
   * publisher name is set before makeMessage is called.
   */
  LiveCastChatModelChat createChatModelChat(String publisherName, SnowWriteReceive receive) {
    UserPrivilege userPrivilege = privilegeViewModel.getPrivilege(receive.getChatLog().getUserSeq());
    LiveCastChatModelChat chatModel = new LiveCastChatModelChat(receive.getChatLog(), userPrivilege);
    chatModel.setPublisherName(publisherName);
    chatModel.makeMessage();
    return chatModel;
  }

  /**
   * The chat is added using the current auto-scroll flag, and the new-chat button shows only when
   * the list is not near its bottom.
   */
  void setLiveCastContent(LiveCastChatModelChat chatModel) {
    chatAdapter.addChat(chatModel, chatLayoutManager.getAutoScroll());
    if (mBtnNewChat != null) {
      if (!isNearBottom()) {
        mBtnNewChat.setVisibility(View.VISIBLE);
      } else {
        mBtnNewChat.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Privilege is checked on every edit, so a privilege change takes effect on the next keystroke.
   * A normal user pasting 60 characters keeps the first 50; a creator, manager or operator keeps
   * up to 140.
   */
  CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    UserPrivilege userPrivilege = privilegeViewModel.getPrivilege();
    if (!userPrivilege.isCreator() && !userPrivilege.isManager() && !userPrivilege.isOperator()) {
      return normalChatFilter.filter(source, start, end, dest, dstart, dend);
    }

    return longChatFilter.filter(source, start, end, dest, dstart, dend);
  }

  /**
   * Content is a JSON object of user seq to an integer privilege value. Gson turns the keys into
   * Long, and each value is wrapped in a UserPrivilege.
   */
  Map<Long, UserPrivilege> parsePrivileges(ChatPublic chatPublic) {
    Type type = new TypeToken<Map<Long, Integer>>() {}.getType();
    Map<Long, Integer> privilegeValues = getGson().fromJson(chatPublic.getContent(), type);
    Map<Long, UserPrivilege> privileges = new HashMap<>();
    for (Map.Entry<Long, Integer> entry : privilegeValues.entrySet()) {
      privileges.put(entry.getKey(), new UserPrivilege(entry.getValue()));
    }
    return privileges;
  }

  /**
   * Pushes the map to the pinned notice and the chat rows. While the publisher's user seq is 0,
   * the first creator found in the map's iteration order becomes the publisher.
   */
  protected void applyUserPrivileges(Map<Long, UserPrivilege> privileges) {
    pinnedChatViewHolder.setPrivileges(privileges);
    chatAdapter.applyPrivileges(privileges);

    if (liveCastInfo.getUserSeq() == 0) {
      for (Long uid : privileges.keySet()) {
        if (privileges.get(uid).isCreator()) {
          liveCastInfo.setUserSeq(uid);
          break;
        }
      }
    }
  }

  /* ********************************************************************************************
   * UI 인터랙션
   ******************************************************************************************** */

  public void enterCaptureMode() {
    mImgWaterMark.setVisibility(View.VISIBLE);
    mTxtPublisherId.setVisibility(View.VISIBLE);
    txtTimerForCapture.setText(txtTimer.getText());
    txtTimerForCapture.setVisibility(View.VISIBLE);
    txtTimerForCapture.setAlpha(0f);
    mTxtPublisherNameForCapture.setText(mTxtPublisherName.getText());
    mTxtPublisherNameForCapture.setVisibility(View.VISIBLE);
    if (liveCastInfo.isMine()) {
      txtTimer.setVisibility(View.INVISIBLE);
    }
    mTxtPublisherName.setVisibility(View.INVISIBLE);
    mImgLiveCastStreamQuality.setAlpha(0f);

    mEditChat.setAlpha(0f);
    mBtnSend.setAlpha(0f);
    mBtnMore.setAlpha(0f);
  }

  public void exitCaptureMode() {
    mImgWaterMark.setVisibility(View.INVISIBLE);
    mTxtPublisherId.setVisibility(View.INVISIBLE);
    txtTimerForCapture.setVisibility(View.INVISIBLE);
    mTxtPublisherNameForCapture.setVisibility(View.INVISIBLE);
    if (liveCastInfo.isMine()) {
      txtTimer.setVisibility(View.VISIBLE);
    }
    mTxtPublisherName.setVisibility(View.VISIBLE);
    mImgLiveCastStreamQuality.setAlpha(1f);

    mEditChat.setAlpha(1f);
    mBtnSend.setAlpha(1f);
    mBtnMore.setAlpha(1f);
  }

  @OnClick(R.id.livecast_overlay_txt_new_chat)
  public void onClickNewChat() {
    scrollToNewChat(true);
  }

  /**
   * The chat is added to the list before the repeat check, and only the write depends on it.
   * Privileged users skip the check; a normal user's exact repeat of lastMessage is not written.
   */
  protected void sendChatModel(LiveCastChatModelChat chatModel) {
    chatAdapter.addChat(chatModel, chatLayoutManager.getAutoScroll());
    String message = chatModel.getLog().getMessage();
    UserPrivilege userPrivilege = chatModel.getPrivilege();
    if (userPrivilege.isNormal() == false || lastMessage == null || message.contentEquals(lastMessage) == false) {
      lastMessage = message;
      if (userPrivilege.isNormal()) {
        // Only normal users' text is normalized, and lastMessage keeps the text as typed.
        message = normalizeMessage(message);
      }
      scrollToNewChat(false);
      // The write runs on the io scheduler, and its result returns on the main thread to update
      // the list.
      getLiveChatService().write(getCid(),
          SettingsSharePref.getPrefs().getName(),
          message,
          null,
          ChatLogType.TEXT)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> handleWriteResponse(chatModel, response),
              e -> handleWriteError(chatModel, e));
      // Set only when a write is started, so a suppressed repeat does not reset the 2-second
      // window.
      lastSendTime = System.currentTimeMillis();
    }
  }

  /**
   * Replaces the negative local id with the server's log id and registers it with the adapter.
   */
  void handleWriteResponse(LiveCastChatModelChat chatModel, SnowWriteResponse response) {
    chatModel.getLog().setLogId(response.getResult().getLogId());
    chatAdapter.addChatId(chatModel);
  }

  void handleWriteError(LiveCastChatModelChat chatModel, Throwable e) {
    NeloLog.error(e, String.format("LiveCast write failed liveCastSeq : %s, cid : %s, userId : %s",
        getLiveCastSeq(), getCid(), MyInfoSharedPref.getPrefs().getUserId()), e.toString());
    // A prohibited word turns the entry into a system notice that stays in the list and clears
    // lastMessage. A chat block clears the input, marks the current user BLOCKED and drops the
    // entry, and any other chat API error also drops it. Errors of other types are only logged.
    if (e instanceof ChatApiException) {
      switch (((ChatApiException) e).getStatus()) {
        case PROHIBITED_WORD:
          // Replace the rejected chat with a system notice.
          ErrorWindowCompat.show(R.string.base_live_cast_overlay_fragment_565);
          chatModel.getLog().setMessage(getString(R.string.base_live_cast_overlay_fragment_565));
          chatModel.getLog().setType(ChatLogType.FEED);
          chatModel.setFeedType(FeedType.LIVE_SYSTEM);
          chatModel.makeMessage();
          getChatAdapter().addChatId(chatModel);
          lastMessage = null;
          return;
        case LIVE_CHAT_BLOCKED:
          mEditChat.setText("");
          ErrorWindowCompat.show(R.string.base_live_cast_overlay_fragment);
          KeyboardUtil.hideKeyboard(mEditChat);
          long userSeq = MyInfoSharedPref.getPrefs().getUserSeq();
          privilegeViewModel.addPrivilege(userSeq, UserPrivilege.BLOCKED);
          break;
        default:
          break;
      }
      chatAdapter.removeChat(chatModel);
    }
  }

  /**
   * Runs of 3 or more whitespace characters become one space, and any character repeated 3 or more
   * times is cut to exactly 3. "hi     there!!!!!" becomes "hi there!!!", while "ok  !!" is
   * unchanged.
   */
  private String normalizeMessage(String message) {
    return message.replaceAll("\\s{3,}", " ")
        .replaceAll("(.)(\\1){2,}", "$1$1$1");
  }

  /**
   * Disabled chat or a send within 2000 ms of the last one shows an error, hides the keyboard and
   * keeps the input. Otherwise the input is cleared, and the send goes ahead only if the trimmed
   * text is non-empty. Math.abs also rejects a last send time lying ahead of the clock.
   */
  private boolean canSendChat(UserPrivilege userPrivilege, String message) {
    if (!chatEnabled) {
      ErrorWindowCompat.show(R.string.livecast_not_enough_join_privilege);
      KeyboardUtil.hideKeyboard(mEditChat);
      return false;
    } else if (Math.abs(lastSendTime - System.currentTimeMillis()) < 2000) {
      ErrorWindowCompat.show(R.string.livecast_sending_too_fast);
      KeyboardUtil.hideKeyboard(mEditChat);
      return false;
    }

    message = message.trim();
    this.mEditChat.setText(null);
    return message.length() != 0;
  }

  private void sendChat() {
    UserPrivilege userPrivilege = privilegeViewModel.getPrivilege();
    String message = this.mEditChat.getText().toString();
    if (canSendChat(userPrivilege, message)) {
      // The negated current time serves as the local log id until the server id arrives.
      LiveCastChatModelChat chatModel = createChatModel(userPrivilege, -System.currentTimeMillis(), message);
      sendChatModel(chatModel);
    }
  }

  @OnClick(R.id.livecast_overlay_btn_send)
  public void onClickSend() {
    this.sendChat();
  }

  @OnClick(R.id.livecast_inner_view_chat_mode)
  public void onClickTouchChatMode() {
    // Only acts while the input is focused, so repeated clicks do nothing.
    if (mEditChat.isFocused()) {
      NLog.debug(TAG, "onClickTouchChatMode()");
      KeyboardUtil.hideKeyboard(mEditChat);
      mEditChat.clearFocus();
    }
  }

  @OnClick({R.id.livecast_overlay_img_publisher_thumnail, R.id.livecast_overlay_txt_publisher_name})
  public abstract void onClickPublisher();

  @OnClick(R.id.livecast_overlay_txt_participant_count)
  public void onClickUserList() {
    // Does nothing until the broadcast data has a value; the dialog reference is kept so later
    // updates and rotations can reach it.
    LiveCast liveCast = liveCastInfo.getLiveCastData().getValue();
    if (liveCast != null) {
      userListDialog = DialogLiveCastUserList.newInstance(this.getFragmentManager(), this.getLiveCastSeq(), this.getCid(), liveCast.getParticipantCount());
    }
  }

  /* ********************************************************************************************
   * Text chat
   ******************************************************************************************** */

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    String message = mEditChat.getText().toString();

    boolean defaultActionHandling = false;
    // Send, Next and Done all send the chat and report the action handled; other actions fall
    // through to the default handling.
    switch (actionId) {
      case EditorInfo.IME_ACTION_SEND:
      case EditorInfo.IME_ACTION_NEXT:
      case EditorInfo.IME_ACTION_DONE:
        defaultActionHandling = true;
        this.sendChat();
        break;
    }

    return defaultActionHandling;
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Send is enabled only while the keyboard is open and the text is non-empty, and any non-null
    // change marks textChanged.
    if(s == null){
      this.mBtnSend.setEnabled(false);
    }else{
      this.mBtnSend.setEnabled(this.keyboardVisible && s.length() > 0);
      this.textChanged.set(true);
    }
  }

  /* ********************************************************************************************
   * Touch events
   ******************************************************************************************** */

  /**
   * Touch event for closing the keyboard.
   */
  @OnTouch(R.id.livecast_overlay_msg_list)
  public boolean onTouchChatView(MotionEvent event) {
    // Acts only while the chat input is focused. An up event within the touch slop of the down
    // event, vertically, counts as a tap: it closes the keyboard and consumes the event. With a 24
    // px slop, a 10 px move is a tap and a 40 px move is left to the list as a scroll.
    if (this.liveCastInfo.isEnded()) {
      return false;
    }

    if (this.mEditChat == null || this.mEditChat.isFocused() == false) {
      return false;
    }

    boolean handleTouched = false;
    int actionCommand = event.getAction();
    float currentX = event.getX();
    float currentY = event.getY();

    switch (actionCommand) {
      case MotionEvent.ACTION_DOWN:
        touchDownX = currentX;
        touchDownY = currentY;
        break;
      case MotionEvent.ACTION_UP:
        if (Math.abs(currentY - touchDownY) <= touchSlop) {
          handleTouched = true;
          KeyboardUtil.hideKeyboard(mEditChat);
          this.mEditChat.clearFocus();
        }
        break;
    }

    return handleTouched;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binding comes first, because observeLiveData and setupViews use the bound views.
    this.unbinder = ButterKnife.bind(this, view);
    this.keyboardDetector = new KeyboardDetector(view);
    this.keyboardDetector.addListener(this);
    this.observeLiveData();
    this.setupViews();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    NLog.debug(TAG, "onConfigurationChanged()");
    // A showing user list dialog is dismissed and opened again after a rotation. The keyboard is
    // hidden, and the layout is redone for the new orientation.
    this.orientation = newConfig.orientation;
    if (this.userListDialog != null && this.userListDialog.isShowingDialog()) {
      this.userListDialog.onDismiss(this.userListDialog.getDialog());
      this.onClickUserList();
    }

    if (keyboardVisible) {
      KeyboardUtil.hideKeyboard(this.mEditChat);
    }
    this.handleLayoutChanged();
  }

  /**
   * Only flips the flag that canSendChat checks; the views are left as they are.
   */
  protected void enableChat() {
    this.chatEnabled = true;
  }

  protected void disableChat() {
    this.chatEnabled = false;
  }
}
