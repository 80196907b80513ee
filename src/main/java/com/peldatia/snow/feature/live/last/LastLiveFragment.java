/*
 * Shows the past-live list and auto-plays a story whose download the user was waiting for. Once
 * the view is bound and registered on the event bus, setupViews builds the adapter and loadLives
 * fetches lives, showing either the list or a no-network area with a retry button. Holders report
 * waiting state through downloadWaitingListener into playType, playingStoryId and playingLiveId. A
 * later successful MediaDownloadEvent refreshes the row and may play the story, which resets
 * playType to NONE. The share option opens a popup that onStop closes, and onDestroyView
 * unregisters from the bus and unbinds views.
 */
package com.peldatia.snow.feature.live.last;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.dialog.popupmenu.SnowPopupMenu;
import com.peldatia.nb.common.component.listener.DownloadWaitingListener;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareFactory;
import com.peldatia.nb.common.component.share.common.SendIntentChooserShare;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.live.LiveOptionClickListener;
import com.peldatia.snow.feature.story.StoryPlayManager;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.network.push.PushType;
import com.peldatia.snow.object.event.MediaPlayFinishEvent;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 지난 라이브 리스트
 *
 */
public class LastLiveFragment extends Fragment {

    /**
     * If a fragment with this tag is visible in the activity, automatic playback is skipped.
     */
    private static final String PLAY_FRAGMENT_TAG = "story_play_fragment_tag";

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.areaNoNetworkGuideView)
    View areaNoNetworkGuideView;
    @BindView(R.id.progressView)
    ProgressImageView progressImageView;

    private LastLiveAdapter adapter;
    private Unbinder unbinder;

    /**
     * The third argument is passed to showShareMenu as the live name.
     */
    private LiveOptionClickListener optionClickListener = (view, liveId, shareText) -> showShareMenu(view, liveId, shareText);

    /**
     * The popup currently shown; it is cleared after a menu click and in onStop.
     */
    SnowPopupMenu popupMenu;

    /**
     * NONE means no download is awaited; any other value is the play type to use once the awaited
     * download succeeds.
     */
    private DataModelConstants.PlayType playType = DataModelConstants.PlayType.NONE;
    private String playingStoryId;
    private String playingLiveId;

    /**
     * 다운로드에 대한 재생 요청 처리
     */
    private DownloadWaitingListener downloadWaitingListener = new DownloadWaitingListener() {
        @Override
        public void onDownloadWaiting(DataModelConstants.PlayType playType, String liveId, String storyId, boolean waiting) {
            // When waiting is false, only playType is reset; the stored ids are left as they were
            // but go unused while playType is NONE.
            if (waiting) {
                LastLiveFragment.this.playType = playType;
                LastLiveFragment.this.playingStoryId = storyId;
                LastLiveFragment.this.playingLiveId = liveId;
            } else {
                LastLiveFragment.this.playType = DataModelConstants.PlayType.NONE;
            }
        }

        @Override
        public void onDownloadWaitingState(DataModelConstants.PlayType playType, String storyId, boolean waiting) {
            if (waiting) {
                LastLiveFragment.this.playType = playType;
                LastLiveFragment.this.playingStoryId = storyId;
                // This variant has no live id, so playStoryIfNeeded can only match through the
                // story-id branch.
                LastLiveFragment.this.playingLiveId = null;
            } else {
                LastLiveFragment.this.playType = DataModelConstants.PlayType.NONE;
            }
        }
    };

    /**
     * 공유하기 listener
     */
    private View.OnClickListener createMenuClickListener(String liveId, String liveName) {
        return view -> {
            SnowPopupMenu.MenuType menuType;
            try {
                // If the tag is not a MenuType, the cast fails and the click is ignored without
                // dismissing the popup.
                menuType = (SnowPopupMenu.MenuType) view.getTag();
            } catch (Exception e) {
                return;
            }

            switch (menuType) {
                case SHARE_STORY:
                    // The shared text is the live name, a newline, then a web address ending in
                    // the live id.
                    StringBuilder shareTxt = new StringBuilder(liveName);
                    shareTxt.append("\n");
                    shareTxt.append("http://app.example/live/" + liveId);
                    FlurryHelper.logEvent("live.story.share");
                    SnsShareFactory.getShare(SnsShare.SnsAppType.SEND_INTENT_CHOOSER).shareText(this.getActivity(), null, shareTxt.toString(), SendIntentChooserShare.AddType.ALL);
                    break;
            }

            // The popup is closed after any handled click so a stale reference is not kept.
            if (popupMenu != null) {
                popupMenu.dismiss();
                popupMenu = null;
            }
        };
    }

    /**
     * RecyclerView 리스트 및 UI 설정 init
     */
    private void setupViews() {
        // title bar
        titleBar.setLeftClickListener(view -> getActivity().finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LastLiveAdapter();
        adapter.setOptionClickListener(optionClickListener);
        adapter.setDownloadWaitingListener(downloadWaitingListener);
        recyclerView.setAdapter(adapter);
        // With no item animator, the notifyItemChanged calls from refreshLiveItem redraw rows
        // without a change animation.
        recyclerView.setItemAnimator(null);

        // 데이터 load
        loadLives();
    }

    /**
     * 팝업 보여줌
     *
     * @param liveName 라이브 이름
     */
    private void showShareMenu(View anchorView, String liveId, String liveName) {
        List<Pair<String, SnowPopupMenu.MenuType>> menuList = new ArrayList<>();

        menuList.add(new Pair<>(getString(R.string.last_live_fragment), SnowPopupMenu.MenuType.SHARE_STORY));

        // The field is replaced by the new popup, which onStop and the menu click later dismiss.
        popupMenu = new SnowPopupMenu(menuList, createMenuClickListener(liveId, liveName));
        popupMenu.show(anchorView);
    }

    /**
     * UserVisibleHint가 true이며, 다운로드 대기중인 Live Item일 경우 재생
     */
    private void playStoryIfNeeded(final MediaDownloadEvent event, String liveId, String refStoryId) {
        //화면에 최상위에 있는 라이브 화면이 아니면 재생하지 않음
        if (!getUserVisibleHint() || !isVisible()) {
            return;
        }

        Fragment playFragment = getActivity().getSupportFragmentManager().findFragmentByTag(PLAY_FRAGMENT_TAG);
        if (playFragment != null && playFragment.isVisible()) {
            return;
        }

        // Playback also requires the fragment to be resumed, on top of being visible and not
        // covered by the player fragment.
        if (!isResumed()) {
            return;
        }

        // Plays only while a wait is pending and its playType name passes the
        // StringUtils.contains check against the event's content type.
        if (playType == DataModelConstants.PlayType.NONE
                || !StringUtils.contains(playType.name(), event.getContentType().name())) {
            //다운로드 Waiting 중이 아닌 경우에는 처리 하지 않음.
            //다운로드 Waiting 중이면서 예외 상황에 대비하여 다시 ContentType 체크
            return;
        }

        //다운로드 완료된 아이템이 상단의 아이템일 경우에만 Playing or Downloaded Item 재생 시킨다.
        if (liveId != null && StringUtils.isEqual(liveId, playingLiveId)) {
            // With no awaited story, the downloaded story plays only if it is the live's first
            // item. For items [s1, s2, s3], s1 gives position 0 and plays, while s2 gives 1 and
            // does not. An unmatched story or a non-LIVE type leaves position at 0.
            int position = 0; //Default 상태에서는 index 0
            if (playingStoryId == null) {
                switch (event.getContentType()) {
                    case LIVE:
                        List<LiveItemModel> liveItems = LiveBO.listLiveItems(DataReadWorkerHandler.getRealm(), liveId);
                        for (LiveItemModel liveItem : liveItems) {
                            if (StringUtils.isEqual(liveItem.getStoryId(), refStoryId)) {
                                // indexOf returns the first equal element, which is the item just
                                // matched.
                                position = liveItems.indexOf(liveItem);
                                break;
                            }
                        }
                        break;
                }
                //첫번째 아이템 일때 재생.
                if (position == 0) {
                    playStory(playType, event.firstContentIdentifier());
                    //Play 후 상태 초기화
                    playType = DataModelConstants.PlayType.NONE;
                }
            } else if (StringUtils.isEqual(playingStoryId, refStoryId)) { //재생 시도 대기하고 있는 아이템 체크.
                // An awaited story id plays only when the downloaded story is that exact story.
                playStory(playType, event.firstContentIdentifier());
                //Play 후 상태 초기화
                playType = DataModelConstants.PlayType.NONE;
            }
        } else if (StringUtils.isEqual(playingStoryId, refStoryId)) { //재생 시도 대기하고 있는 아이템 체크.
            // Reached when the live id is null or differs from the awaited live; matching then
            // falls back to the story id alone.
            playStory(playType, event.firstContentIdentifier());
            //Play 후 상태 초기화
            playType = DataModelConstants.PlayType.NONE;
        }
    }

    private void loadLives() {
        // The progress view is shown here and hidden by both the success and error callbacks.
        progressImageView.setVisibility(View.VISIBLE);
        LiveBO.fetchLiveList(new SimpleListenerOnUiThread<List<LiveModel>>() {
            // A plain helper inside this listener, called from onSuccessUiThread; it is not a
            // callback of its own.
            public void showLiveList(List<LiveModel> liveModels) {
                // Unbinding nulls the views in onDestroyView, so a result that arrives after the
                // view is gone is dropped.
                if (adapter == null || progressImageView == null || areaNoNetworkGuideView == null || recyclerView == null) {
                    return;
                }

                adapter.setLiveModels(liveModels);
                progressImageView.setVisibility(View.GONE);
                if (areaNoNetworkGuideView.getVisibility() == View.VISIBLE) {
                    areaNoNetworkGuideView.setVisibility(View.GONE);
                }
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {
                // On error the list is hidden and the no-network area is shown; clickBtnRetry runs
                // loadLives again.
                if (progressImageView == null || areaNoNetworkGuideView == null || recyclerView == null) {
                    return;
                }
                progressImageView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                areaNoNetworkGuideView.setVisibility(View.VISIBLE);
                SnowExceptionHandler.handleError(throwable);
            }

            @Override
            public void onSuccessUiThread(List<LiveModel> result) {
                showLiveList(result);
            }
        });
    }

    /**
     * 스토리 재생
     *
     * @param playType          재생 타입
     * @param contentIdentifier 데이터 Identifier
     */
    public void playStory(DataModelConstants.PlayType playType, ContentIdentifier contentIdentifier) {
        // Only LIVE starts playback, and that case requires the identifier to be a LiveIdentifier;
        // every other play type does nothing.
        switch (playType) {
            case LIVE:
                LiveIdentifier liveIdentifier = (LiveIdentifier) contentIdentifier;
                StoryPlayManager.playLiveStory(getActivity(), liveIdentifier.getLiveId(), liveIdentifier.getStoryId());
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.btnRetry)
    public void clickBtnRetry() {
        loadLives();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_root_view_cc, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Bus registration is paired with unregister in onDestroyView, so subscriber methods run
        // only while the view exists.
        BusProvider.getInstance().register(this);

        FlurryHelper.logEvent("live.story.see.more");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe
    public void onMediaPlayFinishEvent(MediaPlayFinishEvent event) {
        if (adapter == null) {
            return;
        }
        // Only LIVE finish events refresh a row, and their identifier is cast to LiveIdentifier.
        if (event.getContentType() == DataModelConstants.ContentType.LIVE) {
            LiveIdentifier contentIdentifier = (LiveIdentifier) event.getContentIdentifier();
            adapter.refreshLiveItem(contentIdentifier.getLiveId());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the popup when the fragment stops keeps it from outliving the visible screen.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews needs the ButterKnife-bound fields, which onCreateView has already filled.
        setupViews();
    }

    /**
     * 다운로드 실패시 Play 하는 로직 없음.
     * <p>
     * 다운로드가 성공하고, 재생하려는 상태에 있으면 해당 스토리 재생 처리.
     */
    @Subscribe
    public void refreshDownloadedItem(MediaDownloadEvent event) {
        MediaDownloadEvent.ContentType contentType = event.getContentType();
        // Events without a content type are ignored.
        if (contentType == null) {
            return;
        }

        switch (contentType) {
            case LIVE:
                // The identifier is cast before the adapter check, so it must be a LiveIdentifier
                // for any LIVE event.
                LiveIdentifier liveIdentifier = (LiveIdentifier) event.firstContentIdentifier();
                String liveId = liveIdentifier.getLiveId();
                if (adapter == null) {
                    return;
                }
                adapter.refreshLiveItem(liveId);
                // The row is refreshed for every event type, but playback is attempted only on
                // SUCCESS. A failed download leaves the waiting state unchanged.
                if (event.getEventType() == MediaDownloadEvent.EventType.SUCCESS) {
                    playStoryIfNeeded(event, liveId, liveIdentifier.getStoryId());
                }
                break;
        }
    }

    @Subscribe
    public void showInAppPush(PushEvent pushEvent) {
        PushType pushType = pushEvent.getPushType();
        if (pushType == null) {
            return;
        }
        switch (pushType) {
            case CHAT:
                if (titleBar == null) {
                    return; // defense
                }
                // Other chat push types are not shown as in-app notifications.
                if ((pushEvent.getChatPushType()) != me.snow.chat.protocol.PushType.CHAT_LOG) {
                    return; // 채팅 준비같은 메시지는 보여지지 않도록..
                }
                // Tapping the notification finishes the activity only while this fragment is still
                // visible.
                View.OnClickListener onClickListener = v -> {
                    if (isVisible()) {
                        getActivity().finish();
                    }
                };
                if (AppUtils.isAtLeastApi21()) {
                    InAppNotificationHelper.showNotification(this, pushEvent, titleBar.getId(), 2, onClickListener);
                } else {
                    InAppNotificationHelper.showNotification(this, pushEvent, titleBar.getId(), 1, onClickListener);
                }
        }
    }
}
