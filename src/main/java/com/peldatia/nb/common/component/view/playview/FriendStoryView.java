/*
 * Plays one friend's story items in a bound ContentsPlayView and keeps the name, time and like
 * count labels in step with the current item. startPlayback either uses the given story item ids
 * or waits for the nested listener's list result, then loadStoryItems fills contents from Realm
 * and prepares playback at the index chosen by findPlayStartIndex. The playListener callbacks
 * prefetch media ahead of the current index, mark items read, track screenshots, send accumulated
 * likes on stop, and ask the nested listener for more stories after the last item ends. The nested
 * listener, user id and optional item ids must be set before startPlayback, and ButterKnife
 * binding in onFinishInflate must happen before any bound view is used.
 */
package com.peldatia.nb.common.component.view.playview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.datetime.DateTimeFormatterFactory;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.peldatia.snow.feature.livecast.participant.LikeAnimationManager;
import com.peldatia.snow.feature.story.StoryLikeIncreaseManager;
import com.peldatia.snow.feature.story.StoryLikeIncreaseManager.StoryType;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.media.NewScreenshotObserver;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;
import com.peldatia.snow.object.response.StoryLikeCountListResponse;
import com.peldatia.snow.object.response.StoryLikeResponse;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.ReplaySubject;

public class FriendStoryView extends FrameLayout {

    @BindView(R.id.contents_play_view)
    ContentsPlayView mContentsPlayView;

    /**
     * Playback list that every index from ContentsPlayView and the adapter points into;
     * loadStoryItems and prefetchStories append to it, and setContents replaces the whole
     * reference.
     */
    List<Content> contents = new ArrayList<>();

    @BindView(R.id.area_progress)
    ViewGroup mAreaProgress;

    @BindView(R.id.progress_image_view)
    ProgressImageView mProgressImageView;

    @BindView(R.id.text_view_name)
    TextView mTxtName;

    @BindView(R.id.text_view_time)
    TextView mTxtTime;

    @BindView(R.id.area_story_like)
    View mAreaStoryLike;

    @BindView(R.id.layout_like)
    RelativeLayout mLayoutLike;

    @BindView(R.id.layout_coco)
    RelativeLayout mLayoutCoco;

    @BindView(R.id.image_view_story_like)
    ImageView mBtnStoryLike;

    @BindView(R.id.text_view_story_like_count)
    TextView mTxtStoryLikeCount;

    OnStoryPlayNestedViewListener nestedViewListener;

    /**
     * Detached Realm copies added in the same loop and order as contents in loadStoryItems, so
     * findFirstUnseenIndex can return an index that is valid for contents.
     */
    List<StoryItemModel> storyItemModels = new ArrayList<>();

    /**
     * True only while this page is the one on screen; onPrepareSuccess starts playback only when
     * it is set, and loadStoryItems uses it to choose a 10 ms or 350 ms prepare delay.
     */
    boolean showingView = false;

    String userId;

    List<String> storyItemIds;

    /**
     * Count shown for the current item; a like tap raises it, and onStop saves it into likeCounts
     * only when likeCountLoaded is true.
     */
    long likeCount;

    /**
     * Cleared in onPreparing and set when updateLikeCount finds a count, so onStop never stores
     * the previous item's count under the new item's story id.
     */
    private boolean likeCountLoaded;

    /**
     * Story id to like count cache. When it is empty, updateLikeCount starts a network fetch, and
     * fetched values never overwrite entries that are already present.
     */
    Map<String, Long> likeCounts = new HashMap<>();

    private Unbinder unbinder;

    private boolean playFirstSnap;

    /**
     * A ViewStub can be inflated only once, so this flag lets inflatePlayBack skip every call
     * after the first.
     */
    private boolean playBackInflated = false;

    // slide play back
    @BindView(R.id.stub_play_back)
    ViewStub stubPlayBack;
    /**
     * Play-back overlay views stay null until inflatePlayBack runs, which is why playListener
     * checks playBackLayout for null before use.
     */
    ConstraintLayout playBackLayout;
    ImageView blurBackgroundView;
    TextView playBackNameText;
    TextView playBackTimeText;
    View coachMarkFirstView;
    View coachMarkSecondView;
    View coachMarkThirdView;
    /**
     * Created with the looper of the constructing thread; loadStoryItems posts its delayed prepare
     * through it, so the prepare runs on that thread rather than inside the Realm pool callback.
     */
    Handler handler = new Handler();

