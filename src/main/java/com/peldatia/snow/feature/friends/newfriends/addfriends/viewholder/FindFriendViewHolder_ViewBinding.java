/*
 * Attaches FindFriendViewHolder to its layout by looking up the text view and the divider view and
 * writing them into mTextView and mViewDivider. unbind clears both fields and the target.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindFriendViewHolder_ViewBinding implements Unbinder {
  private FindFriendViewHolder target;

  public FindFriendViewHolder_ViewBinding(FindFriendViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    // The divider needs no typed lookup, because the holder only changes its visibility.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider_3f0, "field 'mViewDivider'");
  }

  @Override
  public void unbind() {
    FindFriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mViewDivider = null;
  }
}
