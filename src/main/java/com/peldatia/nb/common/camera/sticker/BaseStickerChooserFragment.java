/*
 * Shows sticker packs in two linked views: a horizontal RecyclerView strip of pack tabs and a
 * ViewPager with one child-fragment page per pack. Tapping a tab moves the pager, and every page
 * change runs selectPack. selectPack highlights and scrolls to the tab, reloads that page's
 * stickers and logs a tab event. Packs arrive through loadPacks or setPacks, which give the same
 * list to both adapters and then apply the initial selection once. Subclasses supply the header
 * pack, the current sticker id and the reactions to selection; the bound views and the bus
 * registration live from onViewCreated to onDestroyView.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.camera.sticker.adapter.StickerPackRecyclerViewAdapter;
import com.peldatia.nb.common.camera.sticker.adapter.StickerPackViewPagerFragmentAdapter;
import com.peldatia.nb.common.component.CenterScrollLayoutManager;
import com.peldatia.nb.common.component.listener.ItemClickListener;
import com.peldatia.nb.common.object.event.StickerDownloadEvent;
import com.peldatia.nb.common.object.event.StickerPackOpenEvent;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.model.StickerPackModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;

import io.realm.OrderedCollectionChangeSet;
import io.realm.RealmResults;

import java.util.List;
import java.util.Set;

import me.snow.voip.call.ui.common.IStickerActionListener;

import rx.Observable;

public abstract class BaseStickerChooserFragment extends Fragment {

    /**
     * Stores the theme under ARG_VIEW_TYPE so getViewTheme can read it back; a fragment built
     * without these arguments falls back to MAIN.
     */
    protected static Bundle createArguments(StickerConstants.ViewTheme viewTheme) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_VIEW_TYPE, viewTheme);
        return args;
    }

    private static final String ARG_VIEW_TYPE = "view_type";
    /**
     * Two dp converted once to pixels when the class loads; used as the gap between pack tabs.
     */
    private static final int spacing = (int) ScreenUtil.dipToPixels(2);

    /**
     * Event names that selectPack logs when the selected pack is one of the five pack types
     * matched in tabNameForPackId.
     */
    private static String tabMySticker = "sticker.tab.mysticker";
    private static String tabFaceSkin = "sticker.tab.faceskin";
    private static String tabFeatured = "sticker.tab.featured";
    private static String tabNew = "sticker.tab.new";
    private static String tabPick = "sticker.tab.pick";

    protected StickerChooserFragment.StickerActionListener actionListener;
    protected IStickerActionListener stickerActionListener;

    @BindView(R.id.sticker_pager)
    ViewPager mPackViewPager;

    @BindView(R.id.sticker_scroll_view)
    RecyclerView mPackRecyclerView;

    @BindView(R.id.sticker_none_btn)
    ImageView mStickerClearBtn;

    private Unbinder unbinder;
    /**
     * Set by applyInitialSelection so the initial pack is applied only once per instance, even if
     * setPacks runs again.
     */
    private boolean initialized = false;

    StickerPackRecyclerViewAdapter packAdapter;
    private CenterScrollLayoutManager layoutManager;

    /**
     * Strip position of the highlighted tab, -1 before any selection; selectPack redraws this row
     * before moving the highlight.
     */
    private int selectedIndex = -1;
    /**
     * Written only by onStickerChosen and the clear methods; onStickerDownloaded reads it to
     * re-apply a sticker whose download just finished.
     */
    private String selectedStickerId;
    /**
     * Read by applyInitialSelection; if it is empty or has no page, the pager's default position
     * is used instead.
     */
    private String initialPackId;

    private StickerPackViewPagerFragmentAdapter pagerAdapter;
    private StickerFragmentNotifier notifier;

    private ContainerStickerChooserFragment.StickerKeywordSearchCallback keywordSearchCallback;
    private MyStickerFragment.StickerSettingsDialogCallback settingsDialogCallback;
    private ItemClickListener itemClickListener;

    /**
     * Builds the listener on first use and reuses it afterwards; each tap maps the tab position to
     * a pack id and needs both adapters to exist.
     */
    private RecyclerView.OnItemTouchListener createItemTouchListener(Context context) {
        if( itemClickListener != null ) return itemClickListener;
        return itemClickListener = new ItemClickListener(context, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if( packAdapter == null ) return ;
                if( pagerAdapter == null ) return ;

                final String packId = packAdapter.getPackId(position);

                // The keyword search tab has no page of its own, so tapping it only calls the
                // search callback.
                if (StringUtils.isEqual(packId, StickerConstants.StickerPackType.SEARCH_KEYWORD_PACK.name())) {
                    if( keywordSearchCallback != null ) {
                        keywordSearchCallback.onKeywordSearch();
                    }
                } else if ( !StringUtils.isEqual(packId, pagerAdapter.getPack(mPackViewPager.getCurrentItem()).getStickerPackId()) ) {
                    // Reached only when the tapped pack is not the current page, so a tap on the
                    // current tab does nothing; the page change then runs selectPack through
                    // onPageSelected.
                    mPackViewPager.setCurrentItem(pagerAdapter.indexOfPackId(packId), false);
                }
            }

            @Override
            public boolean shouldHandleItemClick(RecyclerView recyclerView, View itemView) {
                return true;
            }
        });
    }

    /**
     * Asks the page fragment at a pager index to reload its stickers; an index past the fragment
     * list, a null entry or a page of another type is ignored.
     */
    private void refreshPageFragment(int index) {
        List<Fragment> fragments = pagerAdapter.getFragments();
        if (fragments.size() <= index) return;

        Fragment fragment = fragments.get(index);
        if (fragment == null || !(fragment instanceof AbstractStickerFragment)) return;

        ((AbstractStickerFragment)fragment).refreshStickers();
    }

    /**
     * Maps a pack id to its analytics tab name; any pack type outside these five gives null, and
     * selectPack then logs nothing.
     */
    private String tabNameForPackId(String packId) {
        switch (StickerConstants.StickerPackType.valueOfId(packId)) {
            case MY_STICKER:
                return tabMySticker;
            case GALLERY_SKIN_PACK:
                return tabFaceSkin;
            case HOT_PACK:
                return tabFeatured;
            case NEW_PACK:
                return tabNew;
            case BEST_PACK:
                return tabPick;
        }
        return null;
    }

    /**
     * The listeners are given to the pager adapter, and the page-change listener is added, before
     * setAdapter, so pages and page events are wired from the start.
     */
    private void initViews() {

        pagerAdapter = new StickerPackViewPagerFragmentAdapter(getChildFragmentManager(), getViewTheme());
        pagerAdapter.setSettingsDialogCallback(settingsDialogCallback);
        pagerAdapter.setSelectedListener(stickerSelectedListener);
        pagerAdapter.setStickerActionListener(actionListener);
        pagerAdapter.setActionListener(stickerActionListener);
        mPackViewPager.addOnPageChangeListener(pageChangeListener);
        mPackViewPager.setAdapter(pagerAdapter);

        packAdapter = new StickerPackRecyclerViewAdapter(getViewTheme(), getParentFragment());
        packAdapter.setCurrentItem(currentItemProvider);
        layoutManager = new CenterScrollLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mPackRecyclerView.setHasFixedSize(true);
        mPackRecyclerView.setLayoutManager(layoutManager);
        mPackRecyclerView.setAdapter(packAdapter);
        mPackRecyclerView.addOnItemTouchListener(createItemTouchListener(getContext()));
        mPackRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(spacing));

        // Turns off change animations so the notifyItemChanged calls from selectPack redraw tabs
        // without the change animation.
        RecyclerView.ItemAnimator animator = mPackRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Created last; updateNotifier does nothing until this has run.
        notifier = new StickerFragmentNotifier(getChildFragmentManager());
    }

    /**
     * Passes the page fragments' selection events on to the subclass hooks; onStickerChosen only
     * records the chosen id.
     */
    private AbstractStickerFragment.OnStickerSelectedListener stickerSelectedListener = new AbstractStickerFragment.OnStickerSelectedListener() {

        @Override
        public void onSelectionCleared() {
            onStickerCleared();
        }

        @Override
        public void onStickerSelected(String stickerId) {
            BaseStickerChooserFragment.this.onStickerSelected(stickerId);
        }

        @Override
        public void onStickerChosen(String stickerId) {
            // Choosing the stored id again clears it, so repeated choices toggle: choose "a"
            // stores "a", choose "a" again stores null, choose "b" stores "b".
            if (TextUtils.equals(selectedStickerId, stickerId)) {
                selectedStickerId = null;
            } else {
                selectedStickerId = stickerId;
            }
        }

        @Override
        public void onSettingsClick() {
            // The settings dialog reports through its own callback; the selection stays as it is.
        }
    };

    /**
     * Every page change, by swipe or by setCurrentItem, runs selectPack for that page's pack,
     * which keeps the tab strip in step with the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            StickerPackModel pack = pagerAdapter.getPack(position);
            selectPack(pack.getStickerPackId());
        }
    };

    protected abstract void onStickerSelected(String stickerId);

    protected abstract void onStickerCleared();

    protected abstract StickerPackModel getHeaderPack();

    protected abstract void onContentReady();

    protected abstract String getCurrentStickerId();

    /**
     * A missing argument bundle, a missing key or a null value all give MAIN.
     */
    protected StickerConstants.ViewTheme getViewTheme() {
        Bundle args = getArguments();
        if (args == null) {
            return StickerConstants.ViewTheme.MAIN;
        }
        if (!args.containsKey(ARG_VIEW_TYPE)) {
            return StickerConstants.ViewTheme.MAIN;
        }
        StickerConstants.ViewTheme theme = (StickerConstants.ViewTheme) args.getSerializable(ARG_VIEW_TYPE);
        if (theme == null) {
            theme = StickerConstants.ViewTheme.MAIN;
        }
        return theme;
    }

    /**
     * Subclasses may override this to use another layout; that layout must still contain the three
     * views bound below.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_sticker_v2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * Undoes onViewCreated; unbinding sets the view fields to null, which the null checks in
     * setPacks, applyInitialSelection and the other methods rely on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Views must be bound before initViews uses them, and onContentReady runs last, once both
     * adapters exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        BusProvider.getBus().register(this);

        initViews();
        onContentReady();
    }

    public void setKeywordSearchCallback(ContainerStickerChooserFragment.StickerKeywordSearchCallback callback) {
        keywordSearchCallback = callback;
    }

    public void setSettingsDialogCallback(MyStickerFragment.StickerSettingsDialogCallback callback) {
        this.settingsDialogCallback = callback;
    }

    /**
     * 스티커 다운로드 성공
     * 선택한 스티커를 바로 적용함
     */
    protected void onStickerDownloaded(final StickerDownloadEvent event) {
        // The selection is copied first because the loop below sets the field to null.
        final String lastSelectedStickerId = selectedStickerId;
        // Only a finished download acts; any other status leaves the selection as it is.
        boolean downloaded = event.getDownloadStatus() == DownloadStatus.DOWNLOADED;
        if (downloaded) {
            // A selected sticker that is in the finished download is cleared before it is applied
            // again.
            if (!StringUtils.isEmpty(lastSelectedStickerId) && event.getStickerIdSet().contains(lastSelectedStickerId)) {
                onStickerCleared();
            }

            final Set<String> stickerIdSet = event.getStickerIdSet();
            // A set holds each id once, so at most one re-selection is scheduled, 100 ms later on
            // the main looper. The field is cleared so a later onStickerChosen for the same id
            // stores it again instead of toggling it off.
            for (final String stickerId : stickerIdSet) {
                if (TextUtils.equals(lastSelectedStickerId, stickerId)) {
                    selectedStickerId = null;
                    // 0.1초 후 동작하도록 Delay를 줌
                    handler.postDelayed(() -> onStickerSelected(stickerId), 100);
                }
            }
        }
    }

    /**
     * Lets the strip adapter ask for the pack on the pager's current page; gives null before
     * initViews or after the pager is unbound.
     */
    private StickerViewPagerCurrentItem currentItemProvider = new StickerViewPagerCurrentItem() {
        @Override
        public StickerPackModel getCurrentPack() {
            return (mPackViewPager != null && pagerAdapter != null) ? pagerAdapter.getPack(mPackViewPager.getCurrentItem()) : null;
        }
    };

    public interface StickerViewPagerCurrentItem {
        StickerPackModel getCurrentPack();
    }

    /**
     * Opens a pack named by an event. If the pack has a page other than the current one, the pager
     * moves there and onPageSelected selects it. If it is the current page, or has no page,
     * selectPack is called directly so the strip is still updated.
     */
    protected void onStickerPackOpened(StickerPackOpenEvent event) {
        final String packId = event.getStickerPackId();
        // An empty id is ignored, and a null pager means the view is gone.
        if (TextUtils.isEmpty(packId)) return;
        if (mPackViewPager == null) return;
        int index = pagerAdapter.indexOfPackId(packId);
        // A page change runs selectPack through onPageSelected; otherwise it is called here.
        if (index >= 0 && index != mPackViewPager.getCurrentItem()) mPackViewPager.setCurrentItem(index, false);
        else selectPack(packId);
    }

    /**
     * Replaces a pack that already has a tab, in place; a null model, a model that is no longer
     * valid or an id without a tab is ignored, and the pager's list is left as it is.
     */
    protected void updatePack(StickerPackModel pack) {
        if (pack == null) return;
        if (packAdapter == null) return;
        if (!pack.isValid()) return;

        int index = packAdapter.indexOfPackId(pack.getStickerPackId());

        if (index >= 0) {
            packAdapter.replacePack(index, pack);
        }
    }

    /**
     * One step past the My Sticker tab; turns pack list positions into strip positions.
     */
    private final int MY_STICKER_MARGIN = 1;

    /**
     * Adds a pack to both lists. The strip index is position plus the My Sticker tab's index plus
     * 1, and the pager index is position plus 1 for its header page. Example: with My Sticker at
     * strip index 2 and position 0, the pack goes to strip index 3 and pager index 1. If either
     * list is missing, myStickerPosition stays 0.
     */
    protected void insertPack(StickerPackModel pack, int position) {
        List<StickerPackModel> adapterList = packAdapter != null ? packAdapter.getPacks() : null;
        List<StickerPackModel> viewPagerList = pagerAdapter != null ? pagerAdapter.getPacks() : null;
        int myStickerPosition = 0;

        if (adapterList != null && viewPagerList != null) {
            for (StickerPackModel model : adapterList) {
                if (model.getPackType() == StickerConstants.StickerPackType.MY_STICKER.ordinal()) {
                    myStickerPosition = adapterList.indexOf(model);
                    break;
                }
            }
            for (StickerPackModel model : viewPagerList) {
                if (model.getPackType() == StickerConstants.StickerPackType.MY_STICKER.ordinal()) {
                    myStickerPosition = adapterList.indexOf(model);
                    break;
                }
            }
        }

        int adapterPosition = position + myStickerPosition + MY_STICKER_MARGIN;
        if (packAdapter != null) {
            packAdapter.insertPack(adapterPosition, pack);
        }
        // ViewPager에는 Header가 추가되어 있어 + 1 처리
        if (pagerAdapter != null) {
            pagerAdapter.addPack(position + 1, pack);
        }
    }

    /**
     * Removes a range from both lists at offsets like insertPack's: strip offset is My Sticker's
     * index plus 1, pager offset is 1 for the header. Example: My Sticker at 1 and a range
     * starting at 2 with length 3 removes strip indices 6, 5, 4 and pager indices 5, 4, 3.
     */
    protected void removePacks(OrderedCollectionChangeSet.Range range) {
        List<StickerPackModel> adapterList = packAdapter != null ? packAdapter.getPacks() : null;
        int myStickerPosition = 0;
        if (adapterList != null) {
            for (StickerPackModel model : adapterList) {
                if (model.getPackType() == StickerConstants.StickerPackType.MY_STICKER.ordinal()) {
                    myStickerPosition = adapterList.indexOf(model);
                    break;
                }
            }
        }

        myStickerPosition = myStickerPosition + MY_STICKER_MARGIN;

        if (packAdapter != null) {
            // Counting down keeps each not-yet-removed index valid while earlier removals shift
            // nothing below them.
            for (int i = range.startIndex + range.length + myStickerPosition -1; i >= range.startIndex + myStickerPosition; i--) {
                if (adapterList != null) {
                    adapterList.remove(i);
                }
            }
            packAdapter.notifyItemRangeRemoved(myStickerPosition + range.startIndex, range.length);
        }

        // ViewPager에는 Header가 추가되어 있어 + 1 처리
        if (pagerAdapter != null) {
            List<StickerPackModel> lyricsList = pagerAdapter.getPacks();
            // Header가 추가되어 있어 + 1 처리
            final int HEADER_MARGIN = 1;
            for (int i = range.startIndex + range.length + HEADER_MARGIN - 1; i >= range.startIndex + HEADER_MARGIN; i--) {
                lyricsList.remove(i);
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the pack list with the header pack first, then the Realm results in order. In the
     * VOIP theme the gallery skin pack is left out when no stickers of that type are stored. With
     * no scheduler given, the chain runs on the calling thread and ends in setPacks.
     */
    protected void loadPacks(RealmResults<StickerPackModel> packs) {
        Observable.just(getHeaderPack())
                .concatWith(Observable.from(packs))
                .filter(stickerPackModel -> {
                    if (getViewTheme() == StickerConstants.ViewTheme.VOIP) {
                        if (StringUtils.isEqual(stickerPackModel.getStickerPackId(), StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId())) {
                            long galleryCount = StickerBO.countByPackType(DataReadWorkerHandler.getRealm(), StickerConstants.StickerPackType.GALLERY_SKIN_PACK);
                            return galleryCount != 0;
                        }
                    }
                    return true;
                })
                .toList()
                .subscribe(realmModels -> {
                    setPacks(realmModels);
                });
    }

    /**
     * An empty id stops before anything changes. Otherwise the old tab row is redrawn, and an id
     * with no tab stops there. A pack still flagged new goes to StickerBO.updateStickerPackChanged
     * instead of being redrawn here. Then the strip scrolls to the tab, selectedIndex is stored,
     * the matching page reloads its stickers and the tab's event is logged.
     */
    protected void selectPack(String packId) {
        if (StringUtils.isEmpty(packId)) return;

        if (selectedIndex >= 0) {
            packAdapter.notifyItemChanged(selectedIndex);
        }

        int seledtedIndex = packAdapter.indexOfPackId(packId);

        if (seledtedIndex == -1) return;

        StickerPackModel newPack = packAdapter.getPack(seledtedIndex);
        if (newPack != null && newPack.isNew()) {
            StickerBO.updateStickerPackChanged(newPack.getStickerPackId(), newPack.isTexture());
        } else {
            packAdapter.notifyItemChanged(seledtedIndex);
        }

        mPackRecyclerView.scrollToPosition((seledtedIndex < 0) ? 0 : seledtedIndex);
        selectedIndex = seledtedIndex;

        refreshPageFragment(pagerAdapter.indexOfPackId(packId));

        final String tabName = tabNameForPackId(packId);
        if (tabName != null) FlurryHelper.logEvent(tabName);
    }

    /**
     * Sends the current sticker id to the page fragments through the notifier; an empty id sends
     * the plain notification instead. Does nothing before initViews.
     */
    void updateNotifier() {
        if (notifier != null) {
            final String stickerId = getCurrentStickerId();
            if (StringUtils.isEmpty(stickerId)) {
                notifier.notifyStickerFragments();
            } else {
                notifier.notifyStickerFragmentsWithValue(stickerId);
            }
        }
    }

    /**
     * Drops the packs unless both adapters and both views exist. Both adapters get the same list,
     * so tabs and pages match in order. The initial selection is posted to run later on the main
     * thread, after this call returns.
     */
    protected void setPacks(List<StickerPackModel> packs) {
        if (packAdapter == null)
            return;
        if (mPackRecyclerView == null)
            return;
        if (pagerAdapter == null)
            return;
        if (mPackViewPager == null)
            return;

        packAdapter.setPacks(packs);
        pagerAdapter.setPacks(packs);

        packAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();

        mPackRecyclerView.post(() -> applyInitialSelection());
    }

    /**
     * Asks the current page fragment to restore its scroll position; a position outside the
     * adapter's count is ignored, and any exception is swallowed.
     */
    void refreshCurrentFragment() {
        if (mPackViewPager == null) return;
        if (pagerAdapter == null) return;

        try {
            final int position = mPackViewPager.getCurrentItem();
            if (position < 0 || position >= pagerAdapter.getCount()) {
                return;
            }
            final int itemId = pagerAdapter.getItemId(position);
            Fragment fragmentById = pagerAdapter.getFragmentById(itemId);

            if (fragmentById != null && fragmentById instanceof AbstractStickerFragment) {
                ((AbstractStickerFragment) fragmentById).restoreScrollPosition();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 초기 패킷 선택값 설정
     * 꼭 applyInitialSelection 호출 전에 호출해야 한다.
     *
     * @param initialPackId 최초 선택한 패킷 아이디
     */
    public void setInitialPackId(String initialPackId) {
        this.initialPackId = initialPackId;
    }

    /**
     * 최초 로딩한 pack id 로 selection 설정
     */
    protected void applyInitialSelection() {
        // Returns early while any view or adapter is missing, and after the first full run, so a
        // later setPacks does not move the page. The index is the initial pack's page if found,
        // else the pager's default position.
        if (mPackRecyclerView == null) return;
        if (packAdapter == null) return;
        if (mPackViewPager == null) return;
        if (pagerAdapter == null) return;

        if (initialized) {
            return;
        }

        int index = -1;

        if (StringUtils.isNotEmpty(initialPackId)) {
            index = pagerAdapter.indexOfPackId(initialPackId);
        }

        if (index == -1) {
            index = pagerAdapter.findDefaultPosition();
        }

        mPackViewPager.setCurrentItem(index, false);
        StickerPackModel pack = pagerAdapter.getPack(index);

        // For page 0, selectPack is called directly, as the pager may already be on that page and
        // report no change; for other pages, onPageSelected does the selecting.
        if (index == 0) {
            selectPack(pack.getStickerPackId());
        } else {
            int firstDefaultPosition = packAdapter.getMyStickerPosition();
            // A negative My Sticker position, such as -1, is clamped to 0, so row 0 is redrawn
            // instead.
            firstDefaultPosition = firstDefaultPosition > 0 ? firstDefaultPosition : 0;
            packAdapter.notifyItemChanged(firstDefaultPosition);
        }

        // Scrolling is posted again so it runs after the strip has handled the new list; the null
        // check covers a view destroyed before the post runs.
        mPackRecyclerView.post(() -> {
            if (mPackRecyclerView != null) {
                int foundIndex = packAdapter.indexOfPackId(pack.getStickerPackId());
                mPackRecyclerView.scrollToPosition(foundIndex);
            }
        });
        // Set only after a full run; an early return above leaves it false, so the next setPacks
        // tries again.
        initialized = true;

    }

    @OnClick(R.id.sticker_none_btn)
    public void stickerNoneBtnClick(View v) {
        onStickerCleared();
    }

    /**
     * Main-looper handler used for the delayed re-selection in onStickerDownloaded.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Clears the stored choice, so the next onStickerChosen for any id stores it instead of
     * toggling it off.
     */
    public void clearSelectedStickerId() {
        selectedStickerId = null;
    }

    /**
     * Gives every tab spacing on its right and the first tab spacing on its left too, so the strip
     * has equal gaps at both ends and between tabs.
     */
    private class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public HorizontalSpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
            outRect.right = spacing;
        }
    }
}
