/*
 * Adapts a list of sticker pack models to RecyclerView rows. Each row is bound through a
 * StickerPackViewHolder with the adapter's theme and fragment, plus the id of the pack that the
 * current pager item reports. setPacks replaces the whole list and issues no notification itself,
 * while insertPack and replacePack change one row and notify it. Under the MAIN theme, setPacks
 * prepends a synthetic search entry and records where the MY_STICKER pack landed.
 */
package com.peldatia.nb.common.camera.sticker.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.nb.common.camera.sticker.BaseStickerChooserFragment;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.camera.sticker.StickerPackViewHolder;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerPackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * StickerPackViewer 가 배치되는 RecyclerView 에서 사용.
 *
 */
public class StickerPackRecyclerViewAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
    /**
     * Supplies the pack shown in the pager at bind time; while it is null, or returns no pack,
     * rows are bound with a null selected id.
     */
    private BaseStickerChooserFragment.StickerViewPagerCurrentItem currentItem;
    private StickerConstants.ViewTheme theme;
    private List<StickerPackModel> packs = new ArrayList<>();
    private Fragment fragment;
    /**
     * Stays -1 until setPacks finds the MY_STICKER pack. setPacks overwrites it only on a match,
     * and insertPack does not shift it.
     */
    private int myStickerPosition = -1;

    public StickerPackRecyclerViewAdapter(StickerConstants.ViewTheme theme, Fragment fragment) {
        this.theme = theme;
        this.fragment = fragment;
    }

    /**
     * First-match linear scan using StringUtils.isEqual on the stored ids; -1 when no pack has the
     * id.
     */
    public int indexOfPackId(String packId) {
        for (int index = 0; index < packs.size(); index++) {
            StickerPackModel packModel = packs.get(index);
            if (StringUtils.isEqual(packModel.getStickerPackId(), packId)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onViewRecycled(StickerPackViewHolder holder) {
        recycleViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        bindStickerPackViewHolder(holder, position);
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerPackViewHolder(parent, viewType);
    }

    public StickerPackViewHolder createStickerPackViewHolder(ViewGroup parent, int viewType) {
        return new StickerPackViewHolder(parent);
    }


    @Override
    public int getItemCount() {
        return packs.size();
    }

    public StickerPackModel getPack(int position) {
        // Null for an empty list or any position at or past the size, e.g. position 5 with five
        // packs.
        return CollectionUtils.isEmpty(packs) || position >= packs.size() ? null : packs.get(position);
    }

    public List<StickerPackModel> getPacks() {
        // Returns the adapter's own list, so edits made through it reach the rows without any
        // notify call.
        return packs;
    }

    public void replacePack(int position, StickerPackModel model) {
        packs.set(position, model);
        notifyItemChanged(position);
    }

    public void setCurrentItem(BaseStickerChooserFragment.StickerViewPagerCurrentItem item) {
        this.currentItem = item;
    }


    public void recycleViewHolder(StickerPackViewHolder holder) {
        // Thumbnails are cleared so a recycled holder does not show a previous pack's images
        // before its next bind.
        super.onViewRecycled(holder);
        holder.clearImages();
    }

    public void bindStickerPackViewHolder(StickerPackViewHolder holder, int position) {
        String selectedPackId = null;
        if (currentItem != null) {
            StickerPackModel pack = currentItem.getCurrentPack();
            if (pack != null) {
                selectedPackId = pack.getStickerPackId();
            }
        }

        holder.bind(packs.get(position), selectedPackId, theme, fragment);
    }

    public void setPacks(List<StickerPackModel> packs) {
        // Clearing and refilling keeps the same list instance, so a list already handed out by
        // getPacks keeps reflecting the adapter.
        this.packs.clear();
        this.packs.addAll(packs);
        // The search entry uses the search selector for both thumbnails and goes to index 0, so
        // every real pack shifts by one: three packs become four, with the first real pack at 1.
        if (theme == StickerConstants.ViewTheme.MAIN) {
            StickerPackModel searchKeywordPack = new StickerPackModel();
            searchKeywordPack.setStickerPackId(StickerConstants.StickerPackType.SEARCH_KEYWORD_PACK.name());
            searchKeywordPack.setThumbNailResId(R.drawable.selector_sticker_tab_search);
            searchKeywordPack.setThumbNailOffResId(R.drawable.selector_sticker_tab_search);
            this.packs.add(0, searchKeywordPack);
        }
        // Runs after the insertion, so the recorded position counts the search entry.
        for (int i = 0; i < this.packs.size(); i++) {
            StickerPackModel pack = this.packs.get(i);
            if (StringUtils.isEqual(pack.getStickerPackId(), StickerConstants.StickerPackType.MY_STICKER.getPackId())) {
                myStickerPosition = i;
                break;
            }
        }
    }

    public int getMyStickerPosition() {
        return myStickerPosition;
    }

    public String getPackId(int position) {
        // Unlike getPack, this also rejects negative positions, returning null.
        if (CollectionUtils.isEmpty(packs) || position < 0 || position >= packs.size()) {
            return null;
        }
        return packs.get(position).getStickerPackId();
    }

    public void insertPack(int position, StickerPackModel packModel) {
        // Only the inserted row is animated in; myStickerPosition is left as it was.
        packs.add(position, packModel);
        notifyItemInserted(position);
    }
}
