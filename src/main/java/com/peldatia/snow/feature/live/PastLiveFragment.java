/*
 * Shows the past-live list under a title bar. onCreateView() binds the views and registers on the
 * event bus, and onViewCreated() builds the adapter and loads it. Bus events for finished live
 * playback, media downloads and live list changes reload the adapter. onDestroyView() undoes the
 * bus registration and the view binding, then refreshes stories and resets live upserts on the
 * read worker's Realm.
 */
package com.peldatia.snow.feature.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.listener.PreventMultiClickListenerProxy;
import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.object.event.MediaPlayFinishEvent;
import com.peldatia.snow.object.event.broadcast.LiveListChangeEvent;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

public class PastLiveFragment extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.titlebar_f8)
    TitleBarView mTitlebar;

    @BindView(R.id.recycler_view_124)
    GestureRecyclerView mRecyclerView;
    private PastLiveAdapter adapter;

    private LinearLayoutManager layoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout parameters on its root element are
        // not applied.
        View view = inflater.inflate(R.layout.layout_view_ce, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the subscribers below fire only while
        // the views are bound.
        BusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Realm realm = DataReadWorkerHandler.getRealm();
        BusProvider.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }

        StoryBO.refreshStories(realm);
        LiveBO.resetLiveUpserts(realm);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setClipToPadding(false);

        adapter = new PastLiveAdapter();
        mRecyclerView.setAdapter(adapter);

        // Loads once at setup; later reloads come only from the bus subscribers below.
        adapter.reloadData(true);

        mTitlebar.setLeftClickListener(leftClickListener);
    }

    /**
     * The title bar's left button finishes the host activity, through the multi-click proxy.
     */
    private View.OnClickListener leftClickListener = new PreventMultiClickListenerProxy(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().finish();
        }
    });

    @Subscribe
    public void mediaStop(MediaPlayFinishEvent event) {
        // Only the end of live playback matters here; playback of any other content type leaves
        // the list untouched.
        if (event.getContentType() != DataModelConstants.ContentType.LIVE) {
            return;
        }

        adapter.reloadData(true);
    }

    @Subscribe
    public void refreshDownloadedItem(MediaDownloadEvent event) {
        if (adapter != null) {
            adapter.reloadData(true);
        }
    }

    @Subscribe
    public void reloadLiveData(LiveListChangeEvent event) {
        if (adapter != null) {
            // The event's success flag becomes reloadData's argument; the rebuild itself runs
            // either way.
            adapter.reloadData(event.isSuccess());
        }
    }

}
