/*
 * Links a FindPlacesFragment's view fields to the views in an inflated layout, looking each one up
 * by id when constructed. unbind later sets those fields back to null. ButterKnife creates this
 * object in bind, and the fragment keeps the result as its Unbinder.
 */
package com.peldatia.snow.feature.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.SnowDeletableEditText;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class FindPlacesFragment_ViewBinding implements Unbinder {
    private FindPlacesFragment target;

    public FindPlacesFragment_ViewBinding(FindPlacesFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without one of these ids, or with one of the wrong
        // type, fails at bind time rather than leaving a null field.
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
        target.placesSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'placesSearchEditText'", SnowDeletableEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.place_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.searched_empty_text, "field 'emptyView'");
        target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressImageView'", ProgressImageView.class);
    }

    /**
     * Unbinding works once. The reference to the fragment is dropped before its fields are nulled,
     * so a second call throws IllegalStateException instead of touching the fragment again.
     */
    @Override
    public void unbind() {
        FindPlacesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarView = null;
        target.placesSearchEditText = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.progressImageView = null;
    }
}
