package com.peldatia.nb.common.component.view.playview;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.view.WindowCallbackWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.ScreenOnOffManager;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.component.view.CircleCollapseLayout;
import com.peldatia.nb.common.component.view.FriendStoryViewPager;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.util.FixedSpeedScroller;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.object.event.MediaPlayFinishEvent;
import com.peldatia.snow.object.event.MediaPlayStartEvent;
import com.peldatia.snow.object.event.broadcast.StoryListResultEvent;
import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.subjects.ReplaySubject;

/**
 * Full-screen pager that plays each friend's unread stories in turn. It closes when the app goes
 * to the background, the screen turns off, the layout collapses, back is pressed, or the last
 * story ends.
 */
public class UnreadStoryPlayDialogFragment extends AbsDialogFragment implements FriendStoryView.OnStoryPlayNestedViewListener {
    @BindView(R.id.circle_collapse_layout_1f3)
    CircleCollapseLayout mCircleCollapseLayout;
    @BindView(R.id.view_pager_284)
    FriendStoryViewPager mViewPager;
    private Unbinder unbinder;
    private List<String> userIds = new ArrayList();
    private List<String> ignoredUserIds;
    private final ReplaySubject<Boolean> listResultSubject = ReplaySubject.create();
    /**
     * Set once by dismissFragment. Later finish and previous callbacks are ignored.
     */
    private boolean dismissing = false;
    private boolean playFirstSnap;
    private PagerAdapter pagerAdapter;
    private int initialPosition;
    private ForegroundManager.OnBackgroundListener backgroundListener = new ForegroundManager.OnBackgroundListener() {
        @Override
        public void onBackground() {
            // The getActivity() check skips dismissing once the fragment is detached. The same
            // check appears in the collapse and screen-off listeners.
            if (UnreadStoryPlayDialogFragment.this.getActivity() != null) {
                UnreadStoryPlayDialogFragment.this.dismissFragment();
            }
        }
    };
    private CircleCollapseLayout.OnCollapseListener collapseListener = new CircleCollapseLayout.OnCollapseListener() {
        @Override
        public void onCollapse(CircleCollapseLayout circleCollapseLayout) {
            if (UnreadStoryPlayDialogFragment.this.getActivity() != null) {
                UnreadStoryPlayDialogFragment.this.dismissFragment();
            }
        }
    };
    private ScreenOnOffManager.OnScreenOnOffListener screenListener = new ScreenOnOffManager.OnScreenOnOffListener() {
        @Override
        public void onScreenOn() {
        }

        @Override
        public void onScreenOff() {
            if (UnreadStoryPlayDialogFragment.this.getActivity() != null) {
                UnreadStoryPlayDialogFragment.this.dismissFragment();
            }
        }
    };

