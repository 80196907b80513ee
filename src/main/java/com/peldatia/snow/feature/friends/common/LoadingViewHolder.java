/*
 * View holder for a loading row, inflating a layout that holds a ProgressImageView.
 */
package com.peldatia.snow.feature.friends.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;

public class LoadingViewHolder extends AbsViewHolder<Object> {
  @BindView(R.id.progress_image_view_1a1)
  ProgressImageView mProgressImageView;

  public LoadingViewHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_view_holder, parent, false));
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(Object viewModel) {
    // The model is ignored and binding only makes the progress view visible, so any object, null
    // included, can be passed.
    mProgressImageView.setVisibility(View.VISIBLE);
  }
}