    private boolean wasShowing;
    /**
     * -1 until the first detach. It records the play index at detach time, which
     * getLastPlayedContentIdentifier later reads.
     */
    private int lastPlayedIndex = -1;

    private Subscription loadSubscription;
    private Subscription playSubscription;

    private LikeAnimationManager likeAnimationManager;

    /**
     * Counts like taps for the item that is playing; onPrepareSuccess resets it and onStop sends
     * the tally for that item's story.
     */
    StoryLikeIncreaseManager likeIncreaseManager = new StoryLikeIncreaseManager();

    NewScreenshotObserver screenshotObserver = new NewScreenshotObserver();

    /**
     * Ensures the nested listener's loadStories is requested at most once. Only
     * setShowingView(false) on a page that was shown clears it again.
     */
    private boolean requestedLoad = false;
    private ContentsPlayView.PlayListener playListener = new ContentsPlayView.FriendStoryPlayListener() {
        @Override
        public void onPreparing(ContentsPlayView playView, int index) {
            // Runs before an item is prepared. It refreshes the name and time labels and blanks
            // the like count, so a count from the previous item is never shown.
            Content content = contents.get(index);

            if (mTxtName != null) {
                StoryIdentifier identifier = (StoryIdentifier) ContentIdentifier.cast(content.getIdentifier());
                String name = FriendBO.getFriendName(DataReadWorkerHandler.getRealm(), identifier.getUserId(), identifier.getUserId());
                // Each regular space in the friend name becomes U+2009 thin space before display.
                name = name.replaceAll(" ", "\u2009");
                mTxtName.setText(name);
            }

            if (mTxtTime != null) {
                // Registered times are in seconds; the 1000L literal makes the product a long
                // millisecond value, so 1,500,000,000 s becomes 1,500,000,000,000 ms without int
                // overflow.
                mTxtTime.setText(DateTimeFormatterFactory.getInstance().getRelativeDate(content.getRegistered() * 1000L));
            }

            likeCountLoaded = false;
            if (mTxtStoryLikeCount != null) {
                mTxtStoryLikeCount.setText("");
            }
        }

        @Override
        public void onPrepareSuccess(ContentsPlayView playView, int index) {
            if (mAreaProgress != null) {
                // The progress area fades out over 200 ms, and the spinner is set GONE after the
                // same 200 ms so it does not vanish before the fade ends.
                if (ViewHelper.isVisible(mAreaProgress)) {
                    ViewHelper.fadeOutViews(200, mAreaProgress);
                }
                mAreaProgress.postDelayed(() -> {
                    if (mProgressImageView != null) {
                        mProgressImageView.setVisibility(GONE);
                    }
                }, 200);
            }

            likeIncreaseManager.reset();

            // A page that is not on screen stays prepared without playing; resumePlayback later
            // sees isPrepareSucceeded and starts it.
            if (showingView) {
                updateLikeCount(index);
                playView.play();
            }

            // While the play-back overlay is visible, a freshly prepared item is paused at once so
            // it does not play behind the overlay.
            if (playBackLayout != null && playBackLayout.getVisibility() == VISIBLE) {
                playView.pause(true);
            }
        }

        @Override
        public void onPrepareFail(ContentsPlayView playView, int index) {
            // On failure the progress area is shown again and downloads start from the failed
            // item; onMediaDownloadEvent re-prepares once that item's download succeeds.
            if (mAreaProgress != null && ViewHelper.isHidden(mAreaProgress)) {
                ViewHelper.fadeInViews(200, mAreaProgress);
            }

            if (mProgressImageView != null) {
                mProgressImageView.setVisibility(GONE);
            }

            hideLikeArea();

            prefetchStories(index);
        }

        @Override
        public void onPlayStart(ContentsPlayView playView, int index) {
            Content content = contents.get(index);
            StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();
            screenshotObserver.startObserving(content.getIdentifier(), content.getContentType().getCode());
            // The item is marked read as soon as it starts, and prefetching moves one item ahead
            // of the current one.
            StoryBO.markAsRead(identifier.getUserId(), identifier.getStoryId());

            prefetchStories(index + 1);
        }

        @Override
        public void onStop(ContentsPlayView playView, int index, boolean byUser, boolean bySwipe) {
            Content content = contents.get(index);
            screenshotObserver.stopObserving(content.getIdentifier(), content.getContentType().getCode());
            StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();
            // Likes tapped during this item are sent before the cached count is stored, so the
            // stored count already includes the local taps.
            likeIncreaseManager.sendLikes(identifier.getUserId(), identifier.getStoryId(), StoryType.FRIEND_STORY);
            if (likeCountLoaded) {
                likeCounts.put(identifier.getStoryId(), likeCount);
            }

            boolean isLast = false;
            // The item is treated as last only when it ended without a swipe. For example, with 5
            // contents and index 4 this requests more stories, passing byUser as the listener's
            // second argument.
            if (!bySwipe && contents.size() == index + 1) {
                isLast = true;
            }

            if (isLast) {
                requestStories(byUser);
            }
        }

        @Override
        public boolean shouldGoToPrevious(int index) {
            boolean shouldGoBack = true;
            // Going back from the first item is left to the nested listener; from any other index,
            // going back is always allowed.
            if (index == 0) {
                shouldGoBack = nestedViewListener.canAdvanceFromFirst(FriendStoryView.this);
            }
            return shouldGoBack;
        }

        @Override
        public void onPlayed(ContentsPlayView playView, int index) {
        }
    };

