/*
 * Shows a disconnected-state screen with an end button, a centre area and a progress image, and
 * forwards end clicks to the parent fragment or host activity that implements
 * OnInteractionListener, chosen in onAttach. updateLayout picks a portrait or landscape
 * ViewController that rewrites the ConstraintLayout percent widths of the bound views. It runs
 * after ButterKnife binding in onViewCreated and again on each configuration change delivered to
 * the fragment.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;

public class LiveCastDisconnectedFragment extends BaseLiveCastFragment {

    /**
     * Strategy for one orientation; each implementation writes fixed width percentages into the
     * bound views' ConstraintLayout params.
     */
    interface ViewController {

        void applyLayout();
    }

    public interface OnInteractionListener {
        void onEndClicked(LiveCastDisconnectedFragment fragment, View v);
    }

    private LiveCastDisconnectedFragment.OnInteractionListener listener;
    private ViewController viewController;
    private Unbinder unbinder;

    @BindView(R.id.live_cast_view)
    /* default */ TextView mBtnLiveEnd;

    @BindView(R.id.area_center)
    /* default */ LinearLayout mAreaCenter;

    @BindView(R.id.live_cast_progress)
    /* default */ ProgressImageView mProgress;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the context, so a nested host wins over the
        // activity when both implement the listener.
        if (getParentFragment() instanceof OnInteractionListener) {
            listener = (OnInteractionListener) getParentFragment();
        } else if (context instanceof OnInteractionListener) {
            listener = (OnInteractionListener) context;
        } else {
            // Neither host implements the listener, so attaching fails at once rather than on the
            // first click.
            throw new ClassCastException();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout(newConfig);
    }

    /**
     *  가로/ 세로 변경
     */
    private void updateLayout(Configuration config) {

        // Anything ScreenUtil does not report as portrait gets the landscape widths.
        if (ScreenUtil.isPortrait(config)) {
            viewController = new LiveCastDisconnectedFragment.PortraitViewController();
        } else {
            viewController = new LiveCastDisconnectedFragment.LandscapeViewController();
        }

        viewController.applyLayout();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_cast_disconnected, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before updateLayout, since the controllers dereference mAreaCenter and
        // mProgress.
        unbinder = ButterKnife.bind(this, view);

        // Applies the widths for the orientation in force when the view is created.
        updateLayout(getResources().getConfiguration());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where binding never ran for this view.
        if (unbinder!=null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.live_cast_view)
    public void onLiveCastEndButtonClick(View view) {
        listener.onEndClicked(this, view);
    }

    /**
     * Sets an empty arguments bundle, so getArguments on the new fragment is non-null.
     */
    public static LiveCastDisconnectedFragment newInstance(
    ) {
        Bundle bundle = new Bundle();

        LiveCastDisconnectedFragment fragment = new LiveCastDisconnectedFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    private class LandscapeViewController implements LiveCastDisconnectedFragment.ViewController {

        @Override
        public void applyLayout() {
            // A percent of the constrained width: on a 1000 px wide parent the centre area becomes
            // about 726 px wide.
            final float LAND_CAST_GUNIDE_WIDTH = 0.726f;
            ((ConstraintLayout.LayoutParams) mAreaCenter.getLayoutParams()).matchConstraintPercentWidth = LAND_CAST_GUNIDE_WIDTH;
            // The params object was changed in place, which by itself does not schedule a new
            // layout pass.
            ViewHelper.relayoutView(mAreaCenter);

            // The landscape progress width works out to 578 px of a 1000 px parent.
            final float LAND_CAST_PROGRESS_WIDTH = 0.578f;
            ((ConstraintLayout.LayoutParams) mProgress.getLayoutParams()).matchConstraintPercentWidth = LAND_CAST_PROGRESS_WIDTH;
            ViewHelper.relayoutView(mProgress);
        }
    }

    private class PortraitViewController implements LiveCastDisconnectedFragment.ViewController {

        @Override
        public void applyLayout() {
            // Portrait narrows the centre area to half the width, for example 500 px of a 1000 px
            // parent, while the progress view gets 55.4 percent.
            final float LAND_CAST_GUNIDE_WIDTH = 0.5f;
            ((ConstraintLayout.LayoutParams) mAreaCenter.getLayoutParams()).matchConstraintPercentWidth = LAND_CAST_GUNIDE_WIDTH;
            ViewHelper.relayoutView(mAreaCenter);

            final float LAND_CAST_PROGRESS_WIDTH = 0.554f;
            ((ConstraintLayout.LayoutParams) mProgress.getLayoutParams()).matchConstraintPercentWidth = LAND_CAST_PROGRESS_WIDTH;
            ViewHelper.relayoutView(mProgress);
        }
    }

}
