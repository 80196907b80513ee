/*
 * Abstract base for activities that link a social account. Subclasses report either the fetched
 * token and profile fields through onLinkSuccess, or a failure through onLinkError.
 */
package com.peldatia.snow.feature.link;

import com.peldatia.snow.feature.SnowBaseActivity;

public abstract class BaseSnsLinkActivity extends SnowBaseActivity {

    private static final String tag = BaseSnsLinkActivity.class.getSimpleName();

    protected abstract void onLinkSuccess(String uid, String email, String name, String age, String gender, String thumbnail);

    protected abstract void onLinkError();

}
