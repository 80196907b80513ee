/*
 * Overlay guide that shows the send-message hint, with the photo or video text chosen by mIsVideo.
 * newInstance sets mIsVideo directly on the instance, and Icepick's save in onSaveInstanceState
 * and restore in onViewCreated keep it across recreation. The text view is bound in onViewCreated
 * and unbound in onDestroyView.
 */
package com.peldatia.nb.common.camera.decoration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.viewoverlay.AbsOverlayFragment;
import com.peldatia.snow.R;

import icepick.Icepick;
import icepick.State;

public class TextSendMessageGuideFragment extends AbsOverlayFragment {

    @State boolean mIsVideo;

    @BindView(R.id.text_send_message)
    TextView mTextSendMessageGuide;
    private Unbinder unbinder;

    public static TextSendMessageGuideFragment newInstance(boolean isVideo) {
        TextSendMessageGuideFragment fragment = new TextSendMessageGuideFragment();
        // Set on the field rather than put into arguments, so only the Icepick state carries it
        // through recreation.
        fragment.mIsVideo = isVideo;

        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_send_message_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Restores mIsVideo before it is read to pick the text; a null bundle leaves the value
        // from newInstance.
        Icepick.restoreInstanceState(this, savedInstanceState);

        mTextSendMessageGuide.setText(mIsVideo ? getContext().getString(R.string.cp_text_send_message_video_desc) : getContext().getString(R.string.cp_text_send_message_photo_desc));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when onViewCreated never ran and nothing was bound.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }
}
