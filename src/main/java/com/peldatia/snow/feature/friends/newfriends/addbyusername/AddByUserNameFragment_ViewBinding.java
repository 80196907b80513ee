/*
 * Attaches the five view fields of AddByUserNameFragment by id and detaches them again; the
 * fragment creates it through ButterKnife.bind and keeps it as its Unbinder.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyusername;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowDeletableEditText;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class AddByUserNameFragment_ViewBinding implements Unbinder {
  private AddByUserNameFragment target;

  public AddByUserNameFragment_ViewBinding(AddByUserNameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has the wrong type,
    // so a mismatch fails at bind time.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBarView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditSearch'", SnowDeletableEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtMyId = Utils.findRequiredViewAsType(source, R.id.txt_my_id, "field 'mTxtMyId'", TextView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    AddByUserNameFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw. The nulled fields are
    // what the fragment's null checks detect after onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mEditSearch = null;
    target.mRecyclerView = null;
    target.mTxtMyId = null;
    target.mTxtEmpty = null;
  }
}
