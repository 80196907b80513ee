/*
 * Shows the user's downloaded stickers in a grid dialog, lets the user toggle each one, and
 * deletes or resets the selected ones after a confirmation. One shared stickers list is filled by
 * an Rx pipeline, and the adapter, tap handler, select-all, deletion worker and spacing decoration
 * all read that same list. selectedCount is kept in step with the wrappers' flags and drives the
 * button labels. After deletion the grid reloads and a change event is posted. Closing the dialog
 * reports RESULT_OK to any target fragment.
 */
package com.peldatia.nb.common.camera.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.ItemClickListener;
import com.peldatia.nb.common.component.view.FadingEdgeRecyclerView;
import com.peldatia.nb.common.component.view.GridAutofitLayoutManager;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 스티커 > 삭제하기 팝업
 */
public class StickerSettingsDialogFragment extends DialogFragment {
    public static final String TAG = StickerSettingsDialogFragment.class.getName();
    @BindView(R.id.txt_desc) View mTxtDesc;
    @BindView(R.id.empty_sticker_view) View mEmptyView;
    @BindView(R.id.area_content) View mAreaContent;
    @BindView(R.id.btn_selectall) TextView mBtnSelectAll;
    @BindView(R.id.area_sticker) FadingEdgeRecyclerView mAreaSticker;
    @BindView(R.id.btn_delete) TextView mBtnDelete;
    /**
     * Created in setupViews, so loadStickers and any selection path must not run before setupViews
     * has.
     */
    StickerItemAdapter stickerAdapter;
    /**
     * The one list the adapter, decoration and deletion all read; loadStickers clears it and the
     * load pipeline appends into this same instance rather than replacing it.
     */
    ArrayList<StickerWrapper> stickers = new ArrayList<>();
    /**
     * Count of wrappers whose selected flag is true; the tap handler, selectAll and
     * onDeleteFinished each keep it in step, and updateButtons reads it.
     */
    private AtomicInteger selectedCount = new AtomicInteger(0);
    private GridAutofitLayoutManager layoutManager;
    private DisplayImageOptions imageOptions;
    /**
     * Number of items in the grid's final row, cached by SpacesItemDecoration; any value of 0 or
     * less makes the decoration recompute it, which is why loads set it to -1.
     */
    int lastRowCount = 0;
    /**
     * Total shown when the last load finished; the decoration uses it to find where the last row
     * starts.
     */
    int stickerCount = 0;

    /**
     * Kept so the confirm and cancel handlers and onDismiss can close the confirmation dialog.
     */
    private SnowDefaultDialog deleteDialog = null;

