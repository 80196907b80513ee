/*
 * Connects a BottomInputLayout's two FrameLayout fields to the views with those ids in the
 * inflated layout, and clears them again on unbind.
 */
package com.peldatia.snow.feature.messenger.chat.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class BottomInputLayout_ViewBinding implements Unbinder {
  private BottomInputLayout target;

  public BottomInputLayout_ViewBinding(BottomInputLayout target, View view) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type, and its message
    // names the field.
    target.chatStickerLayout = Utils.findRequiredViewAsType(view, R.id.layout_chat_sticker, "field 'chatStickerLayout'", FrameLayout.class);
    target.videoNoteStickerLayout = Utils.findRequiredViewAsType(view, R.id.layout_video_note_sticker, "field 'videoNoteStickerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BottomInputLayout target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatStickerLayout = null;
    target.videoNoteStickerLayout = null;
  }
}
