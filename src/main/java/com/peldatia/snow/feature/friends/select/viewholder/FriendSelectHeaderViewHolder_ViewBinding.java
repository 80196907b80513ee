/*
 * Looks up the header's txt_header view and casts it into mTxtHeader. unbind nulls the field and
 * the stored target, so calling unbind again throws IllegalStateException.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendSelectHeaderViewHolder_ViewBinding implements Unbinder {
  private FriendSelectHeaderViewHolder target;

  public FriendSelectHeaderViewHolder_ViewBinding(FriendSelectHeaderViewHolder target, View source) {
    this.target = target;

    // Fails at construction if the header layout lacks txt_header or it is not a TextView.
    target.mTxtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'mTxtHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendSelectHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtHeader = null;
  }
}
