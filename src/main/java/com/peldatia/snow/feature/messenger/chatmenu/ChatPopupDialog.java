/*
 * Builds a two-button AlertDialog for chat confirmations: the caller's title and message are used
 * when non-empty, otherwise just a message chosen by the dialog type.
 */
package com.peldatia.snow.feature.messenger.chatmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.chat.model.ChatDialogPopupEvent;

/**
 * The chat's confirm dialog. Without a title or message of its own it shows the text for its
 * type; confirm and cancel go to the listener, which dismisses the dialog.
 */
public class ChatPopupDialog extends AlertDialog {

    public interface ChatPopupOnClickListener {
        /**
         * Gets the type back, so one listener can serve several dialogs.
         */
        void onConfirm(ChatDialogPopupEvent.DialogType type, DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public ChatPopupDialog(Context context, ChatDialogPopupEvent.DialogType type, String title, String message,
                           ChatPopupOnClickListener listener) {
        super(context);
        // An empty or null title leaves the dialog without one.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // E.g. BLOCK with a null message shows the block text.
        setMessage(TextUtils.isEmpty(message) ? context.getString(messageOf(type)) : message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> listener.onConfirm(type, dialog));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> listener.onCancel(dialog));
        // Cancelling by back press also reaches onCancel, the same as the cancel button.
        setOnCancelListener(listener::onCancel);
    }

    /**
     * Types other than DELETE_CHANNEL, BLOCK and UNBLOCK fall back to the generic confirm text.
     */
    private static int messageOf(ChatDialogPopupEvent.DialogType type) {
        switch (type) {
            case DELETE_CHANNEL:
                return R.string.chat_popup_delete_channel;
            case BLOCK:
                return R.string.chat_popup_block;
            case UNBLOCK:
                return R.string.chat_popup_unblock;
            default:
                return R.string.chat_popup_confirm;
        }
    }
}
