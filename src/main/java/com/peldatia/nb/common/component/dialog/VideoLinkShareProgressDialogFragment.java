/*
 * Shows a non-cancelable, frameless progress dialog whose layout holds a share button. The button
 * starts disabled, and the caller enables it through setButtonAbled. newInstance puts the color
 * type ordinal and the layout id into the arguments under the keys ColorType and LayoutId. The
 * click listener is kept only in a field and is attached to the button once the view exists.
 */
package com.peldatia.nb.common.component.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import com.peldatia.snow.R;

public class VideoLinkShareProgressDialogFragment extends CommonProgressDialogFragment {

    /**
     * Held only in this field, not in the arguments, so it must be set before onViewCreated runs
     * to reach the button.
     */
    private View.OnClickListener clickListener;
    private Button shareButton;

    public static VideoLinkShareProgressDialogFragment newInstance(ColorType colorType,
                                                                   View.OnClickListener clickListener){
        VideoLinkShareProgressDialogFragment fragment = new VideoLinkShareProgressDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        fragment.setCancelable(false);
        fragment.setClickListener(clickListener);
        Bundle bundle = new Bundle();
        bundle.putInt("ColorType", colorType.ordinal());
        bundle.putInt("LayoutId", R.layout.dialog_video_link_share_progress);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setButtonAbled(){
        // Before onViewCreated the button is null and this call does nothing, so enabling only
        // takes effect once the view exists.
        if(shareButton!=null) {
            shareButton.setAlpha(1.0f);
            shareButton.setEnabled(true);
        }
    }

    public void setButtonDisabled(){
        if(shareButton!=null) {
            shareButton.setAlpha(0.6f);
            shareButton.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareButton = (Button)view.findViewById(R.id.progress_dialog_share_button);
        // The button is disabled before the listener is attached, so no click can fire until the
        // caller enables it.
        setButtonDisabled();
        if(shareButton!=null){
            shareButton.setOnClickListener(clickListener);
        }
    }
}
