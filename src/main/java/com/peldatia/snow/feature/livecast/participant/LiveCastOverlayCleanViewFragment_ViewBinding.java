/*
 * Connects a LiveCastOverlayCleanViewFragment to two views in its inflated layout and releases
 * them again. The constructor finds the close button and the guide text by id, stores them in the
 * fragment's fields and routes clicks on the button to onClickClose. unbind reverses this and may
 * run only once.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;

public class LiveCastOverlayCleanViewFragment_ViewBinding implements Unbinder {
  private LiveCastOverlayCleanViewFragment target;

  /**
   * Kept here as well as in the fragment so unbind can still remove the listener after it has
   * nulled the fragment's fields.
   */
  private View closeView;

  @UiThread
  public LiveCastOverlayCleanViewFragment_ViewBinding(final LiveCastOverlayCleanViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClickClose'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", PressedEffectImageView.class);
    closeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    target.mTxtGuide = Utils.findRequiredViewAsType(source, R.id.txt_guide, "field 'mTxtGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCastOverlayCleanViewFragment target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mTxtGuide = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
