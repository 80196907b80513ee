/*
 * Shows one sticker pack as a grid in a RecyclerView, leaving item building, span sizes and
 * display to subclasses. onViewCreated reads the arguments, configures the list and then loads
 * stickers from Realm; each valid, loaded change to the query results goes through toList into the
 * abstract showStickers. Taps go to StickerChooseManager, whose callbacks (onStickerReady,
 * onDownload*) update selectedStickerId and report to the OnStickerSelectedListener. The adapter,
 * the tap handler and indexOfSticker all read the stickers field, so positions in it are grid
 * positions. Orientation changes swap in a controller that resets span count, spacing and padding.
 */
package com.peldatia.nb.common.camera.sticker;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.listener.ItemClickListener;
import com.peldatia.nb.common.component.view.FadingEdgeRecyclerView;
import com.peldatia.nb.common.component.view.GridAutofitLayoutManager;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.MediaScanInfoBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class AbstractStickerFragment extends Fragment implements StickerChooseListener {

    /**
     * Shared by all instances: the pack id of the fragment whose tap last reached handleChoice;
     * restoreScrollPosition acts only when it matches this fragment's pack.
     */
    private static String lastStickerPackId;

    /**
     * A single pool shared by every instance, so cell views can be reused across pack fragments;
     * the static block below lets it hold up to 32 NORMAL holders.
     */
    private static RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    static {
        recycledViewPool.setMaxRecycledViews(StickerConstants.StickerItemLocalViewType.NORMAL.ordinal(), 32);
    }

    /**
     * Set by ButterKnife in onViewCreated and cleared on unbind, so it is null outside the view's
     * lifetime; loadStickersIfReady and restoreScrollPosition check for that.
     */
    @BindView(R.id.item_stickers)
    protected FadingEdgeRecyclerView mItemRecyclerView;

    protected String packId;
    /**
     * Kept in step with packId by setPackId; stays NORMAL_PACK until a pack id is set.
     */
    protected StickerConstants.StickerPackType packType = StickerConstants.StickerPackType.NORMAL_PACK;
    protected OnStickerSelectedListener stickerSelectedListener;
    protected List<StickerModel> stickers = new ArrayList<>();
    protected List<String> stickerIds = new ArrayList<>();
    protected String selectedStickerId;
    protected StickerItemAdapter adapter;
    protected StickerConstants.ViewTheme viewTheme;
    /**
     * Stays null for the gallery skin pack while storage permission is missing.
     */
    protected RealmResults<StickerModel> results = null;
    protected int index = 0;

    private ItemClickListener itemClickListener;
    private Unbinder unbinder;
    private StickerChooseManager chooseManager;
    private GridSpacingItemDecoration spacingDecoration;
    private GridAutofitLayoutManager layoutManager;
    private ViewController viewController;
    private Subscription subscription;

    /**
     * The keys written here are the ones readArguments reads back.
     */
    public static Bundle createArguments(String packId, StickerConstants.ViewTheme viewTheme) {
        Bundle args = new Bundle();
        args.putString("sticker_pack_id", packId);
        args.putSerializable("view_type", viewTheme);
        return args;
    }

    /**
     * Built lazily once per fragment and reused. On a tap the listener first gets
     * onStickerChosen(null); the model is then handed to chooseManager only when canSelectSticker
     * returns false, and this pack is recorded as lastStickerPackId.
     */
    private RecyclerView.OnItemTouchListener getItemClickListener(Context context) {
        if (itemClickListener != null) {
            return itemClickListener;
        } else {
            itemClickListener = new ItemClickListener(context, new ItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (stickerSelectedListener != null) {
                        stickerSelectedListener.onStickerChosen(null);
                    }
                    final StickerModel stickerModel = stickers.get(position);
                    if (!canSelectSticker(stickerModel)) {
                        lastStickerPackId = AbstractStickerFragment.this.packId;
                        chooseManager.handleChoice(stickerModel);
                    }
                }

                @Override
                public boolean shouldHandleItemClick(RecyclerView recyclerView, View view) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                    return (viewHolder == null || !(viewHolder instanceof StickerItemPackBannerViewHolder));
                }
            });
            return itemClickListener;
        }
    }

    /**
     * Portrait gets the 5-column controller, anything else the 8-column one; apply runs at once.
     */
    private void updateViewController(Configuration newConfig) {
        if (ScreenUtil.isPortrait(newConfig)) {
            viewController = new PortraitViewController();
        } else {
            viewController = new LandscapeViewController();
        }
        viewController.apply();
    }

    /**
     * Number of grid columns the item at this position takes; the layout manager's span lookup
     * delegates here.
     */
    protected abstract int getSpanSize(int position);

    /**
     * By default the live results are passed through unchanged, since RealmResults is a List;
     * subclasses may override to reshape the list before showStickers.
     */
    protected List<StickerModel> toList(RealmResults<StickerModel> models) {
        return models;
    }

    /**
     * Needs viewTheme from readArguments, because the theme checks and the adapter use it. Builds
     * a layout manager with a minimum item width and 5 columns, the spacing decoration, the
     * adapter, the shared pool and the tap listener, then applies the orientation controller.
     */
    protected void setupRecyclerView() {
        chooseManager = new StickerChooseManager(this);
        if (!isChatTheme()) {
            // The chat theme gets no fading top edge; every other theme gets a 13dp one.
            mItemRecyclerView.setFadingEdgeLength((int) ScreenUtil.dipToPixels(13.0f));
            mItemRecyclerView.setTopFadingEdgeEnabled(true);
        }
        mItemRecyclerView.setHasFixedSize(true);
        mItemRecyclerView.setClipToPadding(false);
        if (!isVoipTheme()) {
            // The VOIP theme gets no over-scroll callback, so onOverScrolled is never called
            // there.
            mItemRecyclerView.setOverScrollListener(new FadingEdgeRecyclerView.OverScrollListener() {
                @Override
                public void onOverScroll(int x, int y) {
                    onOverScrolled(x, y);
                }
            });
        }
        layoutManager = new GridAutofitLayoutManager(getContext(), (int) getResources().getDimension(R.dimen.sticker_item_min_width), 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return AbstractStickerFragment.this.getSpanSize(position);
            }
        });
        mItemRecyclerView.setLayoutManager(layoutManager);
        spacingDecoration = new GridSpacingItemDecoration(5, (int) ScreenUtil.dipToPixels(10.0f), (int) ScreenUtil.dipToPixels(10.0f));
        mItemRecyclerView.addItemDecoration(spacingDecoration);
        adapter = new StickerItemAdapter(viewTheme);
        mItemRecyclerView.setAdapter(adapter);
        mItemRecyclerView.setRecycledViewPool(recycledViewPool);
        mItemRecyclerView.addOnItemTouchListener(getItemClickListener(getContext()));
        // Must come last: the controller changes layoutManager, spacingDecoration and the padding,
        // and re-attaches the adapter.
        updateViewController(getResources().getConfiguration());
    }

    protected abstract void onOverScrolled(int x, int y);

    /**
     * Null args leave packId and viewTheme untouched. A missing or null view_type falls back to
     * MAIN, and setPackId also derives packType.
     */
    protected void readArguments(Bundle args) {
        if (args != null) {
            setPackId(args.getString("sticker_pack_id"));
            if (args.containsKey("view_type")) {
                viewTheme = (StickerConstants.ViewTheme) args.getSerializable("view_type");
            }
            if (viewTheme == null) {
                viewTheme = StickerConstants.ViewTheme.MAIN;
            }
        }
    }

    public void setOnStickerSelectedListener(OnStickerSelectedListener listener) {
        this.stickerSelectedListener = listener;
    }

    public void setSelectedStickerId(String id) {
        this.selectedStickerId = id;
    }

    protected abstract void showStickers(List<StickerModel> stickers);

    protected abstract boolean canSelectSticker(StickerModel stickerModel);

    /**
     * Skips loading until the view is bound, since results feed a grid that must exist.
     */
    protected void loadStickersIfReady() {
        if (mItemRecyclerView != null) {
            loadStickers();
        }
    }

    @Override
    public void onDownloadRequested(String stickerId) {
        if (stickerSelectedListener != null) {
            stickerSelectedListener.onStickerChosen(stickerId);
        }
    }

    /**
     * For the gallery skin pack with storage permission, it queries stickers since the next media
     * scan start. Without permission it calls showStickers with the current results, which may be
     * null, and subscribes to nothing. Other packs are queried by pack id and theme with the
     * current time in seconds. Any non-null results are then subscribed so that later changes
     * redraw the grid. Returns the results, or null.
     */
    protected RealmResults<StickerModel> loadStickers() {
        Realm realm = DataReadWorkerHandler.getRealm();
        if (TextUtils.equals(packId, StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId())) {
            if (PermissionHelper.isPermissionGranted(NbApplication.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                results = StickerBO.getStickerModelsSince(realm, MediaScanInfoBO.getNextScanStart(realm));
            } else {
                showStickers(results);
            }
        } else {
            // Passed to the query as false while the Realm is inside a write transaction.
            boolean isReady = !realm.isInTransaction();
            // Milliseconds become whole seconds, e.g. 1500000123456 ms becomes 1500000123.
            results = StickerBO.queryStickersByViewTheme(realm, packId, viewTheme, (int) (System.currentTimeMillis() / 1000), isReady);
        }
        if (results != null) {
            // Emissions from a closed Realm or from a still-loading async query are dropped. Only
            // valid, loaded results reach toList and then showStickers.
            subscription = results.asObservable().filter(new Func1() {
                @Override
                public Object call(Object o) {
                    RealmResults<StickerModel> stickerModels = (RealmResults<StickerModel>) o;
                    return stickerModels.isValid() && stickerModels.isLoaded();
                }
            })
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return toList((RealmResults<StickerModel>) o);
                        }
                    })
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            showStickers((List<StickerModel>) o);
                        }
                    });
        }
        return results;
    }

    @Override
    public void onStickerReady(String stickerId) {
        if (StringUtils.isEqual(stickerId, selectedStickerId)) {
            clearSelectedSticker();
            if (stickerSelectedListener != null) {
                stickerSelectedListener.onSelectionCleared();
            }
        } else {
            setSelectedSticker(stickerId);
            if (stickerSelectedListener != null) {
                stickerSelectedListener.onStickerSelected(stickerId);
            }
        }
    }

    public void resetSelection() {
        clearSelectedSticker();
    }

    @Override
    public void onDownloadFailed(String stickerId) {
        if (stickerSelectedListener != null) {
            stickerSelectedListener.onSelectionCleared();
        }
    }

    /**
     * The position is looked up before the id is nulled so that cell can be rebound without the
     * highlight. If the sticker is not in the list, only the id is cleared.
     */
    protected void clearSelectedSticker() {
        if (this.selectedStickerId != null) {
            int position = indexOfSticker(this.selectedStickerId);
            selectedStickerId = null;
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onDownloadInProgress(String stickerId) {
        if (stickerSelectedListener != null) {
            stickerSelectedListener.onStickerChosen(stickerId);
        }
    }

    /**
     * Acts only when the view exists and this pack had the last tap. The adapter is set again,
     * then the list scrolls to the selected sticker, or to the top when there is no selection or
     * it isn't in the list.
     */
    public void restoreScrollPosition() {
        if (mItemRecyclerView != null && StringUtils.isEqual(lastStickerPackId, getPackId())) {
            mItemRecyclerView.setAdapter(adapter);
            if (selectedStickerId != null) {
                int position = indexOfSticker(selectedStickerId);
                if (position >= 0) {
                    mItemRecyclerView.scrollToPosition(position);
                } else {
                    mItemRecyclerView.scrollToPosition(0);
                }
            } else {
                mItemRecyclerView.scrollToPosition(0);
            }
        }
    }

    public void setPackId(String packId) {
        this.packId = packId;
        this.packType = StickerConstants.StickerPackType.valueOfId(this.packId);
    }

    public void refreshStickers() {
        reloadStickers();
    }

    public void selectSticker(String stickerId) {
        setSelectedSticker(stickerId);
    }

    public String getPackId() {
        return packId;
    }

    /**
     * A null id or the current id does nothing. Otherwise the old cell is cleared and redrawn
     * first, then the new cell is redrawn with the highlight.
     */
    protected void setSelectedSticker(String newId) {
        if (newId != null && !TextUtils.equals(newId, selectedStickerId)) {
            clearSelectedSticker();
            this.selectedStickerId = newId;
            int position = indexOfSticker(newId);
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Linear scan returning the first match, or -1 if none; Realm objects that are no longer valid
     * are skipped rather than read.
     */
    protected int indexOfSticker(String id) {
        for (int i = 0; i < stickers.size(); i++) {
            StickerModel model = stickers.get(i);
            if (model.isValid() && TextUtils.equals(id, model.getStickerId())) {
                return i;
            }
        }
        return -1;
    }

    protected boolean isChatTheme() {
        return viewTheme == StickerConstants.ViewTheme.CHAT;
    }

    protected boolean isVoipTheme() {
        return viewTheme == StickerConstants.ViewTheme.VOIP;
    }

    protected abstract void reloadStickers();

    protected abstract int getLayoutResId();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateViewController(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * Detaches the adapter, unbinds views, stops the results subscription and empties stickers, so
     * a later view starts with no stale rows or callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        if (mItemRecyclerView != null) {
            mItemRecyclerView.setAdapter(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (stickers != null) {
            stickers.clear();
        }
    }

    /**
     * Order matters: views must be bound before readArguments and setupRecyclerView use them, and
     * loadStickersIfReady needs the configured list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);
        unbinder = ButterKnife.bind(this, view);
        readArguments(getArguments());
        setupRecyclerView();
        loadStickersIfReady();
    }

    public interface OnStickerSelectedListener {
        void onStickerSelected(String stickerId);

        void onSelectionCleared();

        void onStickerChosen(String stickerId);

        void onSettingsClick();
    }

    interface ViewController {
        void apply();
    }

    /**
     * Stable ids let RecyclerView keep item identity across data changes.
     */
    protected class StickerItemAdapter extends RecyclerView.Adapter {
        StickerConstants.ViewTheme viewTheme;

        public StickerItemAdapter(StickerConstants.ViewTheme vt) {
            setHasStableIds(true);
            this.viewTheme = vt;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createStickerViewHolder(parent, viewType);
        }

        /**
         * Compares the model's type with view-type ordinals; any type not listed gets a plain
         * StickerItemViewHolder.
         */
        public AbsStickerItemViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {

            AbsStickerItemViewHolder holder = null;

            if (viewType == StickerConstants.StickerItemLocalViewType.DOWNLOAD_ALL.ordinal()) {
                holder = new StickerItemDownloadViewHolder(parent);
            } else if (viewType == StickerConstants.StickerItemLocalViewType.SETTING.ordinal()) {
                holder = new StickerItemSettingViewHolder(parent);
            } else if (viewType == StickerConstants.StickerItemLocalViewType.STICKER_PACK_BANNER.ordinal()) {
                holder = new StickerItemPackBannerViewHolder(parent);
            } else if (viewType == StickerConstants.StickerItemLocalViewType.GALLERY_SKIN.ordinal()) {
                holder = new StickerGallerySkinItemViewHolder(parent);
            } else if (viewType == StickerConstants.StickerItemLocalViewType.TO_GALLERY_SKIN.ordinal()) {
                holder = new StickerItemToGallerySkinPackViewHolder(parent);
            } else if (viewType == StickerConstants.StickerItemLocalViewType.LOADING.ordinal()) {
                holder = new StickerItemLoadingViewHolder(parent);
            } else if (viewType == StickerConstants.StickerItemLocalViewType.REFRESH.ordinal()) {
                holder = new StickerRefreshItemViewHolder(parent);
            } else {
                holder = new StickerItemViewHolder(parent);

            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((AbsStickerItemViewHolder) holder, position);
        }

        public void bindViewHolder(AbsStickerItemViewHolder holder, int position) {
            // Each holder gets the parent fragment, then the model and the current
            // selectedStickerId so it can draw the selected state.
            holder.setFragment(getParentFragment());
            holder.applyTheme(stickers.get(position), selectedStickerId, viewTheme);
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        @Override
        public int getItemViewType(int position) {
            return stickers.get(position).getType();
        }

        @Override
        public long getItemId(int position) {
            // Hash of the sticker id joined to the theme name, e.g. "abc_MAIN", so the same
            // sticker has a different id under each theme.
            return (stickers.get(position).getStickerId() + "_" + viewTheme.name()).hashCode();
        }
    }

    /**
     * Spreads horizontal spacing evenly across columns, with a vertical gap below each row and
     * above the first row and above a banner.
     */
    private static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int horizontalSpacing;
        private int verticalSpacing;
        /**
         * Worked out once, from item 0, on the first offset request, and never refreshed.
         */
        private Boolean firstRowHasBanner;

        GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
            this.spanCount = spanCount;
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        void setSpacing(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Views past the item count or without an adapter position get no offsets.
            if (position >= parent.getAdapter().getItemCount()) {
                return;
            }
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            RecyclerView.Adapter adapter = parent.getAdapter();
            StickerConstants.StickerItemLocalViewType viewType = StickerConstants.StickerItemLocalViewType.valueOf(adapter.getItemViewType(position));
            if (firstRowHasBanner == null) {
                firstRowHasBanner = adapter.getItemViewType(0) == StickerConstants.StickerItemLocalViewType.STICKER_PACK_BANNER.ordinal();
            }

            //set banner spacing
            if (viewType == StickerConstants.StickerItemLocalViewType.STICKER_PACK_BANNER) {
                outRect.top = verticalSpacing;
            } else if (position >= 0) {
                // When item 0 is a banner, later items shift back one so that item 1 sits in
                // column 0.
                int bannerOffset = 0;
                if (firstRowHasBanner && position > 0) {
                    bannerOffset = 1;
                }
                int column = (position - bannerOffset) % spanCount;
                // Example with 5 columns and 10px: column 0 gets left 0 and right 8, column 1 left
                // 2 and right 6, column 4 left 8 and right 0. Each cell loses 8px and each gap
                // adds up to 10px.
                outRect.left = column * horizontalSpacing / spanCount;
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
                // Only the first row also gets top spacing; later rows are kept apart by bottom
                // spacing alone.
                if ((position - bannerOffset) < spanCount) {
                    outRect.top = verticalSpacing;
                    outRect.bottom = verticalSpacing;
                } else {
                    outRect.bottom = verticalSpacing;
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Portrait layout: 5 columns, 10dp spacing, 5dp side padding. The paddings are computed once,
     * when the controller is built.
     */
    private class PortraitViewController implements ViewController {
        private final int sidePadding = (int) ScreenUtil.dipToPixels(5.0f);
        private final int bottomPadding = (int) NbApplication.getAppContext().getResources().getDimension(R.dimen.sticker_item_bottom_margin);

        @Override
        public void apply() {
            layoutManager.setMaxSpanCount(5);
            spacingDecoration.setSpanCount(5);
            spacingDecoration.setSpacing((int) ScreenUtil.dipToPixels(10.0f), (int) ScreenUtil.dipToPixels(10.0f));
            mItemRecyclerView.setPadding(sidePadding, 0, sidePadding, bottomPadding);
            // Setting the adapter again lays the items out anew with the new span count and
            // offsets.
            mItemRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Landscape layout: 8 columns, wider 17.5dp horizontal spacing and 10dp side padding;
     * otherwise the same steps as in portrait.
     */
    private class LandscapeViewController implements ViewController {
        private final int sidePadding = (int) ScreenUtil.dipToPixels(10.0f);
        private final int bottomPadding = (int) NbApplication.getAppContext().getResources().getDimension(R.dimen.sticker_item_bottom_margin);

        @Override
        public void apply() {
            layoutManager.setMaxSpanCount(8);
            spacingDecoration.setSpanCount(8);
            spacingDecoration.setSpacing((int) ScreenUtil.dipToPixels(17.5f), (int) ScreenUtil.dipToPixels(10.0f));
            mItemRecyclerView.setPadding(sidePadding, 0, sidePadding, bottomPadding);
            mItemRecyclerView.setAdapter(adapter);
        }
    }
}
