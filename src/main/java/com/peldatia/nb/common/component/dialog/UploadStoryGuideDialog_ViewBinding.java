/*
 * Binds the dialog's description text view and attaches debouncing click listeners to two action
 * views that route to popupCloseClick and goUploadStory. Those two views have no field on the
 * dialog and are held here only so unbind() can detach their listeners.
 */
package com.peldatia.nb.common.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class UploadStoryGuideDialog_ViewBinding implements Unbinder {
  private UploadStoryGuideDialog target;

  private View viewClose;

  private View viewUpload;

  public UploadStoryGuideDialog_ViewBinding(UploadStoryGuideDialog target, View source) {
    this.target = target;

    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    View view;
    // Only the method is bound to this id, so the view is kept just in viewClose.
    view = Utils.findRequiredView(source, R.id.on_click_1f8, "method 'popupCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popupCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.on_click_287, "method 'goUploadStory'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goUploadStory();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target was cleared by the first.
    UploadStoryGuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
