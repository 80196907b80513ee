/*
 * Supplies the sticker search list with two kinds of row: popular keywords when no pack id is
 * given, or a pack's stickers followed by rows built from a keyword list. items holds the rows in
 * display order. stickerIds holds every sticker id already listed, and isStickerVisible uses it to
 * drop duplicates across searchStickers and appendKeywordItems. The selection is kept as a single
 * id: clearSelection and selectSticker find its row with indexOfSticker and flip that view model's
 * checked flag, notifying only that position.
 */
package com.peldatia.nb.common.camera.sticker.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.business.FavoriteKeywordBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.model.FavoriteKeywordModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.friends.AbsViewHolder;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds popular-keyword rows or sticker rows. selectedStickerId holds the id of the checked sticker, since
 * it is compared with sticker ids.
 */
public class StickerSearchAdapter extends RecyclerView.Adapter {

    private Set<String> stickerIds = new HashSet<>();
    private List<StickerSearchModel> items = new ArrayList<>();

    private String selectedStickerId;

    public StickerSearchAdapter(String selectedStickerId) {
        this.selectedStickerId = selectedStickerId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // createHolder maps this code back: the POPULAR_STICKER code gives a popular holder, and
        // every other code gives a keyword sticker holder.
        return items.get(position).getViewType().getCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns AbsViewHolder subclasses.
        bindHolder((AbsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public String getSelectedStickerId() {
        return selectedStickerId;
    }

    public StickerSearchModel getItem(int position) {
        return items.get(position);
    }

    public void bindHolder(AbsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public AbsViewHolder createHolder(ViewGroup viewgroup, int code) {
        if (code == StickerSearchViewType.POPULAR_STICKER.getCode()) {
            return new PopularStickerViewHolder(viewgroup);
        } else {
            return new KeywordStickerViewHolder(viewgroup);
        }
    }

    public void searchStickers(String packId) {
        searchStickers(packId, null);
    }

    /**
     * adapter를 clear함.
     * 검색어가 null이나 empty이면 인기 키워드를, 아니면 검색된 스티커를 보여줌.
     */
    public void searchStickers(String packId, List<String> keywords) {
        // stickerIds must be cleared together with items, otherwise stickers from the previous
        // search would be dropped as duplicates.
        items.clear();
        stickerIds.clear();

        List<StickerSearchModel> stickerSearchModels = new ArrayList<>();
        List<StickerSearchModel> keywordStickerSearchModels = null;
        if (StringUtils.isEmpty(packId)) {
            List<FavoriteKeywordModel> popularKeywords = FavoriteKeywordBO.getFavoriteKeywords(DataReadWorkerHandler.getRealm());
            for (FavoriteKeywordModel popularKeyword : popularKeywords) {
                PopularStickerViewModel popularStickerViewModel = new PopularStickerViewModel(popularKeyword.getKeyword(), popularKeyword.getThumbnail());
                stickerSearchModels.add(popularStickerViewModel);
            }
        } else {
            List<StickerModel> models = StickerBO.getStickerModelsByPack(DataReadWorkerHandler.getRealm(), packId);
            // Times are compared in whole seconds since the epoch, and the window is inclusive at
            // both ends: with start 100 and end 200, a sticker shows at 200 and hides at 201.
            int nowSeconds = (int) (System.currentTimeMillis() / 1000);
            for (StickerModel model : models) {
                if (model != null && model.isValid() && isStickerVisible(model, nowSeconds)) {
                    KeywordStickerViewModel viewModel = new KeywordStickerViewModel(model, StringUtils.isEqual(selectedStickerId, model.getStickerId()));
                    stickerSearchModels.add(viewModel);
                    stickerIds.add(model.getStickerId());
                }
            }
            // Keyword rows are built after the pack loop, so stickers already listed from the pack
            // are skipped, and they are placed after the pack rows.
            if (!CollectionUtils.isEmpty(keywords)) {
                keywordStickerSearchModels = createKeywordItems(keywords);
            }
        }

        items.addAll(stickerSearchModels);

        if (!CollectionUtils.isEmpty(keywordStickerSearchModels)) {
            items.addAll(keywordStickerSearchModels);
        }

        notifyDataSetChanged();
    }

    public void appendKeywordItems(List<String> keywords) {

        // lastPosition + 1 is the old size, so the inserted range starts right after the current
        // last row, or at 0 on an empty list.
        final int lastPosition = items.size() - 1;

        List<StickerSearchModel> keywordStickerSearchModels = createKeywordItems(keywords);

        if (!CollectionUtils.isEmpty(keywordStickerSearchModels)) {
            items.addAll(keywordStickerSearchModels);
            notifyItemRangeInserted(lastPosition + 1, keywordStickerSearchModels.size());
        }
    }

    /**
     * Each string is looked up as a sticker id. Null, out-of-window or already listed stickers are
     * skipped, and each kept id goes into stickerIds, so a repeated string yields one row. The
     * checked flag compares the string itself with selectedStickerId.
     */
    private List<StickerSearchModel> createKeywordItems(List<String> keywords) {
        List<StickerSearchModel> keywordStickerSearchModels = new ArrayList<>();

        Realm realm = DataReadWorkerHandler.getRealm();
        int nowSeconds = (int) (System.currentTimeMillis() / 1000);

        for (String k : keywords) {
            StickerModel model = StickerBO.findStickerModel(realm, k);

            if (!isStickerVisible(model, nowSeconds)) {
                continue;
            }

            KeywordStickerViewModel viewModel =
                    new KeywordStickerViewModel(model, StringUtils.isEqual(selectedStickerId, k));
            keywordStickerSearchModels.add(viewModel);
            stickerIds.add(model.getStickerId());
        }

        /**
         * registeredDatetime order by desc
         */
        Collections.sort(keywordStickerSearchModels, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                StickerSearchModel m1 = (StickerSearchModel) o1;
                StickerSearchModel m2 = (StickerSearchModel) o2;
                int ret = 0;
                if (m1 instanceof KeywordStickerViewModel && m2 instanceof KeywordStickerViewModel) {
                    KeywordStickerViewModel keywordModel1 = (KeywordStickerViewModel) m1;
                    KeywordStickerViewModel keywordModel2 = (KeywordStickerViewModel) m2;
                    ret = keywordModel1.getSticker().getRegisteredDatetime() < keywordModel2.getSticker().getRegisteredDatetime() ? 1
                            : (keywordModel1.getSticker().getRegisteredDatetime() > keywordModel2.getSticker().getRegisteredDatetime() ? -1 : 0);
                }
                return ret;
            }
        });
        return keywordStickerSearchModels;
    }

    public boolean isStickerVisible(StickerModel model, int nowSeconds) {
        // Because of the stickerIds check, the result depends on order: a sticker passes only
        // while no earlier row has added its id.
        return model != null && nowSeconds >= model.getStartDatetime() && nowSeconds <= model.getEndDatetime() && !stickerIds.contains(model.getStickerId());
    }


    /**
     * 선택된 스티커의 체크를 해제한다.
     */
    public void clearSelection() {
        // selectedStickerId is cleared even when no row matches it.
        if (selectedStickerId != null) {
            // Only the matching row is unchecked and redrawn; every other row keeps its bound
            // state.
            int index = indexOfSticker(selectedStickerId);
            selectedStickerId = null;

            if (index != -1) {
                KeywordStickerViewModel viewModel = (KeywordStickerViewModel) items.get(index);
                viewModel.setChecked(false);

                notifyItemChanged(index);
            }
        }
    }

    public void selectSticker(String stickerId) {
        // The old row is unchecked first. The new id is stored even when no row matches it, so a
        // later searchStickers marks that sticker as checked once it appears.
        clearSelection();

        this.selectedStickerId = stickerId;
        int index = indexOfSticker(stickerId);

        if (index != -1) {
            KeywordStickerViewModel viewModel = (KeywordStickerViewModel) items.get(index);
            viewModel.setChecked(true);

            notifyItemChanged(index);
        }
    }

    /**
     * A linear scan returns the first row whose getStickerId matches, or -1 when none does.
     */
    public int indexOfSticker(String stickerId) {
        int index = -1;

        for (int i = 0; i < items.size(); i++) {
            StickerSearchModel m = items.get(i);
            if (StringUtils.isEqual(m.getStickerId(), stickerId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * A row is updated only if it is listed and its sticker is found again. Only the model is
     * swapped, so the checked flag is kept. The parameter shadows the stickerIds field, and the
     * field is left unchanged.
     */
    public void refreshStickers(Set<String> stickerIds) {

        Realm realm = DataReadWorkerHandler.getRealm();

        for (String stickerId : stickerIds) {
            int index = indexOfSticker(stickerId);

            if (index != -1) {
                KeywordStickerViewModel viewModel = (KeywordStickerViewModel) items.get(index);
                StickerModel stickerModel = StickerBO.findStickerModel(realm, stickerId);

                if (stickerModel != null) {
                    viewModel.setSticker(stickerModel);
                    notifyItemChanged(index);
                }
            }
        }
    }
}
