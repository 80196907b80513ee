/*
 * Supplies the fragments for the live cast overlay pager. Its pages are an ordered subset of clean
 * view, overlay and ranking, chosen by updatePages. getItem builds a new fragment for each
 * position and hands it the navigator. For the overlay page it picks the publisher or participant
 * fragment depending on which constructor was used, and passes on any listeners already set.
 * getItemPosition and getItemId map fragments and positions back through the same pages list.
 * Listeners must be set before the overlay fragment is built, because they are copied only in
 * getItem.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.peldatia.nb.common.EnhancedFragmentPagerAdapter;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.common.FragmentNavigator;
import com.peldatia.snow.feature.livecast.overlay.rank.LiveCastLikeRankFragment;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayCleanViewFragment;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayParticipantFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastOverlayPublisherFragment;
import com.snowcorp.snow.livecast.component.ILikeAnimationListener;

import java.util.ArrayList;
import java.util.List;

public class LiveCastOverlayAdapter extends EnhancedFragmentPagerAdapter {

	private static final String TAG = LiveCastOverlayAdapter.class.getSimpleName();

	public enum Page {
		PAGE_CLEANVIEW, PAGE_OVERLAY, PAGE_RANKING;
	}

	/**
	 * Ordered list of visible pages; a page's index here is its pager position, and updatePages
	 * rebuilds it.
	 */
	private List<Page> pages = new ArrayList<>();
	private boolean publisherMode;
	private FragmentNavigator navigator;
	private LiveCastOverlayPublisherFragment.OnPublisherClickListener publisherClickListener;
	private LiveCastOverlayParticipantFragment.EventListener eventListener;
	private ILikeAnimationListener likeAnimationListener;


	public LiveCastOverlayAdapter(FragmentManager fm, FragmentNavigator navigator) {
		super(fm);

		this.navigator = navigator;
		this.publisherMode = false;

		updatePages(false, false);
	}

	public LiveCastOverlayAdapter(FragmentManager fm, FragmentNavigator navigator, LiveCastOverlayPublisherFragment.OnPublisherClickListener listener) {
		super(fm);

		this.navigator = navigator;
		this.publisherMode = true;

		this.publisherClickListener = listener;

		updatePages(false, false);
	}


	/**
	 * Maps a fragment to its Page by type and returns that page's current index. It returns
	 * POSITION_NONE when the page is no longer in pages, which lets the pager drop it. Any other
	 * object type counts as PAGE_CLEANVIEW.
	 */
	@Override public int getItemPosition(Object object) {

		Page page = Page.PAGE_CLEANVIEW;

		if (object instanceof LiveCastOverlayCleanViewFragment) {
			page = Page.PAGE_CLEANVIEW;
		} else if (object instanceof LiveCastOverlayParticipantFragment || object instanceof LiveCastOverlayPublisherFragment) {
			page = Page.PAGE_OVERLAY;
		} else if (object instanceof LiveCastLikeRankFragment) {
			page = Page.PAGE_RANKING;
		}

		int index = pages.indexOf(page);
		if (index < 0) return POSITION_NONE;

		return index;

	}

	@Override
	public Fragment getItem(int position) {
		BaseLiveCastFragment fragment;

		// A position outside pages throws IndexOutOfBoundsException.
		switch (pages.get(position)) {
			case PAGE_RANKING:
				fragment = new LiveCastLikeRankFragment();
				break;
			case PAGE_OVERLAY:
				if (publisherMode) {
					fragment = new LiveCastOverlayPublisherFragment();
					if (publisherClickListener != null) {
						((LiveCastOverlayPublisherFragment)fragment).setPublisherClickListener(publisherClickListener);
					}
					if (likeAnimationListener != null) {
						((LiveCastOverlayPublisherFragment)fragment).setLikeAnimationListener(likeAnimationListener);
					}
				} else {
					fragment = new LiveCastOverlayParticipantFragment();
					if (eventListener != null) {
						((LiveCastOverlayParticipantFragment)fragment).setEventListener(eventListener);
					}
				}
				break;
			// default shares the clean view branch.
			default:
			case PAGE_CLEANVIEW:
				fragment = new LiveCastOverlayCleanViewFragment();
				break;
		}
		fragment.setNavigator(navigator);

		return fragment;
	}

	public Fragment getFragment(Page page) {
		return getFragmentAt(pages.indexOf(page));
	}

	public void setEventListener(LiveCastOverlayParticipantFragment.EventListener listener) {
		this.eventListener = listener;
	}

	public void setLikeAnimationListener(ILikeAnimationListener listener) {
		this.likeAnimationListener = listener;
	}

    /**
     * hideCleanview takes precedence and leaves only the overlay. Otherwise isShowingRanking gives
     * overlay then ranking, and the default is clean view, overlay, ranking. For example,
     * updatePages(true, false) moves the overlay to position 0. The pager is not notified of the
     * change here.
     */
    public void updatePages(boolean isShowingRanking, boolean hideCleanview) {
        pages.clear();
        if (hideCleanview) {
            pages.add(Page.PAGE_OVERLAY);
        } else {
            if (isShowingRanking) {
                pages.add(Page.PAGE_OVERLAY);
                pages.add(Page.PAGE_RANKING);
            } else {
                pages.add(Page.PAGE_CLEANVIEW);
                pages.add(Page.PAGE_OVERLAY);
                pages.add(Page.PAGE_RANKING);
            }
        }
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	public int getPageIndex(Page page) {
		return pages.indexOf(page);
	}

	/**
	 * The id is the page's ordinal, not its position, so a page keeps its id when updatePages
	 * shifts it: the overlay stays id 1 at position 0 or 1.
	 */
	@Override
	public long getItemId(int position) {
		return pages.get(position).ordinal();
	}

}
