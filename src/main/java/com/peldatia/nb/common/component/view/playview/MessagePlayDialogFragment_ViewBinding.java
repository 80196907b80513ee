/*
 * Binds a MessagePlayDialogFragment's save button, progress image, time and name labels and
 * go-to-chat layout from its inflated layout, after the ContentsPlayDialogFragment_ViewBinding
 * superclass has bound the shared fields. The save button and the chat layout get debouncing click
 * listeners that pass the clicked view to the fragment. unbind nulls the fields, detaches both
 * listeners and then hands over to the superclass, and it may run only once.
 */
package com.peldatia.nb.common.component.view.playview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;

public class MessagePlayDialogFragment_ViewBinding extends ContentsPlayDialogFragment_ViewBinding {
    private MessagePlayDialogFragment target;
    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View saveButton;
    private View goToChatView;

    public MessagePlayDialogFragment_ViewBinding(final MessagePlayDialogFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Found once as a plain View, cast to ImageView for the field and reused for the listener.
        // A missing id or a wrong type throws an error that names the quoted field.
        view = Utils.findRequiredView(source, R.id.btn_save_255, "field 'mBtnSave' and method 'onSaveButtonClick'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save_255, "field 'mBtnSave'", ImageView.class);
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is forwarded, so onSaveButtonClick receives the same view that
                // mBtnSave holds.
                target.onSaveButtonClick(p0);
            }
        });
        target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.progress_image_view_23b, "field 'mProgressImageView'", ProgressImageView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'mTimeTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_to_chat_layout, "field 'mGoToChatLayout' and method 'onGoToChat'");
        target.mGoToChatLayout = Utils.castView(view, R.id.go_to_chat_layout, "field 'mGoToChatLayout'", LinearLayout.class);
        goToChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoToChat(p0);
            }
        });
        target.mDisplayNameTextView = Utils.findRequiredViewAsType(source, R.id.display_name_text_view_253, "field 'mDisplayNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MessagePlayDialogFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSave = null;
        target.mProgressImageView = null;
        target.mTimeTextView = null;
        target.mGoToChatLayout = null;
        target.mDisplayNameTextView = null;

        // Detaching the listeners drops the anonymous classes that hold the fragment.
        saveButton.setOnClickListener(null);
        saveButton = null;
        goToChatView.setOnClickListener(null);
        goToChatView = null;

        super.unbind();
    }
}
