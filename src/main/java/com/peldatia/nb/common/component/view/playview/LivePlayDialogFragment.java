/*
 * Plays a live's stories one after another in a dialog, driving a ContentsPlayView through an
 * adapter over the shared contents list. After the view and activity are set up, the play view is
 * prepared at startIndex. livePlayListener then reacts to each prepare, play and stop: it updates
 * name, progress and like-count views, prefetches media and commits likes as each item stops. Like
 * counts come from three sources: server counts loaded once into storyLikeCounts, the stored item
 * as a fallback, and local taps counted in likeCount. A coach-mark overlay, a first-run guide
 * dialog, sharing, a submit action and bus events for downloads and play start/finish are layered
 * on top.
 */
package com.peldatia.nb.common.component.view.playview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.SnowLiveStoryGuideDialog;
import com.peldatia.nb.common.component.share.ShareManager;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.OpenLiveInfo;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.peldatia.snow.feature.livecast.participant.LikeAnimationManager;
import com.peldatia.snow.feature.story.StoryLikeIncreaseManager;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.media.NewScreenshotObserver;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.peldatia.snow.object.event.MediaPlayFinishEvent;
import com.peldatia.snow.object.event.MediaPlayStartEvent;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;
import com.peldatia.snow.object.response.LiveStoryLikeCountListResponse;
import com.peldatia.snow.object.response.LiveStoryLikeCountResponse;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class LivePlayDialogFragment extends ContentsPlayDialogFragment {
    /**
     * Shared list of items to play; the adapter, the listener callbacks and prefetchContent all
     * read it by index, and prefetchContent may append to it while playing.
     */
    List<Content> contents = new ArrayList<>();

    NewScreenshotObserver screenshotObserver = new NewScreenshotObserver();

    SnowLiveStoryGuideDialog guideDialog;

    /**
     * Like counts keyed by story id, filled by loadLikeCounts from the server and overwritten in
     * onStop with the local count, so a revisited story shows its updated number.
     */
    Map<String, Integer> storyLikeCounts = new HashMap<>();
    StoryLikeIncreaseManager likeIncreaseManager = new StoryLikeIncreaseManager();
    private LikeAnimationManager likeAnimationManager;

    @BindView(R.id.submit_button) TextView submitBtn;

    /**
     * Like count of the item now on screen: zeroed in onPreparing, set by updateLikeCount, raised
     * by each like tap and committed in onStop.
     */
    int likeCount;

    @BindView(R.id.btn_share) ImageView btnShare;

    @BindView(R.id.imageview_background) ImageView backgroundImageView;
    @BindView(R.id.view_area_back) View areaBackView;
    @BindView(R.id.view_area_next) View areaNextView;
    @BindView(R.id.textview_back) TextView backTextView;
    @BindView(R.id.textview_next) TextView nextTextView;
    @BindView(R.id.view_divider) View dividerLine;

    /**
     * Coach-mark overlay; it is looked up only when isCoachMarkDue holds at view creation, so null
     * here turns off the touch overlay and the pause in onPrepareSuccess.
     */
    ConstraintLayout clickLayout;

    /**
     * Index of the first item to play, applied to the play view in onActivityCreated.
     */
    private int startIndex;

    @BindView(R.id.medialayer_progress) ViewGroup mAreaProgress;
    @BindView(R.id.timer) ProgressImageView mProgressImageView;
    @BindView(R.id.tv_name) TextView mTxtName;
    @BindView(R.id.tv_time) TextView mTxtTime;
    @BindView(R.id.layout_story_like) View mAreaStoryLike;
    @BindView(R.id.layout_like) RelativeLayout mLayoutLike;
    @BindView(R.id.layout_coco) RelativeLayout mLayoutCoco;
    @BindView(R.id.btn_story_like) ImageView mBtnStoryLike;
    @BindView(R.id.tv_story_like) TextView mTxtStoryLikeCount;

    /**
     * Starts playback at the first item.
     */
    public static LivePlayDialogFragment newInstance(List<LiveItemModel> list) {
        return newInstance(list, 0);
    }

    /**
     * Each LiveItemModel is turned into a Content through Content.fromLiveItem, keeping its order.
     * startIndex is only stored here; it takes effect when onActivityCreated sets it on the play
     * view before the first prepare.
     */
    public static LivePlayDialogFragment newInstance(List<LiveItemModel> list, int startIndex) {
        LivePlayDialogFragment fragment = new LivePlayDialogFragment();
        fragment.startIndex = startIndex;
        fragment.setContents(CollectionUtils.map(list, new CollectionUtils.Function<Content, LiveItemModel>() {
            @Override
            public Content apply(LiveItemModel item) {
                return Content.fromLiveItem(item);
            }
        }));
        return fragment;
    }

    /**
     * Sets likeCount and its label for the item at index. Server counts in storyLikeCounts win.
     * Otherwise it falls back to the stored item. If neither has a value, likeCount keeps the 0
     * that onPreparing set. It does nothing once the label view is unbound.
     */
    private void updateLikeCount(int index) {
        synchronized (this) {
            if (mTxtStoryLikeCount != null) {

                Content content = contents.get(index);
                LiveIdentifier identifier = (LiveIdentifier) content.getIdentifier();

                String storyId = identifier.getStoryId();
                if (this.storyLikeCounts.containsKey(storyId)) {
                    likeCount = this.storyLikeCounts.get(storyId);
                    mTxtStoryLikeCount.setText(likeCount > 0 ? NumberFormatTranslation.formatLocalizedAlways(likeCount) : "");
                } else {
                    // 서버에서 받은 값이 없으면 realm에서 읽어온다.
                    LiveItemModel liveItem = LiveBO.findFirstLiveItem(DataReadWorkerHandler.getRealm(), identifier.getStoryId());
                    if (liveItem != null) {
                        likeCount = liveItem.getLikeCount();
                        mTxtStoryLikeCount.setText(likeCount > 0 ? NumberFormatTranslation.formatLocalizedAlways(likeCount) : "");
                    }
                }
            }
        }
    }

    // captures the current frame and uses it as the coach mark background
    private void showCoachMark(View mBackgroundViewRoot) {
        int index = mContentsPlayView.getCurrentIndex();
        Content content = contents.get(index);

        Bitmap bitmap = mContentsPlayView.captureFrame(content);
        StoryCoachMarkController.setBlurredBackground(getActivity(), bitmap, mBackgroundViewRoot);
    }

    /**
     * Receives every play-view callback for one item at a time: onPreparing, then onPrepareSuccess
     * or onPrepareFail, then onPlayStart, and finally onStop. Each callback looks up its Content
     * by the index it is given.
     */
    private final ContentsPlayView.PlayListener livePlayListener = new ContentsPlayView.PlayListener() {
        @Override
        public void onPrepareFail(ContentsPlayView playView, int index) {

            // A failed prepare shows the progress area again and starts a download of this item
            // and the ones after it. onMediaDownloadEvent calls prepare again once the current
            // item's file arrives.
            if (mAreaProgress != null) {
                if (ViewHelper.isHidden(mAreaProgress)) {
                    ViewHelper.fadeInViews(200, mAreaProgress);
                }
            }

            if (mProgressImageView != null) {
                mProgressImageView.setVisibility(View.VISIBLE);
            }

            prefetchContent(index);
        }

        @Override
        public void onPrepareSuccess(final ContentsPlayView playView, final int index) {
            // The progress area fades out over 200 ms, and the timer is set to GONE after the same
            // 200 ms, once the fade has finished.
            if (mAreaProgress != null) {
                if (ViewHelper.isVisible(mAreaProgress)) {
                    ViewHelper.fadeOutViews(200, mAreaProgress);
                }

                mAreaProgress.postDelayed(() -> {
                    if (mProgressImageView != null) {
                        mProgressImageView.setVisibility(View.GONE);
                    }
                }, 200);
            }

            // On first use the guide dialog is shown, with the like and share controls hidden and
            // playback held until the dialog closes. Closing it stores the flag so the guide does
            // not appear again, and then restores the controls, fills the like count and starts
            // play. onStop also closes the dialog with a positive result.
            if (!CommonInfoSharedPref.getPrefs().isShowLiveStoryGuide()) {
                hideStoryLike();
                hideShareButton();
                playView.post(() -> {
                    if (getContext() != null && isVisible()) {
                        guideDialog = new SnowLiveStoryGuideDialog(getContext(), new SnowLiveStoryGuideDialog.SnowGuideDialogCloseCallback() {
                            @Override
                            public void onClose(boolean isPositive) {
                                CommonInfoSharedPref.getPrefs().setShowLiveStoryGuide(true);
                                if (playView != null) {
                                    showStoryLike();
                                    showShareButton();
                                    updateLikeCount(index);
                                    playView.play();
                                }
                            }
                        });
                        guideDialog.show();
                    }
                });
            } else {
                showStoryLike();
                updateLikeCount(index);
                showShareButton();
                playView.play();
            }

            // While the coach-mark overlay is showing, the item stays paused; the overlay's click
            // handler resumes it.
            if (clickLayout != null && clickLayout.getVisibility() == View.VISIBLE) {
                playView.pause(true);
            }

            // Starts a new like tally for this item; the previous item's tally was already
            // committed in its onStop.
            likeIncreaseManager.reset();
        }

        @Override
        public void onPreparing(ContentsPlayView playView, int index) {
            Content content = contents.get(index);

            if (mTxtName != null) {
                LiveIdentifier identifier = (LiveIdentifier) content.getIdentifier();
                LiveModel liveModel = LiveBO.findLiveModel(DataReadWorkerHandler.getRealm(), identifier.getLiveId());
                if (RealmUtils.isRealmObjectValid(liveModel)) {
                    // Plain spaces in the short name become U+2009 thin spaces before the name is
                    // shown.
                    String liveName = liveModel.getLiveShortName().replaceAll(" ", "\u2009");
                    mTxtName.setText(liveName);
                }
            }

            if (mTxtTime != null) {
                mTxtTime.setText(R.string.doing);
            }

            // The count is blanked while preparing and filled by updateLikeCount after a successful
            // prepare.
            if (mTxtStoryLikeCount != null) {
                mTxtStoryLikeCount.setText("");
            }
            // Reset here so a count left from the previous item cannot show or be committed for
            // this one.
            likeCount = 0;
        }

        @Override
        public void onPlayStart(ContentsPlayView playView, int index) {
            Content content = contents.get(index);
            LiveIdentifier identifier = (LiveIdentifier) content.getIdentifier();

            // Screenshot observing covers only the span from play start to stop for this item.
            screenshotObserver.startObserving(content.getIdentifier(), content.getContentType().getCode());
            LiveBO.markAsRead(identifier.getLiveId(), identifier.getStoryId());

            // Prefetching starts from the next item, since the current one is already playing.
            prefetchContent(index + 1);
        }

        @Override
        public void onPlayed(ContentsPlayView playView, int index) {
        }

        @Override
        public void onStop(ContentsPlayView playView, int index, boolean isEndOfContents, boolean isClosePlayView) {
            Content content = contents.get(index);
            LiveIdentifier identifier = (LiveIdentifier) content.getIdentifier();

            screenshotObserver.stopObserving(identifier, content.getContentType().getCode());

            // The local tally is committed with the live and story ids. The count is also stored
            // in storyLikeCounts so updateLikeCount reads it first on a later visit.
            likeIncreaseManager.commit(identifier.getLiveId(), identifier.getStoryId(), likeCount);
            storyLikeCounts.put(identifier.getStoryId(), likeCount);

            // Finished only when the last item stops on its own, not when the view is being
            // closed. With 5 items, stopping index 4 with isClosePlayView false counts as
            // finished, and index 3 does not.
            boolean isFinished = (!isClosePlayView && contents.size() == index + 1);

            if (isFinished) {
                // At the true end the collapse animation runs; otherwise the dialog is dismissed,
                // allowing state loss because this can run after the state is saved.
                if (isEndOfContents) {
                    // 종료
                    if (mCircleCollapseLayout != null) {
                        mCircleCollapseLayout.startCollapseAnimation();
                    }
                } else {
                    if (getActivity() != null) {
                        dismissAllowingStateLoss();
                    }
                }
            }
        }
    };

    /**
     * Requests downloads for the item at index and the threshold items after it that have no
     * background file yet, then may extend the list from the database. With threshold 3 and index
     * 2, indexes 2 to 5 are checked (j runs 0..3 inclusive), and any index past the end is
     * skipped.
     */
    private void prefetchContent(int index) {
        // 1. 아이템들 다운
        List<Content> contents = this.contents;
        List<LiveIdentifier> list = new ArrayList<>();
        // A preference value of zero or less falls back to 3.
        int threshold = CommonInfoSharedPref.getPrefs().getLiveItemPreloadCount();
        if (threshold <= 0) {
            threshold = 3;
        }
        for (int j = 0; j <= threshold; j++) {
            if (index + j < contents.size()) {
                Content content = contents.get(index + j);
                if (!content.hasBgFile()) {
                    list.add((LiveIdentifier) content.getIdentifier());
                }
            }
        }
        // One download request covers all missing items; none is sent when every checked item
        // already has its file.
        if (list.size() > 0) {
            MediaDownloadService.startDownload(NbApplication.getAppContext(), DataModelConstants.ContentType.LIVE, list);
        }

        // 2. 남은 아이템이 있으면 더 불러오자.
        if (contents.size() > 0) {
            // The unread count is taken from the first item's live and story ids. If the list is
            // shorter than that count, every item that findLiveItemsOfLive returns for the last
            // item's ids is appended. The local variable aliases the field, so the adapter's
            // getCount sees the new size.
            LiveIdentifier lastIdentifier = (LiveIdentifier) contents.get(0).getIdentifier();

            int unreadCount = LiveBO.countUnreadItems(DataReadWorkerHandler.getRealm(), lastIdentifier.getLiveId(), lastIdentifier.getStoryId());
            if (contents.size() < unreadCount) {
                lastIdentifier = (LiveIdentifier) contents.get(contents.size() - 1).getIdentifier();
                RealmResults<LiveItemModel> liveItemModels = LiveBO.findLiveItemsOfLive(DataReadWorkerHandler.getRealm(), lastIdentifier.getLiveId(), lastIdentifier.getStoryId());

                if (liveItemModels != null) {
                    for (LiveItemModel liveItemModel : liveItemModels) {
                        contents.add(Content.fromLiveItem(liveItemModel));
                    }
                }
            }
        }
    }

    public LivePlayDialogFragment() {
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_story_play, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener and adapter must be in place, and the index set, before prepare, so the
        // first callbacks reach livePlayListener and target startIndex.
        setPlayListener(livePlayListener);
        mContentsPlayView.setShowClockView(true);
        mContentsPlayView.setAdapter(new ContentsPlayViewAdapter());
        mContentsPlayView.setCurrentIndex(startIndex);
        mContentsPlayView.prepare();

        // Like counts are requested after prepare starts; the callback refreshes the label for
        // whatever index is current when the response arrives.
        loadLikeCounts();
    }

    /**
     * Returns null when the play view is absent or the current index falls outside the list.
     */
    private ContentIdentifier getCurrentIdentifier() {
        if (mContentsPlayView != null) {
            int index = mContentsPlayView.getCurrentIndex();
            if (!CollectionUtils.isEmpty(contents) && contents.size() > index) {
                return contents.get(index).getIdentifier();
            }
        }
        return null;
    }

    /**
     * Clears cached counts, then fetches counts for the live of the first item. Errors are
     * ignored, so the stored-item fallback in updateLikeCount stays in use.
     */
    private void loadLikeCounts() {
        // Cached counts are cleared first, so counts from an earlier load never mix with the new
        // response.
        storyLikeCounts.clear();
        if (!CollectionUtils.isEmpty(contents)) {
            LiveIdentifier identifier = (LiveIdentifier) contents.get(0).getIdentifier();
            LiveBO.fetchStoryLikeCounts(identifier.getLiveId(), new SimpleListenerOnUiThread() {
                public void applyLikeCounts(LiveStoryLikeCountListResponse response) {
                    // Each story id maps to its server count; a later entry with the same id
                    // replaces an earlier one.
                    for (LiveStoryLikeCountResponse storyLikeCount : (List<LiveStoryLikeCountResponse>) (List) response.getLiveLikeCountList()) {
                        LivePlayDialogFragment.this.storyLikeCounts.put(storyLikeCount.getStoryId(), storyLikeCount.getLikeCount());
                    }
                    if (mContentsPlayView != null) {
                        updateLikeCount(mContentsPlayView.getCurrentIndex());
                    }
                }

                @Override
                public void onSuccessUiThread(Object result) {
                    applyLikeCounts((LiveStoryLikeCountListResponse) result);
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE in hideShareButton keeps the layout from shifting when the button
     * toggles.
     */
    final void showShareButton() {
        if (btnShare != null) {
            btnShare.setVisibility(View.VISIBLE);
        }
    }

    final void hideShareButton() {
        if (btnShare != null) {
            btnShare.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The visibility checks skip setVisibility when the area is already in the wanted state.
     */
    final void showStoryLike() {
        if (mAreaStoryLike != null && mAreaStoryLike.getVisibility() != View.VISIBLE) {
            mAreaStoryLike.setVisibility(View.VISIBLE);
        }
    }

    final void hideStoryLike() {
        if (mAreaStoryLike != null && mAreaStoryLike.getVisibility() == View.VISIBLE) {
            mAreaStoryLike.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Works only when the first item's live has stored open-live info. It posts a friend-picked
     * send event and a move to the camera page, then dismisses after 250 ms.
     */
    @OnClick(R.id.submit_button)
    public void onClickButtonSubmit() {
        Realm realm = DataReadWorkerHandler.getRealm();
        if (!CollectionUtils.isEmpty(contents)) {
            LiveIdentifier identifier = (LiveIdentifier) contents.get(0).getIdentifier();

            OpenLiveInfo openLiveInfo = LiveBO.findOpenLiveInfo(realm, identifier.getLiveId());
            if (openLiveInfo != null) {
                BusProvider.getInstance().postOnMainThread(new FriendPickedSendEvent(Receiver.Type.OpenLive,
                        openLiveInfo.getLiveUserSeq(),
                        openLiveInfo.getLiveUserId(),
                        openLiveInfo.getLiveName(), FriendPickedSendEvent.LandingEntryPoint.STORY_LIST));
                BusProvider.getInstance().postOnMainThread(new HomePageMoveToEvent(HomePageType.CAMERA));

                if (getActivity() != null) {
                    dismissDelayed(250);
                }
            }
        }
    }

    /**
     * 스토리 좋아요 버튼 클릭
     */
    @OnClick(R.id.btn_story_like)
    public void onClickButtonStoryLike() {
        // The tap is counted locally through increase and only sent when onStop commits it. The
        // label always shows the number, even though prepare shows blank for zero.
        int index = mContentsPlayView.getCurrentIndex();
        Content content = contents.get(index);

        if (content != null) {
            animateLike();
            likeIncreaseManager.increase();

            ++likeCount;
            mTxtStoryLikeCount.setText(NumberFormatTranslation.formatLocalizedAlways(likeCount));
        }
    }

    /**
     * The animation manager is created lazily on the first like, once the bound layouts exist, and
     * then reused.
     */
    private void animateLike() {
        if (likeAnimationManager == null) {
            likeAnimationManager = new LikeAnimationManager(mLayoutCoco, mLayoutLike);
        }
        likeAnimationManager.showLikeAnimation(mBtnStoryLike);
    }

    /**
     * Playback is paused before the share sheet opens. Only when the live model is valid is the
     * text built as the live name, a newline and a link made from the live id.
     */
    @OnClick(R.id.btn_share)
    public void onClickShareButton() {
        if (mContentsPlayView != null) {
            mContentsPlayView.pause(true);

            int index = mContentsPlayView.getCurrentIndex();
            Content content = contents.get(index);
            LiveIdentifier liveIdentifier = (LiveIdentifier) content.getIdentifier();

            LiveModel liveModel = LiveBO.findLiveModel(DataReadWorkerHandler.getRealm(), liveIdentifier.getLiveId());

            String liveName = null;
            String liveUrl = null;

            if (RealmUtils.isRealmObjectValid(liveModel)) {
                liveName = liveModel.getLiveName().replaceAll(" ", "\u2009");
                liveUrl = "www.share.example/live/" + liveModel.getLiveId();
            }

            if (liveName != null) {
                // 공유 후 돌아오면 재생을 재개한다.
                playInBackground = true;

                StringBuilder sb = new StringBuilder(liveName);
                sb.append("\n").append(liveUrl);
                ShareManager.shareText(getActivity(), null, sb.toString());
                FlurryHelper.logEvent("live.story.share");
            }
        }
    }

    /**
     * Due while the stored max-time value is at most 3 and the last showing is more than a day
     * old. It is checked once, in onViewCreated.
     */
    private boolean isCoachMarkDue() {
        if (CommonInfoSharedPref.getPrefs().getMaxTimeStoryPlayBackCoachMark() <= 3
                && isOlderThanOneDay(CommonInfoSharedPref.getPrefs().getLastTimeStoryPlayBackCoachMark())) {
            return true;
        }
        return false;
    }

    /**
     * The submit button is shown only when the first item's live has open-live info. A tap on the
     * overlay hides it at once and resumes playback 200 ms later.
     */
    private void setupSubmitButtonAndCoachOverlay() {
        Realm realm = DataReadWorkerHandler.getRealm();

        if (!CollectionUtils.isEmpty(contents)) {
            LiveIdentifier identifier = (LiveIdentifier) contents.get(0).getIdentifier();
            if (LiveBO.hasOpenLiveInfo(realm, identifier.getLiveId())) {
                submitBtn.setVisibility(View.VISIBLE);
            } else {
                submitBtn.setVisibility(View.GONE);
            }

            if (clickLayout != null) {
                clickLayout.setOnClickListener(v -> {
                    if (mContentsPlayView != null) {
                        v.postDelayed(() -> mContentsPlayView.resume(true), 200);
                    }
                    v.setVisibility(View.GONE);
                });
            }
        }
    }

    /**
     * Strictly more than 86,400,000 ms must have passed; exactly one day returns false.
     */
    private boolean isOlderThanOneDay(long lastShownTimestamp) {
        return (System.currentTimeMillis() - lastShownTimestamp) > (1000 * 60 * 60 * 24);
    }

    @Override
    public void onDestroyView() {
        // The identifier is read before super.onDestroyView, so it reflects the play view's index
        // as it stands before the base class runs its teardown.
        ContentIdentifier identifier = getCurrentIdentifier();
        super.onDestroyView();

        // Pairs with the register in onViewCreated; the finish event carries the item being shown
        // at teardown.
        BusProvider.getInstance().unregister(this);
        BusProvider.getInstance().postOnMainThread(new MediaPlayFinishEvent(DataModelConstants.ContentType.LIVE, identifier));
    }

    @Subscribe
    public void onMediaDownloadEvent(MediaDownloadEvent event) {
        // A retry happens only for a successful LIVE download whose first identifier equals the
        // current item and only while that item's prepare has failed. A batch is matched on its
        // first identifier alone.
        if (event.getContentType() == MediaDownloadEvent.ContentType.LIVE && event.getEventType() == MediaDownloadEvent.EventType.SUCCESS) {
            ContentIdentifier eventIdentifier = event.firstContentIdentifier();
            ContentIdentifier currentIdentifier = getCurrentIdentifier();
            if (currentIdentifier != null && currentIdentifier.equals(eventIdentifier) && mContentsPlayView.isPrepareFailed()) {
                mContentsPlayView.prepare();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (playInBackground) {
            playInBackground = false;
            if (mContentsPlayView != null) {
                mContentsPlayView.resume(true);
            }
        }
    }

    private Subscription playSubscription;

    /**
     * Subscribed on every start and dropped in onStop. A true touch value opens the coach-mark
     * overlay only when clickLayout was set, then pauses, draws the blurred frame, animates the
     * hints and records that the mark was shown.
     */
    @Override
    public void onStart() {
        super.onStart();

        playSubscription = mContentsPlayView.getTouchObservable().subscribe(value -> {
            if (value && clickLayout != null) {
                clickLayout.setVisibility(View.VISIBLE);
                mContentsPlayView.pause(true);
                showCoachMark(backgroundImageView);
                StoryCoachMarkController.playCoachMarkAnimation(areaBackView, areaNextView, dividerLine);
                CommonInfoSharedPref.getPrefs().markStoryPlayBackCoachMarkShown();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();

        // Closing the guide with a positive result runs its close callback, which stores the seen
        // flag and resumes the like and share controls.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismissWithResult(true);
        }

        if (playSubscription != null && !playSubscription.isUnsubscribed()) {
            playSubscription.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The start event is posted before this fragment registers on the bus; registration
        // enables onMediaDownloadEvent until onDestroyView unregisters.
        BusProvider.getInstance().postOnMainThread(new MediaPlayStartEvent(DataModelConstants.ContentType.LIVE));
        BusProvider.getInstance().register(this);

        mContentsPlayView.setBackTouchEnable(true);

        if (isCoachMarkDue()) {
            clickLayout = (ConstraintLayout) view.findViewById(R.id.rootview_back_charge);
        }

        setupSubmitButtonAndCoachOverlay();
    }

    /**
     * Maps each index of the shared contents list to what the play view needs; every method reads
     * the list live, so appended items are seen.
     */
    private class ContentsPlayViewAdapter extends ContentsPlayView.Adapter {
        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public PlayType getPlayType(int index) {
            // Animated images are played as video; every non-image media type is also treated as
            // video.
            Content content = contents.get(index);
            if (content.getMediaType() == MediaType.IMAGE) {
                return content.isAnimation() ? PlayType.VIDEO : PlayType.IMAGE;
            } else {
                return PlayType.VIDEO;
            }
        }

        @Override
        public String getPath(int index) {
            return contents.get(index).getBgFilePath();
        }

        @Override
        public String getFramePath(int index) {
            return contents.get(index).getVThumbPath();
        }

        @Override
        public String getThumbnailUrl(int index) {
            return contents.get(index).getOverlayFilePath();
        }

        @Override
        public long getDuration(int index) {
            Content content = contents.get(index);
            // Play time is scaled by 1000, so a playTime of 5 gives 5000.
            return content.getPlayTime() * 1000;
        }

        @Override
        public boolean isAvailable(int index) {
            // An item counts as available only once its background file exists, which
            // prefetchContent requests.
            Content content = contents.get(index);
            return content.hasBgFile();
        }

        @Override
        public String getHtml(int index) {
            Content content = contents.get(index);
            return content.getMessage();
        }

        @Override
        public AudioType getAudioType(int index) {
            Content content = contents.get(index);
            return content.getAudio();
        }
    }
}
