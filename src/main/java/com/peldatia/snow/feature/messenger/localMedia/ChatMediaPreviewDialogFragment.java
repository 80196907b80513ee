/*
 * Previews a gallery item, decoding its thumbnail when it has one and the full file otherwise.
 * Close only dismisses the dialog. Send puts the file path, the media type code and the chat id
 * into the host activity's result, dismisses the dialog and finishes the activity.
 */
package com.peldatia.snow.feature.messenger.localMedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.snow.R;

/**
 * Shows a gallery item picked for a chat before it is sent. Send returns the item to the chat
 * room as the gallery's result (the file path and media type) and closes the gallery.
 */
public class ChatMediaPreviewDialogFragment extends AbsDialogFragment {
    /**
     * The model travels in the arguments as a Serializable, so it survives recreation of the
     * dialog.
     */
    private static final String KEY_MEDIA = "media";

    public static ChatMediaPreviewDialogFragment newInstance(MediaModel media) {
        ChatMediaPreviewDialogFragment fragment = new ChatMediaPreviewDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_MEDIA, media);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MediaModel media = (MediaModel) getArguments().getSerializable(KEY_MEDIA);
        View view = inflater.inflate(R.layout.dialog_chat_media_preview, container, false);
        // An empty or null thumbnail path falls back to the media file itself.
        String preview = TextUtils.isEmpty(media.getThumbnailPath()) ? media.getPath() : media.getThumbnailPath();
        ((ImageView) view.findViewById(R.id.media_preview)).setImageBitmap(BitmapFactory.decodeFile(preview));
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_send).setOnClickListener(v -> send(media));
        return view;
    }

    private void send(MediaModel media) {
        // The activity is taken before dismiss and is then used to finish.
        Activity activity = getActivity();
        Intent result = new Intent();
        // The keys file_path, media_type and cid are the names under which the chat room reads the
        // result.
        result.putExtra("file_path", media.getPath());
        result.putExtra("media_type", media.getMediaType().getCode());
        result.putExtra("cid", media.getChatId());
        // The result is set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, result);
        dismiss();
        activity.finish();
    }
}
