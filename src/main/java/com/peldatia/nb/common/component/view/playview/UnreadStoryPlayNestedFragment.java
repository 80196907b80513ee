/*
 * Plays one friend's story items as a paged sequence in a ContentsPlayView and reports back to a
 * host when there is nothing left to show. The story item ids come from the fragment arguments; if
 * they are missing or empty, the ids are read from the database after the host's ready subject
 * emits true. loadStories copies the items off a Realm worker into storyItems and contents, works
 * out where to start, and hands the play view an adapter that reads contents directly. The play
 * listener's callbacks then update the header, mark items read, watch for screenshots, queue
 * downloads ahead of playback and send like taps, while likeCounts caches counts per story id. The
 * host must be attached in onAttach and the views bound in onViewCreated before onActivityCreated
 * starts loading.
 */
package com.peldatia.nb.common.component.view.playview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.subjects.ReplaySubject;

/**
 * Plays the story items of one friend; hosted by a parent fragment or an activity
 * implementing {@link OnStoryPlayNestedFragmentListener}.
 */
public class UnreadStoryPlayNestedFragment extends Fragment {
    /**
     * Host callbacks: onStoriesExhausted is reached only through finishPlay, canMoveToPrevious is
     * consulted when stepping back from index 0, and getReadySubject is used only when no story
     * ids were passed in.
     */
    public interface OnStoryPlayNestedFragmentListener {
        void onStoriesExhausted(UnreadStoryPlayNestedFragment fragment, boolean finished);

        boolean canMoveToPrevious(UnreadStoryPlayNestedFragment fragment);
        ReplaySubject<Boolean> getReadySubject();
    }

    /**
     * Started for each item in onPlayStart and stopped for the same item in onStop, so only the
     * playing item is watched.
     */
    NewScreenshotObserver screenshotObserver = new NewScreenshotObserver();
    
    /**
     * ButterKnife fills these bound views in onViewCreated, and unbinding in onDestroyView sets
     * them back to null, which is why the callbacks check them before use.
     */
    @BindView(R.id.square_area_progress)
    ViewGroup mAreaProgress;
    @BindView(R.id.img_progress)
    ProgressImageView mProgressImageView;

    @BindView(R.id.txt_name)
    TextView mTxtName;

    @BindView(R.id.txt_time)
    TextView mTxtTime;

    @BindView(R.id.play_view)
    ContentsPlayView mContentsPlayView;
    
    @BindView(R.id.layout_story_like)
    View mAreaStoryLike;  
    
    @BindView(R.id.img_story_like)
    ImageView mBtnStoryLike;
    
    @BindView(R.id.layout_coco)
    RelativeLayout mLayoutCoco;

    @BindView(R.id.layout_like) 
    RelativeLayout mLayoutLike;
    
    @BindView(R.id.txt_story_like_count)
    TextView mTxtStoryLikeCount;    
    
    /**
     * Overlay shown on a back touch; while it is visible, onPrepareSuccess pauses playback
     * straight away.
     */
    @BindView(R.id.areaCoach)
    ConstraintLayout coachMarkView;
    
    @BindView(R.id.areaBackPlay)
    View areaBackView;
    
    @BindView(R.id.areaNextPlay)
    View areaNextView;
    
    @BindView(R.id.backTextView)
    TextView backTextView;

    @BindView(R.id.nextTextView)
    TextView nextTextView;

    @BindView(R.id.blurBackground)
    ImageView backgroundImageView;

    @BindView(R.id.dividerLine)
    View dividerLine;
    
    /**
     * Read from the arguments in onCreate, and also used as the key for like-count requests and
     * response checks.
     */
    String friendId;
    List<String> storyIds;
    /**
     * Detached copies made in loadStories; findUnreadIndex searches these, while contents, which
     * preloadContents can extend, is the list the adapter plays.
     */
    List<StoryItemModel> storyItems = new ArrayList<>();
    List<Content> contents = new ArrayList<>();
    OnStoryPlayNestedFragmentListener listener;

    private Unbinder unbinder;
    /**
     * Collects like taps for the current item; it is reset when an item finishes preparing and
     * flushed to the server in onStop.
     */
    StoryLikeIncreaseManager likeIncreaseManager = new StoryLikeIncreaseManager();

