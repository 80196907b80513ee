package com.peldatia.nb.common.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 마지막으로 설정된 드로어블 콜백을 저장해 두고, 콜백이 사라졌지만 아직 ImageView 에 표시 중이면
 * 저장한 콜백을 다시 설정한다.
 */
public class SnowGifDrawable extends GifDrawable {
    private Drawable.Callback savedCallback;

    public SnowGifDrawable(byte[] bytes) throws IOException {
        super(bytes);
    }

    private boolean isShownInImageView() {
        // Only an ImageView that still holds this exact drawable counts as showing it.
        return savedCallback != null && savedCallback instanceof ImageView && ((ImageView) savedCallback).getDrawable() == this;
    }

    @Override
    public void invalidateSelf() {
        // A null callback means the drawable was detached. It is reattached only if the last saved
        // ImageView still shows it, so drawing goes on.
        if (getCallback() == null) {
            if (isShownInImageView()) {
                setCallback(savedCallback);
            }
        } else {
            savedCallback = getCallback();
        }
        super.invalidateSelf();
    }
}