    private class PagerAdapter extends android.support.v4.view.PagerAdapter {
        /**
         * -1 makes the first setPrimaryItem call always apply the showing flags.
         */
        int lastSelectedPosition = -1;

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            ArrayList list = null;
            // Ignored users get a page with a null story id list. ignoredUserIds must therefore be
            // non-null by the time pages are built.
            String userId = UnreadStoryPlayDialogFragment.this.userIds.get(position);
            FriendStoryView friendStoryView = (FriendStoryView) LayoutInflater.from(UnreadStoryPlayDialogFragment.this.getContext()).inflate(R.layout.layout_friend_story_view, viewGroup, false);
            friendStoryView.setUserId(userId);
            if (!UnreadStoryPlayDialogFragment.this.ignoredUserIds.contains(userId)) {
                RealmResults storyItemsForUser = StoryBO.getStoryItemsForUser(DataReadWorkerHandler.getRealm(), userId);
                if (storyItemsForUser.isValid()) {
                    List storyIds = new ArrayList();
                    Iterator it = storyItemsForUser.iterator();
                    while (it.hasNext()) {
                        storyIds.add(((StoryItemModel) it.next()).getStoryId());
                    }
                    list = (ArrayList) storyIds;
                }
            }
            friendStoryView.setStoryItemIds(list);
            friendStoryView.setPlayFirstSnap(UnreadStoryPlayDialogFragment.this.playFirstSnap);
            friendStoryView.setOnStoryPlayNestedViewListener(UnreadStoryPlayDialogFragment.this);
            // Every instantiated page starts playback, including off-screen neighbours. Only the
            // current page is marked as showing.
            if (UnreadStoryPlayDialogFragment.this.getCurrentPosition() == position) {
                friendStoryView.setShowingView(true);
            }
            friendStoryView.startPlayback();
            viewGroup.addView(friendStoryView);
            return friendStoryView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return UnreadStoryPlayDialogFragment.this.userIds.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // ViewPager calls setPrimaryItem on every populate. The position check re-marks pages
            // only when the selection actually changes.
            if (this.lastSelectedPosition != position) {
                UnreadStoryPlayDialogFragment.this.updateShowingViews(position);
                this.lastSelectedPosition = position;
            }
        }
    }

    public static UnreadStoryPlayDialogFragment newInstance(List<String> friendUserIds, String clickedFriendUserId, boolean playFirstSnap, List<String> ignoredUserIds) {
        UnreadStoryPlayDialogFragment fragment = new UnreadStoryPlayDialogFragment();
        // -1 when the clicked id is not in friendUserIds. Both lists are kept as passed, not
        // copied.
        fragment.initialPosition = indexOfUser(clickedFriendUserId, friendUserIds);
        fragment.playFirstSnap = playFirstSnap;
        fragment.ignoredUserIds = ignoredUserIds;
        fragment.userIds = friendUserIds;
        return fragment;
    }

    private static int indexOfUser(String clickedFriendUserId, List<String> friendUserIds) {
        return friendUserIds.indexOf(clickedFriendUserId);
    }

    /**
     * Marks as showing only the child whose user id matches the page at position. Children are
     * matched by user id, not by index, because child order is the order in which they were added.
     * Every pager child must be a FriendStoryView.
     */
    private void updateShowingViews(int position) {
        if (this.mViewPager != null) {
            int childCount = this.mViewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                FriendStoryView friendStoryView = (FriendStoryView) this.mViewPager.getChildAt(i);
                if (StringUtils.isEqual(friendStoryView.getUserId(), this.userIds.get(position))) {
                    friendStoryView.setShowingView(true);
                } else {
                    friendStoryView.setShowingView(false);
                }
            }
        }
    }

    /**
     * Returns the first child with that page's user id, or null if the page is not instantiated or
     * the pager is unbound.
     */
    private FriendStoryView findStoryView(int viewPagerIndex) {
        if (this.mViewPager != null) {
            String userId = this.userIds.get(viewPagerIndex);
            for (int i = 0; i < this.mViewPager.getChildCount(); i++) {
                FriendStoryView friendStoryView = (FriendStoryView) this.mViewPager.getChildAt(i);
                if (TextUtils.equals(userId, friendStoryView.getUserId())) {
                    return friendStoryView;
                }
            }
        }
        return null;
    }

    private void hideSystemUi() {
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // ORs into the current flags so that flags already set stay set.
            int systemUiVisibility = decorView.getSystemUiVisibility() | 1280;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                systemUiVisibility |= 4614;
                // Hide the system bars again whenever the window regains focus
                window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        super.onWindowFocusChanged(hasFocus);
                        if (hasFocus) {
                            UnreadStoryPlayDialogFragment.this.hideSystemUi();
                        }
                    }
                });
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    private int getCurrentPosition() {
        return this.mViewPager != null ? this.mViewPager.getCurrentItem() : 0;
    }

    private FriendStoryView getCurrentStoryView() {
        return this.mViewPager != null ? findStoryView(this.mViewPager.getCurrentItem()) : null;
    }

    /**
     * Falls back to the last played item when nothing is playing right now. Returns null when
     * there is no current page.
     */
    private ContentIdentifier getCurrentContentIdentifier() {
        ContentIdentifier contentIdentifier = null;
        FriendStoryView currentStoryView = getCurrentStoryView();
        if (currentStoryView != null) {
            contentIdentifier = currentStoryView.getCurrentContentIdentifier();
            if (contentIdentifier == null) {
                contentIdentifier = currentStoryView.getLastPlayedContentIdentifier();
            }
        }
        return contentIdentifier;
    }

    @Override
    public void loadStories(FriendStoryView finishedStoryView, boolean smooth) {
        if (getActivity() != null && !this.dismissing) {
            String userId = finishedStoryView.getUserId();
            int index = this.userIds.size() - 1;
            if (TextUtils.equals((CharSequence) this.userIds.get(index), userId) && this.mViewPager.getCurrentItem() == index) {
                if (smooth) {
                    if (this.mCircleCollapseLayout != null) {
                        this.mCircleCollapseLayout.startCollapseAnimation();
                    }
                } else {
                    dismissFragment();
                }
            }
            // Only the finished current page advances the pager. The auto-swipe flag marks the
            // move as programmatic until the scroll state next reports 0.
            if (this.userIds.indexOf(userId) == this.mViewPager.getCurrentItem()) {
                this.mViewPager.setDuringAutoSwipe(true);
                this.mViewPager.setCurrentItem(this.mViewPager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    public boolean canAdvanceFromFirst(FriendStoryView finishedStoryView) {
        boolean notMoved = true;
        if (getActivity() == null || this.dismissing) {
            return true;
        }
        if (this.mViewPager.getCurrentItem() > 0) {
            this.mViewPager.setDuringAutoSwipe(true);
            this.mViewPager.setCurrentItem(this.mViewPager.getCurrentItem() - 1);
            notMoved = false;
        }
        return notMoved;
    }

    @Override
    public int getTheme() {
        return R.style.unread_story_play_dialog_fragment;
    }

    @Override
    protected boolean onBackKeyPressed() {
        if (getActivity() != null) {
            dismissFragment();
            return true;
        }
        return super.onBackKeyPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, 0);
        // Paired with the unregister in onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before mCircleCollapseLayout is used below.
        this.unbinder = ButterKnife.bind((Object) this, view);
        ForegroundManager.getInstance().addListener(this.backgroundListener);
        ScreenOnOffManager.getInstance().addListener(this.screenListener);
        this.mCircleCollapseLayout.setOnCollapseListener(this.collapseListener);
        this.mCircleCollapseLayout.setTouchSlop(60);
    }

    @Override
    public ReplaySubject getListResultSubject() {
        return this.listResultSubject;
    }

    /**
     * The ReplaySubject replays every result, so pages that subscribe after the event still
     * receive it.
     */
    @Subscribe
    public void finishList(StoryListResultEvent event) {
        this.listResultSubject.onNext(Boolean.valueOf(event.isSuccess()));
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_unread_story_play_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the MediaPlayFinishEvent posted in onDestroyView.
        BusProvider.getInstance().postEvent(new MediaPlayStartEvent(DataModelConstants.ContentType.STORY));
        this.pagerAdapter = new PagerAdapter();
        // The adapter is set before setCurrentItem, so the initial position is applied against the
        // real page count.
        this.mViewPager.setAdapter(this.pagerAdapter);
        this.mViewPager.setPageTransformer(true, new SquareTransform());
        this.mViewPager.setCurrentItem(this.initialPosition);
        // Swap the pager's scroller through reflection to control the paging speed
        try {
            // A missing or inaccessible field is caught below, and paging then keeps its default
            // speed.
            Field declaredField = ViewPager.class.getDeclaredField("m");
            declaredField.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(this.mViewPager.getContext());
            declaredField.set(this.mViewPager, fixedSpeedScroller);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            // keep the default scroller
        }
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean hasScrolled = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag (SCROLL_STATE_DRAGGING) pauses the current story. Returning to idle clears the
                // auto-swipe flag.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    FriendStoryView storyView = UnreadStoryPlayDialogFragment.this.getCurrentStoryView();
                    if (storyView != null) {
                        storyView.pausePlayback();
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    UnreadStoryPlayDialogFragment.this.mViewPager.setDuringAutoSwipe(false);
                }
            }

            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // A zero offset after scrolling means the pager has settled on position. The very
                // first zero-offset callback only arms the flag.
                if (positionOffset != 0.0f || !this.hasScrolled) {
                    this.hasScrolled = true;
                } else if (UnreadStoryPlayDialogFragment.this.pagerAdapter != null) {
                    this.hasScrolled = false;
                    final FriendStoryView friendStoryView = UnreadStoryPlayDialogFragment.this.findStoryView(position);
                    if (friendStoryView != null) {
                        // Resumes playback 200 ms after the page settles. If the settled page has
                        // no view, the dialog is closed instead.
                        UnreadStoryPlayDialogFragment.this.mViewPager.postDelayed(new Runnable() {
                            public void run() {
                                friendStoryView.resumePlayback();
                            }
                        }, 200);
                    } else if (UnreadStoryPlayDialogFragment.this.getActivity() != null) {
                        UnreadStoryPlayDialogFragment.this.dismissFragment();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("##", "onPageSelected : " + position);
            }
        });
        if (this.ignoredUserIds != null && this.ignoredUserIds.size() > 0) {
            StoryBO.syncFriends(this.ignoredUserIds, true, false);
        }
        if (getDialog() != null) {
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attributes.dimAmount = 0.1f;
            ScreenUtil.setFullScreenHidden(getDialog().getWindow());
            ScreenUtil.setSoftInputAdjustNothing(getDialog().getWindow());
            hideSystemUi();
        }
    }

    @Override
    public void onDestroyView() {
        // Read before super.onDestroyView and unbind, while the pager and its pages are still
        // reachable. The finish event reports what was on screen at close.
        ContentIdentifier contentIdentifier = getCurrentContentIdentifier();
        super.onDestroyView();
        BusProvider.getInstance().postEvent(new MediaPlayFinishEvent(DataModelConstants.ContentType.STORY, contentIdentifier));
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        ForegroundManager.getInstance().addListener(this.backgroundListener);
        ScreenOnOffManager.getInstance().addListener(this.screenListener);
    }

    /**
     * Safe to call repeatedly: only the first call dismisses. State loss is allowed so it still
     * works after the activity has saved its state.
     */
    public void dismissFragment() {
        if (!this.dismissing) {
            this.dismissing = true;
            super.dismissAllowingStateLoss();
        }
    }
}
