/*
 * ButterKnife binding for EventPopupDialog. The constructor finds each required view in source,
 * casts the two image views and attaches debouncing click listeners that call popupBgClick and
 * popupCloseClick. It keeps the clickable views so unbind can detach their listeners. unbind nulls
 * the dialog's fields and throws if called twice.
 */
package com.peldatia.nb.common.component.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class EventPopupDialog_ViewBinding implements Unbinder {
  private EventPopupDialog target;

  private View mainImageView;

  private View closeView;

  public EventPopupDialog_ViewBinding(final EventPopupDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field for the error
    // message.
    target.mEventPopupBg = Utils.findRequiredView(source, R.id.event_popup_bg, "field 'mEventPopupBg'");
    view = Utils.findRequiredView(source, R.id.event_popup_main_image, "field 'mEventPopupMainImage' and method 'popupBgClick'");
    target.mEventPopupMainImage = Utils.castView(view, R.id.event_popup_main_image, "field 'mEventPopupMainImage'", ImageView.class);
    mainImageView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap does not run
    // popupBgClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popupBgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_popup_close, "field 'mPopupClose' and method 'popupCloseClick'");
    target.mPopupClose = Utils.castView(view, R.id.event_popup_close, "field 'mPopupClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popupCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventPopupDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventPopupBg = null;
    target.mEventPopupMainImage = null;
    target.mPopupClose = null;

    // Detaching the listeners stops a late click from reaching a dialog whose fields are already
    // null.
    mainImageView.setOnClickListener(null);
    mainImageView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
