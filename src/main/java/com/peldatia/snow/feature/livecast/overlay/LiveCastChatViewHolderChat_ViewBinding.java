/*
 * Binds a chat row holder's views from its inflated layout and sends taps on the chat text to the
 * holder's onClickChat. unbind clears those references and the listener, so the holder no longer
 * points at the views.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LiveCastChatViewHolderChat_ViewBinding implements Unbinder {
  private LiveCastChatViewHolderChat target;

  private View chatView;

  public LiveCastChatViewHolderChat_ViewBinding(final LiveCastChatViewHolderChat target, View source) {
    this.target = target;

    target.mSpaceTop = Utils.findRequiredViewAsType(source, R.id.space_top, "field 'mSpaceTop'", Space.class);
    View view;
    // The chat text view is kept in chatView as well as on the target, so unbind can still remove
    // its click listener after clearing the target's fields.
    view = Utils.findRequiredView(source, R.id.txt_chat, "field 'mTxtChat' and method 'onClickChat'");
    target.mTxtChat = Utils.castView(view, R.id.txt_chat, "field 'mTxtChat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChat();
      }
    });
  }

  @Override
  public void unbind() {
    LiveCastChatViewHolderChat target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpaceTop = null;
    target.mTxtChat = null;

    chatView.setOnClickListener(null);
    chatView = null;
  }
}
