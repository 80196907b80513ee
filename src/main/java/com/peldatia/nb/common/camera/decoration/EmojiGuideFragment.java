/*
 * Shows an overlay fragment inflated from the emoji guide layout, and does nothing beyond holding
 * its single guide view. The view is bound in onViewCreated and released in onDestroyView, so the
 * field does not outlive the view.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.viewoverlay.AbsOverlayFragment;

public class EmojiGuideFragment extends AbsOverlayFragment {

    @BindView(R.id.area_emoji_guide)
    View mAreaEmojiGuide;

    private Unbinder unbinder;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.post_emoji_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the inflated view, so it waits for onViewCreated instead of happening in
        // createView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }
}