    /**
     * When true, findStartIndex always starts at item 0 instead of the first unread item.
     */
    private boolean playFirst;

    private Subscription playSubscription;

    private LikeAnimationManager likeAnimationManager;
    /**
     * Like counts keyed by story id. An empty map triggers a fetch, and onStop writes the local
     * count back so a replayed item shows its tapped total.
     */
    Map<String, Long> likeCounts = new HashMap<>();

    /**
     * Like count of the item on screen, including taps made here.
     */
    long likeCount;

    /**
     * Cleared in onPreparing and set once updateLikeCount has a value, so onStop never caches a
     * count that belongs to another item.
     */
    private boolean likeCountLoaded;

    private ReplaySubject<Boolean> readySubject;
    private Subscription readySubscription;

    /**
     * Guards finishPlay so the host is told only once; it is cleared when the page is hidden.
     */
    private boolean finishRequested = false;
    
    @Subscribe
    public void onMediaDownloadEvent(MediaDownloadEvent event) {
        // Only successful story downloads matter, and only the first identifier in the event is
        // compared with the item on screen.
        if (event.getContentType() == MediaDownloadEvent.ContentType.STORY) {
            if (event.getEventType() == MediaDownloadEvent.EventType.SUCCESS) {
                ContentIdentifier onDownload = event.firstContentIdentifier(); // successful
                ContentIdentifier onDisplay = getCurrentIdentifier();
                if (onDisplay != null && onDisplay.equals(onDownload)) {
                    // A prepare that failed for lack of media is retried once that media has
                    // arrived; prepares that are already working are left alone.
                    if (mContentsPlayView.isPrepareFailed()) {
                        mContentsPlayView.prepare();
                    }
                }
            }
        }
    }

    /**
     * Callbacks from the play view that tie playback to headers, downloads, likes and finishing.
     */
    private ContentsPlayView.PlayListener playListener = new ContentsPlayView.FriendStoryPlayListener() {
        @Override
        public void onPrepareSuccess(ContentsPlayView playView,
                final int contentIndex) {
            // The progress area fades out over 200 ms, and the spinner image is hidden after the
            // same delay so it does not vanish before the fade ends.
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
            
            // Starts a fresh tap count for the newly prepared item; onStop has already sent the
            // previous item's taps.
            likeIncreaseManager.reset();
            
            // Only the page the user sees loads likes and starts playing; a neighbour page
            // prepares but stays still.
            if (UnreadStoryPlayNestedFragment.this.getUserVisibleHint()) {
                updateLikeCount(contentIndex);
                playView.play();
            }
            // If the coach mark is open, playback is paused at once so it does not run underneath
            // the overlay.
            if (coachMarkView != null) {
                if (coachMarkView.getVisibility() == View.VISIBLE) {
                    playView.pause(true);
                }
            }
        }

        @Override
        public void onPrepareFail(ContentsPlayView playView, final int contentIndex) {
            // Shows the waiting area, hides the spinner image and likes, and queues downloads from
            // the failing index; onMediaDownloadEvent retries the prepare when the file arrives.
            if (mAreaProgress != null) {
                if (ViewHelper.isHidden(mAreaProgress)) {
                    ViewHelper.fadeInViews(200, mAreaProgress);
                }
            }
            if (mProgressImageView != null) {
                mProgressImageView.setVisibility(View.GONE);
            }
            hideLikeArea();
            preloadContents(contentIndex);
        }

        @Override
        public boolean shouldGoToPrevious(int index) {
            // At the first item the listener decides.
            return (index == 0) ? listener.canMoveToPrevious(UnreadStoryPlayNestedFragment.this) : true;
        }

        @Override
        public void onPlayed(ContentsPlayView playView, int contentIndex) {

        }

        @Override
        public void onPlayStart(ContentsPlayView playView, int contentIndex) {
            // Marks the item read and preloads from the next index, so downloads stay ahead of
            // playback.
            Content content = contents.get(contentIndex);
            final StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();
            screenshotObserver.startObserving(
                    content.getIdentifier(),
                    content.getContentType().getCode()
                    );
            
            StoryBO.markAsRead(identifier.getUserId(), identifier.getStoryId());
            preloadContents(contentIndex+1);
        }

        @Override
        public void onStop(ContentsPlayView playView, int contentIndex, boolean isTouched, boolean isButton) {
            // Undoes the per-item work from onPlayStart and sends any like taps for this item.
            Content content = contents.get(contentIndex);
            screenshotObserver.stopObserving(
                    content.getIdentifier(),
                    content.getContentType().getCode()
            );

            final StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();
            likeIncreaseManager.sendLikes(
                    identifier.getUserId(),
                    identifier.getStoryId(),
                    StoryType.FRIEND_STORY);
            
            if (likeCountLoaded) {
                likeCounts.put(identifier.getStoryId(), likeCount);
            }
            
            // Example: with 3 contents, a stop at index 2 that was not caused by a button gives 3
            // == 2+1, so the fragment finishes and passes on isTouched.
            final boolean playedToEnd = !isButton && contents.size() == contentIndex+1;
            if (playedToEnd) {
                finishPlay(isTouched);
            }
        }

        @Override
        public void onPreparing(ContentsPlayView playView, int contentIndex) {
            // Runs before each item loads, filling the header and clearing the like count until
            // updateLikeCount supplies it.
            Content content = contents.get(contentIndex);
            if (mTxtName != null) {
            	StoryIdentifier identifier = (StoryIdentifier) ContentIdentifier.cast(content.getIdentifier());
                String friendName = FriendBO.getFriendName(DataReadWorkerHandler.getRealm(), identifier.getUserId(), identifier.getUserId());
                // Every regular space in the name becomes a thin space (U+2009).
                friendName = friendName.replaceAll(" ", "\u2009");
                mTxtName.setText(friendName);
            }
            if (mTxtTime != null) {
                mTxtTime.setText(DateTimeFormatterFactory.getInstance()
                        .getRelativeDate(content.getRegistered() * 1000L));
            }
            
            likeCountLoaded = false;
            if (mTxtStoryLikeCount != null) {
            	mTxtStoryLikeCount.setText("");
            }            
        	
        }
    };

