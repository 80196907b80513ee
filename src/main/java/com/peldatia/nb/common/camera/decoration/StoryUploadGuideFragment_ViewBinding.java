/*
 * Binds the guide text view by id into the target field and clears the field on unbind. The view
 * is required, and a second unbind throws because the target is already cleared.
 */
package com.peldatia.nb.common.camera.decoration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class StoryUploadGuideFragment_ViewBinding implements Unbinder{
    private StoryUploadGuideFragment target;

    public StoryUploadGuideFragment_ViewBinding(StoryUploadGuideFragment target, View source) {
        this.target = target;
        target.mTextStoryUploadGuide = Utils.findRequiredViewAsType(source, R.id.text_story_upload_guide, "field 'mTextStoryUploadGuide'", TextView.class);
    }

    @Override
    public void unbind() {
        StoryUploadGuideFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTextStoryUploadGuide = null;
    }
}
