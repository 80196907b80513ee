/*
 * Renders a selectable live-story row with a circular profile image, a title and a checkbox. A tap
 * anywhere on itemView toggles the checkbox, and its change listener passes each change to the
 * OnItemCheckListener from the constructor. The image is drawn by
 * FriendSelectLiveStoryBitmapDisplayer, which wraps the loaded bitmap in a circle drawable. That
 * drawable recomputes its radius and shader matrix whenever its bounds change. bind keeps no
 * reference to the model; each helper reads the model only while it runs.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectLiveStoryViewModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer.CircleDrawable;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FriendSelectLiveStoryViewHolder extends AbsViewHolder<FriendSelectLiveStoryViewModel> {
  @BindView(R.id.img_live_story_profile)
  ImageView profileImageView;
  @BindView(R.id.txt_title)
  TextView titleTextView;
  @BindView(R.id.checkbox)
  CheckBox checkBox;
  /**
   * Called on every check change without a null check, so callers must pass a non-null listener.
   */
  private OnItemCheckListener listener;

  public FriendSelectLiveStoryViewHolder(ViewGroup parent, OnItemCheckListener listener) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.friend_select_fragment_live_story_list_item, parent, false));

    ButterKnife.bind(this, itemView);

    this.listener = listener;

    // Unlike the friend row, the whole itemView is the tap target. The toggle reaches the listener
    // only after bindCheckBox has installed it.
    itemView.setOnClickListener(view -> {
      checkBox.toggle();
    });
  }

  private void notifyChecked(boolean isChecked) {
    listener.onItemChecked(this, isChecked);
  }

  private void bindProfileImage(FriendSelectLiveStoryViewModel data) {
    // Starts from the shared small profile options keyed by id and swaps in the custom displayer,
    // so the circle drawing applies only to this row type.
    DisplayImageOptions.Builder optionBuilder = ImageLoaderOptionHelper.buildOptions(data.getId(), ImageLoaderOptionHelper.ProfileSize.Small)
        .displayer(new FriendSelectLiveStoryBitmapDisplayer());

    ImageLoader.getInstance().displayImage(data.getProfileUrl(), profileImageView, optionBuilder.build(), new SimpleImageLoadingListener() {
      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
      }
    });
  }

  private void bindCheckBox(FriendSelectLiveStoryViewModel vm) {
    // Detaching before setChecked keeps a recycled row from reporting the model's stored state as
    // a user change. The listener is reattached afterwards.
    checkBox.setOnCheckedChangeListener(null);
    checkBox.setChecked(vm.isSelected());
    checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> notifyChecked(isChecked));
  }

  private void bindTitle(FriendSelectLiveStoryViewModel data) {
    titleTextView.setText(data.getName());
  }

  @Override
  public void bind(FriendSelectLiveStoryViewModel data) {
    bindProfileImage(data);
    bindCheckBox(data);
    bindTitle(data);
  }

  public interface OnItemCheckListener {
    void onItemChecked(FriendSelectLiveStoryViewHolder holder, boolean isChecked);
  }

  /**
   * Accepts only ImageViewAware targets and throws IllegalArgumentException for any other
   * ImageAware. The drawable it sets uses stroke color 0 and stroke width 0.0f.
   */
  public static class FriendSelectLiveStoryBitmapDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
      if (!(imageAware instanceof ImageViewAware)) {
        throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
      }
      imageAware.setImageDrawable(new FriendSelectLiveStoryCircleDrawable(bitmap, 0, 0.0f));
    }
  }

  /**
   * Changes only how the bitmap is fitted when the bounds change; construction and drawing are
   * left to CircleDrawable.
   */
  private static class FriendSelectLiveStoryCircleDrawable extends CircleDrawable {
    public FriendSelectLiveStoryCircleDrawable(Bitmap bitmap, Integer strokeColor, float strokeWidth) {
      super(bitmap, strokeColor, strokeWidth);
    }

    // Scales the bitmap to fit centered in the new bounds.
    @Override
    protected void onBoundsChange(Rect bounds) {
      // The super call must stay first, because the lines below overwrite mRect, radius,
      // strokeRadius and the shader matrix that the base class may have set.
      super.onBoundsChange(bounds);
      mRect.set(0, 0, bounds.width(), bounds.height());
      // The radius is half the shorter side. For 120x81 bounds, min is 81 and integer division
      // gives 40. strokeRadius then equals radius when the stroke width is 0.
      radius = Math.min(bounds.width(), bounds.height()) / 2;
      strokeRadius = radius - strokeWidth / 2;

      Matrix shaderMatrix = new Matrix();
      // For example, a 200x100 bitmap in 80x80 bounds is scaled by 0.4 to 80x40 and offset 20 px
      // down, so it stays whole and is not cropped.
      shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.CENTER);
      bitmapShader.setLocalMatrix(shaderMatrix);
    }
  }
}