    public UnreadStoryPlayNestedFragment() {
    }
    
    /**
     * Returns null when the key is missing or the stored value is not a List.
     */
    private List<String> readStoryItemsArgument() {
        Serializable argument = getArguments().getSerializable("com.peldatia.nb.common.story_items");
        return (argument instanceof List) ? (List<String>) argument : null;
    }
    
    @OnClick(R.id.img_story_like)
    public void onClickButtonStoryLike() {
    	// Each tap plays the animation, adds one pending like for onStop to send, and shows the
    	// new local total right away.
    	final int currentIndex = mContentsPlayView.getCurrentIndex();
    	
    	Content content = contents.get(currentIndex);
    	if (content == null) {
    		return;
    	}
    	
    	
        showLikeAnimation();
        likeIncreaseManager.increase();
        likeCount++;
    	mTxtStoryLikeCount.setText(NumberFormatTranslation.formatLocalizedAlways(likeCount));    	    	
    }
    
    /**
     * Returns null when the view is unbound, contents is empty or the play view's index is past
     * the end of contents.
     */
    public ContentIdentifier getCurrentIdentifier() {
        if (mContentsPlayView != null) {
            int currentIndex = mContentsPlayView.getCurrentIndex();
            if (!CollectionUtils.isEmpty(contents) && contents.size() > currentIndex) {
                return contents.get(currentIndex).getIdentifier();
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        storyIds = readStoryItemsArgument();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key strings are read exactly as spelled; they must match whatever built the
            // arguments.
            playFirst = bundle.getBoolean("com.peldatia.nb.common.play_first");
            friendId = bundle.getString("com.peldatia.nb.common.frined_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_view, container, false);
    }

    public String getFriendId() {
        return friendId;
    }

    /**
     * Uses the data read worker's realm, for callers on the fragment's side rather than inside a
     * pool task.
     */
    private int getStartIndex() {
        return findStartIndex(DataReadWorkerHandler.getRealm());
    }

    /**
     * Finds the first item registered after the story was last seen. Example: lastSeen 100 with
     * items at 90, 100 and 120 gives index 2; it returns -1 if none is newer.
     */
    private int findUnreadIndex(StoryModel story) {
        int count = storyItems.size();
        for (int index = 0; index < count; index++) {
            if (storyItems.get(index).getRegistered() > story.getLastSeenRegistered()) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns -1 and finishes if the story record is invalid. It resumes at the first unread item
     * only when playFirst is off, not every item is read, and the story was never seen (lastSeen
     * below 1) or items were added since it was last seen; otherwise it returns 0, which is also
     * the fallback when no newer item is found.
     */
    private int findStartIndex(Realm realm) {
        StoryModel story = StoryBO.getStory(realm, getFriendId());
        if (!RealmUtils.isRealmObjectValid(story)) {
            // The story is missing or no longer valid
            finishPlay(false);
            return -1;
        } else if (!playFirst && !story.isAllItemRead() && (story.getLastSeenRegistered() < 1
                || story.getLastSeenRegistered() < story.getLastAddedTime())) {
            int index = findUnreadIndex(story);
            return (index == -1) ? 0 : index;
        } else {
            return 0;
        }
    }

    /**
     * Holds the play view's index captured in onDestroyView.
     */
    private int savedIndex = -1;
    
    @Override
    public void onDestroyView() {
        // The index is read before unbinding, because unbinding sets mContentsPlayView to null.
        savedIndex = mContentsPlayView.getCurrentIndex();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stops download events arriving once the views they touch are gone.
        BusProvider.getInstance().unregister(this);

        if (playSubscription != null && !playSubscription.isUnsubscribed()) {
            playSubscription.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and bus registration come first, so onMediaDownloadEvent and the touch
        // subscription below find bound views.
        unbinder = ButterKnife.bind(this, view);
        BusProvider.getInstance().register(this);
        // Updates the friend's ordering value with the current time as the page is opened.
        FriendBO.updateFriendSeq(DataReadWorkerHandler.getRealm(), getFriendId(), System.currentTimeMillis());

        mContentsPlayView.setBackTouchEnable(true); 
        // A true emission means a back touch: the overlay opens, playback pauses, a blurred frame
        // fills the background, the hint animates, and the preference records that the coach mark
        // was shown.
        playSubscription = mContentsPlayView.getTouchObservable().subscribe(onBackTouch -> {
            if (onBackTouch && coachMarkView != null) {
                coachMarkView.setVisibility(View.VISIBLE);

                mContentsPlayView.pause(true);
                showCoachMark(backgroundImageView);
                StoryCoachMarkController.playCoachMarkAnimation(areaBackView, areaNextView, dividerLine);

                CommonInfoSharedPref.getPrefs().markStoryPlayBackCoachMarkShown();
            }
        });

        // Tapping the overlay hides it and resumes playback 200 ms later; the delay runs on the
        // overlay view.
        coachMarkView.setOnClickListener((v)->{
            if (mContentsPlayView != null) {
                v.postDelayed(() -> mContentsPlayView.resume(true), 200);
            }
            v.setVisibility(View.GONE);
        });
    }

    /**
     * Reads contents live, so items appended by preloadContents show up through getCount without a
     * new adapter.
     */
    class ContentsPlayViewAdapter extends ContentsPlayView.Adapter {

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public PlayType getPlayType(int index) {
            Content content = contents.get(index);

            // Animated images and every non-image media type are played as video; only still
            // images use the image path.
            if(content.getMediaType() == MediaType.IMAGE) {
                return content.isAnimation() ?
                    PlayType.VIDEO : PlayType.IMAGE;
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
        public long getDuration(int index) {
            // playTime is in seconds and the play view expects milliseconds; for example 5 becomes
            // 5000.
            return contents.get(index).getPlayTime() * 1000;
        }

        @Override
        public String getHtml(int index) {
            return contents.get(index).getMessage();
        }

        @Override
        public String getThumbnailUrl(int position) {
            return contents.get(position).getOverlayFilePath();
        }

        @Override
        public AudioType getAudioType(int index) {
            return contents.get(index).getAudio();
        }

        @Override
        public boolean isAvailable(int index) {
            // Despite the helper's name, availability here means the item's media has been
            // downloaded.
            Content content = contents.get(index);
            return isContentLiked(content);
        }

    }

    /**
     * Prefers the stored item's download state; when no valid stored item exists, it falls back to
     * whether the content has a background file.
     */
    private boolean isContentLiked(Content content) {
        StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();

        StoryItemModel itemModel = StoryBO.findStoryItem(DataReadWorkerHandler.getRealm(), identifier.getStoryId());
        if (RealmUtils.isRealmObjectValid(itemModel)) {
            return StoryHelper.isDownloaded(itemModel);
        } else {
            return content.hasBgFile();
        }
    }

    /**
     * Uses the preference count, or 3 if that is zero or less. The loop bound is inclusive, so up
     * to loopCount+1 items are checked; for example fromIndex 2 with count 3 checks indices 2 to 5
     * that exist and queues the ones not yet downloaded.
     */
    void preloadContents(int fromIndex) {
        // The alias is the same list as contents, so anything appended below grows the list the
        // adapter plays.
        List<Content> contentsToPreload = contents;
        List<StoryIdentifier> storyItemIdentifiers = new ArrayList<>();
        final int preloadCount = CommonInfoSharedPref.getPrefs().getStoryItemPreloadCount();
        final int loopCount = preloadCount > 0 ? preloadCount : 3;

        for (int index = 0; index <= loopCount; index++) {
            if (fromIndex + index < contentsToPreload.size()) {

                final Content nextContent = contentsToPreload.get(fromIndex + index);
                if (!isContentLiked(nextContent)) {
                    storyItemIdentifiers.add((StoryIdentifier) nextContent.getIdentifier());
                }
            }
        }

        if (storyItemIdentifiers.size() > 0) {
            MediaDownloadService.startDownload(
                NbApplication.getAppContext(),
                DataModelConstants.ContentType.STORY,
                storyItemIdentifiers
            );
        }

        // Runs only when something was queued, so contents is non-empty at get(0). When the
        // database holds more items than contents, items registered after the last content are
        // appended; storyItems is left unchanged.
        if (storyItemIdentifiers.size() > 0) {
            final Realm realm = DataReadWorkerHandler.getRealm();

            Content content = contentsToPreload.get(0);
            StoryIdentifier storyItemIdentifier = (StoryIdentifier) content.getIdentifier();
            int count = StoryBO.countStories(
                realm, storyItemIdentifier.getUserId(), storyItemIdentifier.getStoryId());
            if (contentsToPreload.size() < count) {
                content = contentsToPreload.get(contentsToPreload.size() - 1);
                storyItemIdentifier = (StoryIdentifier) content.getIdentifier();
                List<StoryItemModel> nextItems = StoryBO.getItemsSince(
                    realm, storyItemIdentifier.getUserId(), content.getRegistered());
                if (nextItems != null) {
                    for (StoryItemModel storyItem : nextItems) {
                        contentsToPreload.add(Content.fromStoryItem(storyItem));
                    }
                }
            }
        }
    }

    
    /**
     * INVISIBLE keeps the like area's layout space, so the header does not shift when it returns.
     */
    void hideLikeArea() {
    	if(mAreaStoryLike != null && mAreaStoryLike.getVisibility() == View.VISIBLE){
    		mAreaStoryLike.setVisibility(View.INVISIBLE);
    	}    	    	
    }

    private void showLikeArea() {
        if (mAreaStoryLike != null && mAreaStoryLike.getVisibility() != View.VISIBLE) {
            mAreaStoryLike.setVisibility(View.VISIBLE);
        }
    }

    void loadStories() {
        // Runs on the shared Realm pool. Items that are missing or invalid are skipped, and
        // copyFromRealm gives unmanaged copies that can be used off the pool's thread; contents
        // keeps the order of storyIds.
        RealmHandlerPoolManager.getSharedPool().execute((realm) -> {
            rx.Observable
                .from(storyIds)
                .map(id -> StoryBO.findStoryItem(realm, id))
                .filter(item -> item != null && item.isValid())
                .map((item) -> {
                    item = realm.copyFromRealm(item);
                    storyItems.add(item);
                    contents.add(Content.fromStoryItem(item));
                    return true;
                }).subscribe(new Observer<Boolean>() {
                    @Override public void onNext(Boolean value) {
                    }
                    // After every item is added, a start index of -1 means the story is gone;
                    // findStartIndex has already called finishPlay, and the guard makes this
                    // second call a no-op.
                    @Override public void onCompleted() {
                        int startIndex = findStartIndex(realm);
                        
                        if (startIndex == -1) {
                            finishPlay(false);
                            return;
                        }

                        if (mContentsPlayView == null) return;
                        // A hidden page waits 350 ms before setting up, while a visible page sets
                        // up at once.
                        final int delay = getUserVisibleHint() ? 0 : 350;
                        
                        mContentsPlayView.postDelayed(() -> {
                            // Setup happens only if the view is still bound and stopped, so
                            // playback already under way is not restarted.
                            if (mContentsPlayView == null || !mContentsPlayView.isStopped()) return;
                            mContentsPlayView.setAdapter(new ContentsPlayViewAdapter());
                            mContentsPlayView.setCurrentIndex(startIndex);
                            mContentsPlayView.prepare();
                        }, delay);
                    }
                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        finishPlay(false);
                    }
                });
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The listener and an adapter are set before loading; with contents still empty the
        // adapter reports 0 items.
        mContentsPlayView.setPlayListener(playListener);
        mContentsPlayView.setShowClockView(true);
        mContentsPlayView.setAdapter(new ContentsPlayViewAdapter());

        // A page that is not yet visible shows the loading area and hides likes until its item is
        // prepared and shown.
        if (!getUserVisibleHint() ) {
            if (mAreaProgress != null) {
                if (ViewHelper.isHidden(mAreaProgress)) {
                    ViewHelper.showViews(mAreaProgress);
                }
            }
            if (mProgressImageView != null) {
                mProgressImageView.setVisibility(View.VISIBLE);
            }
            hideLikeArea();
        }
        
        // With no ids passed in, loading waits for the host's ready signal; a false signal ends
        // play.
        if (storyIds == null || storyIds.size() < 1) {
            readySubject = listener.getReadySubject();
            readySubscription = readySubject.subscribe(isReady -> {
                    if (isReady) {
                        // The friend's item ids are queried only while storyIds is still null, so
                        // the list is built from the database at most once.
                        if (storyIds == null) {
                            storyIds = new ArrayList<>();
                            if (friendId == null) {
                                finishPlay(false);
                                return;
                            }
                            RealmResults<StoryItemModel> itemModels =
                                    StoryBO.getStoryItemsForUser(
                                            DataReadWorkerHandler.getRealm(),
                                            friendId);
                            if (itemModels.isValid()) {
                                for (StoryItemModel item : itemModels) {
                                    storyIds.add(item.getStoryId());
                                }
                            } else {
                                finishPlay(false);
                            }
                            loadStories();
                        }
                    } else {
                        finishPlay(false);
                    }
                }, throwable -> {
                    NLog.errorByClass(UnreadStoryPlayNestedFragment.class, throwable.getMessage());
                });
        } else {
            loadStories();
        }
    }

    /**
     * Synchronized with the flag so the host receives onStoriesExhausted at most once until
     * setUserVisibleHint clears it; isButton is passed on as the finished argument.
     */
    private void finishPlay(boolean isButton) {
        synchronized (this) {
            if (finishRequested) return;
            finishRequested = true;
            listener.onStoriesExhausted(UnreadStoryPlayNestedFragment.this, isButton);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A parent fragment takes priority over the activity as host; the cast throws
        // ClassCastException if the host does not implement the listener.
        if (getParentFragment() != null) {
            listener = (OnStoryPlayNestedFragmentListener) getParentFragment();
        } else {
            listener = (OnStoryPlayNestedFragmentListener) activity;
        }
    }

    /**
     * Video pause and resume follow the fragment lifecycle; the view may already be unbound, hence
     * the null checks.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mContentsPlayView != null) {
            mContentsPlayView.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContentsPlayView != null) {
            mContentsPlayView.resumeVideo();
        }
    }

    /**
     * Captures the frame of the item on screen and sets a blurred version of it as the coach
     * mark's background.
     */
    private void showCoachMark(View backgroundImageView) {
        final int currentIndex = mContentsPlayView.getCurrentIndex();
        Content content = contents.get(currentIndex);
        final Bitmap bitmap = mContentsPlayView.captureFrame(content);
        StoryCoachMarkController.setBlurredBackground(getActivity(), bitmap, backgroundImageView);
    }

    
    /**
     * Set the first time the page becomes visible and never cleared here.
     */
    private boolean wasVisible = false;
    @Override
    public void setUserVisibleHint(boolean isVisible) {
    	super.setUserVisibleHint(isVisible);
    	if (isVisible) {
            wasVisible = true;
            return;
    	}

    	if (mContentsPlayView != null) {
            mContentsPlayView.stop();
    	}
    	
        if (wasVisible) {
            if (mContentsPlayView != null) {
                final int startIndex = getStartIndex();
                if (startIndex == -1) return;
                
                mContentsPlayView.setCurrentIndex(startIndex);
                mContentsPlayView.setProgressTime(startIndex);
                mContentsPlayView.prepare();
            }
        } else {
            if (mContentsPlayView != null)
                mContentsPlayView.playNext();
        }
        
        if (finishRequested) finishRequested = false;
    }

    /**
     * With no cached counts it requests them and returns; handleLikeCounts calls back here.
     * Otherwise it uses the cached value or, failing that, the stored item's count; zero is shown
     * as empty text.
     */
    private void updateLikeCount(int contentIndex) {
    	synchronized (this) {
            if(mTxtStoryLikeCount == null){
                return;
            } else if (likeCounts.size() < 1) {
                fetchLikeCounts();
                return;
            }
            
            Content content = contents.get(contentIndex);
            StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();
            String storyId = identifier.getStoryId();
            
            if (likeCounts.containsKey(storyId)) {
            	likeCount = likeCounts.get(storyId);
            	likeCountLoaded = true;
            	showLikeArea();
            	mTxtStoryLikeCount.setText((likeCount > 0) ? NumberFormatTranslation.formatLocalizedAlways(likeCount) : "");
            } else {
            	StoryItemModel item = StoryBO.findStoryItem(DataReadWorkerHandler.getRealm(), identifier.getStoryId());
            	if (item != null) {
	            	likeCount = item.getLikeCount();
	            	likeCountLoaded = true;
	            	showLikeArea();
	            	mTxtStoryLikeCount.setText((likeCount > 0) ? NumberFormatTranslation.formatLocalizedAlways(likeCount) : "");
            	}
            }
        }
    }

    
    /**
     * Empties the cache and asks the server for every content's count for this friend. Errors are
     * ignored, leaving the cache empty, so the next updateLikeCount fetches again.
     */
    private void fetchLikeCounts() {
    	likeCounts.clear();
    	List<String> storyIds = new ArrayList<>();
    	if (!CollectionUtils.isEmpty(contents)) {
    		for (Content content : contents) {
    			storyIds.add(((StoryIdentifier) content.getIdentifier()).getStoryId());
    		}
    	}
    	
    	if (CollectionUtils.isEmpty(storyIds) || friendId == null) return;

        StoryBO.fetchLikeCounts(
    		friendId, 
        	storyIds, 
        	new SimpleListenerOnUiThread<StoryLikeCountListResponse>(){
	            @Override
	            public void onSuccessUiThread(StoryLikeCountListResponse response) {
	                handleLikeCounts(response);
	            }
	            @Override
	            public void onErrorUiThread(Throwable e) {
	            }
        });
	}
	
	/**
	 * The response is dropped when it is empty or its first entry belongs to another friend. Only
	 * missing keys are filled, so counts written by onStop are kept; the item on screen is then
	 * refreshed on the UI thread if the page is visible.
	 */
	private void handleLikeCounts(StoryLikeCountListResponse response) {
	    List<StoryLikeResponse> storyLikeCountList = response.getStoryLikeCountList();
	    // validate server response with friend-id
	    if (CollectionUtils.isEmpty(storyLikeCountList) || !StringUtils.isEqual(storyLikeCountList.get(0).getFriendId(), friendId)) return;

	    for (StoryLikeResponse item : storyLikeCountList) {
	    	String itemStoryId = item.getStoryId();
	    	if (!likeCounts.containsKey(itemStoryId)) {
	    		likeCounts.put(itemStoryId, item.getLikeCount());
	    	}
	    }
        if (getActivity() == null || !getUserVisibleHint()) return;
	    getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run() {
            	if (mContentsPlayView != null) {
                    updateLikeCount(mContentsPlayView.getCurrentIndex());
            	}
            }
	    });
	}

    /**
     * Created on first use from the two bound layouts and reused for every later tap.
     */
    private void showLikeAnimation() {
        if (likeAnimationManager == null) {
            likeAnimationManager = new LikeAnimationManager(mLayoutCoco, mLayoutLike);
        }
        likeAnimationManager.showLikeAnimation(mBtnStoryLike);
    }
}
