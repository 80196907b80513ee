/*
 * Plays a list of the user's own story items in a dialog, one page per item, and closes when the
 * viewer touches a page or moves past the last one. newInstance maps each StoryItemModel to a
 * Content and stores the list. onActivityCreated then sets up a looping ContentsPlayView whose
 * adapter reads paths, durations and text from that list. The play view's page callbacks update
 * the name and relative-time labels, start playback once stats load, and decide when to collapse
 * or dismiss. A start event is posted on the bus when the view is created. A finish event carrying
 * the item on screen is posted when the view is destroyed.
 */
package com.peldatia.nb.common.component.view.playview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.datetime.DateTimeFormatterFactory;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.object.event.MediaPlayFinishEvent;
import com.peldatia.snow.object.event.MediaPlayStartEvent;

import java.util.List;

public class MyStoryManagePlayDialogFragment extends AbstractBaseMyStoryPlayDialogFragment {
    /**
     * Set by the view binding; it stays null before binding and after unbind, which is why
     * onPageSelected checks it.
     */
    @BindView(R.id.txt_name_135)
    TextView mTxtName;

    @BindView(R.id.time_text_view)
    TextView mTimeTextView;

    public static MyStoryManagePlayDialogFragment newInstance(StoryItemModel storyItemModel, boolean isViewerPending) {
        // Wraps the single item in a new list and delegates to the list overload.
        return newInstance(CollectionUtils.newArrayListOf(storyItemModel), isViewerPending);
    }

    public static MyStoryManagePlayDialogFragment newInstance(List<StoryItemModel> sourceList, boolean isViewerPending) {
        DataReadWorkerHandler.getRealm();
        MyStoryManagePlayDialogFragment fragment = new MyStoryManagePlayDialogFragment();
        fragment.setViewerPending(isViewerPending);
        fragment.setExecuteBy(ExecuteBy.MY_STORY_MANAGER);
        // Each StoryItemModel becomes one Content in the same order, so page n plays element n of
        // sourceList.
        fragment.setContents(CollectionUtils.map(sourceList, new CollectionUtils.Function<Content, StoryItemModel>() {
            @Override
            public Content apply(StoryItemModel storyItemModel) {
                return Content.fromStoryItem(storyItemModel);
            }
        }));

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_my_story_manage_play_dialog_fragment, container, false);
    }

    @Override
    void onPageSelected(ContentsPlayView contentsPlayView, int page) {
        // page indexes contents directly, so it must lie between 0 and contents.size() - 1.
        Content currentContent = contents.get(page);
        if (mTxtName != null) {
            // The current content must carry a StoryIdentifier; any other identifier type throws
            // ClassCastException here.
            String userKey = ((StoryIdentifier) currentContent.getIdentifier()).getUserId();
            // Spaces in the name are shown as thin spaces
            String name = FriendBO.getFriendName(DataReadWorkerHandler.getRealm(), userKey, userKey).replaceAll(" ", "\u2009");
            mTxtName.setText(name);
        }

        if (mTimeTextView != null) {
            // registered is treated as seconds, and multiplying by 1000L does the arithmetic in
            // long. For example, 3000000 becomes 3000000000, which is past the int range.
            mTimeTextView.setText(DateTimeFormatterFactory.getInstance().getRelativeDate(currentContent.getRegistered() * 1000L));
        }
    }

    @Override
    void onPageReleased(ContentsPlayView contentsPlayView, int position) {

    }

    @Override
    void onPageStatsLoaded(ContentsPlayView contentsPlayView, int i) {
        // Playback starts as soon as a page reports that its stats are loaded, with no further
        // check.
        contentsPlayView.play();
    }

    @Override
    void onPageTouched(ContentsPlayView contentsPlayView, int lastPosition) {
        // Dismisses only while attached to an activity; dismissAllowingStateLoss still closes the
        // dialog after the state has been saved.
        if (getActivity() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    void onPageScrolled(ContentsPlayView contentsPlayView, int position, boolean isDragged, boolean isSettled) {
        boolean isLastPage = false;
        // With 3 contents, position 2 while not settled makes isLastPage true. Position 1, or any
        // position once settled, returns early.
        if (!isSettled && contents.size() == position + 1) {
            isLastPage = true;
        }

        if (!isLastPage) {
            return;
        }

        // On the last page, a drag plays the collapse animation, while a scroll that is not a drag
        // closes the dialog.
        if (isDragged) {
            if (mCircleCollapseLayout != null) {
                mCircleCollapseLayout.startCollapseAnimation();
            }
        } else {
            if (getActivity() != null) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looping is turned on and the clock is hidden before the adapter is set, and prepare is
        // called last.
        mContentsPlayView.setIsLoop(true);
        mContentsPlayView.setShowClockView(false);
        mContentsPlayView.setAdapter(new ContentsPlayViewAdapter());
        mContentsPlayView.prepare();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted after the base setup. It is paired with the finish event posted in onDestroyView.
        BusProvider.getInstance().post(new MediaPlayStartEvent(DataModelConstants.ContentType.STORY));
    }

    /**
     * Returns null when the play view is absent, when contents is empty according to
     * CollectionUtils.isEmpty, or when the current index is past the end of the list.
     */
    private ContentIdentifier getCurrentIdentifier() {
        ContentIdentifier contentIdentifier = null;

        if (mContentsPlayView != null) {
            int currentIndex = mContentsPlayView.getCurrentIndex();
            if (!CollectionUtils.isEmpty(contents) && contents.size() > currentIndex) {
                contentIdentifier = contents.get(currentIndex).getIdentifier();
            }
        }
        return contentIdentifier;
    }

    @Override
    public void onDestroyView() {
        // Read before super.onDestroyView runs, so the finish event names the item as it was on
        // screen before the base teardown.
        ContentIdentifier contentIdentifier = getCurrentIdentifier();

        super.onDestroyView();

        BusProvider.getInstance().post(new MediaPlayFinishEvent(DataModelConstants.ContentType.STORY, contentIdentifier));
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Feeds ContentsPlayView one page per entry of contents. It reads the list on every call, so a
     * later setContents changes what later calls return.
     */
    private class ContentsPlayViewAdapter extends ContentsPlayView.Adapter {
        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public PlayType getPlayType(int position) {
            Content content = contents.get(position);
            PlayType playType;
            // An animated image is played as video and a still image as an image; every other
            // media type is played as video.
            if (content.getMediaType() == MediaType.IMAGE) {
                if (content.isAnimation()) {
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
            Content content = contents.get(position);
            return content.getBgFilePath();
        }

        @Override
        public String getFramePath(int position) {
            Content content = contents.get(position);
            return content.getVThumbPath();
        }

        @Override
        public String getThumbnailUrl(int position) {
            Content content = contents.get(position);
            // The thumbnail URL is taken from the overlay file path.
            return content.getOverlayFilePath();
        }

        @Override
        public long getDuration(int position) {
            Content content = contents.get(position);
            // Play time is treated as seconds and converted to milliseconds, so 5 becomes 5000.
            return content.getPlayTime() * 1000;
        }

        @Override
        public boolean isAvailable(int position) {
            // A page counts as available only when its content has a background file.
            return contents.get(position).hasBgFile();
        }

        @Override
        public String getHtml(int position) {
            return contents.get(position).getMessage();
        }

        @Override
        public AudioType getAudioType(int position) {
            Content content = contents.get(position);
            return content.getAudio();
        }

    }

    /**
     * Replaces the list reference; the adapter and the page callbacks read the new list from then
     * on.
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }
}
