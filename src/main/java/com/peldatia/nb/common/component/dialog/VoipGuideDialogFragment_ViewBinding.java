/*
 * Connects VoipGuideDialogFragment's fields and click handlers to its inflated view, and undoes
 * that on unbind. The constructor looks up main_area, open_call_button and close_call_button,
 * failing through Utils if any is missing or of the wrong type. It stores them in the target's
 * fields or in its own, and attaches debouncing listeners that call onOpenCallButtonClick and
 * cancelVoipGuide. unbind clears the target fields and the listeners.
 */
package com.peldatia.nb.common.component.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class VoipGuideDialogFragment_ViewBinding implements Unbinder {
  private VoipGuideDialogFragment target;

  private View closeCallButtonView;

  private View openCallButtonView;

  public VoipGuideDialogFragment_ViewBinding(final VoipGuideDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.main_area = Utils.findRequiredViewAsType(source, R.id.main_area, "field 'main_area'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, which is why the error description
    // names both.
    view = Utils.findRequiredView(source, R.id.open_call_button, "field 'open_call_button' and method 'onOpenCallButtonClick'");
    target.open_call_button = Utils.castView(view, R.id.open_call_button, "field 'open_call_button'", TextView.class);
    openCallButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenCallButtonClick();
      }
    });
    // The close button has no field on the target; only its view is kept here so its listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.close_call_button, "method 'cancelVoipGuide'");
    closeCallButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelVoipGuide();
      }
    });
  }

  @Override
  public void unbind() {
    VoipGuideDialogFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_area = null;
    target.open_call_button = null;

    openCallButtonView.setOnClickListener(null);
    openCallButtonView = null;
    closeCallButtonView.setOnClickListener(null);
    closeCallButtonView = null;
  }
}
