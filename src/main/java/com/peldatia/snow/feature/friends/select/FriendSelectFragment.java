/*
 * Lets the user pick who receives a prepared media item and then either starts the send or returns
 * the choice to the calling activity. onViewCreated binds views, reads the SendingPrepareItem and
 * chat id from the arguments, and setupViews builds a FriendSelectAdapter. It then seeds the
 * selection from the item, or with Story when the item has no receivers, and loads the list behind
 * a progress dialog. Each row check changes the adapter's selection and calls updateReceiverText,
 * which rebuilds the comma-separated receiver label and fades the send button in or out. A send
 * with Story selected first shows a one-time story share-setting dialog, whose OK result (request
 * 343) performs the send, while back or cancel hands the current selection back in the result
 * intent.
 */
package com.peldatia.snow.feature.friends.select;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.SwipeLockManager;
import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.EventPopupDialog;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.itemdecoration.SnowDividerItemDecoration;
import com.peldatia.nb.common.component.view.CompoundClickableEditText;
import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.SnowDeletableEditText;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.business.BannerBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.BannerModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.select.viewholder.BaseFriendSelectMyStoryViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectChatViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectFriendViewHolder;
import com.peldatia.snow.feature.friends.select.viewholder.FriendSelectLiveStoryViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectChatViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectFriendViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectGroupDescriptionViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectHeaderViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectLiveStoryViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectViewModel;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.WindowAttachedChangeListener;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectActivity;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectFragment.SelectMode;
import com.peldatia.snow.feature.settings.viewmystory.ViewMyStoryActivity;
import com.peldatia.snow.feature.story.StoryShareSettingDialogFragment;
import com.peldatia.snow.network.MediaSendService;
import com.peldatia.snow.object.event.ChangeSettingsValueEvent;
import com.peldatia.snow.object.event.SimpleViewMyStoryEvent;
import com.peldatia.snow.object.event.broadcast.FinishApplicationEvent;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import me.snow.chat.struct.ChatType;
import me.snow.olaf.common.util.CidUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 보내는 대상 선택(친구목록)
 */
public class FriendSelectFragment extends BaseFragment implements SwipeLockManager.SwipeLockController, BackPressedListener, WindowAttachedChangeListener {

    /**
     * Passed to the adapter, and used by the group-chat callback to resolve a new chat's title or
     * direct partner.
     */
    IExtSnowChatService chatService;

    /**
     * Handed to the adapter when it is built in setupViews.
     */
    FriendService friendService;

    @BindView(R.id.rv_friends)
    GestureRecyclerView mRecyclerView;

    @BindView(R.id.title_bar)
    TitleBarView mTitleBarView;

    @BindView(R.id.edit_search)
    SnowDeletableEditText mEditSearch;

    @BindView(R.id.btn_send)
    View mBtnSend;

    @BindView(R.id.scroll_view_receivers)
    HorizontalScrollView mScrollViewReceivers;

    @BindView(R.id.txt_receivers)
    TextView mTxtReceivers;

    @BindView(R.id.btn_send_snap)
    View mBtnSendSnap;

    @BindView(R.id.area_root)
    View mAreaRoot;

    @BindView(R.id.icon_send)
    View mIconSend;

    /**
     * Vertical LinearLayoutManager, created in setupViews.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the list models and the selected receivers; null until setupViews runs, which is why
     * several helpers check it.
     */
    private FriendSelectAdapter adapter;
    /**
     * Read from the "is_first_visit" argument (default true); the event popup is only offered
     * while it is true, and an OK result from the add-friends screen clears it.
     */
    private boolean isFirstVisit = true;
    /**
     * Limits the event popup to once per fragment instance, whatever the number of onResume calls.
     */
    private boolean isEventPopupShown = false;
    /**
     * Parcelable item from the arguments; its receiver list seeds the selection and is overwritten
     * with the current selection before sending or cancelling.
     */
    private SendingPrepareItem sendingPrepareItem;
    /**
     * Read from the "cid" argument with default 0 and passed through to
     * MediaSendService.startSend.
     */
    private Long chatId = null;
    private KeyboardDetector keyboardDetector = null;
    /**
     * The running fade of the send button; updateReceiverText ends it and replaces it on every
     * call.
     */
    private ValueAnimator sendButtonAnimator;
    /**
     * Starts true, so onResume skips the storage-permission prompt unless this flag is false at
     * that point.
     */
    private boolean isPermissionChecked = true;

