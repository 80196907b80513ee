/*
 * Shows a list of gallery-skin stickers produced by FaceFromMediaScanner, and keeps the list in
 * step with the scanner and the sticker store. showStickers fills the inherited stickers list on
 * the first load. Over-scroll pages in more stored stickers or starts an append scan, and picking
 * the refresh entry at the top deletes the stored gallery stickers and starts a new scan. After
 * that, Otto events drive the updates: a scan-finish event reloads the list or drops the loading
 * footer, and add or delete events insert or remove items. The static refreshPending flag, shared
 * by all instances, and the per-instance scanning flag decide whether an update is applied now or
 * left to the finish event.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.sticker.StickerConstants.StickerItemLocalViewType;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.object.event.FaceFromMediaScannerFinishEvent;
import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.service.FaceFromMediaScanner;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.business.MediaScanInfoBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GallerySkinStickerFragment extends AbstractStickerFragment {

    // 갤러리 스티커 목록을 다시 불러와야 하는지 여부 (인스턴스 간 공유)
    public static AtomicBoolean refreshPending = new AtomicBoolean(true);

    @BindView(R.id.sticker_area_gallery_skin_permission_refused_layout)
    View mAreaGallerySkinPermissionRefusedLayout;

    @BindView(R.id.sticker_area_gallery_skin_loading_layout)
    View mAreaGallerySkinLoadingLayout;

    @BindView(R.id.sticker_area_gallery_skin_empty_view)
    TextView mAreaGallerySkinEmptyView;

    @BindView(R.id.sticker_area_gallery_skin_loading_textView)
    TextView mAreaGallerySkinLoadingTextView;

    @BindView(R.id.sticker_area_gallery_skin_permission_refused_textView)
    TextView mAreaGallerySkinPermissionRefusedTextView;

    @BindView(R.id.sticker_progress_loading_view)
    ProgressImageView mLoadingImageView;

    /**
     * Set when this instance starts or waits on a scan; only faceFromMediaScannerFinish clears it.
     * While it is true, over-scroll does nothing, shouldScanMore returns false, and an empty list
     * shows the loading view instead of the empty view.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * The arguments come from the shared createArguments, so the selected sticker id and the theme
     * reach the base class in the same way as for other sticker fragments.
     */
    public static GallerySkinStickerFragment newInstance(String selectedStickerId, StickerConstants.ViewTheme viewTheme) {
        GallerySkinStickerFragment gallerySkinStickerFragment = new GallerySkinStickerFragment();
        Bundle args = createArguments(selectedStickerId, viewTheme);
        gallerySkinStickerFragment.setArguments(args);
        return gallerySkinStickerFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sticker_gallery_skin;
    }

    @Override
    protected int getSpanSize(int position) {
        // Every item, including the refresh entry and the loading footer, takes a single span.
        return 1;
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();

        // The chat theme recolours all three status texts and swaps the loading animation; other
        // themes keep the text colours from the layout.
        if (isChatTheme()) {
            mAreaGallerySkinEmptyView.setTextColor(0xFF636A79);
            mAreaGallerySkinLoadingTextView.setTextColor(0xFF636A79);
            mAreaGallerySkinPermissionRefusedTextView.setTextColor(0xFF636A79);
            mLoadingImageView.setProgressAnim(R.drawable.chat_loading);
        } else {
            mLoadingImageView.setProgressAnim(R.drawable.sticker_item_loading);
        }

        // All three overlays start hidden; showStickers and the state methods below decide which
        // one appears.
        mAreaGallerySkinEmptyView.setVisibility(View.INVISIBLE);
        mAreaGallerySkinLoadingLayout.setVisibility(View.INVISIBLE);
        mAreaGallerySkinPermissionRefusedLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onOverScrolled(int dx, int dy) {
        // Over-scroll does nothing while a scan runs or once the list holds 200 items, which caps
        // how far scanning can extend the list.
        if (scanning.get() || stickers.size() >= 200) {
            return;
        }

        // While the scanner still has media to scan, only downward over-scroll (dy > 0) acts. It
        // first pages in stickers that are already stored, and only when none are available does
        // it add a loading footer and start an append scan. The return skips the empty-state check
        // while more media remains.
        if (FaceFromMediaScanner.needsScan(DataReadWorkerHandler.getRealm())) {
            if (dy > 0) {
                if (!loadMoreStickers()) {
                    prepareLoading();
                    scanning.set(true);
                    FaceFromMediaScanner.startScanAppend();
                }
            }
            return;
        }

        // Nothing is left to scan, so an empty list can only mean there are no stickers; otherwise
        // any remaining stored stickers are paged in.
        if (CollectionUtils.isEmpty(stickers)) {
            showEmptyState();
            return;
        }

        loadMoreStickers();

    }

    @Override
    protected void showStickers(List<StickerModel> galleryStickers) {

        // The checks run in this order: permission, gallery not ready with nothing to show, a scan
        // running while a refresh is pending, then an empty result. The first check that matches
        // picks the view. In the pending-refresh case the list stays unfilled, and the finish
        // event loads it later.
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionRefused();
            return;
        }

        if (!FaceFromMediaScanner.isGalleryReady() && CollectionUtils.isEmpty(galleryStickers)) {
            showEmptyState();
            return;
        }

        if (FaceFromMediaScanner.isScanning() && refreshPending.get()) {
            showLoadingState();
            scanning.set(true);
            return;
        }

        if (CollectionUtils.isEmpty(galleryStickers)) {

            // An empty result either starts an append scan, when shouldScanMore allows one, or
            // shows the empty view.
            if (shouldScanMore()) {
                showLoadingState();
                scanning.set(true);
                FaceFromMediaScanner.startScanAppend();
            } else {
                showEmptyState();
            }

        } else {
            // Clearing refreshPending lets later ADD events insert straight into the list.
            // addRefreshItem empties the list and puts the refresh entry at index 0, so the
            // gallery stickers follow it.
            refreshPending.set(false);
            if (!isVoipTheme()) {
                addRefreshItem();
            }

            stickers.addAll(galleryStickers);
            adapter.notifyDataSetChanged();
            updateViewState();
        }
    }

    @Override
    protected boolean canSelectSticker(StickerModel sticker) {
        // Only the refresh entry is handled here: it returns true after starting a refresh, and
        // every other sticker returns false. The size is taken before clear so that the removal
        // range is right; for example, a refresh entry plus 12 stickers gives
        // notifyItemRangeRemoved(0, 13). refreshPending is set before the scan starts, so
        // insertStickers ignores ADD events until the finish event reloads the whole list.
        if(sticker.getType() == StickerConstants.StickerItemLocalViewType.REFRESH.ordinal()) {
            Realm realm = DataReadWorkerHandler.getRealm();

            // 목록을 비우기 전에 크기를 보관.
            int prevGalleryItemSize = stickers.size();

            // 새로고침 처리.
            stickers.clear();
            refreshPending.set(true);
            scanning.set(true);
            showLoadingState();
            FaceFromMediaScanner.deleteGalleryStickers(realm);
            FaceFromMediaScanner.startScanNew();
            if(adapter != null) {
                adapter.notifyItemRangeRemoved(0, prevGalleryItemSize);
            }
            return true;
        }
        return false;
    }

    /**
     * The permission request passes request code 3 and no data. If it is granted, the list loads
     * through loadStickersIfReady; if it is denied, nothing changes and the refused view stays.
     */
    @OnClick(R.id.sticker_btn_gallery_permission)
    public void clickNoFaceSkinPermissionStickerBtn() {
        // 권한 요청
        PermissionHelper.requestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, 3, null, new PermissionListener() {
            @Override
            public void onPermissionGranted(Object data, int requestCode) {
                loadStickersIfReady();
            }

            @Override
            public void onPermissionDenied(Object data, int requestCode) {}
        });
    }

    @Subscribe
    public void faceFromMediaScannerFinish(FaceFromMediaScannerFinishEvent event) {
        // This handler locks on the fragment, like insertStickers and removeStickers, so their
        // list edits cannot interleave. scanning is cleared first so later checks see the scan as
        // over. If the gallery is not ready or no gallery-skin-pack sticker is stored, the empty
        // view is shown.
        synchronized (this) {
            scanning.set(false);
            long count = StickerBO.countByPackType(DataReadWorkerHandler.getRealm(), StickerConstants.StickerPackType.GALLERY_SKIN_PACK);

            if (!FaceFromMediaScanner.isGalleryReady() || count == 0) {
                showEmptyState();
                return;
            }

            // An empty list, for example after a refresh cleared it, gets a full load. Otherwise
            // only the trailing loading footer added by prepareLoading is removed; the list itself
            // is not reloaded here.
            if (stickers.isEmpty()) {
                loadStickersIfReady();
            } else {
                int lastIndex = stickers.size() - 1;
                if (stickers.get(lastIndex).getType() == StickerItemLocalViewType.LOADING.ordinal()) {
                    stickers.remove(lastIndex);
                    adapter.notifyItemRemoved(lastIndex);
                }
            }
        }
    }

    /**
     * ADD events are dropped while a refresh is pending, because the finish event reloads
     * everything. prepareLoading may add a loading footer first, and realm.refresh brings the
     * Realm up to date so that newly written stickers can be found.
     */
    private void insertStickers(Set<String> stickerIds) {
        synchronized (this) {

            if (refreshPending.get()) {
                return;
            }

            prepareLoading();

            final List<StickerModel> list = CollectionUtils.newArrayList();
            final Realm realm = DataReadWorkerHandler.getRealm();
            realm.refresh();

            // A one-item list (lastIndex 0) inserts at 1, after its only item. Any longer list
            // inserts at lastIndex, just before the last item. For example, refresh entry + 5
            // stickers + footer is 7 items: lastIndex is 6, so the new stickers go in at 6 and the
            // footer stays last.
            final int lastIndex = stickers.size() - 1;
            if (lastIndex >= 0) {
                final int lastValidIndex = lastIndex == 0 ? 1 : lastIndex;
                final boolean withinStickers = isWithinStickers(stickerIds);
                // If any new sticker sorts after the first gallery item, the list is rebuilt.
                // fromSortOrder is read from the current last item before addRefreshItem empties
                // the list, and then everything stored since that sort order is loaded.
                if (withinStickers) {
                    final long fromSortOrder = stickers.get(stickers.size() - 1).getSortOrder();

                    // 목록을 새로고침 항목부터 다시 구성한다.
                    addRefreshItem();
                    final RealmResults<StickerModel> galleryStickers = StickerBO.getStickersSince(realm, fromSortOrder);
                    if (galleryStickers != null) {
                        stickers.addAll(galleryStickers);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Ids with no stored model are skipped; the rest are inserted as one block and
                    // reported as one range.
                    for (String stickerId : stickerIds) {
                        final StickerModel stickerModel = StickerBO.findStickerModel(realm, stickerId);
                        if (stickerModel != null) {
                            list.add(stickerModel);
                        }
                    }
                    stickers.addAll(lastValidIndex, list);
                    adapter.notifyItemRangeInserted(lastValidIndex, list.size());
                }
                updateViewState();
            }
        }
    }

    /**
     * Returns true as soon as one id qualifies; an empty set gives false.
     */
    private boolean isWithinStickers(Set<String> stickerIds) {
        for (String id : stickerIds) {
            if (isBeforeLastSticker(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With this override, a base-class reload leaves this list alone; the list changes only
     * through the paths in this class.
     */
    @Override
    protected void reloadStickers() {
        // super.reloadStickers() 를 호출하지 않는다.
    }

    /**
     * At most one item is removed per call: the last position of the first id, in the set's
     * iteration order, that appears in the list. Other ids in the same set stay.
     */
    private void removeStickers(Set<String> stickerIds) {
        synchronized (this) {
            if (stickers.isEmpty() || CollectionUtils.isEmpty(stickerIds)) {
                return;
            }

            int index = -1;
            for (String stickerId : stickerIds) {
                // latest 부터 찾는다.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    StickerModel sticker = stickers.get(i);
                    if (TextUtils.equals(stickerId, sticker.getStickerId())) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    continue;
                } else {
                    break;
                }
            }

            if(index != -1) {
                stickers.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    private boolean hasPermission(String permission) {
        return PermissionHelper.isPermissionGranted(NbApplication.getAppContext(), permission);
    }

    /**
     * 첫 갤러리 스킨 항목의 sortOrder 가 추가된 스티커보다 작으면 true 를 반환한다.
     */
    private boolean isBeforeLastSticker(String stickerId) {

        // 1. 리스트가 비어있으면 새로 추가해야 한다.
        if (stickers.isEmpty()) {
            return false;
        }

        final StickerModel galleySkinItem = findGallerySkinItem();
        final StickerModel newItem = StickerBO.findStickerModel(DataReadWorkerHandler.getRealm(), stickerId);

        // The new sticker is compared with the first GALLERY_SKIN item from the top, and only a
        // strictly higher sortOrder counts. For example, first item 40 and new 55 gives true,
        // while 40 and 40 gives false. A missing item on either side gives false.
        if (galleySkinItem == null || newItem == null || galleySkinItem.getSortOrder() >= newItem.getSortOrder()) {
            return false;
        }

        return true;
    }

    /**
     * The refresh entry is a bare StickerModel that is marked only by its type. Because the list
     * is cleared first, callers must add the stickers after calling this.
     */
    private void addRefreshItem() {
        // 1. 리스트 비움
        stickers.clear();

        // 2. 리스트에 추가
        StickerModel refreshModel = new StickerModel();
        refreshModel.setType(StickerConstants.StickerItemLocalViewType.REFRESH.ordinal());
        stickers.add(0, refreshModel);
    }

    /**
     * Finds the sortOrder of the last GALLERY_SKIN item, skipping the footer and the refresh
     * entry, and compares it with the scanner's next start. Only when such an item exists and the
     * next start is no greater, for example 120 shown against a start of 80, are the stored
     * stickers between them appended. It returns true only if something was appended; callers use
     * false to start an append scan.
     */
    private boolean loadMoreStickers() {
        final Realm realm = DataReadWorkerHandler.getRealm();
        final long scanMoreSortOrder = MediaScanInfoBO.getNextScanStart(realm);
        long galleryItemSortOrder = -1;

        for (int i = stickers.size() - 1; i >= 0; i--) {
            final StickerModel item = stickers.get(i);
            if (item.getType() == StickerConstants.StickerItemLocalViewType.GALLERY_SKIN.ordinal()) {
                galleryItemSortOrder = item.getSortOrder();
                break;
            }
        }

        if (galleryItemSortOrder != -1 && scanMoreSortOrder <= galleryItemSortOrder) {
            final List<StickerModel> list = StickerBO.getStickerModelsInRange(realm, galleryItemSortOrder, scanMoreSortOrder, false, true);
            if (!CollectionUtils.isEmpty(list)) {
                int oldSize = stickers.size();
                stickers.addAll(list);
                adapter.notifyItemRangeInserted(oldSize, list.size());
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the topmost gallery sticker, skipping the refresh entry; returns null if none is
     * present.
     */
    private StickerModel findGallerySkinItem() {
        if (!CollectionUtils.isEmpty(stickers)) {
            for (StickerModel model : stickers) {
                if (model.getType() == StickerItemLocalViewType.GALLERY_SKIN.ordinal()) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Each state method returns early if any bound view is null, as it is after unbinding or
     * before binding. Otherwise it shows one view and hides the other three.
     */
    private void showPermissionRefused() {

        if (mAreaGallerySkinEmptyView == null ||
                mAreaGallerySkinLoadingLayout == null ||
                mAreaGallerySkinPermissionRefusedLayout == null ||
                mItemRecyclerView == null) {
            return;
        }

        mAreaGallerySkinPermissionRefusedLayout.setVisibility(View.VISIBLE);
        mAreaGallerySkinEmptyView.setVisibility(View.INVISIBLE);
        mAreaGallerySkinLoadingLayout.setVisibility(View.INVISIBLE);
        mItemRecyclerView.setVisibility(View.INVISIBLE);
        hideLoadingImage();
    }

    private void showLoadingState() {
        if (mAreaGallerySkinEmptyView == null ||
                mAreaGallerySkinLoadingLayout == null ||
                mAreaGallerySkinPermissionRefusedLayout == null ||
                mItemRecyclerView == null) {
            return;
        }
        mAreaGallerySkinLoadingLayout.setVisibility(View.VISIBLE);
        showLoadingImage();
        mAreaGallerySkinEmptyView.setVisibility(View.INVISIBLE);
        mItemRecyclerView.setVisibility(View.INVISIBLE);
        mAreaGallerySkinPermissionRefusedLayout.setVisibility(View.INVISIBLE);
    }

    private void showEmptyState() {
        if (mAreaGallerySkinEmptyView == null ||
                mAreaGallerySkinLoadingLayout == null ||
                mAreaGallerySkinPermissionRefusedLayout == null ||
                mItemRecyclerView == null) {
            return;
        }
        mAreaGallerySkinEmptyView.setVisibility(View.VISIBLE);
        mAreaGallerySkinLoadingLayout.setVisibility(View.INVISIBLE);
        mItemRecyclerView.setVisibility(View.INVISIBLE);
        mAreaGallerySkinPermissionRefusedLayout.setVisibility(View.INVISIBLE);
        hideLoadingImage();
    }

    /**
     * A list of one item or fewer holds at most the refresh entry. If a scan is running, the flags
     * are set so that ADD events are deferred and the finish event reloads everything; if not, the
     * list loads now. A longer list gets one loading footer, and never a second one if the footer
     * is already last.
     */
    private void prepareLoading() {
        if (stickers.size() <= 1) {
            if (FaceFromMediaScanner.isScanning()) {
                scanning.set(true);
                refreshPending.set(true);
                showLoadingState();
            } else {
                loadStickersIfReady();
            }
        } else if (stickers.get(stickers.size() - 1).getType() != StickerItemLocalViewType.LOADING.ordinal()) {
            StickerModel emptyModel = new StickerModel();
            emptyModel.setType(StickerItemLocalViewType.LOADING.ordinal());
            stickers.add(emptyModel);
            adapter.notifyItemInserted(stickers.indexOf(emptyModel));
        }
    }

    /**
     * A detached fragment is skipped. A list that holds only the refresh entry still counts as
     * non-empty, so the list view is shown.
     */
    private void updateViewState() {
        if (null == getActivity()) return;

        if (!PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionRefused();
            return;
        }

        if (null != stickers && stickers.size() >= 1) {
            showListState();
        } else if (scanning.get()) {
            showLoadingState();
        } else {
            showEmptyState();
        }
    }

    private void showListState() {
        if (mAreaGallerySkinEmptyView == null ||
                mAreaGallerySkinLoadingLayout == null ||
                mAreaGallerySkinPermissionRefusedLayout == null ||
                mItemRecyclerView == null) {
            return;
        }

        mItemRecyclerView.setVisibility(View.VISIBLE);
        mAreaGallerySkinEmptyView.setVisibility(View.INVISIBLE);
        mAreaGallerySkinLoadingLayout.setVisibility(View.INVISIBLE);
        mAreaGallerySkinPermissionRefusedLayout.setVisibility(View.INVISIBLE);
        hideLoadingImage();
    }

    private void showLoadingImage() {
        if (mLoadingImageView != null) {
            mLoadingImageView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingImage() {
        if (mLoadingImageView != null) {
            mLoadingImageView.setVisibility(View.GONE);
        }
    }

    /**
     * All three must hold: no scan from this instance, media still unscanned, and fewer than 200
     * items.
     */
    private boolean shouldScanMore() {
        if (!scanning.get() &&
                FaceFromMediaScanner.needsScan(DataReadWorkerHandler.getRealm()) &&
                stickers.size() < 200) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refreshPending is cleared only when no scan from this instance is still running. The
        // next instance then shows stickers at once instead of waiting on the finish event, and it
        // accepts ADD events. If a scan is still running, the flag stays set.
        if (!scanning.get() && refreshPending.get()) {
            refreshPending.set(false);
        }
    }

    @Subscribe
    public void onStickerDataChangeEvent(StickerDataChangeEvent event) {
        // BOKEH changes are ignored. An ADD with an empty or null id set is dropped here, while
        // DELETE leaves the empty check to removeStickers, and other event types do nothing.
        if (event.getTarget() == StickerDataChangeEvent.Target.BOKEH) {
            return;
        }
        switch (event.getEventType()) {
            case ADD:
                if (!CollectionUtils.isEmpty(event.getStickerIdSet())) {
                    insertStickers(event.getStickerIdSet());
                }
                break;
            case DELETE:
                removeStickers(event.getStickerIdSet());
                break;
            default:
                break;
        }
    }
}
