/*
 * ButterKnife binding for SnsFriendHeaderViewHolder: it looks up the name TextView when
 * constructed and clears it again on unbind.
 */
package com.peldatia.snow.feature.friends;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class SnsFriendHeaderViewHolder_ViewBinding implements Unbinder {
  private SnsFriendHeaderViewHolder target;

  public SnsFriendHeaderViewHolder_ViewBinding(SnsFriendHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a TextView.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name_15b, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    SnsFriendHeaderViewHolder target = this.target;
    // Unbinding twice throws; the target reference is dropped before its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
  }
}
