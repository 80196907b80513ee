/*
 * Binds ReportDialogFragment's title, message and five reason TextViews from the inflated root.
 * Taps on every reason row go to the fragment's single onClick, which tells the rows apart by view
 * id. Each reason view is also kept in its own field, so unbind can later remove its click
 * listener. Unbind nulls the fragment's view fields, then detaches the listeners, and it can run
 * only once.
 */
package com.peldatia.nb.common.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class ReportDialogFragment_ViewBinding implements Unbinder {
  private ReportDialogFragment target;

  private View reason1View;

  private View reason2View;

  private View reason3View;

  private View reason4View;

  private View reasonOtherView;

  public ReportDialogFragment_ViewBinding(final ReportDialogFragment target, View source) {
    this.target = target;

    View view;
    // The title and message use platform ids, and each must exist in the layout or this call
    // throws.
    target.mTitle = Utils.findRequiredViewAsType(source, android.R.id.title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, android.R.id.message, "field 'mMessage'", TextView.class);
    // Each row is found once, then cast to TextView for the fragment's field and reused for the
    // listener, so each id is looked up only once.
    view = Utils.findRequiredView(source, R.id.txt_reason1, "field 'mTxtReason1' and method 'onClick'");
    target.mTxtReason1 = Utils.castView(view, R.id.txt_reason1, "field 'mTxtReason1'", TextView.class);
    reason1View = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view so that onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason2, "field 'mTxtReason2' and method 'onClick'");
    target.mTxtReason2 = Utils.castView(view, R.id.txt_reason2, "field 'mTxtReason2'", TextView.class);
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason3, "field 'mTxtReason3' and method 'onClick'");
    target.mTxtReason3 = Utils.castView(view, R.id.txt_reason3, "field 'mTxtReason3'", TextView.class);
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason4, "field 'mTxtReason4' and method 'onClick'");
    target.mTxtReason4 = Utils.castView(view, R.id.txt_reason4, "field 'mTxtReason4'", TextView.class);
    reason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason_other, "field 'mTxtReasonOther' and method 'onClick'");
    target.mTxtReasonOther = Utils.castView(view, R.id.txt_reason_other, "field 'mTxtReasonOther'", TextView.class);
    reasonOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDialogFragment target = this.target;
    // Fails on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMessage = null;
    target.mTxtReason1 = null;
    target.mTxtReason2 = null;
    target.mTxtReason3 = null;
    target.mTxtReason4 = null;
    target.mTxtReasonOther = null;

    // Removing the listeners keeps the row views from holding on to the fragment after unbinding.
    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    reason3View.setOnClickListener(null);
    reason3View = null;
    reason4View.setOnClickListener(null);
    reason4View = null;
    reasonOtherView.setOnClickListener(null);
    reasonOtherView = null;
  }
}
