/*
 * Binds the group description holder's two text views and wires a click on txt_new_group to
 * onClickNewGroupTextView. The clicked view is kept in newGroupView so that unbind can detach the
 * listener after clearing the fields. Like the other bindings, a second unbind throws
 * IllegalStateException.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendSelectGroupDescriptionViewHolder_ViewBinding implements Unbinder {
  private FriendSelectGroupDescriptionViewHolder target;

  private View newGroupView;

  public FriendSelectGroupDescriptionViewHolder_ViewBinding(final FriendSelectGroupDescriptionViewHolder target, View source) {
    this.target = target;

    View view;
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'descTextView'", TextView.class);
    // The view is fetched once and then cast, because the same view serves as both the
    // newGroupTextView field and the click target.
    view = Utils.findRequiredView(source, R.id.txt_new_group, "field 'newGroupTextView' and method 'onClickNewGroupTextView'");
    target.newGroupTextView = Utils.castView(view, R.id.txt_new_group, "field 'newGroupTextView'", TextView.class);
    newGroupView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap calls the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNewGroupTextView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FriendSelectGroupDescriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTextView = null;
    target.newGroupTextView = null;

    // Removing the listener drops the anonymous class's reference to the holder; newGroupView is
    // then cleared as well.
    newGroupView.setOnClickListener(null);
    newGroupView = null;
  }
}