    /**
     * The bundle should carry "sending_prepare_item", and may carry "is_first_visit" and "cid", as
     * read by readArguments.
     */
    public static FriendSelectFragment newInstance(Bundle bundle) {
        FriendSelectFragment fragment = new FriendSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 결과를 설정하고 활동을 종료한다.
     */
    private void finishWithResult(int resultCode) {
        // Does nothing once detached. On RESULT_CANCELED with an adapter, the current selection is
        // written into sendingPrepareItem and returned under "sending_prepare_item" so the caller
        // can restore it. Every other code (RESULT_OK, 10, 11) is set bare. A cancel from
        // readArguments happens before setupViews, so the adapter is still null and the result is
        // bare too.
        final Activity activity = getActivity();
        if (activity != null) {
            if (resultCode == Activity.RESULT_CANCELED && adapter != null) {
                List<Receiver> receivers = new ArrayList<Receiver>(adapter.getSelectedReceivers());
                sendingPrepareItem.setReceivers(receivers);

                Intent intent = new Intent();
                intent.putExtra("sending_prepare_item", sendingPrepareItem);
                activity.setResult(resultCode, intent);
            } else {
                activity.setResult(resultCode);
            }

            activity.finish();
        }
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView; logs an analytics event on every
     * visibility change and shows the search cursor only while the keyboard is up.
     */
    private KeyboardDetector.OnKeyboardDetectListener keyboardListener = new KeyboardDetector.OnKeyboardDetectListener() {

        @Override
        public void onKeyboardStateChanged(boolean visible, int keyboardTop) {

            FlurryHelper.logEvent("sendto.search");

            if (mEditSearch != null)
                mEditSearch.setCursorVisible(visible);
        }
    };

    /**
     * Any non-empty text clears the field's activated state; every change, including clearing to
     * empty, re-filters the list through adapter.search.
     */
    private SimpleTextWatcher searchTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            if (StringUtils.isNotEmpty(s))
                mEditSearch.setActivated(false);

            adapter.search(s.toString());
        }
    };

    /**
     * My-story and live-story rows go through handleChecked; chat and friend rows only toggle
     * their own receiver and refresh the label.
     */
    private FriendSelectAdapter.OnItemCheckListener itemCheckListener = new FriendSelectAdapter.OnItemCheckListener() {

        // Marks My Story checked or unchecked, and on a check shows the share-setting dialog if
        // its guide has not been shown yet.
        private void handleChecked(boolean checked) {
            updateSelectAll(checked);

            if (checked && !CommonInfoSharedPref.getPrefs().isShowUploadMyStoryGuideDialog())
                showStoryShareSetting();
        }

        @Override
        public void onItemChecked(BaseFriendSelectMyStoryViewHolder holder, boolean checked) {
            // The holder is not consulted; only the new checked state matters for the single My
            // Story row.
            handleChecked(checked);
        }

        @Override
        public void onItemChecked(FriendSelectChatViewHolder holder, boolean checked) {
            // The null check skips the update when no model is returned for the holder's position.
            FriendSelectChatViewModel viewModel = (FriendSelectChatViewModel) adapter.getModel(holder.getAdapterPosition());
            if (viewModel != null) {
                adapter.setReceiverChecked(viewModel.getReceiver(), checked);
                updateReceiverText();
            }
        }

        @Override
        public void onItemChecked(FriendSelectFriendViewHolder holder, boolean checked) {
            FriendSelectFriendViewModel viewModel = (FriendSelectFriendViewModel) adapter.getModel(holder.getAdapterPosition());
            if (viewModel != null) {
                adapter.setReceiverChecked(viewModel.getReceiver(), checked);
                updateReceiverText();
            }
        }

        @Override
        public void onItemChecked(FriendSelectLiveStoryViewHolder holder, boolean checked) {

            FriendSelectLiveStoryViewModel viewModel = (FriendSelectLiveStoryViewModel) adapter.getModel(holder.getAdapterPosition());
            if (viewModel != null) {
                adapter.setReceiverChecked(viewModel.getReceiver(), checked);

                // Checking a live story also calls updateSelectAll(true), so My Story becomes
                // checked with it. Unchecking a live story only refreshes the label and leaves My
                // Story as it was.
                if (checked) {
                    handleChecked(true);
                } else {
                    updateReceiverText();
                }
            }
        }
    };

