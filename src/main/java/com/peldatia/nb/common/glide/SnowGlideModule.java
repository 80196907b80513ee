/*
 * Glide module that keeps the OkHttp integration's registration and options, then raises the
 * memory category to HIGH and asks for ARGB_8888 bitmap decoding.
 */
package com.peldatia.nb.common.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;

public class SnowGlideModule extends OkHttpGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {
        // Calling super first keeps the OkHttp-backed URL loader registered before the local tweak
        // is applied.
        super.registerComponents(context, glide);
        glide.setMemoryCategory(MemoryCategory.HIGH);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
