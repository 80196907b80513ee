/*
 * Connects the fragment's pager, tab strip and clear button to its fields, and routes clicks on
 * the button to stickerNoneBtnClick. The constructor throws through the Utils lookups when a
 * required view is missing or has another type. unbind reverses all of this and may run only once.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseStickerChooserFragment_ViewBinding implements Unbinder {
    private BaseStickerChooserFragment target;

    private View stickerClearBtnView;

    public BaseStickerChooserFragment_ViewBinding(final BaseStickerChooserFragment target, View source) {
        this.target = target;

        View view;
        target.mPackViewPager = Utils.findRequiredViewAsType(source, R.id.sticker_pager, "field 'mPackViewPager'", ViewPager.class);
        target.mPackRecyclerView = Utils.findRequiredViewAsType(source, R.id.sticker_scroll_view, "field 'mPackRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.sticker_none_btn, "field 'mStickerClearBtn' and method 'stickerNoneBtnClick'");
        target.mStickerClearBtn = Utils.castView(view, R.id.sticker_none_btn, "field 'mStickerClearBtn'", ImageView.class);
        stickerClearBtnView = view;
        // Debounced, so rapid repeated taps do not all reach stickerNoneBtnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.stickerNoneBtnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStickerChooserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind throw; nulling the view fields lets the
        // fragment's null checks see the view as gone.
        this.target = null;

        target.mPackViewPager = null;
        target.mPackRecyclerView = null;
        target.mStickerClearBtn = null;

        stickerClearBtnView.setOnClickListener(null);
        stickerClearBtnView = null;
    }
}