    /**
     * Row click handler passed to the adapter; it opens the group-chat picker and adds the
     * resulting chat or partner as a receiver.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The result receiver is bound to the main looper, so onChatCreated runs on the main
            // thread.
            ChatFriendSelectActivity.start(getActivity(), SelectMode.START_GROUP, new ChatFriendSelectActivity.CreateChatResultReceiver(new Handler(Looper.getMainLooper())) {

                @Override
                protected void onChatCreated(final long cid) {
                    // A negative cid is ignored and nothing is added.
                    if (cid >= 0) {
                        ChatType chatType = CidUtils.getChatType(cid);
                        // Chat types other than group, direct or private keep this empty stream,
                        // so the subscription completes without adding anything.
                        Observable<Receiver> observable = Observable.empty();

                        if (chatType == ChatType.GROUP) {
                            // Group chats become a chat receiver named with the chat's title.
                            observable = chatService.getChatTitle(cid).map(new Func1<String, Receiver>() {
                                @Override
                                public Receiver call(String chatName) {
                                    return Receiver.createChat(cid, chatName);
                                }
                            });

                        } else if (chatType == ChatType.DIRECT || chatType == ChatType.PRIVATE) {
                            // Direct and private chats resolve the partner's seq and look that
                            // friend up in the local database; a partner who is not a stored
                            // friend maps to null.
                            observable = chatService.getPartnerSeq(cid).map(new Func1<Long, Receiver>() {
                                @Override
                                public Receiver call(final Long friendCid) {

                                    return RealmRunner.query(new Func1<Realm, Receiver>() {
                                        @Override
                                        public Receiver call(Realm realm) {
                                            FriendModel friendModel = FriendBO.findFriendModel(realm, friendCid);
                                            return friendModel == null ? null : Receiver.createUser(friendModel.getFriendSeq(), friendModel.getFriendId(), friendModel.getFriendName());
                                        }
                                    });
                                }
                            }).filter(new Func1<Receiver, Boolean>() {
                                @Override
                                public Boolean call(Receiver receiver) {

                                    // Drops the null from a partner missing in the database, so
                                    // addReceiverAndRefresh never gets null.
                                    return receiver != null;
                                }
                            });
                        }

                        // The lookups run on the io scheduler and the result is delivered on the
                        // main thread, because addReceiverAndRefresh touches the adapter and
                        // views.
                        observable.
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Action1<Receiver>() {
                                    @Override
                                    public void call(Receiver receiver) {
                                        addReceiverAndRefresh(receiver);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Failures are only logged; the selection stays unchanged.
                                        NLog.errorByClass(FriendSelectFragment.class, "onChatCreated() - " + throwable.toString());
                                    }
                                });
                    }
                }
            });
        }
    };

    private void addReceiver(Receiver receiver) {
        adapter.selectReceiver(receiver);
    }

    private void setReceivers(Collection<Receiver> receivers) {
        adapter.selectReceivers(receivers);
    }

    /**
     * Sets My Story's checked state and rebuilds the label and send button.
     */
    private void updateSelectAll(boolean checked) {
        if (adapter != null) {
            adapter.setMyStoryChecked(checked);
        }

        updateReceiverText();
    }

    /**
     * Re-runs the adapter's search with a null query, dropping any filter, and passes
     * disableRefresh and the callback through. The label is rebuilt right away, not when the
     * callback runs.
     */
    private void updateSelectAllWithCallback(boolean disableRefresh, final Runnable callback) {
        if (adapter != null) {
            adapter.searchWithCallback(null, disableRefresh, callback);
            updateReceiverText();
        }
    }

    /**
     * 선택할 수 없는 항목인지 체크한다.
     */
    private boolean isNonSelectableItem(FriendSelectViewModel model) {

        // Header and group-description rows are the non-selectable kinds; a null model counts as
        // selectable.
        return model != null && (model instanceof FriendSelectGroupDescriptionViewModel || model instanceof FriendSelectHeaderViewModel);
    }