    public FriendStoryView(Context context) {
        super(context);
    }

    public FriendStoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendStoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves the current item's like count under the view's monitor. An empty cache triggers
     * loadLikeCounts, whose success callback calls this method again. A cache hit uses the cached
     * value; a miss falls back to the item's Realm record. If neither source has a count, the like
     * area and text stay as they are. The label is set through post, and a count of 0 shows an
     * empty string.
     */
    private void updateLikeCount(int index) {
        synchronized (this) {
            if (mTxtStoryLikeCount == null) {
                return;
            }

            if (likeCounts.size() < 1) {
                loadLikeCounts();
            } else {
                Content content = contents.get(index);
                StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();
                String storyId = identifier.getStoryId();

                if (likeCounts.containsKey(storyId)) {
                    likeCount = likeCounts.get(storyId);
                    likeCountLoaded = true;
                    mTxtStoryLikeCount.post(() -> {
                        if (mTxtStoryLikeCount == null) {
                            return;
                        }
                        showLikeArea();
                        mTxtStoryLikeCount.setText(likeCount > 0 ? NumberFormatTranslation.formatLocalizedAlways(likeCount) : "");
                    });
                } else {
                    StoryItemModel s = StoryBO.findStoryItem(DataReadWorkerHandler.getRealm(), identifier.getStoryId());
                    if (s != null) {
                        likeCount = s.getLikeCount();
                        likeCountLoaded = true;
                        mTxtStoryLikeCount.post(() -> {
                            if (mTxtStoryLikeCount == null) {
                                return;
                            }
                            showLikeArea();
                            mTxtStoryLikeCount.setText(likeCount > 0 ? NumberFormatTranslation.formatLocalizedAlways(likeCount) : "");
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns the first item whose registered time is later than the story's last seen time, or -1
     * if none is. For example, items registered at 100, 200 and 300 with last seen 200 give index
     * 2.
     */
    private int findFirstUnseenIndex(StoryModel story) {
        int firstUnseenIndex = -1;
        for (int storyItemIndex = 0, size = storyItemModels.size(); storyItemIndex < size; storyItemIndex++) {
            StoryItemModel item = storyItemModels.get(storyItemIndex);
            if (item.getRegistered() > story.getLastSeenRegistered()) {
                firstUnseenIndex = storyItemIndex;
                break;
            }
        }
        return firstUnseenIndex;
    }

    /**
     * Returns -1 only when the story record is invalid, after asking for stories. It returns 0
     * when playFirstSnap is set, when every item is read, or when the last seen time is positive
     * and at least the last added time. Otherwise it returns the first unseen index, turning -1
     * into 0.
     */
    private int findPlayStartIndex(Realm realm) {
        int playStartIndex = -1;
        StoryModel story = StoryBO.getStory(realm, userId);
        if (!RealmUtils.isRealmObjectValid(story)) {
            requestStories(false);
            return playStartIndex;
        }

        if (playFirstSnap || story.isAllItemRead() || (story.getLastSeenRegistered() > 0L && story.getLastSeenRegistered() >= story.getLastAddedTime())) {
            return 0;
        }

        int firstUnseenIndex = findFirstUnseenIndex(story);
        return playStartIndex == firstUnseenIndex ? 0 : firstUnseenIndex;
    }

    /**
     * The synchronized check and set of requestedLoad make concurrent callers, such as onStop and
     * the Realm pool callback, produce a single loadStories call.
     */
    private void requestStories(boolean fromStart) {
        synchronized (this) {
            if (!requestedLoad) {
                requestedLoad = true;
                nestedViewListener.loadStories(FriendStoryView.this, fromStart);
            }
        }
    }

    /**
     * Reports whether the item's media is ready to play: the download state of its Realm record
     * when that record is valid, otherwise whether the content has a background file. Both
     * prefetching and the adapter's isAvailable rely on it.
     */
    private boolean isContentViewed(Content content) {
        StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();
        StoryItemModel storyItemModel = StoryBO.findStoryItem(DataReadWorkerHandler.getRealm(), identifier.getStoryId());
        return RealmUtils.isRealmObjectValid(storyItemModel) ? StoryHelper.isDownloaded(storyItemModel) : content.hasBgFile();
    }

    /**
     * Queues downloads for items from currentIndex through currentIndex plus the preload count,
     * counting both ends; a count of 0 or less falls back to 3. With count 3 and index 2, items 2
     * to 5 are checked if they exist, and only items whose media is not ready are queued.
     */
    final void prefetchStories(int currentIndex) {
        List<Content> contents = this.contents;
        List<StoryIdentifier> storyIdentifiers = new ArrayList<>();
        int storyItemPreloadCount = CommonInfoSharedPref.getPrefs().getStoryItemPreloadCount();
        if (storyItemPreloadCount <= 0) {
            storyItemPreloadCount = 3;
        }
        for (int index = 0; index <= storyItemPreloadCount; index++) {
            if (currentIndex + index < contents.size()) {
                Content content = contents.get(currentIndex + index);
                if (!isContentViewed(content)) {
                    StoryIdentifier storyIdentifier = (StoryIdentifier) content.getIdentifier();
                    storyIdentifiers.add(storyIdentifier);
                }
            }
        }

        if (storyIdentifiers.size() > 0) {
            MediaDownloadService.startDownload(NbApplication.getAppContext(), DataModelConstants.ContentType.STORY, storyIdentifiers);
        }

        // Runs only when a download was queued, which implies contents is not empty. If Realm
        // holds more items than contents, the items registered after the last content are appended
        // to the shared list that the adapter reads.
        if (storyIdentifiers.size() > 0) {
            Realm realm = DataReadWorkerHandler.getRealm();
            StoryIdentifier storyIdentifier = (StoryIdentifier) contents.get(0).getIdentifier();
            int totalStoryItemCount = StoryBO.countStories(realm, storyIdentifier.getUserId(), storyIdentifier.getStoryId());
            if (contents.size() < totalStoryItemCount) {
                Content lastContent = contents.get(contents.size() - 1);
                StoryIdentifier lastStoryIdentifier = (StoryIdentifier) lastContent.getIdentifier();
                List<StoryItemModel> additionStoryItemModels = StoryBO.getItemsSince(realm, lastStoryIdentifier.getUserId(), lastContent.getRegistered());
                if (additionStoryItemModels != null) {
                    for (StoryItemModel item : additionStoryItemModels) {
                        contents.add(Content.fromStoryItem(item));
                    }
                }
            }
        }
    }

    final void hideLikeArea() {
        // INVISIBLE rather than GONE, so the like area keeps its space in the layout while hidden.
        if (mAreaStoryLike != null && mAreaStoryLike.getVisibility() == VISIBLE) {
            mAreaStoryLike.setVisibility(INVISIBLE);
        }
    }

    final int getToPlayFirstStoryIndex() {
        return findPlayStartIndex(DataReadWorkerHandler.getRealm());
    }

    /**
     * Clears the cache and fetches counts for every story id in contents. No request is made when
     * there are no ids or no user id. On error nothing changes, so the next updateLikeCount with
     * an empty cache tries again.
     */
    private void loadLikeCounts() {
        likeCounts.clear();
        List<String> storyIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(contents)) {
            for (Content content : contents) {
                StoryIdentifier storyIdentifier = (StoryIdentifier) content.getIdentifier();
                storyIds.add(storyIdentifier.getStoryId());
            }
        }
        if (CollectionUtils.isEmpty(storyIds) || userId == null) {
            return;
        }
        StoryBO.fetchLikeCounts(userId, storyIds, new SimpleListenerOnUiThread<StoryLikeCountListResponse>() {
            @Override
            public void onSuccessUiThread(StoryLikeCountListResponse responses) {
                List<StoryLikeResponse> storyList = responses.getStoryLikeCountList();
                // The response is dropped when it is empty or when its first entry belongs to a
                // different friend than the current userId.
                if (CollectionUtils.isEmpty(storyList) || !StringUtils.isEqual(storyList.get(0).getFriendId(), userId)) {
                    return;
                }

                for (StoryLikeResponse response : storyList) {
                    String key = response.getStoryId();
                    // Entries stored by onStop while the fetch was running are kept over the
                    // fetched values.
                    if (!likeCounts.containsKey(key)) {
                        likeCounts.put(key, response.getLikeCount());
                    }
                }

                if (mContentsPlayView != null) {
                    updateLikeCount(mContentsPlayView.getCurrentIndex());
                }
            }

            @Override
            public void onErrorUiThread(Throwable t) {
            }
        });
    }

    private void animateLike() {
        if (likeAnimationManager == null) {
            // Created on the first tap, after binding, because it needs the bound like layouts.
            likeAnimationManager = new LikeAnimationManager(mLayoutCoco, mLayoutLike);
        }
        likeAnimationManager.showLikeAnimation(mBtnStoryLike);
    }

    final void showLikeArea() {
        if (mAreaStoryLike != null && mAreaStoryLike.getVisibility() != VISIBLE) {
            mAreaStoryLike.setVisibility(VISIBLE);
        }
    }

    /**
     * Blurs a captured frame of the current item into the given view. The view's context must be
     * an Activity for the cast to succeed.
     */
    final void setBlurBackground(View view) {
        int index = mContentsPlayView.getCurrentIndex();
        Content currentContent = contents.get(index);
        Bitmap bitmap = mContentsPlayView.captureFrame(currentContent);
        StoryCoachMarkController.setBlurredBackground((Activity) getContext(), bitmap, view);
    }

    /**
     * Installs the listener and a fresh adapter, shows the progress spinner when the page is not
     * on screen, and hides the like area until a count is loaded. It then either loads the item
     * ids now or waits for the list result.
     */
    public void startPlayback() {
        mContentsPlayView.setPlayListener(playListener);
        mContentsPlayView.setShowClockView(true);
        mContentsPlayView.setAdapter(new ContentsPlayViewAdapter());
        if (!showingView) {
            if (mAreaProgress != null && ViewHelper.isHidden(mAreaProgress)) {
                ViewHelper.showViews(mAreaProgress);
            }
            if (mProgressImageView != null) {
                mProgressImageView.setVisibility(VISIBLE);
            }
        }

        hideLikeArea();

        // A null or empty id list waits for the story list result first. Inside, only a null list is filled
        // from the database, so an empty non-null list loads nothing.
        if (storyItemIds == null || storyItemIds.size() < 1) {
            // A ReplaySubject also delivers results emitted before this subscription. A false
            // result asks the listener for stories instead.
            loadSubscription = nestedViewListener.getListResultSubject().subscribe(listLoaded -> {
                if (listLoaded) {
                    if (storyItemIds == null) {
                        storyItemIds = new ArrayList<>();
                        if (userId == null) {
                            requestStories(false);
                        } else {
                            RealmResults<StoryItemModel> storyItemModels = StoryBO.getStoryItemsForUser(DataReadWorkerHandler.getRealm(), userId);
                            // Invalid query results trigger a story request, but loadStoryItems
                            // still runs with whatever ids were collected.
                            if (storyItemModels.isValid()) {
                                for (StoryItemModel item : storyItemModels) {
                                    storyItemIds.add(item.getStoryId());
                                }
                            } else {
                                requestStories(false);
                            }
                            loadStoryItems();
                        }
                    }
                } else {
                    requestStories(false);
                }
            }, throwable -> {
                NLog.errorByClass(UnreadStoryPlayNestedFragment.class, throwable.getMessage());
            });
        } else {
            loadStoryItems();
        }
    }

    public void pausePlayback() {
        // Touch is disabled only when playback was actually running; resumePlayback turns it on
        // again.
        if (mContentsPlayView != null && mContentsPlayView.isPlaying()) {
            mContentsPlayView.pause(true);
            mContentsPlayView.setEnableTouch(false);
        }
    }

    public ContentIdentifier getCurrentContentIdentifier() {
        if (mContentsPlayView != null) {
            int currentPlayIndex = mContentsPlayView.getCurrentIndex();
            if (!CollectionUtils.isEmpty(contents) && contents.size() > currentPlayIndex) {
                return contents.get(currentPlayIndex).getIdentifier();
            }
        }
        return null;
    }

    /**
     * A prepared item starts playing with a refreshed like count, a paused item resumes, and an
     * idle player that is neither playing nor preparing is prepared at the computed start index
     * unless that index is -1.
     */
    public void resumePlayback() {
        if (mContentsPlayView != null) {
            mContentsPlayView.setEnableTouch(true);

            if (mContentsPlayView.isPrepareSucceeded()) {
                updateLikeCount(mContentsPlayView.getCurrentIndex());
                mContentsPlayView.play();
            } else if (mContentsPlayView.isPaused()) {
                mContentsPlayView.resume(true);
            } else if (!mContentsPlayView.isPlaying() && !mContentsPlayView.isPreparing()) {
                int playStartIndex = getToPlayFirstStoryIndex();
                if (playStartIndex != -1) {
                    mContentsPlayView.setCurrentIndex(playStartIndex);
                    mContentsPlayView.prepare();
                }
            }
        }
    }

    public ContentIdentifier getLastPlayedContentIdentifier() {
        // Returns an identifier only after a detach has recorded an index that is still inside
        // contents; otherwise it returns null.
        if (!CollectionUtils.isEmpty(contents) && lastPlayedIndex >= 0 && contents.size() > lastPlayedIndex) {
            return contents.get(lastPlayedIndex).getIdentifier();
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is needed for onMediaDownloadEvent; onDetachedFromWindow removes it.
        BusProvider.getInstance().register(this);

        FriendBO.updateFriendSeq(DataReadWorkerHandler.getRealm(), getUserId(), System.currentTimeMillis());

        mContentsPlayView.setBackTouchEnable(true);
        // A press on the play view inflates and shows the play-back overlay, pauses playback,
        // blurs the current frame behind it, runs the coach mark animation and records that the
        // coach mark was shown.
        playSubscription = mContentsPlayView.getTouchObservable().subscribe(pressed -> {
            if (pressed) {
                inflatePlayBack();

                if (playBackLayout != null) {
                    playBackLayout.setVisibility(VISIBLE);
                    mContentsPlayView.pause(true);
                    setBlurBackground(blurBackgroundView);
                    StoryCoachMarkController.playCoachMarkAnimation(coachMarkFirstView, coachMarkSecondView, coachMarkThirdView);
                    CommonInfoSharedPref.getPrefs().markStoryPlayBackCoachMarkShown();
                }
            }
        });
    }

    @OnClick(R.id.image_view_story_like)
    public void onClickButtonStoryLike() {
        // Raises the count before a server reply: 4 shows as 5 at once. The tap is also added to
        // likeIncreaseManager, which sends it on stop.
        int currentPlayIndex = mContentsPlayView.getCurrentIndex();
        Content content = contents.get(currentPlayIndex);
        if (content != null) {
            animateLike();
            likeIncreaseManager.increase();
            mTxtStoryLikeCount.setText(NumberFormatTranslation.formatLocalizedAlways(++likeCount));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        // The play index is read before unbind, because unbinding clears the bound view fields;
        // callbacks that run later rely on the null checks on those fields.
        lastPlayedIndex = mContentsPlayView.getCurrentIndex();

        if (unbinder != null) {
            unbinder.unbind();
        }

        BusProvider.getInstance().unregister(this);

        if (playSubscription != null && !playSubscription.isUnsubscribed()) {
            playSubscription.unsubscribe();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, so bound views and the like click handler exist only after
        // inflation finishes.
        unbinder = ButterKnife.bind(this);
    }

    @Subscribe
    public void onMediaDownloadEvent(final MediaDownloadEvent event) {
        // Only a successful story download whose first identifier matches the current item
        // re-prepares, and only when that item's previous prepare failed.
        if (event.getContentType() == MediaDownloadEvent.ContentType.STORY && event.getEventType() == MediaDownloadEvent.EventType.SUCCESS) {
            ContentIdentifier eventContentIdentifier = event.firstContentIdentifier();
            ContentIdentifier currentContentIdentifier = getCurrentContentIdentifier();
            if (currentContentIdentifier != null && currentContentIdentifier.equals(eventContentIdentifier)) {
                if (mContentsPlayView.isPrepareFailed()) {
                    mContentsPlayView.prepare();
                }
            }
        }
    }

    public void setContents(List<Content> contents) {
        // Keeps the caller's list instead of copying it, so later appends by this view also change
        // the caller's list.
        this.contents = contents;
    }

    public void setOnStoryPlayNestedViewListener(OnStoryPlayNestedViewListener storyPlayNestedViewListener) {
        this.nestedViewListener = storyPlayNestedViewListener;
    }

    public void setPlayFirstSnap(boolean playFirstSnap) {
        this.playFirstSnap = playFirstSnap;
    }

    public void setShowingView(boolean showingView) {
        // Showing the page only sets flags; playback itself starts from onPrepareSuccess or
        // resumePlayback.
        if (showingView) {
            this.showingView = true;
            this.wasShowing = true;
            return;
        }

        this.showingView = false;
        // 한 번 표시되었던 페이지가 가려지면 재생을 멈추고 첫 재생 위치부터 다시 준비
        if (wasShowing) {
            if (mContentsPlayView != null) {
                mContentsPlayView.stop();
            }

            if (mContentsPlayView != null) {
                // After 450 ms, the player is re-prepared only if it is still stopped, so a play
                // that started in the meantime is left alone.
                mContentsPlayView.postDelayed(() -> {
                    if (mContentsPlayView != null && mContentsPlayView.isStopped()) {
                        int playStartIndex = getToPlayFirstStoryIndex();
                        if (playStartIndex != -1) {
                            mContentsPlayView.setCurrentIndex(playStartIndex);
                            mContentsPlayView.setProgressTime(playStartIndex);
                            mContentsPlayView.prepare();
                        }
                    }
                }, 450);
            }

            // Clearing the flag lets this page ask for stories again the next time its last item
            // ends.
            if (requestedLoad) {
                requestedLoad = false;
            }
        }
    }

    public void setStoryItemIds(List<String> storyItemIds) {
        this.storyItemIds = storyItemIds;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads contents on every call, so items that prefetchStories or loadStoryItems append are
     * counted without a new adapter.
     */
    class ContentsPlayViewAdapter extends ContentsPlayView.Adapter {
        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public PlayType getPlayType(int position) {
            PlayType playType;

            Content content = contents.get(position);
            if (content.getMediaType() == MediaType.IMAGE) {
                if (content.isAnimation()) {
                    // 애니메이션 이미지는 비디오 타입으로 재생
                    playType = PlayType.VIDEO;
                } else {
                    playType = PlayType.IMAGE;
                }
            } else {
                playType = PlayType.VIDEO;
            }

            return playType;
        }

        @Override
        public String getPath(int position) {
            return contents.get(position).getBgFilePath();
        }

        @Override
        public String getFramePath(int position) {
            return contents.get(position).getVThumbPath();
        }

        @Override
        public String getThumbnailUrl(int position) {
            return contents.get(position).getOverlayFilePath();
        }

        /**
         * Play time is in seconds; 5 returns 5000 ms.
         */
        @Override
        public long getDuration(int position) {
            return contents.get(position).getPlayTime() * 1000;
        }

        @Override
        public boolean isAvailable(int position) {
            Content content = contents.get(position);
            return isContentViewed(content);
        }

        @Override
        public String getHtml(int position) {
            return contents.get(position).getMessage();
        }

        @Override
        public AudioType getAudioType(int position) {
            return contents.get(position).getAudio();
        }
    }

    /**
     * Implemented by the container of this view; it loads more stories, decides whether going back
     * from the first item is allowed, and replays the result of the story list load.
     */
    public interface OnStoryPlayNestedViewListener {
        void loadStories(FriendStoryView targetView, boolean canShowAd);

        boolean canAdvanceFromFirst(FriendStoryView view);

        ReplaySubject<Boolean> getListResultSubject();
    }

    /**
     * Runs on a Realm pool connection. Each id is looked up, missing or invalid records are
     * dropped, and each remaining record is added both as a detached copy to storyItemModels and
     * as a Content to contents. On completion, a -1 start index asks for stories; otherwise, after
     * 10 ms on screen or 350 ms off screen, a stopped player gets a new adapter and is prepared at
     * that index.
     */
    final void loadStoryItems() {
        RealmHandlerPoolManager.getSharedPool().execute(realm -> {
            Observable.from(storyItemIds)
                    .map(storyItemId -> StoryBO.findStoryItem(realm, storyItemId))
                    .filter(it -> it != null && it.isValid())
                    .map(it -> {
                        StoryItemModel copied = realm.copyFromRealm(it);
                        storyItemModels.add(copied);
                        contents.add(Content.fromStoryItem(it));
                        return true;
                    }).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                    int playStartIndex = findPlayStartIndex(realm);
                    if (playStartIndex == -1) {
                        requestStories(false);
                    } else if (mContentsPlayView != null) {
                        int preparePlayDelay = showingView ? 10 : 350;
                        handler.postDelayed(() -> {
                            if (mContentsPlayView != null && mContentsPlayView.isStopped()) {
                                mContentsPlayView.setAdapter(new ContentsPlayViewAdapter());
                                mContentsPlayView.setCurrentIndex(playStartIndex);
                                mContentsPlayView.prepare();
                            }
                        }, preparePlayDelay);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Any lookup failure falls back to asking the listener for stories.
                    requestStories(false);
                }

                @Override
                public void onNext(Boolean hasItems) {
                }
            });
        });
    }

    /**
     * Inflates the play-back stub once and looks up its views. Tapping the overlay hides it at
     * once and resumes playback 200 ms later.
     */
    final void inflatePlayBack() {
        if (stubPlayBack != null && !playBackInflated) {
            playBackInflated = true;
            playBackLayout = (ConstraintLayout) stubPlayBack.inflate();
            blurBackgroundView = (ImageView) playBackLayout.findViewById(R.id.image_view_blur_background);
            playBackNameText = (TextView) playBackLayout.findViewById(R.id.text_view_play_back_name);
            playBackTimeText = (TextView) playBackLayout.findViewById(R.id.text_view_play_back_time);
            coachMarkFirstView = playBackLayout.findViewById(R.id.textview_coach_mark_left);
            coachMarkSecondView = playBackLayout.findViewById(R.id.textview_coach_mark_up);
            coachMarkThirdView = playBackLayout.findViewById(R.id.textview_coach_mark_right);
            playBackLayout.setOnClickListener(v -> {
                if (mContentsPlayView != null) {
                    v.postDelayed(() -> mContentsPlayView.resume(true), 200);
                }
                v.setVisibility(GONE);
            });
        }
    }
}
