/*
 * Runs a two-page pager whose adapter hands every page one shared play listener, both when
 * creating a page and when the fragment manager returns an existing one. Each page the adapter
 * instantiates is stored in pages, so showPage can reach it when the pager reports a selection;
 * showPage marks the matching index child and toggles the start button. The activity forwards its
 * resume and pause state to the pager.
 */
package com.peldatia.snow.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.view.WalkThroughViewPager;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The intro walkthrough shown on the first start: two video pages. When the first clip ends the
 * pager moves on; the last page shows the start button, which (like back) marks the walkthrough
 * as seen and routes on. The index view's children mark the page shown.
 */
public class WalkThroughActivity extends SnowBaseActivity {
    /**
     * Sizes both the adapter count and the pages array, and decides which page is last: with 2,
     * index 1 gets the start button.
     */
    private static final int PAGE_COUNT = 2;

    @BindView(R.id.viewPager)
    WalkThroughViewPager viewPager;
    @BindView(R.id.indexLayout)
    View indexView;

    private Unbinder unbinder;
    /**
     * Indexed by pager position; an entry stays null until the adapter has instantiated that page,
     * which showPage checks before touching it.
     */
    private final WalkThroughFragment[] pages = new WalkThroughFragment[PAGE_COUNT];

    public interface WalkThroughPlayListener {
        void onPlayEnded();
    }

    /**
     * Finishes the calling activity, so the walkthrough does not return to it.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalkThroughActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through);
        unbinder = ButterKnife.bind(this);

        // Advances only from the first page: a clip ending on page 0 scrolls smoothly to page 1,
        // while an end reported on page 1 does nothing.
        WalkThroughPlayListener playListener = () -> {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(1, true);
            }
        };
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return WalkThroughFragment.newInstance(position, playListener);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                WalkThroughFragment fragment = (WalkThroughFragment) super.instantiateItem(container, position);
                // A page the fragment manager restored after rotation or restore has no listener yet.
                fragment.setPlayListener(playListener);
                // Stored here so that showPage, which gets only a position, can find the fragment
                // to fade its start button.
                pages[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Marks the first index child at startup; if page 0 is not yet instantiated, pages[0] is
        // null and only the index is updated.
        showPage(0);
    }

    private void showPage(int position) {
        // If the index view is not a ViewGroup, no page marker is set at all.
        if (indexView instanceof ViewGroup) {
            ViewGroup index = (ViewGroup) indexView;
            for (int i = 0; i < index.getChildCount(); i++) {
                // Exactly one child is selected when position is within range; at position 1,
                // child 0 is cleared and child 1 selected.
                index.getChildAt(i).setSelected(i == position);
            }
        }
        WalkThroughFragment page = pages[position];
        if (page != null) {
            // The button fades in only on the last page, so swiping back from page 1 to page 0
            // fades it out again.
            if (position == PAGE_COUNT - 1) {
                page.fadeInStartButton();
            } else {
                page.fadeOutStartButton();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it does not simply finish; it records the walkthrough as
        // seen before routing onward.
        CommonInfoSharedPref.getPrefs().setIntroWalkthroughMovieDisplayed(true);
        MainActivity.routeAfterPermission(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager is told the activity is resumed after super.onResume, and told it is paused
        // before super.onPause runs.
        viewPager.setResumed(true);
    }

    @Override
    protected void onPause() {
        viewPager.setResumed(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound last, after super.onDestroy, and only if binding in onCreate happened.
        if (unbinder != null) unbinder.unbind();
    }
}
