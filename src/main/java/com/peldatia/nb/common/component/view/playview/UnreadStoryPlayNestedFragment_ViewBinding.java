/*
 * Connects an UnreadStoryPlayNestedFragment to its inflated layout. The constructor looks up each
 * required child view in the source view by id, casts it where a type is given, and stores it in a
 * fragment field. The like image also gets a click listener that calls the fragment's
 * onClickButtonStoryLike. unbind nulls every field and detaches that listener, and it may run only
 * once per binding.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

import me.snow.common.R;

public class UnreadStoryPlayNestedFragment_ViewBinding implements Unbinder {
  private UnreadStoryPlayNestedFragment target;

  /**
   * Holds the like image separately so unbind can remove its click listener after the fragment
   * fields are already null.
   */
  private View btnStoryLikeView;

  @UiThread
  public UnreadStoryPlayNestedFragment_ViewBinding(final UnreadStoryPlayNestedFragment target,
      View source) {
    this.target = target;

    View view;
    target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mProgressImageView'", ProgressImageView.class);
    target.mAreaProgress = Utils.findRequiredViewAsType(source, R.id.square_area_progress, "field 'mAreaProgress'", ViewGroup.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.mContentsPlayView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'mContentsPlayView'", ContentsPlayView.class);
    // No type is given here, so the field receives the view as a plain View.
    target.mAreaStoryLike = Utils.findRequiredView(source, R.id.layout_story_like, "field 'mAreaStoryLike'");
    target.mTxtStoryLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_story_like_count, "field 'mTxtStoryLikeCount'", TextView.class);
    // This one lookup serves both the field and the click method, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.img_story_like, "field 'mBtnStoryLike' and method 'onClickButtonStoryLike'");
    target.mBtnStoryLike = Utils.castView(view, R.id.img_story_like, "field 'mBtnStoryLike'", ImageView.class);
    // Keeps the raw view because mBtnStoryLike is cleared on the fragment during unbind, before
    // the listener is removed.
    btnStoryLikeView = view;
    // The anonymous listener captures the final target, so the fragment stays reachable from this
    // view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickButtonStoryLike();
      }
    });
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", RelativeLayout.class);
    target.mLayoutCoco = Utils.findRequiredViewAsType(source, R.id.layout_coco, "field 'mLayoutCoco'", RelativeLayout.class);
    target.coachMarkView = Utils.findRequiredViewAsType(source, R.id.areaCoach, "field 'coachMarkView'", ConstraintLayout.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.blurBackground, "field 'backgroundImageView'", ImageView.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.nextTextView, "field 'nextTextView'", TextView.class);
    target.backTextView = Utils.findRequiredViewAsType(source, R.id.backTextView, "field 'backTextView'", TextView.class);
    target.areaBackView = Utils.findRequiredView(source, R.id.areaBackPlay, "field 'areaBackView'");
    target.areaNextView = Utils.findRequiredView(source, R.id.areaNextPlay, "field 'areaNextView'");
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UnreadStoryPlayNestedFragment target = this.target;
    // Reaching here with a null target means unbind has already run for this binding.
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
    target.coachMarkView = null;
    target.backgroundImageView = null;
    target.nextTextView = null;
    target.backTextView = null;
    target.areaBackView = null;
    target.areaNextView = null;
    target.dividerLine = null;

    // Removing the listener drops the listener's reference to the fragment. After unbind, clicks
    // on the view no longer reach onClickButtonStoryLike.
    btnStoryLikeView.setOnClickListener(null);
    btnStoryLikeView = null;
  }
}
