/*
 * Binds FriendStoryView's views by id, wires the like button's click to onClickButtonStoryLike,
 * and undoes both on unbind. The constructor assigns eleven view fields from the given root and
 * fails if any id is missing or has the wrong type. unbind clears all eleven fields, removes the
 * click listener and drops the target, so a second unbind throws.
 */
package com.peldatia.nb.common.component.view.playview;

import com.peldatia.nb.common.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class FriendStoryView_ViewBinding implements Unbinder {
  private FriendStoryView target;

  /**
   * Kept so unbind can remove the click listener from the like button.
   */
  private View storyLikeButton;

  public FriendStoryView_ViewBinding(FriendStoryView target, View source) {
    this.target = target;

    View view;
    target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.progress_image_view, "field 'mProgressImageView'", ProgressImageView.class);
    target.mAreaProgress = Utils.findRequiredViewAsType(source, R.id.area_progress, "field 'mAreaProgress'", ViewGroup.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'mTxtName'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'mTxtTime'", TextView.class);
    target.mContentsPlayView = Utils.findRequiredViewAsType(source, R.id.contents_play_view, "field 'mContentsPlayView'", ContentsPlayView.class);
    // Looked up without a type check, so any view type is accepted for this area.
    target.mAreaStoryLike = Utils.findRequiredView(source, R.id.area_story_like, "field 'mAreaStoryLike'");
    target.mTxtStoryLikeCount = Utils.findRequiredViewAsType(source, R.id.text_view_story_like_count, "field 'mTxtStoryLikeCount'", TextView.class);
    // The like button is looked up once and serves both as the mBtnStoryLike field and as the
    // click source, so the error text names both.
    view = Utils.findRequiredView(source, R.id.image_view_story_like, "field 'mBtnStoryLike' and method 'onClickButtonStoryLike'");
    target.mBtnStoryLike = Utils.castView(view, R.id.image_view_story_like, "field 'mBtnStoryLike'", ImageView.class);
    storyLikeButton = view;
    // The handler captures the constructor's target, not the field, so clearing this.target in
    // unbind would not stop clicks; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonStoryLike();
      }
    });
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", RelativeLayout.class);
    target.mLayoutCoco = Utils.findRequiredViewAsType(source, R.id.layout_coco, "field 'mLayoutCoco'", RelativeLayout.class);
    // The ViewStub itself is bound; whatever it inflates later is not part of this binding.
    target.stubPlayBack = Utils.findRequiredViewAsType(source, R.id.stub_play_back, "field 'stubPlayBack'", ViewStub.class);
  }

  @Override
  public void unbind() {
    FriendStoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressImageView = null;
    target.mAreaProgress = null;
    target.mTxtName = null;
    target.mTxtTime = null;
    target.mContentsPlayView = null;
    target.mAreaStoryLike = null;
    target.mTxtStoryLikeCount = null;
    target.mBtnStoryLike = null;
    target.mLayoutLike = null;
    target.mLayoutCoco = null;
    target.stubPlayBack = null;

    // The listener is cleared last, after the fields, using the view kept in storyLikeButton.
    storyLikeButton.setOnClickListener(null);
    storyLikeButton = null;
  }
}