    /**
     * Works on a copy of the selection, so the adapter's set changes only through selectReceivers.
     * The new receiver is appended and the whole set is reapplied before a full reload.
     */
    private void addReceiverAndRefresh(Receiver addedReceiver) {

        if (adapter != null) {
            Collection<Receiver> receivers = new ArrayList<Receiver>(adapter.getSelectedReceivers());
            receivers.add(addedReceiver);
            adapter.selectReceivers(receivers);
            reloadReceivers();
        }
    }

    /**
     * True from a FriendDataChangeEvent (cache-only refresh), false from reloadReceivers.
     */
    private void refreshReceivers(boolean onlyCacheRefresh) {
        updateSelectAllWithCallback(onlyCacheRefresh, null);
    }

    /**
     * Time of the last accepted tap on add-friends; starts at 0 so the first tap always passes.
     */
    private long lastAddFriendsClickTime;

    final void openAddFriends() {
        // Debounce measured from the last accepted tap. For example, a tap accepted at 1000 ms
        // stamps 1000; a tap at 1500 ms (500 < 700) is dropped without moving the stamp; a tap at
        // 1800 ms (800) opens the screen.
        if (System.currentTimeMillis() - lastAddFriendsClickTime < 700)
            return;
        lastAddFriendsClickTime = System.currentTimeMillis();
        // The screen's result comes back to this fragment through onActivityResult.
        AddFriendsActivity.startForResultFromFragment(this, RequestFrom.FRIEND_SELECT);
    }

    private void hideKeyboard() {
        if (mEditSearch != null) {
            // Uses the search field's window token, so this does nothing useful before binding or
            // after the view is gone.
            IBinder windowToken = mEditSearch.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always consumed here and ends the screen as a cancel that carries the current
        // selection.
        finishWithResult(Activity.RESULT_CANCELED);
        return true;
    }

    /**
     * 이벤트 팝업을 표시한다.
     *
     * @return 팝업이 표시되면 true, 그렇지 않으면 false
     */
    public boolean showEventPopupIfNeeded() {
        // Offers the popup only on a first visit and only once per instance, for the active banner
        // of the SEND_TO_EVENT type.
        if (isFirstVisit && !isEventPopupShown) {

            // The same Realm is captured for the close callback, which records the display state
            // later.
            final Realm realm = DataReadWorkerHandler.getRealm();
            final BannerModel model = BannerBO.getActiveBanner(realm, DataModelConstants.BannerType.SEND_TO_EVENT.getCode());

            if (model != null) {

                new EventPopupDialog(getContext(), model, new EventPopupDialog.EventPopupCloseCallback() {

                    @Override
                    public void onPopupClosed() {
                        // The managed banner may no longer be valid when the popup closes, so the
                        // display time is written only while it still is.
                        if (model.isValid()) {
                            // The display time is stored as epoch seconds (milliseconds / 1000).
                            BannerBO.updateDisplayState(realm, model.getBannerSeq(), (int) (System.currentTimeMillis() / 1000), true);
                        }
                    }
                }).show();

                // Set as soon as the popup is shown, so another onResume before it closes does not
                // open a second one.
                isEventPopupShown = true;

                return true;
            }
        }

        return false;
    }

    private void setupViews() {

        mTitleBarView.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FlurryHelper.logEvent("sendto.back");
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });

