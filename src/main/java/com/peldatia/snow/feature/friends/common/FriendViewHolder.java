/*
 * Generic friend row. It inflates a layout chosen by the caller, binds five views with ButterKnife
 * and fills them from any FriendViewHolderModel. A tap anywhere on the row is passed to the
 * listener together with the holder itself.
 */
package com.peldatia.snow.feature.friends.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendViewHolder<T extends FriendViewHolderModel> extends AbsViewHolder<T> {
  @BindView(R.id.txt_name_135)
  TextView txtName;

  @BindView(R.id.txt_id_36c)
  TextView txtId;

  @BindView(R.id.img_profile_2da)
  ImageView imgProfile;

  @BindView(R.id.icon_new_3ef)
  ImageView mIconNew;

  @BindView(R.id.area_name_3f2)
  ViewGroup mAreaName;

  /**
   * Package-visible and may be null; the add-button subclass also keeps its own copy, typed to its
   * wider listener.
   */
  OnInteractionListener listener;

  /**
   * The layout must contain all five bound ids, because the generated binding looks each one up as
   * required and throws otherwise.
   */
  protected FriendViewHolder(ViewGroup parent, int layout, OnInteractionListener listener) {
    super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

    ButterKnife.bind(this, itemView);

    this.listener = listener;

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With a null listener the row still receives taps but reports nothing.
        if (FriendViewHolder.this.listener != null) {
          FriendViewHolder.this.listener.onItemClicked(FriendViewHolder.this);
        }
      }
    });
  }

  @Override
  public void bind(T viewModel) {
    // INVISIBLE keeps the badge's space on rows that are not new, whereas the id below uses GONE
    // and gives up its space when hidden.
    mIconNew.setVisibility(viewModel.isNew() ? View.VISIBLE : View.INVISIBLE);
    txtName.setText(viewModel.getName());
    txtId.setText(viewModel.getId());

    txtId.setVisibility(viewModel.isShowId() ? View.VISIBLE : View.GONE);

    // Loads the profile image into imgProfile with options built from the friend's id.
    ImageLoader.getInstance().displayImage(viewModel.getProfileImageUrl(), imgProfile, ImageLoaderOptionHelper.getSmallOptions(viewModel.getId()));
  }


  public interface OnInteractionListener {
    void onItemClicked(FriendViewHolder viewHolder);
  }
}
