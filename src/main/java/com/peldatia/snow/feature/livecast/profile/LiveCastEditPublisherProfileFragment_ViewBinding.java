/*
 * Fills the eight view fields of LiveCastEditPublisherProfileFragment from an inflated layout and
 * clears them again. The constructor looks up each id under the given root view, checks the view's
 * class and assigns it straight into the fragment's fields, so those fields must be reachable from
 * this package. unbind then nulls the same fields and may run only once per binding instance.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.settings.view.SettingsEditableItemView;
import com.peldatia.snow.feature.settings.view.SettingsSummaryItemView;
import com.peldatia.snow.feature.settings.view.SettingsSummaryProfileItemView;

public class LiveCastEditPublisherProfileFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment; null after unbind marks this binding as spent.
     */
    private LiveCastEditPublisherProfileFragment target;

    public LiveCastEditPublisherProfileFragment_ViewBinding(LiveCastEditPublisherProfileFragment target, View source) {
        this.target = target;

        // Each lookup throws at construction if the layout lacks the id or the view is of another
        // class, and the quoted field name goes into that error message.
        target.mItemViewProfile = Utils.findRequiredViewAsType(source, R.id.publisher_profile_view, "field 'mItemViewProfile'", SettingsSummaryProfileItemView.class);
        target.mItemViewIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction_edittext, "field 'mItemViewIntroduction'", SettingsEditableItemView.class);
        target.mItemViewInstagramId = Utils.findRequiredViewAsType(source, R.id.btn_instagram, "field 'mItemViewInstagramId'", SettingsSummaryItemView.class);
        target.mItemViewTwitterId = Utils.findRequiredViewAsType(source, R.id.btn_twitter, "field 'mItemViewTwitterId'", SettingsSummaryItemView.class);
        target.mItemViewYoutubeId = Utils.findRequiredViewAsType(source, R.id.btn_youtube, "field 'mItemViewYoutubeId'", SettingsSummaryItemView.class);
        target.mItemViewLineId = Utils.findRequiredViewAsType(source, R.id.btn_line, "field 'mItemViewLineId'", SettingsSummaryItemView.class);
        target.mItemViewFacebookId = Utils.findRequiredViewAsType(source, R.id.btn_facebook, "field 'mItemViewFacebookId'", SettingsSummaryItemView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.base_title_bar_container_view, "field 'mTitleBar'", TitleBarView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before clearing the fields makes a second
        // unbind throw instead of silently running again.
        LiveCastEditPublisherProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the destroyed view hierarchy be garbage collected
        // while the fragment instance itself lives on.
        target.mItemViewProfile = null;
        target.mItemViewIntroduction = null;
        target.mItemViewInstagramId = null;
        target.mItemViewTwitterId = null;
        target.mItemViewYoutubeId = null;
        target.mItemViewLineId = null;
        target.mItemViewFacebookId = null;
        target.mTitleBar = null;
    }
}
