/*
 * Fills the emoji guide fragment's view field by looking up its id in the source view, and clears
 * it on unbind. unbind drops its target reference first, so calling it twice throws instead of
 * clearing silently.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmojiGuideFragment_ViewBinding implements Unbinder {
  private EmojiGuideFragment target;

  public EmojiGuideFragment_ViewBinding(EmojiGuideFragment target, View source) {
    this.target = target;

    target.mAreaEmojiGuide = Utils.findRequiredView(source, R.id.area_emoji_guide, "field 'mAreaEmojiGuide'");
  }

  @Override
  public void unbind() {
    EmojiGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaEmojiGuide = null;
  }
}
