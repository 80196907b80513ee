/*
 * Shows a full-screen sticker search in which each edit to the text field schedules a search 200
 * ms later. That search fills the grid from stickerIdsByKeyword when the keyword is cached;
 * otherwise it asks the adapter to search and starts a network query whose matching result is
 * cached and appended. Tapping a popular keyword fills the field, and tapping a sticker goes
 * through StickerChooseManager, whose onStickerReady callback toggles the selection, collapses the
 * panel and informs actionListener. The search area moves between top margin 0 and panelOffset by
 * animating mAreaMain's top margin. Every dismissal reports the cancel flag, keyword and cache
 * through fragmentListener, and while the view exists, bus events refresh downloaded stickers and
 * show in-app pushes.
 */
package com.peldatia.nb.common.camera.sticker.search;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.camera.sticker.StickerChooseListener;
import com.peldatia.nb.common.camera.sticker.StickerChooseManager;
import com.peldatia.nb.common.component.ItemCountChangeObserver;
import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.SnowFilterControlSeekBar;
import com.peldatia.nb.common.component.listener.ItemClickListener;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.event.StickerDownloadEvent;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.peldatia.snow.object.response.StickerKeywordSearchResponse;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog that shows the view to let users search stickers by keywords.
 */
public class StickerSearchDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener,
        StickerChooseListener, KeyboardDetector.OnKeyboardDetectListener {
    /**
     * Callbacks to the host about choices: onKeywordSelected receives the sticker id passed to
     * onStickerReady, getCurrentText supplies the starting text for the adapter, and
     * onSearchClosed fires when the selected sticker is chosen again or a download fails.
     */
    public static interface StickerSearchActionListener {
        void onKeywordSelected(StickerSearchDialogFragment dialog, String keyword);
        String getCurrentText();
        void onSearchClosed(StickerSearchDialogFragment dialog);
    }

    /**
     * Lifecycle callbacks to the host: onSearchShown is called on each seek bar toggle, and
     * onSearchDismissed gets the cancel flag, the keyword or null, the keyword cache and the touch
     * event when a tap above the panel caused the dismissal.
     */
    public static interface StickerSearchDialogFragmentListener {
        /**
         * Called always when DialogFragment#onViewCreated() is called
         */
        void onSearchReady();
        void onSearchShown();
        void onSearchDismissed(boolean cancelled, String keyword, Map<String, List<String>> searchedKeywords, MotionEvent e);
    }

    /**
     * Collaborators and keyword are put straight into fields rather than into arguments.
     * panelOffset is the screen height minus the panel height, for example 1920 - 600 = 1320, and
     * is used as mAreaMain's top margin when the panel is collapsed.
     */
    public static StickerSearchDialogFragment newInstance(String curKeyword, int panelHeight,
                                                          StickerSearchActionListener actionListener,
                                                          StickerSearchDialogFragmentListener listener) {
        StickerSearchDialogFragment fragment = new StickerSearchDialogFragment();
        fragment.keyword = curKeyword;
        fragment.actionListener = actionListener;
        fragment.fragmentListener = listener;
        fragment.panelOffset = ScreenUtil.getScreenSize().y - panelHeight;
        return fragment;
    }

    /**
     * Last trigger info handed in; the seek bar toggle reapplies it when the seek bar hides, and
     * onStickerReady clears it.
     */
    public StickerTriggerInfo triggerInfo;
    
    private static final int NUMBER_OF_COLUMNS = 4;

    private StickerChooseManager chooseManager;

    private StickerSearchActionListener actionListener;

    private StickerSearchDialogFragmentListener fragmentListener;

    private String keyword;

    /**
     * Cache of server results, query to sticker ids, filled by searchStickers, read by the
     * debounced search and passed out on every dismissal.
     */
    private Map<String, List<String>> stickerIdsByKeyword = new HashMap<>();

    private StickerSearchAdapter adapter;
    /**
     * Keeps exactly one of the grid and the empty view visible, following the adapter's item
     * count; visibility is only set when it differs, and the null checks cover calls before
     * binding or after unbinding.
     */
    private ItemCountChangeObserver itemCountObserver = new ItemCountChangeObserver() {
        @Override
        public void onItemCountChanged() {
            if (adapter == null || mRecyclerView == null) {
                return;
            }
            if (adapter.getItemCount() > 0) {
                if (mRecyclerView.getVisibility() != View.VISIBLE) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                if (mEmptyView.getVisibility() == View.VISIBLE) {
                    mEmptyView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
                if (mEmptyView.getVisibility() != View.VISIBLE) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.view_main)          View           mRootView;
    @BindView(R.id.area_main)          View           mAreaMain;
    @BindView(R.id.recycler_view)      RecyclerView   mRecyclerView;
    @BindView(R.id.empty_view)         View           mEmptyView;
    @BindView(R.id.edit_search_sticker)EditText       mEditSearchSticker;
    @BindView(R.id.btn_search_keyword_clear) View     mBtnSearchKeywordClear;
    @BindView(R.id.area_sticker_subTitle) View        mAreaStickerSubTitle;
    @BindView(R.id.txt_music_title) TextView          mTxtMusicTitle;
    @BindView(R.id.txt_audiomodulation_title) TextView mTxtAudioModulationTitle;
    @BindView(R.id.seekbar_control) SnowFilterControlSeekBar mSnowFilterControlSeekBar;
    @BindView(R.id.btn_seekbar_visibility) View       mBtnSeekBarVisibility;
    @BindView(R.id.panel_inapp_push) View              mInAppPushHolder;

    private Unbinder unbinder;
    private int panelOffset;
    /**
     * The state the user chose with the toggle button; setTriggerInfo shows no title while this is
     * VISIBLE.
     */
    private int seekBarVisibility = View.INVISIBLE;
    private KeyboardDetector keyboardDetector;
    /**
     * Kept current by the KeyboardDetector callback; it decides whether the back key dismisses and
     * whether tapping the main area hides the keyboard.
     */
    boolean keyboardVisible;

    /**
     * Dismisses as cancelled and clears the keyword, so the listener receives a null keyword.
     */
    @OnClick(R.id.btn_search_back)
    public void clickBackButton() {
        dismissSearch(true, true, null);
    }

    @OnClick(R.id.btn_search_keyword_clear)
    public void clickBtnSearchKeywordClear() {
        mEditSearchSticker.setText("");
    }

    /**
     * The new state is chosen from the seek bar's actual visibility, not from seekBarVisibility.
     * Showing the seek bar fades out both titles, and hiding it runs setTriggerInfo again so the
     * stored trigger can bring its title back.
     */
    @OnClick(R.id.btn_seekbar_visibility)
    public void clickSeekBarVisibilityBtn(){
        if(mSnowFilterControlSeekBar.getVisibility() == View.VISIBLE){
            seekBarVisibility = View.INVISIBLE;
            hideSeekBar();
        }else{
            seekBarVisibility = View.VISIBLE;
            showSeekBar();
        }

        if(seekBarVisibility == View.VISIBLE){
            hideMusicTitle();
            hideAudioModulationTitle();
        }else{
            setTriggerInfo(triggerInfo);
        }
        
        if(fragmentListener != null){
            fragmentListener.onSearchShown();
        }
    }

    /**
     * The fade helpers below use 200 ms; clearAnimation first stops any running view animation so
     * the new fade starts from the current state.
     */
    private void hideMusicTitle(){
        if(mTxtMusicTitle != null && mTxtMusicTitle.getVisibility() == View.VISIBLE){
            mTxtMusicTitle.clearAnimation();
            ViewHelper.fadeOutViews(200, mTxtMusicTitle);
        }
    }

    private void hideAudioModulationTitle(){
        if(mTxtAudioModulationTitle != null && mTxtAudioModulationTitle.getVisibility() == View.VISIBLE) {
            mTxtAudioModulationTitle.clearAnimation();
            ViewHelper.fadeOutViews(200, mTxtAudioModulationTitle);
        }
    }

    /**
     * Fades in only when not already visible, so repeated calls do not restart the animation.
     */
    private void showSeekBar(){
        if(mSnowFilterControlSeekBar != null && mSnowFilterControlSeekBar.getVisibility() != View.VISIBLE) {
            ViewHelper.fadeInViews(200, mSnowFilterControlSeekBar);
        }
    }

    private void hideSeekBar(){
        if(mSnowFilterControlSeekBar != null) {
            mSnowFilterControlSeekBar.clearAnimation();
            ViewHelper.fadeOutViews(200, mSnowFilterControlSeekBar);
        }
    }

    /**
     * Full-size style so the root view covers the whole screen and taps above the panel reach its
     * touch listener.
     */
    @Override
    public int getTheme() {
        return R.style.FullSizeDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers this fragment as key listener so onKey sees the back key before the dialog's
     * default handling.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /**
     * Views are bound and the bus subscription made here; both are undone in onDestroyView, so the
     * subscriber methods run only while the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_search_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        BusProvider.getInstance().register(this);
        return view;
    }

    /**
     * ButterKnife's unbind sets the bound view fields back to null, which is why other methods
     * check them before use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            unbinder.unbind();
        }
        BusProvider.getInstance().unregister(this);
        
        if (keyboardDetector != null) {
            keyboardDetector.removeListener(this);
        }
    }

    /**
     * setupViews runs before onSearchReady, so the host can call the seek bar and trigger setters
     * on views that are already bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

        if (keyboardDetector == null) {
            keyboardDetector = new KeyboardDetector(view);
            keyboardDetector.addListener(this);
        }
        
        if (fragmentListener != null) {
            fragmentListener.onSearchReady();
        }
    }
    /**
     * Keyword sticker rows get a 10 dp top inset; the other items get 15 dp above the first row,
     * 10.5 dp above the rest and 15 dp below the last row.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            StickerSearchViewType viewType = StickerSearchViewType.valueOf(adapter.getItemViewType(position));
            if(position < 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = 0;
            } else {
                if(viewType == StickerSearchViewType.KEYWORD_STICKER) {
                    outRect.top = (int)ScreenUtil.dipToPixels(10.f);
                    outRect.bottom = 0;
                } else {
                    // Span count is 5 while a keyword is entered and 4 otherwise; with 4 columns,
                    // position 3 gives row 0 and gets the first-row inset, while position 4 gives
                    // row 1.
                    int spanCount = gridLayoutManager.getSpanCount(); //columns count
                    int rowIndex = position / spanCount;
                    int itemCount = adapter.getItemCount();
                    boolean isFirstItem = rowIndex == 0;
                    // Items from the start of the trailing row, full or partial, onward get the
                    // bottom inset. With 10 items and 4 columns, 10 - 2 = 8, so positions 8 and 9 get it.
                    boolean isLastItem = position >= (itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount));
                    int topMargin = (int) ScreenUtil.dipToPixels(10.5f);
                    outRect.top = isFirstItem ? (int) ScreenUtil.dipToPixels(15.0f) : topMargin;
                    outRect.bottom = isLastItem ? (int) ScreenUtil.dipToPixels(15.0f) : 0;
                }
            }
        }
    }

    private void setupViews() {
        // Returning false lets the EditText still process the touch for cursor placement and the
        // click that expands the panel.
        mEditSearchSticker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                return false;
            }
        });
        mEditSearchSticker.addTextChangedListener(new SimpleTextWatcher() {
            // Reads the keyword field when it runs, so it always searches the latest text.
            private Runnable searchRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mBtnSearchKeywordClear == null || adapter == null || mRecyclerView == null) {
                        return;
                    }
                    boolean didEnterKeyword = !StringUtils.isEmpty(keyword);
                    // Five columns while a keyword is entered, four for the empty-keyword view.
                    gridLayoutManager.setSpanCount(didEnterKeyword ? 5 : NUMBER_OF_COLUMNS);
                    boolean shouldShowClearButton = !isSearchPanelExpanded() && didEnterKeyword;
                    mBtnSearchKeywordClear.setVisibility(shouldShowClearButton ? View.VISIBLE : View.INVISIBLE);

                    // A cached keyword is shown from stored ids with no request; otherwise the
                    // adapter searches locally and searchStickers appends server results later.
                    boolean hasStickerKeywords = stickerIdsByKeyword.containsKey(keyword);
                    moveCursorToEnd();
                    mRecyclerView.scrollToPosition(0);

                    if(hasStickerKeywords){
                        adapter.searchStickers(keyword, stickerIdsByKeyword.get(keyword));
                    }else{
                        adapter.searchStickers(keyword);
                        searchStickers(keyword);
                    }
                }
            };

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending runnable before posting again debounces input: typing "c",
                // "ca" and "cat" within 200 ms leaves one search, for "cat".
                keyword = s.toString();
                mRecyclerView.removeCallbacks(searchRunnable);
                mRecyclerView.postDelayed(searchRunnable, 200);
            }
        });
        mEditSearchSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandSearchPanel();
            }
        });
        moveCursorToEnd();
        // Returning true consumes every touch on the root. A release above mAreaMain's top edge on
        // screen dismisses without cancelling, keeps the keyword and passes the event along.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int[] pos = {0, 0};
                    mAreaMain.getLocationOnScreen(pos);
                    if (event.getY() < pos[1]) {
                        dismissSearch(false, false, event);
                    }
                }
                return true;
            }
        });
        // Tapping the panel background only hides the keyboard when it is shown.
        mAreaMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardVisible) {
                    hideKeyboard();
                }
            }
        });

        // chooseManager calls back this fragment's StickerChooseListener methods. The observer is
        // registered before the adapter is attached so the first count change already switches the
        // empty view.
        chooseManager = new StickerChooseManager(this);
        gridLayoutManager = new GridLayoutManager(getContext(), NUMBER_OF_COLUMNS);
        adapter = new StickerSearchAdapter(getInitialKeyword());
        adapter.registerAdapterDataObserver(itemCountObserver);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration());
        mRecyclerView.setAdapter(adapter);
        // A popular keyword item puts its keyword in the field, which schedules the debounced
        // search, and also searches the adapter at once. Any other item is cast to a keyword
        // sticker and passed to handleChoice.
        mRecyclerView.addOnItemTouchListener(new ItemClickListener(getContext(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StickerSearchModel stickerSearchModel = adapter.getItem(position);
                if (stickerSearchModel == null || chooseManager == null) {
                    return;
                }
                if (stickerSearchModel.getViewType() == StickerSearchViewType.POPULAR_STICKER) {
                    String keyword = ((PopularStickerViewModel) stickerSearchModel).getKeyword();
                    mEditSearchSticker.setText(keyword);
                    adapter.searchStickers(keyword);
                } else {
                    StickerModel model = ((KeywordStickerViewModel) stickerSearchModel).getSticker();
                    chooseManager.handleChoice(model);
                }
            }

            @Override
            public boolean shouldHandleItemClick(RecyclerView parent, View view) {
                return true;
            }
        }));
        // Any change of scroll state, including the start of a drag, hides the keyboard.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                hideKeyboard();
            }
        });

        // Setting the text fires the watcher, so the first search runs through the same debounced
        // path. Empty text takes focus for typing; non-empty text collapses the panel without
        // animation when the host also reports current text.
        String text = StringUtils.isEmpty(keyword) ? "" : keyword;
        mEditSearchSticker.setText(text);
        if (StringUtils.isEmpty(text)) {
            mEditSearchSticker.requestFocus();
        } else {
            if(!StringUtils.isEmpty(getInitialKeyword())) {
                collapseSearchPanel(false);
            }
        }
    }

    /**
     * Both setters do nothing before the views are bound or after they are unbound.
     */
    public void setSeekBarProgress(int progress) {
        if(mSnowFilterControlSeekBar != null){
            mSnowFilterControlSeekBar.setSeekBarProgress(progress);
        }
    }

    public void setSeekBarProgressListener(SnowFilterControlSeekBar.ProgressListener  progressListener) {
        if(mSnowFilterControlSeekBar != null){
            mSnowFilterControlSeekBar.setProgressListener(progressListener);
        }
    }

    /**
     * When the seek bar is not chosen, music takes precedence: its title gets the text and the
     * audio modulation title fades out. An audio-modulation-only trigger shows the other title
     * instead. With null info, a chosen seek bar or neither feature, both titles fade out.
     */
    public void setTriggerInfo(StickerTriggerInfo triggerInfo){
        this.triggerInfo = triggerInfo;
        View animatedView = null;

        if(triggerInfo != null) {
            if(seekBarVisibility != View.VISIBLE){
                if (triggerInfo.hasMusic() && mTxtMusicTitle != null) {
                    hideAudioModulationTitle();
                    mTxtMusicTitle.setText(triggerInfo.getMusicTitle());
                    animatedView = mTxtMusicTitle;
                } else if(triggerInfo.hasAudioModulation()){
                    hideMusicTitle();
                    animatedView = mTxtAudioModulationTitle;
                }
            }
        }

        if(animatedView != null) {
            if (animatedView.getVisibility() != View.VISIBLE) {
                ViewHelper.fadeInViews(200, animatedView);
            }
        } else {
            hideMusicTitle();
            hideAudioModulationTitle();
        }

    }

    /**
     * Null when no action listener was given.
     */
    private String getInitialKeyword() {
        return actionListener == null ? null : actionListener.getCurrentText();
    }

    /**
     * Skipped when the field is unbound, the fragment is detached or there is no activity, since
     * the window token and system service would be unavailable.
     */
    final void hideKeyboard() {
        if (mEditSearchSticker != null && !isDetached() && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditSearchSticker.getWindowToken(), 0);
        }
    }

    /**
     * True only when mAreaMain's top margin is positive, the state collapseSearchPanel leaves it
     * in.
     */
    private boolean isSearchPanelExpanded() {
        return mAreaMain != null && ((FrameLayout.LayoutParams) mAreaMain.getLayoutParams()).topMargin > 0;
    }

    /**
     * Hides the subtitle, shows the clear button for non-empty text, focuses the field, then
     * animates the top margin to 0 over 200 ms. Each frame reads the layout params again and
     * checks mAreaMain, which can be unbound while the animation runs.
     */
    final void expandSearchPanel() {
        setSubTitleVisibility(View.GONE);
        if (mBtnSearchKeywordClear.getVisibility() != View.VISIBLE && !StringUtils.isEmpty(mEditSearchSticker.getText())) {
            mBtnSearchKeywordClear.setVisibility(View.VISIBLE);
        }
        mEditSearchSticker.requestFocus();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAreaMain.getLayoutParams();
        if (params.topMargin != 0) {
            ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, 0);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mAreaMain != null) {
                        int offset = (int) animation.getAnimatedValue();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAreaMain.getLayoutParams();
                        params.topMargin = offset;
                        mAreaMain.setLayoutParams(params);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Subtitle, clear button and focus change every time, but the margin only moves when it is
     * currently 0, the fully expanded state. Without animation it jumps to panelOffset and does
     * not scroll; with animation it scrolls to the selected sticker when the animation ends.
     */
    private void collapseSearchPanel(boolean animated) {
        setSubTitleVisibility(View.VISIBLE);
        if (mBtnSearchKeywordClear.getVisibility() == View.VISIBLE) {
            mBtnSearchKeywordClear.setVisibility(View.INVISIBLE);
        }
        mEditSearchSticker.clearFocus();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAreaMain.getLayoutParams();
        if (params.topMargin != 0) {
            return;
        }
        if (!animated) {
            params.topMargin = panelOffset;
            mAreaMain.setLayoutParams(params);
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(0, panelOffset);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mAreaMain != null) {
                        int offset = (int) animation.getAnimatedValue();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAreaMain.getLayoutParams();
                        params.topMargin = offset;
                        mAreaMain.setLayoutParams(params);
                    }
                }
            });
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scrollToSelectedKeyword();
                }
            });
            animator.start();
        }
    }

    /**
     * Empty queries send no request, and errors are ignored. A response is applied only if its
     * query still equals the current keyword and it has ids: after typing "ca" then "cat", the
     * late "ca" response is neither cached nor shown.
     */
    private void searchStickers( final String query) {

        if(TextUtils.isEmpty(query))
            return;

        StickerBO.searchStickersByKeyword(query, new SimpleListenerOnUiThread() {
            @Override
            public void onErrorUiThread(Throwable throwable) {
            }

            @Override
            public void onSuccessUiThread(Object data) {
                handleSearchResponse((StickerKeywordSearchResponse) data);
            }

            private void handleSearchResponse(StickerKeywordSearchResponse data) {
                String requestQuery = data.getQuery();
                List<String> stickerIds = data.getStickerIdList();
                if (StringUtils.isEqual(requestQuery, keyword) &&
                        !CollectionUtils.isEmpty(stickerIds) && adapter != null) {
                    stickerIdsByKeyword.put(query, stickerIds);
                    adapter.appendKeywordItems(stickerIds);
                }
            }
        });
    }


    /**
     * The bottom margin is screen height minus panelOffset, which equals the panel height from
     * newInstance (1920 - 1320 = 600), so the subtitle sits just above the panel. Any value other
     * than VISIBLE becomes GONE.
     */
    private void setSubTitleVisibility(int visibility){
        
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAreaStickerSubTitle.getLayoutParams();        
        params.bottomMargin = ScreenUtil.getScreenSize().y - panelOffset;
        mAreaStickerSubTitle.setLayoutParams(params);

        mAreaStickerSubTitle.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Selection 0 for empty text, otherwise the text length, placing the cursor after the last
     * character.
     */
    private void moveCursorToEnd() {
        if (mEditSearchSticker != null) {
            String inputText = mEditSearchSticker.getText().toString();
            if (StringUtils.isEmpty(inputText)) {
                mEditSearchSticker.setSelection(0);
            } else {
                mEditSearchSticker.setSelection(inputText.length());
            }
        }
    }

    /**
     * Scrolls to the top when the selected sticker is not in the list (index -1).
     */
    private void scrollToSelectedKeyword() {
        if (mRecyclerView != null && adapter != null) {
            String selectedStickerId = adapter.getSelectedStickerId();
            int position = adapter.indexOfSticker(selectedStickerId);
            if (position == -1) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
        }
    }

    /**
     * Choosing the already selected sticker clears the selection and reports closing. Another
     * sticker becomes selected, the keyboard hides, the panel animates down and its id goes to
     * onKeywordSelected. The stored trigger info is dropped in both cases.
     */
    @Override
    public void onStickerReady(String stickerId) {
        triggerInfo = null;
        if (StringUtils.isEqual(stickerId, adapter.getSelectedStickerId())) {
            // close
            adapter.clearSelection();
            if (actionListener != null) {
                actionListener.onSearchClosed(this);
            }
        } else {
            // change selection
            adapter.selectSticker(stickerId);
            hideKeyboard();
            collapseSearchPanel(true);
            if (actionListener != null) {
                actionListener.onKeywordSelected(this, stickerId);
            }
        }
    }

    @Override
    public void onDownloadRequested(String s) {

    }

    @Override
    public void onDownloadInProgress(String s) {

    }

    /**
     * A failed download ends the search the same way as deselecting the current sticker.
     */
    @Override
    public void onDownloadFailed(String s) {
        if (actionListener != null) {
            actionListener.onSearchClosed(this);
        }
    }

    /**
     * Only the release of the back key with the keyboard hidden dismisses and is consumed;
     * otherwise false leaves the event to default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean shouldDismiss = false;
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK
                && !keyboardVisible) {
            shouldDismiss = true;
            dismissSearch(true, true, null);
        }
        return shouldDismiss;
    }

    @Override
    public void onKeyboardStateChanged(boolean visible, int height) {
        keyboardVisible = visible;
    }

    /**
     * Dismissal is allowed even after the state is saved. The keyword goes out only when
     * clearKeyword is false, as for the tap above the panel, and the cache map goes out every
     * time.
     */
    public void dismissSearch(boolean cancelled, boolean clearKeyword, MotionEvent e) {
        dismissAllowingStateLoss();
        if (fragmentListener != null) {
            fragmentListener.onSearchDismissed(cancelled, clearKeyword ? null : keyword, stickerIdsByKeyword, e);
        }
    }
    
    /**
     * Sets the view directly without changing seekBarVisibility, so setTriggerInfo still follows
     * the user's last toggle.
     */
    public void setSeekBarVisibility(int visibility){
        if(mSnowFilterControlSeekBar != null){
            mSnowFilterControlSeekBar.setVisibility(visibility);
        }
    }

    public void setSeekBarButtonVisibility(int visibility){
        if(mBtnSeekBarVisibility != null){
            mBtnSeekBarVisibility.setVisibility(visibility);
        }
    }

    /**
     * Replaces the map reference itself; later cache reads and writes go to the given map.
     */
    public void setStickerIdsByKeyword(Map<String, List<String>> stickerIdsByKeyword) {
        this.stickerIdsByKeyword = stickerIdsByKeyword;
    }

    /**
     * Lets the adapter update the items whose stickers the event reports as downloaded.
     */
    @Subscribe
    public void onStickerDownloadEvent(StickerDownloadEvent event) {
        if (adapter != null) {
            adapter.refreshStickers(event.getStickerIdSet());
        }
    }
    
    /**
     * Ignored when the fragment is not user-visible. The holder is shown and the helper draws the
     * notification into it by container id; tapping it dismisses without cancelling and with the
     * keyword cleared, provided the fragment is still visible.
     */
    @Subscribe
    public void showMessagePush(PushEvent pushEvent) {

        if (!getUserVisibleHint()) {
            return;
        }
        mInAppPushHolder.setVisibility(View.VISIBLE);
        InAppNotificationHelper.showInAppNotification(StickerSearchDialogFragment.this, pushEvent, mInAppPushHolder.getId(),
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isVisible()) {
                            dismissSearch(false, true, null);
                        }
                    }
                });
    }
}
