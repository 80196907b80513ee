/*
 * Connects a BaseFriendSelectMyStoryViewHolder to its inflated layout. The constructor looks up
 * each required view by id, stores it in the holder's fields and routes clicks on the
 * view-my-story control to clickViewMyStory. unbind reverses all of this and may run only once.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class BaseFriendSelectMyStoryViewHolder_ViewBinding implements Unbinder {
  private BaseFriendSelectMyStoryViewHolder target;

  private View myStoryView;

  public BaseFriendSelectMyStoryViewHolder_ViewBinding(final BaseFriendSelectMyStoryViewHolder
   target, View source) {
    this.target = target;

    View view;
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImageView'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    // This control is looked up only to attach its click handler, so it is kept here, not in the
    // holder, for unbind to detach.
    view = Utils.findRequiredView(source, R.id.view_my_story, "method 'clickViewMyStory'");
    myStoryView = view;
    // The debouncing listener ignores a second click that follows the first too closely, so a
    // double tap does not post the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViewMyStory();
      }
    });
  }

  @Override
  public void unbind() {
    BaseFriendSelectMyStoryViewHolder target = this.target;
    // Clearing target before anything else makes a second call fail at this check instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.checkBox = null;
    target.titleTextView = null;

    myStoryView.setOnClickListener(null);
    myStoryView = null;
  }
}
