/*
 * Wires StickerSettingsDialogFragment's views and click handlers from its root view. Six fields
 * are looked up by id, and the select-all and delete buttons forward clicks to the fragment's
 * selectAll and delete methods. The two button views are also kept here, so unbind can detach
 * their listeners after nulling the fragment's fields.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.FadingEdgeRecyclerView;
import com.peldatia.snow.R;

public class StickerSettingsDialogFragment_ViewBinding implements Unbinder {
  private StickerSettingsDialogFragment target;

  /**
   * These are kept only so unbind can remove the listeners; otherwise each button's listener would
   * keep referencing the fragment.
   */
  private View viewSelectAll;
  private View viewDelete;

  public StickerSettingsDialogFragment_ViewBinding(final StickerSettingsDialogFragment target, View source) {
    this.target = target;

    target.mTxtDesc = Utils.findRequiredView(source, R.id.txt_desc, "field 'mTxtDesc'");
    target.mAreaSticker = Utils.findRequiredViewAsType(source, R.id.area_sticker, "field 'mAreaSticker'", FadingEdgeRecyclerView.class);
    target.mAreaContent = Utils.findRequiredView(source, R.id.area_content, "field 'mAreaContent'");
    View view;
    // Finding and casting are separate steps, so the same view both fills the typed field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_selectall, "field 'mBtnSelectAll' and method 'selectAll'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectall, "field 'mBtnSelectAll'", TextView.class);
    viewSelectAll = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so rapid repeat taps do not call selectAll again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectAll(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'delete'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.delete(clicked);
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_sticker_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    StickerSettingsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDesc = null;
    target.mAreaSticker = null;
    target.mAreaContent = null;
    target.mBtnSelectAll = null;
    target.mBtnDelete = null;
    target.mEmptyView = null;

    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
