/*
 * Connects ChatChannelViewSyncFriendWithWhateverHolder to its layout. The constructor finds both
 * TextViews in the source view, stores them in the holder's fields and routes sync_button clicks
 * to requestSync through ButterKnife's debouncing listener; unbind reverses these steps.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class ChatChannelViewSyncFriendWithWhateverHolder_ViewBinding implements Unbinder {
  private ChatChannelViewSyncFriendWithWhateverHolder target;

  private View syncButtonView;

  public ChatChannelViewSyncFriendWithWhateverHolder_ViewBinding(
      final ChatChannelViewSyncFriendWithWhateverHolder target, View source) {
    this.target = target;

    View view;
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", TextView.class);
    // The button is looked up once and kept in syncButtonView so unbind can remove the same
    // listener later; findRequiredView throws when the id is missing, and this description goes
    // into that error.
    view = Utils.findRequiredView(source, R.id.sync_button, "field 'syncButton' and method 'requestSync'");
    target.syncButton = Utils.castView(view, R.id.sync_button, "field 'syncButton'", TextView.class);
    syncButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestSync();
      }
    });
  }

  @Override
  public void unbind() {
    ChatChannelViewSyncFriendWithWhateverHolder target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionView = null;
    target.syncButton = null;

    syncButtonView.setOnClickListener(null);
    syncButtonView = null;
  }
}
