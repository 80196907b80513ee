/*
 * Fills the add-button row holder's three view fields from its item view and routes clicks on the
 * sync button to the holder's requestSync; unbind undoes both. The button's view is also kept in
 * its own field, so unbind can still remove the listener after the holder's fields are nulled.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendListAddBtnViewHolder_ViewBinding implements Unbinder {
  private FriendListAddBtnViewHolder target;

  private View syncButtonView;

  public FriendListAddBtnViewHolder_ViewBinding(final FriendListAddBtnViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.fragmentfriends_button_description, "field 'descriptionView'", TextView.class);
    // The button is looked up once as a plain View and then cast. The same reference then serves
    // both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.fragmentfriends_button_sync, "field 'syncButton' and method 'requestSync'");
    target.syncButton = Utils.castView(view, R.id.fragmentfriends_button_sync, "field 'syncButton'", TextView.class);
    syncButtonView = view;
    // The debouncing listener drops a click that arrives too soon after an accepted one, so a
    // quick double tap starts the add-friend screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestSync();
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.friend_header_row_divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    FriendListAddBtnViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionView = null;
    target.syncButton = null;
    target.mDivider = null;

    // target.syncButton is already null at this point, so the listener is removed through the
    // separately kept view.
    syncButtonView.setOnClickListener(null);
    syncButtonView = null;
  }
}
