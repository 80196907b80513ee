/*
 * Plays a list of story items full-screen in a dialog, one page per item, by handing Content
 * objects to the inherited ContentsPlayView through the inner adapter. The play view calls back
 * into the fragment as pages change. Touching or releasing a page queues downloads for upcoming
 * items and may append newer items from Realm. Releasing also marks the item read and stops
 * screenshot watching, and selecting a page fills in the name and relative time. Bus events for
 * finished downloads or uploads retry a failed prepare or swap in the newest item. All these paths
 * share the contents list and change it in place; onViewCreated registers on the bus before
 * onActivityCreated attaches the adapter and prepares, and onDestroyView undoes the registration.
 */
package com.peldatia.nb.common.component.view.playview;

import com.peldatia.nb.common.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.datetime.DateTimeFormatterFactory;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.media.NewScreenshotObserver;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.object.event.MediaPlayFinishEvent;
import com.peldatia.snow.object.event.MediaPlayStartEvent;
import com.peldatia.snow.object.event.SendMediaFinishEvent;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MyStoryPlayDialogFragment extends AbstractBaseMyStoryPlayDialogFragment {
    @BindView(R.id.coachmark_area)
    ConstraintLayout coachMarkView;
    @BindView(R.id.coachmark_image_bg)
    ImageView backgroundImageView;
    @BindView(R.id.txt_navi_next)
    TextView nextTextView;
    @BindView(R.id.txt_navi_back)
    TextView backTextView;
    @BindView(R.id.area_back)
    View areaBackView;
    @BindView(R.id.area_next)
    View areaNextView;
    @BindView(R.id.coachmark_divider)
    View dividerLine;
    @BindView(R.id.area_progress)
    ViewGroup mAreaProgress;
    @BindView(R.id.area_progress_img)
    ProgressImageView mProgressImageView;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_time)
    TextView mTxtTime;

    /**
     * Started for a page in onPageScrolled and stopped in onPageReleased, each time keyed by the
     * content identifier and its content type code.
     */
    private NewScreenshotObserver screenshotObserver = new NewScreenshotObserver();
    /**
     * Subscription to the play view's touch observable, made in onViewCreated and released in
     * onDestroyView.
     */
    private Subscription subscription;

    /**
     * Converts each StoryItemModel to a Content with Content.fromStoryItem, keeping list order,
     * and tags the fragment as started from MY_STORY.
     */
    public static MyStoryPlayDialogFragment newInstance(List<StoryItemModel> storyItems, boolean viewerPending) {
        MyStoryPlayDialogFragment fragment = new MyStoryPlayDialogFragment();
        fragment.setViewerPending(viewerPending);
        fragment.setExecuteBy(ExecuteBy.MY_STORY);

        fragment.setContents(
                CollectionUtils.map(storyItems, new CollectionUtils.Function<Content, StoryItemModel>() {
                    @Override
                    public Content apply(StoryItemModel item) {
                        return Content.fromStoryItem(item);
                    }
                })
        );

        return fragment;
    }

    /**
     * Queues downloads for items from index onward that are not yet downloaded, then, if anything
     * was queued, appends items that appeared in Realm after the list was built.
     */
    private void prefetchItems(int index) {
        List<Content> contents = this.contents;
        List<StoryIdentifier> identifiersToDownload = new ArrayList<StoryIdentifier>();

        // A stored count of zero or less falls back to 3; the loop then checks positions index
        // through index+count, which is four positions for the default, and skips any past the end
        // of the list.
        int count = CommonInfoSharedPref.getPrefs().getStoryItemPreloadCount();
        if (count <= 0) {
            count = 3;
        }

        for (int i = 0; i <= count; i++) {
            if ((index + i) < contents.size()) {
                Content content = contents.get(index + i);
                if (!isContentRead(content)) {
                    identifiersToDownload.add((StoryIdentifier) content.getIdentifier());
                }
            }
        }

        // Nothing is started and no Realm lookup runs when every checked item is already
        // downloaded.
        if (identifiersToDownload.size() > 0) {
            MediaDownloadService.startDownload(NbApplication.getAppContext(), DataModelConstants.ContentType.STORY, identifiersToDownload);
        }

        // load more contents
        if (identifiersToDownload.size() > 0) {
            // 개수가 다르면 스토리가 추가된거임
            final Realm realm = DataReadWorkerHandler.getRealm();
            // contents.get(0) is reached only when at least one item was queued, so the list is
            // non-empty here.
            StoryIdentifier firstIdentifier = (StoryIdentifier) contents.get(0).getIdentifier();
            int storyCount = StoryBO.countStories(realm, firstIdentifier.getUserId(), firstIdentifier.getStoryId());
            if (contents.size() < storyCount) {
                // 마지막으로 보여졌던 position 에 있던 content를 기준으로 한 뒤에 추가된 story 정보를 더 불러오자.
                Content lastContent = contents.get(contents.size() - 1);

                // Each item registered after the last content's time is appended in the order
                // returned; a null result adds nothing.
                List<StoryItemModel> items = StoryBO.getItemsSince(realm, ((StoryIdentifier) lastContent.getIdentifier()).getUserId(), lastContent.getRegistered());
                if (items != null) {
                    for (StoryItemModel item : items) {
                        Content content = Content.fromStoryItem(item);
                        contents.add(content);
                    }
                }
            }
        }
    }

    /**
     * Captures the frame of the current page and sets a blurred copy of it as the coach mark
     * background.
     */
    private void showCoachMark(View backgroundView) {
        int index = mContentsPlayView.getCurrentIndex();
        Content mainContent = contents.get(index);
        Bitmap bitmap = mContentsPlayView.captureFrame(mainContent);
        StoryCoachMarkController.setBlurredBackground(getActivity(), bitmap, backgroundView);
    }

    /**
     * Uses the Realm record's downloaded flag when a valid StoryItemModel exists for the story id,
     * and otherwise falls back to whether the content has a background file.
     */
    private boolean isContentRead(Content content) {
        StoryIdentifier identifier = (StoryIdentifier) content.getIdentifier();
        Realm realm = DataReadWorkerHandler.getRealm();
        StoryItemModel model = StoryBO.findStoryItem(realm, identifier.getStoryId());
        boolean isRealmObjectValid = RealmUtils.isRealmObjectValid(model);
        return isRealmObjectValid ? StoryHelper.isDownloaded(model) : content.hasBgFile();
    }

    /**
     * Returns null when there is no play view or no contents, or when the current index is past
     * the end of the list.
     */
    private ContentIdentifier getCurrentIdentifier() {
        ContentIdentifier identifier = null;
        if (mContentsPlayView != null) {
            int currentIndex = mContentsPlayView.getCurrentIndex();
            if (!CollectionUtils.isEmpty(contents) && contents.size() > currentIndex) {
                Content currentContent = contents.get(currentIndex);
                identifier = currentContent.getIdentifier();
            }
        }
        return identifier;
    }

    /**
     * Shows the owner's name and how long ago the item was registered; each view is skipped if it
     * is not bound.
     */
    @Override
    void onPageSelected(ContentsPlayView view, int index) {
        Content currentContent = contents.get(index);
        if (mTxtName != null) {
            String userId = ((StoryIdentifier) currentContent.getIdentifier()).getUserId();
            // The user id is passed both as the id and as the third argument.
            String userName = FriendBO.getFriendName(DataReadWorkerHandler.getRealm(), userId, userId);
            // Every normal space becomes a thin space (U+2009), so "A B" is shown with a narrower
            // gap.
            userName = userName.replaceAll(" ", "\u2009");
            mTxtName.setText(userName);
        }

        if (mTxtTime != null) {
            // registered is in seconds and getRelativeDate takes milliseconds, so 60 becomes 60000. The
            // long literal keeps the product from overflowing int.
            mTxtTime.setText(DateTimeFormatterFactory.getInstance().getRelativeDate(currentContent.getRegistered() * 1000L));
        }
    }

    /**
     * Starts screenshot watching for the page and decides whether reaching the last page should
     * close the player.
     */
    @Override
    void onPageScrolled(ContentsPlayView view, int position, boolean isFlickEnd, boolean laterLoaded) {
        Content currentContent = contents.get(position);
        screenshotObserver.startObserving(currentContent.getIdentifier(), currentContent.getContentType().getCode());

        // With 5 contents and position 4, this is true unless more items were loaded later; at
        // position 3 it is false.
        boolean needExit = !laterLoaded && contents.size() == position + 1;
        if (needExit) {
            boolean isClockView = isFlickEnd;
            // A flick that ends on the last page collapses the circle layout; any other arrival
            // dismisses the dialog, but only while it is still attached to an activity.
            if (isClockView) {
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

    /**
     * The list is stored by reference, and later code appends to it and replaces entries in it, so
     * it must support add and set.
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    /**
     * Runs once a page is ready. The progress area fades out over 200 ms, and the progress image
     * is hidden after the same delay so it vanishes once the fade has run.
     */
    @Override
    void onPageStatsLoaded(ContentsPlayView view, int position) {
        if (mAreaProgress != null && ViewHelper.isVisible(mAreaProgress)) {
            ViewHelper.fadeOutViews(200, mAreaProgress);
        }

        mAreaProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgressImage();
            }
        }, 200);

        view.play();

        // Playback starts first and is then paused again if the coach mark is showing, so the page
        // does not play behind it.
        if(coachMarkView != null && coachMarkView.getVisibility() == View.VISIBLE) {
            view.pause(true);
        }
    }

    /**
     * A touch brings the progress area and image back and prefetches from the touched position.
     */
    @Override
    void onPageTouched(ContentsPlayView view, int position) {
        if (mAreaProgress != null && ViewHelper.isHidden(mAreaProgress)) {
            ViewHelper.fadeInViews(200, mAreaProgress);
        }

        if (mProgressImageView != null) {
            mProgressImageView.setVisibility(View.VISIBLE);
        }
        prefetchItems(position);
    }

    /**
     * Releasing ends screenshot watching for this item, marks it read, and prefetches from the
     * next position.
     */
    @Override
    void onPageReleased(ContentsPlayView view, int position) {
        Content currentContent = contents.get(position);
        StoryIdentifier identifier = (StoryIdentifier) currentContent.getIdentifier();

        screenshotObserver.stopObserving(currentContent.getIdentifier(), currentContent.getContentType().getCode());
        StoryBO.markAsRead(identifier.getUserId(), identifier.getStoryId());

        prefetchItems(position + 1);
    }

    private void hideProgressImage() {
        if (mProgressImageView != null) {
            mProgressImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is set and prepare is called after the base class has set up the play view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContentsPlayView.setShowClockView(true);
        mContentsPlayView.setAdapter(new ContentsPlayViewAdapter());
        mContentsPlayView.prepare();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_my_story_play, container, false);
    }

    @Override
    public void onDestroyView() {
        // Read before super.onDestroyView so the identifier comes from the play view's index
        // before the base teardown runs.
        ContentIdentifier currentIdentifier = getCurrentIdentifier();
        super.onDestroyView();

        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Paired with the register call and the MediaPlayStartEvent in onViewCreated; the finish
        // event carries the identifier captured above, which may be null.
        BusProvider.getInstance().unregister(this);
        BusProvider.getInstance().postEvent(new MediaPlayFinishEvent(DataModelConstants.ContentType.STORY, currentIdentifier));
    }

    /**
     * When a story download succeeds for the item now on screen and that item's prepare had
     * failed, the play view prepares again.
     */
    @Subscribe
    public void onMediaDownloadEvent(MediaDownloadEvent event) {
        if (event.getContentType() == MediaDownloadEvent.ContentType.STORY && event.getEventType() == MediaDownloadEvent.EventType.SUCCESS) {
            ContentIdentifier eventEvent = event.firstContentIdentifier();
            ContentIdentifier currentIdentifier = getCurrentIdentifier();
            if (currentIdentifier != null && currentIdentifier.equals(eventEvent)
                    && mContentsPlayView.isPrepareFailed()) {
                mContentsPlayView.prepare();
            }
        }
    }

    /**
     * After a story upload succeeds, the first item in the list that belongs to the current user
     * and has no local directory is replaced with the user's newest registered item.
     */
    @Subscribe
    public void onSendMediaFinishEvent(final SendMediaFinishEvent event) {
        if (event.isSuccess() && event.isStory()) {
            // 여기서 story 갱신 처리
            Realm realm = DataReadWorkerHandler.getRealm();
            StoryItemModel latestItem = StoryBO.getLatestRegisteredItem(realm, MyInfoSharedPref.getPrefs().getUserId());

            // find story
            int myIndex = -1;
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (UserBO.isCurrentUserId(((StoryIdentifier) content.getIdentifier()).getUserId())
                        && TextUtils.isEmpty(content.getLocalDir())) {
                    myIndex = i;
                    break;
                }
            }

            // If no such item is found, the list and the play view are left unchanged.
            if (myIndex >= 0) {
                Content content = Content.fromStoryItem(latestItem);
                contents.set(myIndex, content);

                // Prepare runs again only if it failed before, for example when the replaced item
                // had no file to play.
                if (mContentsPlayView.isPrepareFailed()) {
                    mContentsPlayView.prepare();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // callback 등록
        BusProvider.getInstance().postEvent(new MediaPlayStartEvent(DataModelConstants.ContentType.STORY));
        // Registering after posting the start event means this fragment does not receive its own
        // MediaPlayStartEvent.
        BusProvider.getInstance().register(this);

        mContentsPlayView.setBackTouchEnable(true);

        // The touch observable emits a Boolean; on true the coach mark is shown over a blurred
        // frame, playback pauses, the animation plays and the shown flag is saved.
        subscription = mContentsPlayView.getTouchObservable().subscribe(new Action1() {
            @Override
            public void call(Object o) {

                boolean show = (Boolean) o;

                if (show && coachMarkView != null) {
                    coachMarkView.setVisibility(View.VISIBLE);
                    mContentsPlayView.pause(true);
                    showCoachMark(backgroundImageView);
                    StoryCoachMarkController.playCoachMarkAnimation(areaBackView, areaNextView, dividerLine);

                    // Flag 변경
                    CommonInfoSharedPref.getPrefs().markStoryPlayBackCoachMarkShown();
                }
            }
        });

        // A tap hides the coach mark at once and resumes playback 200 ms later.
        coachMarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContentsPlayView != null) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContentsPlayView.resume(true);
                        }
                    }, 200);
                }
                v.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Serves each page's data straight from the shared contents list, so its count and items
     * follow any append or replace made by the fragment.
     */
    private class ContentsPlayViewAdapter extends ContentsPlayView.Adapter {
        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public PlayType getPlayType(int index) {
            Content content = contents.get(index);

            // A still image plays as IMAGE, an animated image plays as VIDEO, and every other
            // media type plays as VIDEO.
            return content.getMediaType() == MediaType.IMAGE ?
                    (content.isAnimation() ? PlayType.VIDEO : PlayType.IMAGE) : PlayType.VIDEO;
        }

        @Override
        public String getPath(int index) {
            Content content = contents.get(index);
            return content.getBgFilePath();
        }

        @Override
        public String getFramePath(int index) {
            Content content = contents.get(index);
            return content.getVThumbPath();
        }

        @Override
        public String getThumbnailUrl(int index) {
            Content content = contents.get(index);
            return content.getOverlayFilePath();
        }

        @Override
        public long getDuration(int index) {
            Content content = contents.get(index);
            // Multiplies the play time by 1000, so 5 becomes 5000, and the play view gets that
            // value as the page duration.
            return content.getPlayTime() * 1000;
        }

        @Override
        public boolean isAvailable(int index) {
            Content content = contents.get(index);
            // "Available" here means the same check isContentRead makes.
            return isContentRead(content);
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