    /**
     * The theme is stored in the arguments under "view_type" so getViewTheme can read it back
     * after the fragment is recreated.
     */
    public static StickerSettingsDialogFragment newInstance(StickerConstants.ViewTheme viewTheme) {
        StickerSettingsDialogFragment fragment = new StickerSettingsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("view_type", viewTheme);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getTheme() {
        // Chat theme picks the chat dialog style; MAIN and any other theme fall through to the
        // camera style.
        int theme;
        if (isChatTheme()) {
            theme = R.style.CmTheme_Dialog_Chat;
        } else {
            theme = R.style.CmTheme_Dialog_Camera;
        }
        return theme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * Reads mAreaSticker, so it must run after the views are bound. In chat theme the title bar's
     * left control closes the dialog; otherwise the bottom line view does.
     */
    private void setupViews(View view) {
        if (isChatTheme()) {
            TitleBarView titleBarView = (TitleBarView) view.findViewById(R.id.title_bar_view);
            titleBarView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // bottompop 라인
            view.findViewById(R.id.line_bottompop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        stickerAdapter = new StickerItemAdapter();

        // Column width of 83dp is converted to pixels before it goes to the autofit grid manager
        // together with the value 4.
        final int columnWidth = (int) ScreenUtil.dipToPixels(83);
        layoutManager = new GridAutofitLayoutManager(getContext(), columnWidth, 4);

        mAreaSticker.setFadingEdgeLength((int) ScreenUtil.dipToPixels(10));
        mAreaSticker.setTopFadingEdgeEnabled(true);
        mAreaSticker.setLayoutManager(layoutManager);
        mAreaSticker.addItemDecoration(new SpacesItemDecoration());
        // Taps are handled by a touch listener on the grid rather than by click listeners on each
        // item view.
        mAreaSticker.addOnItemTouchListener(this.createItemClickListener(getContext()));
        mAreaSticker.setAdapter(stickerAdapter);
    }

    private int getLayoutResId() {
        return isChatTheme() ? R.layout.chat_dialog_sticker_settings : R.layout.dialog_sticker_settings;
    }

    /**
     * Must run before any item is bound, because StickerItemViewHolder.bind passes these options
     * to the image loader; resetting the view before loading keeps a recycled cell from briefly
     * showing the previous sticker.
     */
    private void createImageOptions() {
        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
        imageOptions = displayImageOptionsBuilder.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).build();
    }

    private boolean isChatTheme() {
        return getViewTheme() == StickerConstants.ViewTheme.CHAT;
    }

    /**
     * Falls back to MAIN in three cases: no arguments, no "view_type" key, or a null value under
     * that key.
     */
    private StickerConstants.ViewTheme getViewTheme() {
        Bundle args = this.getArguments();
        if (args == null) {
            return StickerConstants.ViewTheme.MAIN;
        } else {
            if (!args.containsKey("view_type")) {
                return StickerConstants.ViewTheme.MAIN;
            } else {
                StickerConstants.ViewTheme theme = (StickerConstants.ViewTheme) args.getSerializable("view_type");
                return theme != null ? theme : StickerConstants.ViewTheme.MAIN;
            }
        }
    }

    private void loadStickers() {

        // The progress dialog needs the child fragment manager, so it is shown only while the
        // fragment is attached; the load itself runs regardless.
        if (isAdded()) {
            CommonProgressDialogFragment.ColorType colorType = CommonProgressDialogFragment.ColorType.BLACK_BG;
            if (isChatTheme()) {
                colorType = CommonProgressDialogFragment.ColorType.WHITE_BG;
            }
            CommonProgressDialogHelper.showWithColor(getChildFragmentManager(), colorType);
        }
        // Emptying the list and notifying right away clears the grid while the new load is in
        // flight.
        stickers.clear();
        stickerAdapter.notifyDataSetChanged();

        // StickerBO.getAllStickers runs on an io thread because of subscribeOn further down.
        Observable.fromCallable(new Callable<List<Sticker>>() {
            @Override
            public List<Sticker> call() {
                return StickerBO.getAllStickers();
            }
        }).concatMapIterable(new Func1<List<Sticker>, Iterable<? extends Sticker>>() {

            @Override
            public Iterable<? extends Sticker> call(List<Sticker> stickers) {
                return stickers;
            }
        }).filter(new Func1<Sticker, Boolean>() {

            @Override
            public Boolean call(Sticker sticker) {
                return sticker.isDownloaded();
            }
        }).map(new Func1<Sticker, StickerWrapper>() {

            @Override
            public StickerWrapper call(Sticker sticker) {
                return new StickerWrapper(sticker);
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .collect(new Func0<ArrayList<StickerWrapper>>() {
            // The collect seed is the field itself, so items land straight in the list the adapter
            // already holds.
            @Override
            public ArrayList<StickerWrapper> call() {
                return stickers;
            }
        }, new Action2<ArrayList<StickerWrapper>, StickerWrapper>() {
            @Override
            public void call(ArrayList<StickerWrapper> objects, StickerWrapper o) {
                objects.add(o);
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<ArrayList<StickerWrapper>>() {
            @Override
            public void call(ArrayList<StickerWrapper> objects) {
                // Runs once after the whole stream completes; the list is empty when no sticker is
                // downloaded, which brings up the empty view.
                stickerAdapter.notifyDataSetChanged();
                if (stickers.size() < 1) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                stickerCount = stickers.size();
                // A negative value forces SpacesItemDecoration to recompute the last-row size for
                // the new stickerCount.
                lastRowCount = -1;
                if (isAdded()) {
                    updateButtons();
                    CommonProgressDialogHelper.dismiss(getChildFragmentManager());
                }
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                // On failure only the progress dialog is closed; the grid stays empty and the
                // empty view is not changed.
                if (isAdded()) {
                    CommonProgressDialogHelper.dismiss(getChildFragmentManager());
                }
            }
        });
    }

    private void notifyTargetFragment() {
        // No data intent is sent; the target learns only that the dialog closed, through its
        // request code and RESULT_OK.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
    }

    // region 전체 선택 버튼 클릭 시
    @OnClick(R.id.btn_selectall)
    public void selectAll(View btnSelectall) {
        // If any sticker is unselected, all become selected and the count jumps to the list size;
        // otherwise all are cleared. With 3 of 5 selected the count becomes 5. With an empty list,
        // nothing is unselected, so the count goes to 0.
        boolean hasFalse = false;
        for (StickerWrapper item : stickers) {
            if (!item.isSelected()) {
                hasFalse = true;
                break;
            }
        }

        if (hasFalse) {
            selectedCount.set(stickers.size());
            // The event is logged only when the tap selects everything, not when it clears.
            FlurryHelper.logEvent("mysticker.edit.selectall");
        } else {
            selectedCount.set(0);
        }

        for (StickerWrapper item : stickers) {
            item.setSelected(hasFalse);
        }
        stickerAdapter.notifyDataSetChanged();

        updateButtons();
    }

    // endregion

    // region 삭제 버튼 클릭 시
    @OnClick(R.id.btn_delete)
    public void delete(View btnDelete) {
        // The confirmation dialog is built anew on each tap; both buttons close it through the
        // deleteDialog field.
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), true);
        builder.setMessageRes(R.string.my_sticker_delete_dialog_message)
                .setConfirmButton(R.string.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlurryHelper.logEvent("mysticker.edit.dialog.delete");
                        // Deletion starts before the confirmation dialog is closed.
                        deleteSelectedStickers();
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }

                    }
                })
                .setCancelButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                    }
                });
        deleteDialog = builder.create();
        deleteDialog.show();
    }