        mTitleBarView.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAddFriends();
            }
        });

        // Row changes are assumed not to resize the RecyclerView itself, which lets it skip a
        // relayout.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // Change animations are turned off so that rebinding a row after a check toggle redraws in
        // place with no cross-fade.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Starting a drag on the list hides the keyboard opened for the search field.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });

        // Must exist before the search watcher is attached and before the receivers are seeded
        // below, since both call into it.
        adapter = new FriendSelectAdapter(itemCheckListener, clickListener, friendService, chatService);
        mRecyclerView.setAdapter(adapter);

        // 친구목록 구분선을 그리도록 한다.
        final float dividerHeight = getResources().getDimension(R.dimen.friend_item_bold_divider_height);
        // Color for the divider decoration added below.
        final int dividerColor = Color.parseColor("#f1f1f1");
        // Adds a 2dp bottom gap under the last row, and under a selectable row that is directly
        // followed by a header or description row. For example, a friend row followed by a header
        // gets the gap, while a header followed by a friend row does not. The last row is detected
        // by getModel returning null for the next position.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                FriendSelectViewModel model = ((FriendSelectAdapter) parent.getAdapter()).getModel(adapterPosition);
                FriendSelectViewModel nextModel = ((FriendSelectAdapter) parent.getAdapter()).getModel(adapterPosition + 1);
                if (nextModel == null || (!isNonSelectableItem(model) && isNonSelectableItem(nextModel))) {
                    outRect.set(0, 0, 0, (int) ScreenUtil.dipToPixels(2));
                }
            }
        });

        // Draws the divider lines between rows with the height and color computed above.
        mRecyclerView.addItemDecoration(new SnowDividerItemDecoration(dividerHeight, dividerColor));

        // Lets rows draw into the list's padding while scrolling.
        mRecyclerView.setClipToPadding(false);

        mEditSearch.addTextChangedListener(searchTextWatcher);
        // A tap on the field's compound drawable opens the keyboard for the search field.
        mEditSearch.setOnCompoundClickListener(new CompoundClickableEditText.OnCompoundClickListener() {
            @Override
            public void onCompoundClick(int drawablePos) {
                KeyboardUtil.showKeyboard(mEditSearch.getContext(), mEditSearch);
            }
        });

        // Seeds the selection from the receivers carried in by the incoming item.
        List<Receiver> receivers = sendingPrepareItem.getReceivers();
        setReceivers(receivers);

        // 입력된 수신대상자가 없는경우 스토리를 추가
        if (CollectionUtils.isEmpty(receivers)) {
            // When the item arrives with no receivers, Story is preselected by default.
            addReceiver(Receiver.createStory());
        }

        // Blocks the screen until the first list load finishes; the callback passed below
        // dismisses it.
        CommonProgressDialogHelper.showWithColor(
                getChildFragmentManager(),
                CommonProgressDialogFragment.ColorType.BLACK_BG
        );

        updateSelectAllWithCallback(false, new Runnable() {

            @Override
            public void run() {
                CommonProgressDialogHelper.dismiss(getChildFragmentManager());
            }
        });
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The code assumes the item is present; it is dereferenced right below for its tid.
            sendingPrepareItem = arguments.getParcelable("sending_prepare_item");
            isFirstVisit = arguments.getBoolean("is_first_visit", true);
            chatId = arguments.getLong("cid", 0);

            // An item with a negative tid ends the screen at once as a cancel.
            if (sendingPrepareItem.getTid() < 0) {
                finishWithResult(Activity.RESULT_CANCELED);
            }
        }
    }

    @OnClick(R.id.btn_send_snap)
    public void onSendClick() {
        // Ignores taps made before setup or without an item.
        if (adapter == null || sendingPrepareItem == null) {
            return;
        }

        hideKeyboard();

        // Relies on Receiver equality, so a freshly created Story receiver matches the selected
        // one. With Story selected and the guide not yet shown, the dialog goes first and its OK
        // result (request 343) sends.
        if (adapter.getSelectedReceivers().contains(Receiver.createStory()) && !CommonInfoSharedPref.getPrefs().isShowUploadMyStoryGuideDialog()) {
            showStoryShareSetting();
        } else {
            sendMedia();
        }
    }

    private void reloadReceivers() {
        refreshReceivers(false);
    }

    private void updateReceiverText() {
        // Does nothing until the views are bound.
        if (mBtnSend == null || mTxtReceivers == null) {
            return;
        }

        StringBuilder receiverText = new StringBuilder();
        boolean first = true;
        Collection<Receiver> selectedReceivers = adapter.getSelectedReceivers();

        // 스토리가 선택된 경우 가장 앞부분에 추가함
        String myStoryLabel = getResources().getString(R.string.story);
        if (Receiver.containsStory(selectedReceivers) && !receiverText.toString().contains(myStoryLabel)) {
            receiverText.append(myStoryLabel);
            first = false;
        }

        // Story entries are skipped here because they are already placed at the front. For
        // example, Story, A and B give the label "<story>, A, B", while A alone gives "A".
        for (Receiver receiver : selectedReceivers) {
            if (receiver.getType() != Receiver.Type.Story) {
                if (!first) {
                    receiverText.append(", ");
                }

                receiverText.append(receiver.getDisplayName());
                first = false;
            }
        }

        // 전송버튼 애니메이션 처리
        if (sendButtonAnimator != null) {
            // The update listeners are removed first, so ending the old fade does not drive the
            // alpha; its end listener still runs and snaps the button to the old target, and the
            // new fade starts from there.
            sendButtonAnimator.removeAllUpdateListeners();
            sendButtonAnimator.end();
        }

        // Target alpha: hidden when nothing is selected, fully shown otherwise.
        final float alpha = selectedReceivers.isEmpty() ? 0.f : 1.f;
        // A button that is already invisible and should stay so remains GONE; in every other case
        // it must be visible for the fade to show.
        if (mBtnSend.getAlpha() != 0 || alpha != 0) {
            mBtnSend.setVisibility(View.VISIBLE);
        }

        sendButtonAnimator = ValueAnimator.ofFloat(mBtnSend.getAlpha(), alpha);
        // The duration scales with the distance to travel. A full fade from 0 to 1 takes 300 ms,
        // 0.4 to 0 takes 120 ms, and a button already at its target gets 0 ms.
        sendButtonAnimator.setDuration((long) (300 * Math.abs(mBtnSend.getAlpha() - alpha)));
        sendButtonAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mBtnSend.setAlpha((float) animation.getAnimatedValue());
            }
        });

        sendButtonAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Fixes the exact final alpha, and at 0 sets GONE so the hidden button takes no
                // space or touches.
                mBtnSend.setAlpha(alpha);
                if (alpha == 0.0f) {
                    mBtnSend.setVisibility(View.GONE);
                }
            }
        });

        sendButtonAnimator.start();

        // With nothing selected the old text is kept, so the label does not go blank while the
        // button fades out.
        if (!selectedReceivers.isEmpty()) {
            mTxtReceivers.setText(receiverText.toString());
            // Posted so the scroll runs after the new text is laid out; scrolling by the text
            // width reaches the right end, where the latest names are.
            mScrollViewReceivers.post(new Runnable() {
                @Override
                public void run() {
                    if (mScrollViewReceivers != null && mTxtReceivers != null) {
                        mScrollViewReceivers.smoothScrollTo(mTxtReceivers.getWidth(), 0);
                    }
                }
            });
        }
    }

    /**
     * 스냅을 전송한다.
     */
    private void sendMedia() {
        // Copies the selection into a list in the adapter's iteration order; Story is not moved to
        // the front here as it is in the label.
        Collection<Receiver> selectedReceivers = adapter.getSelectedReceivers();
        List<Receiver> receiverList = new ArrayList<>();
        for (Receiver r : selectedReceivers) {
            receiverList.add(r);
        }

        sendingPrepareItem.setReceivers(receiverList);
        // Uses the application context so the send is not tied to this activity, which finishes
        // right after.
        MediaSendService.startSend(NbApplication.getAppContext(), sendingPrepareItem, Long.valueOf(0), chatId);

        FlurryHelper.logEvent("sendto.send");

        // RESULT_OK carries no intent, unlike a cancel.
        finishWithResult(Activity.RESULT_OK);
    }

    @Override
    public void onWindowAttached() {
    }

    @Override
    public void onWindowDetached() {
    }

    /**
     * The bound no-op click handler makes the view clickable, so taps on it are consumed instead
     * of reaching views beneath it; actual sending is bound to btn_send_snap.
     */
    @OnClick(R.id.btn_send) public void dummy(){}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles two request codes: 10001, whose OK result adds the newly added friends and whose
        // codes 10 and 11 are forwarded, and 343, the story share-setting dialog.
        switch (requestCode) {

            case 10001: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {

                        // Each added friend's id is looked up in the local database; friends not
                        // found there are skipped, and the HashSet collapses duplicates by
                        // Receiver equality.
                        HashMap<String, FriendInfo> addedFriendInfoMap = (HashMap<String, FriendInfo>) data.getSerializableExtra("friends_added_info_map");
                        if (CollectionUtils.isNotEmpty(addedFriendInfoMap)) {
                            final HashSet<Receiver> receivers = new HashSet<Receiver>();
                            for (final FriendInfo info : addedFriendInfoMap.values()) {

                                RealmRunner.execute(new Action1<Realm>() {
                                    @Override
                                    public void call(Realm realm) {
                                        FriendModel friendModel = FriendBO.findFriendModel(realm, info.getFriendId());
                                        if (friendModel != null)
                                            receivers.add(Receiver.createUser(friendModel.getFriendSeq(), friendModel.getFriendId(), friendModel.getFriendName()));
                                    }
                                });
                            }

                            // The found friends are handed to setReceivers, followed by a full
                            // reload of the list and label.
                            setReceivers(receivers);
                            reloadReceivers();
                        }
                    }

                    // Any OK result, with or without data, marks the visit as no longer first, so
                    // the event popup is not offered afterwards.
                    isFirstVisit = false;
                } else if (resultCode == 10 ||
                        resultCode == 11) {
                    // Codes 10 and 11 are passed on to the caller as they are; since neither is
                    // RESULT_CANCELED, no selection is attached.
                    finishWithResult(resultCode);
                }
            }
            break;
            // Matches the target request code set in showStoryShareSetting; only an OK result
            // sends, and anything else leaves the screen open.
            case 343:
                if (resultCode == Activity.RESULT_OK) {
                    sendMedia();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_friendselect, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancels the adapter's pending work and unregisters from the swipe lock manager, pairing
        // the addController call in onViewCreated.
        if (adapter != null)
            adapter.cancel();

        SwipeLockManager.getInstance().removeController(this);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the keyboard listener and hides the keyboard while the search field still has a
        // window token.
        if (keyboardDetector != null)
            keyboardDetector.removeListener(keyboardListener);

        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed to PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, but the popup flags limit it to one showing.
        showEventPopupIfNeeded();
        FlurryHelper.logEvent("page.message_send");

        if (!isPermissionChecked) {
            // Asks only when external storage read access is missing, and marks the check done
            // either way, so it happens at most once per instance.
            if (!PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionDialog();
            }

            isPermissionChecked = true;
        }
    }

    /**
     * Explains the missing permission and offers a jump to this app's system settings page; cancel
     * just closes the dialog.
     */
    private void showPermissionDialog() {

        SnowDefaultDialog.Builder dialogBuilder = new SnowDefaultDialog.Builder(getContext(), false);
        dialogBuilder.setTitleRes(R.string.permission_dialog_title_story)
                .setCancelButton(R.string.cancel, null)
                .setConfirmButton(R.string.settings, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Open device application info page.
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package:" URI with this app's package name selects its details page.
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        startActivity(intent);
                    }
                });

        dialogBuilder.create().show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard listener checks mEditSearch for null because it is attached before binding.
        // Binding must precede setupViews, and readArguments must too, since setupViews uses the
        // bound views and sendingPrepareItem.
        keyboardDetector = new KeyboardDetector(view);
        keyboardDetector.addListener(keyboardListener);
        ButterKnife.bind(this, view);
        readArguments();
        setupViews();

        SwipeLockManager.getInstance().addController(this);
    }

    @Subscribe
    public void changeSettingValue(ChangeSettingsValueEvent event) {
        // A change to the story-allow setting rebinds every row without reloading data.
        if (event.getChangeSettingValue() == SettingsBO.SettingValue.STORY_ALLOW_FROM) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void finishApplication(FinishApplicationEvent event) {
        // An app-wide finish event closes this screen as a cancel, still returning the selection.
        finishWithResult(Activity.RESULT_CANCELED);
    }

    @Subscribe
    public void reloadData(FriendDataChangeEvent event) {
        // Friend data changes trigger a cache-only refresh instead of a full reload.
        refreshReceivers(true);
    }

    @Subscribe
    public void showSimpleViewMyStory(SimpleViewMyStoryEvent event) {
        // Opens the My Story viewer from this fragment with fixed flags and a toast icon.
        ViewMyStoryActivity.start(this, true, false, R.drawable.ic_toast_story);
    }

    /**
     * 스토리 공유 설정을 보여준다.
     */
    private void showStoryShareSetting() {
        StoryShareSettingDialogFragment fragment = StoryShareSettingDialogFragment.newInstance(
                false,
                R.string.story_share_setting_snap_alert_title,
                R.string.story_share_setting_snap_alert_desc,
                R.string.story_share_setting_snap_alert_cancel
        );
        // Request 343 routes the dialog's result to onActivityResult, where OK sends the media.
        fragment.setTargetFragment(this, 343);
        fragment.showDialog(getChildFragmentManager(), StoryShareSettingDialogFragment.class.getSimpleName());

        // The guide flag is set as soon as the dialog is shown, whatever the user picks, so later
        // story checks and sends skip it.
        CommonInfoSharedPref.getPrefs().setShowUploadMyStoryGuideDialog(true);
    }

}
