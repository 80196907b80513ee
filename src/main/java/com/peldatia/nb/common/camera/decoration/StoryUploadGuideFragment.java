/*
 * Overlay guide that shows the story upload hint, with the photo or video text chosen by mIsVideo.
 * ButterKnife binds the text view in onViewCreated, and the binding is released in onDestroyView.
 * Icepick restores mIsVideo in onViewCreated before the text is chosen and saves it in
 * onSaveInstanceState, so a recreated fragment shows the same hint. For video, the text container
 * is shifted right.
 */
package com.peldatia.nb.common.camera.decoration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.viewoverlay.AbsOverlayFragment;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

import icepick.Icepick;
import icepick.State;

public class StoryUploadGuideFragment extends AbsOverlayFragment {

    /**
     * Decides both the hint text and the extra left margin.
     */
    @State boolean mIsVideo;

    @BindView(R.id.text_upload_story)
    TextView mTextStoryUploadGuide;
    private Unbinder unbinder;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_upload_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Must come before the text is chosen below; with a null bundle, mIsVideo keeps its
        // current value.
        Icepick.restoreInstanceState(this, savedInstanceState);

        mTextStoryUploadGuide.setText(mIsVideo ? getContext().getString(R.string.cp_story_upload_guide_video_desc) : getContext().getString(R.string.cp_story_upload_guide_photo_desc));

        if(mIsVideo){
            View targetViewForCenter = view.findViewById(R.id.text_upload_story_container);
            if(targetViewForCenter != null){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetViewForCenter.getLayoutParams();
                // Adds 5dp, converted to pixels, to the margin the layout already sets.
                params.leftMargin += (int) ScreenUtil.dipToPixels(5);
                targetViewForCenter.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onViewCreated never ran, and unbinding is then skipped.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }
}