    private void deleteSelectedStickers() {
        // Back and outside taps are blocked until onDeleteFinished turns cancelling back on.
        setCancelable(false);
        CommonProgressDialogHelper.showWithColor(getChildFragmentManager(), CommonProgressDialogFragment.ColorType.BLACK_BG);
        // The work runs on a Realm pool thread, which hands a Realm instance to run.
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                List<String> deleteStickerIds = new ArrayList<>();
                List<String> downloadStickerIds = new ArrayList<>();
                for (final StickerWrapper item : stickers) {
                    if (item.isSelected()) {
                        // Selected wrappers are split by pack: gallery-skin-pack stickers go to
                        // deleteStickers, and every other pack goes to resetStickers. Wrappers
                        // with an empty sticker id are logged and skipped.
                        final String stickerId = item.getStickerId();
                        final String stickerPackId = item.getStickerPackId();

                        if (StringUtils.isEmpty(stickerId)) {
                            NLog.error(TAG, "Sticker is null, when delete process. : " + stickerId);
                            continue;
                        }

                        if (StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId().equals(stickerPackId)) {
                            deleteStickerIds.add(stickerId);
                        } else {
                            downloadStickerIds.add(stickerId);
                        }
                    }
                }

                // Each StickerBO call is made only when its list is non-empty, so selecting only
                // one kind of sticker skips the other call.
                if (deleteStickerIds.isEmpty() == false) {
                    StickerBO.deleteStickers(realm, deleteStickerIds);
                }

                if (downloadStickerIds.isEmpty() == false) {
                    StickerBO.resetStickers(realm, downloadStickerIds);
                }

                // result
                if (mAreaSticker != null) {
                    // Posting through the grid view moves onDeleteFinished back onto the main
                    // thread; if the view is gone, nothing is posted.
                    mAreaSticker.post(new Runnable() {
                        @Override
                        public void run() {
                            onDeleteFinished();
                        }
                    });
                }
            }
        });
    }

    /**
     * Resets the count before reloading, because loadStickers builds fresh, unselected wrappers.
     */
    private void onDeleteFinished() {
        selectedCount.set(0);
        loadStickers();
        // This runs against the list loadStickers has just cleared; the load subscriber refreshes
        // the labels again once stickers arrive.
        updateButtons();

        CommonProgressDialogHelper.dismiss(getChildFragmentManager());
        // Broadcasts a STICKER / ALL change on the bus so other screens can refresh their sticker
        // data.
        BusProvider.getInstance().post(StickerDataChangeEvent.builder().target(StickerDataChangeEvent.Target.STICKER).eventType(StickerDataChangeEvent.EventType.ALL).build());
        setCancelable(true);
    }
    // endregion

    private void updateButtons() {
        // With 3 selected, the delete label reads the delete string followed by " (3)"; with none
        // selected it is the bare string and the button is disabled.
        if (selectedCount.get() > 0) {
            String stickerStr = getContext().getString(R.string.delete) + " (" + selectedCount.get() + ")";
            mBtnDelete.setText(stickerStr);

            updateDeleteButton(true);
        } else {
            mBtnDelete.setText(R.string.delete);

            updateDeleteButton(false);
        }

        // The select-all label flips to "unselect all" when the count reaches the list size, which
        // includes an empty list, where 0 >= 0.
        if (selectedCount.get() >= stickers.size()) {
            mBtnSelectAll.setText(R.string.unselect_all);
        } else {
            mBtnSelectAll.setText(R.string.selectall);
        }
    }

    private void updateDeleteButton(boolean enable) {
        // The enabled state is set in both themes, but the 1.0 or 0.3 alpha dimming applies only
        // outside chat theme.
        mBtnDelete.setEnabled(enable);
        if (!isChatTheme()) {
            // 메인 카메라뷰에서 진입 경우에는 선택여부에 따라 삭제 버튼의 enable 상태가 변경됨.
            if (enable) {
                mBtnDelete.setAlpha(1.0f);
            } else {
                mBtnDelete.setAlpha(0.3f);
            }
        }
    }

    /**
     * Not static, because bind reads the fragment's imageOptions.
     */
    public class StickerItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_photo) ImageView mImageView;
        @BindView(R.id.icon_check) View mIconCheck;

        public StickerItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_sticker_setting_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(StickerWrapper item) {
            // GONE rather than INVISIBLE removes the check icon from layout for unselected items.
            mIconCheck.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().displayImage(item.getThumbnail(), mImageView, imageOptions);
        }
    }

    /**
     * Holds no data of its own: the count and each position are read straight from the fragment's
     * stickers list.
     */
    private class StickerItemAdapter extends RecyclerView.Adapter {

        public StickerItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new StickerItemViewHolder(parent);
        }

        public void bindItemViewHolder(StickerItemViewHolder holder, int position) {
            holder.bind(stickers.get(position));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the wrapper's getType, but onCreateViewHolder builds the same holder for any
            // type.
            return stickers.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((StickerItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }

    final void showEmptyView() {
        // The null check skips the toggle while the views are not bound.
        if (mEmptyView != null) {
            ViewHelper.showViews(mEmptyView);
            ViewHelper.goneViews(mAreaContent, mTxtDesc);
        }
    }

    final void hideEmptyView() {
        if (mEmptyView != null) {
            ViewHelper.showViews(mAreaContent, mTxtDesc);
            ViewHelper.goneViews(mEmptyView);
        }
    }

    @SuppressLint("ParcelCreator")
    public static class StickerWrapper extends Sticker {
        private boolean selected;

        public StickerWrapper(Sticker sticker) {
            setStickerId(sticker.getStickerId());
            setStickerPackId(sticker.getStickerPackId());
            setThumbnail(sticker.getThumbnail());
            setFilePath(sticker.getFilePath());
            setLocalFilePath(sticker.getLocalFilePath());
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * Each tap flips one wrapper's flag and moves selectedCount by one in the same direction.
     * Positions outside 0 to size-1 and null items are ignored, so the counter never changes
     * without a flag change.
     */
    public RecyclerView.OnItemTouchListener createItemClickListener(Context context) {
        return new ItemClickListener(context, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (stickers == null) {
                    return;
                }

                if (position < 0 || position >= stickers.size()) {
                    return;
                }

                StickerWrapper item = stickers.get(position);
                if (item == null) {
                    return;
                }

                boolean selected = !item.isSelected();
                item.setSelected(selected);

                if (selected) {
                    selectedCount.incrementAndGet();
                } else {
                    selectedCount.decrementAndGet();
                }

                // Only the tapped cell is rebound, and then the labels are refreshed from the new
                // count.
                stickerAdapter.notifyItemChanged(position);

                updateButtons();
            }

            @Override
            public boolean shouldHandleItemClick(RecyclerView parent, View pressedItemView) {
                // Every pressed item view is accepted as a tap.
                return true;
            }
        });
    }

    /**
     * Reads lastRowCount, stickerCount and layoutManager from the fragment, so it shares their
     * state with loadStickers.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Dip sizes are converted to pixels once, when the decoration is built in setupViews.
         */
        private int leftSpacing = (int) ScreenUtil.dipToPixels(11.75f);
        private int rightSpacing = leftSpacing;
        private int bottomSpacing = (int) ScreenUtil.dipToPixels(13);
        private int lastRowBottomSpacing = (int) ScreenUtil.dipToPixels(49);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = leftSpacing;
            outRect.top = 0;
            outRect.right = rightSpacing;

            // items in the last row get a larger bottom spacing
            if (lastRowCount <= 0) {
                int spanCount = layoutManager.getSpanCount();

                if (spanCount > 0) {
                    lastRowCount = stickerCount % spanCount;
                } else {
                    lastRowCount = 0;
                }
                if (lastRowCount == 0) {
                    lastRowCount = spanCount;
                }
            }

            // Compares parent.getChildLayoutPosition(view) with stickerCount minus lastRowCount. With 10 stickers in 4
            // columns the threshold is 8, so the final two items get the 49dp bottom space that
            // other items use 13dp for.
            if (parent.getChildLayoutPosition(view) >= stickerCount - lastRowCount) {
                outRect.bottom = lastRowBottomSpacing;
            } else {
                outRect.bottom = bottomSpacing;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes a confirmation dialog that is still open, so it does not outlive this fragment.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        // The target is told before the superclass finishes the dismissal.
        notifyTargetFragment();
        super.onDismiss(dialog);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Both show overloads log the same event; this one logs it before showing, the other
        // after.
        FlurryHelper.logEvent("mysticker.edit");
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        FlurryHelper.logEvent("mysticker.edit");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the image options must exist before any bind, the views must be bound
        // before setupViews, and the adapter that setupViews creates must exist before
        // loadStickers notifies it.
        super.onViewCreated(view, savedInstanceState);
        createImageOptions();
        ButterKnife.bind(this, view);
        setupViews(view);
        loadStickers();
    }
}
