/*
 * Base row holder for the past-live list: it keeps the bound view model and a map from integer
 * index to thumbnail view, which subclasses fill while building their layout.
 */
package com.peldatia.snow.feature.live.last.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldatia.nb.common.component.view.LastLiveView;
import com.peldatia.snow.feature.live.last.viewmodel.LastLiveViewModel;

import java.util.HashMap;
import java.util.Map;

abstract public class BaseLastLiveViewHolder extends RecyclerView.ViewHolder {
    LastLiveViewModel     viewModel;
    Map<Integer, LastLiveView> views = new HashMap<>(); //Template에 따라 View의 갯수와 위치가 다르다.

    public BaseLastLiveViewHolder(View itemView) {
        super(itemView);
    }

    public void setViewModel(LastLiveViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
