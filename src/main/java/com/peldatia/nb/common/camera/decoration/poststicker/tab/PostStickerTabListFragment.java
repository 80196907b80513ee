/*
 * Hosts the sticker picker: a one-row grid of tab icons above a ViewPager of per-tab item lists,
 * plus an optional spacer sized to the navigation bar. Tabs and pages stay in step through the
 * pager. Tapping a tab moves the pager, and the pager's page-change callback then records the
 * selected tab in PostStickerTabAdapters, redraws the tab row and scrolls it to that tab. Sticker
 * selections made on the pages are passed up to the parent fragment or host context. Views are
 * bound in onViewCreated and released in onDestroyView.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.tab;

import com.peldatia.nb.common.R;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemListFragment;
import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.nb.common.component.itemdecoration.GridSpacingItemDecoration;
import com.peldatia.nb.common.component.listener.ItemClickListener;
import com.peldatia.nb.common.util.ScreenUtil;

public class PostStickerTabListFragment extends Fragment implements PostStickerItemListFragment.OnPostStickerSelectedListener {
    /**
     * The picker opens on this tab; _001 sits at index 1 in the enum, so the pager starts on its
     * second page.
     */
    private static final PostStickerTabType DEFAULT_TAB = PostStickerTabType._001;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_bottom_padding)
    View mBottomPaddingView;
    private Unbinder unbinder;
    private PostStickerTabAdapters tabAdapters;
    /**
     * Runs for page changes from swipes and tab taps alike, so the highlight follows the pager,
     * not the tap.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        // page selected: highlight the matching tab
        @Override
        public void onPageSelected(int position) {
            PostStickerTabType selectedTabType = tabAdapters.getTabTypeAt(position);
            tabAdapters.setSelectedTab(selectedTabType);
            // Only the tab row needs redrawing, because the pager already shows the new page.
            tabAdapters.updateViews(true, false);
            scrollTo(mRecyclerView, position);
        }
    };
    private ItemClickListener.OnItemClickListener itemClickListener = new ItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Jumps without animation; the highlight update then arrives through
            // pageChangeListener.
            mViewPager.setCurrentItem(position, false);
        }

        @Override
        public boolean shouldHandleItemClick(RecyclerView recyclerView, View view) {
            return true;
        }
    };
    private OnPostStickerSelectedListener selectedListener;

    /**
     * Moves the pager to DEFAULT_TAB and marks that tab selected, so the tab row highlights it
     * when it binds.
     */
    private void selectInitialTab() {
        int index = PostStickerTabType.indexOf(DEFAULT_TAB);
        if (index >= 0) {
            mViewPager.setCurrentItem(index, false);
            tabAdapters.setSelectedTab(DEFAULT_TAB);
        }
    }

    /**
     * Accepts a null view and clamps negative positions to 0; for example, -1 scrolls to the first
     * tab.
     */
    private void scrollTo(RecyclerView recyclerView, int position) {
        if (recyclerView != null) {
            int offset = position < 0 ? 0 : position;
            recyclerView.smoothScrollToPosition(offset);
        }
    }

    private boolean needBottomPadding() {
        Bundle args = getArguments();
        // Reads the flag from the fragment arguments; missing arguments or a missing key both mean
        // no padding.
        return args != null && args.getBoolean("param_need_bottom_padding", false);
    }

    ////////////////////////////////////////
    // PostStickerItemListFragment.OnPostStickerSelectedListener
    ///////////////////////////////////////
    @Override
    public void onPostStickerSelected(PostStickerItemListFragment fragment, PostStickerItemModel postSticker, Rect itemRect) {
        // Relays a page's selection upward, naming this fragment as the source in place of the
        // page fragment.
        if (selectedListener != null) {
            selectedListener.onPostStickerSelected(this, postSticker, itemRect);
        }
    }

    ////////////////////////////////////////
    // LifeCycle
    ///////////////////////////////////////
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment, when present, and otherwise the host context must implement
        // OnPostStickerSelectedListener, or this cast throws ClassCastException.
        if (getParentFragment() != null) {
            selectedListener = (OnPostStickerSelectedListener) getParentFragment();
        } else {
            selectedListener = (OnPostStickerSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_set_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a view destroyed before onViewCreated bound it; unbind clears the view fields so
        // none outlive the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because every later step here uses the bound views.
        unbinder = ButterKnife.bind(this, view);

        // 하단 패딩
        if (needBottomPadding()) {
            // The spacer takes the navigation bar's height when the arguments ask for it;
            // otherwise it is removed from layout.
            mBottomPaddingView.getLayoutParams().height = ScreenUtil.getNavigationBarHeight();
            mBottomPaddingView.setVisibility(View.VISIBLE);
        } else {
            mBottomPaddingView.setVisibility(View.GONE);
        }

        // RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // Uses the child fragment manager, so the page fragments are nested inside this fragment.
        tabAdapters = new PostStickerTabAdapters(getChildFragmentManager());
        // The span count equals the number of tabs, so all four icons fit in a single row.
        GridLayoutManager tabListLayoutManager = new GridLayoutManager(getContext(), PostStickerTabType.values().length);
        mRecyclerView.setLayoutManager(tabListLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration((int) ScreenUtil.dipToPixels(50.0f), 0, false, false, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(tabAdapters.getTabListAdapter());
        // Tab taps go to itemClickListener, which only moves the pager.
        mRecyclerView.addOnItemTouchListener(new ItemClickListener(getContext(), itemClickListener));

        // ViewPager
        mViewPager.setAdapter(tabAdapters.getPagerAdapter());
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // select default tab
        selectInitialTab();
    }

    /**
     * Implemented by the parent fragment or host context; it receives the chosen sticker and the
     * Rect passed along with it.
     */
    public interface OnPostStickerSelectedListener {
        void onPostStickerSelected(PostStickerTabListFragment fragment, PostStickerItemModel postSticker, Rect itemRect);
    }
}
