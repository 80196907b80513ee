/*
 * Connects ChatChannelViewTurnUpPushHolder to its layout. The constructor stores the title,
 * description and action TextViews in the holder and attaches debouncing click listeners: the
 * action view goes to clickBtnAnction and the on_click view goes to clickCloseBtn. unbind clears
 * the fields and detaches both listeners.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatChannelViewTurnUpPushHolder_ViewBinding implements Unbinder {
  private ChatChannelViewTurnUpPushHolder target;

  /**
   * The two clickable views are kept so unbind can detach their listeners; on_click has no holder
   * field, so this is its only reference.
   */
  private View actionButtonView;

  private View closeButtonView;

  public ChatChannelViewTurnUpPushHolder_ViewBinding(final ChatChannelViewTurnUpPushHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'mTxtDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_action_btn, "field 'mTxtActionBtn' and method 'clickBtnAnction'");
    target.mTxtActionBtn = Utils.castView(view, R.id.txt_action_btn, "field 'mTxtActionBtn'", TextView.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnAnction();
      }
    });
    // on_click is looked up only for its click handler, but it must still exist in the layout or
    // findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.on_click, "method 'clickCloseBtn'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCloseBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ChatChannelViewTurnUpPushHolder target = this.target;
    // Throws on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtDescription = null;
    target.mTxtActionBtn = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
