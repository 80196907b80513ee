/*
 * Holds the two adapters of the sticker picker: a row of tab icons and a pager of item-list
 * fragments. Both are sized and ordered by PostStickerTabType.values(), so position n means the
 * same tab in each. selectedTab is state shared with the inner list adapter, which reads it on
 * every bind to decide which icon is highlighted. Callers change it with setSelectedTab and then
 * call updateViews to make either adapter redraw. Setting it alone redraws nothing.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemListFragment;
import com.peldatia.nb.common.component.FixedFragmentStatePagerAdapter;

public class PostStickerTabAdapters {
    private RecyclerView.Adapter tabListAdapter;
    private PagerAdapter pagerAdapter;
    /**
     * Stays null until the first setSelectedTab call; while null, no tab binds as selected.
     */
    private PostStickerTabType selectedTab;

    public PostStickerTabAdapters(FragmentManager fragmentManager) {
        tabListAdapter = new EmojiSetListAdapter();
        pagerAdapter = new EmojiSetPagerAdapter(fragmentManager);
    }

    public RecyclerView.Adapter getTabListAdapter() {
        return tabListAdapter;
    }

    /**
     * Maps a position in either adapter back to its tab; an out-of-range position throws
     * ArrayIndexOutOfBoundsException.
     */
    public PostStickerTabType getTabTypeAt(int position) {
        return PostStickerTabType.values()[position];
    }

    public void setSelectedTab(PostStickerTabType tabType) {
        selectedTab = tabType;
    }

    public void updateViews(boolean forTabList, boolean forPager) {
        if (forTabList) {
            tabListAdapter.notifyDataSetChanged();
        }
        if (forPager) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Tab-icon adapter with stable ids, so RecyclerView can match rows across notifyDataSetChanged
     * calls.
     */
    public class EmojiSetListAdapter extends RecyclerView.Adapter {
        public EmojiSetListAdapter() {
            setHasStableIds(true);
        }

        public PostStickerTabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
            return new PostStickerTabViewHolder(parent);
        }

        public void bindTabViewHolder(PostStickerTabViewHolder holder, int position) {
            PostStickerTabType tabType = PostStickerTabType.values()[position];
            boolean selected = (tabType == selectedTab);
            holder.bindTab(tabType, selected);
        }

        @Override
        public int getItemCount() {
            return PostStickerTabType.values().length;
        }

        @Override
        public long getItemId(int position) {
            // Enum hashCode stays fixed for the life of the process, so each tab keeps the same id
            // within a run.
            return PostStickerTabType.values()[position].hashCode();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTabViewHolder((PostStickerTabViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabViewHolder(parent, viewType);
        }
    }

    public class EmojiSetPagerAdapter extends FixedFragmentStatePagerAdapter {
        public EmojiSetPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports where the page's tab now sits, for example 2 for a _002 page; -1 becomes
            // POSITION_NONE, so the pager drops that page.
            int index = PostStickerTabType.indexOf(((PostStickerItemListFragment) object).getTabType());
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new item-list fragment for the tab at that position.
            return PostStickerItemListFragment.newInstance(PostStickerTabType.values()[position]);
        }

        @Override
        public int getCount() {
            return PostStickerTabType.values().length;
        }

        @Override
        public int getItemId(int position) {
            return PostStickerTabType.values()[position].hashCode();
        }
    }
}
