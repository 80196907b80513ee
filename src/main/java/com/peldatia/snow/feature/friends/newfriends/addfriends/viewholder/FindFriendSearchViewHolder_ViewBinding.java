/*
 * Connects FindFriendSearchViewHolder to its layout: the constructor looks up the edit_text view
 * and stores it in mEditText, and unbind drops that reference along with the target.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FindFriendSearchViewHolder_ViewBinding implements Unbinder {
  private FindFriendSearchViewHolder target;

  public FindFriendSearchViewHolder_ViewBinding(FindFriendSearchViewHolder target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    FindFriendSearchViewHolder target = this.target;
    // A second unbind call throws, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
  }
}
