/*
 * Runs a login through LineSdkContextManager's auth manager, then fetches the user's profile and
 * returns the access token, display name and a large picture URL as the activity result. onCreate
 * starts the login with the app locale. A successful login triggers a profile request whose
 * listener finishes the activity with RESULT_OK. A cancel or any other failure finishes it with
 * result code 2. Email, age range and gender are always returned as empty strings because nothing
 * here fills them. The static start and logOut helpers serve callers outside the activity.
 */
package com.peldatia.snow.feature.link;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.logger.NLog;

import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.exception.LineSdkLoginError;
import jp.elvivan.android.sdk.exception.LineSdkLoginException;
import jp.elvivan.android.sdk.login.LineAuthManager;
import jp.elvivan.android.sdk.login.LineLoginFuture;
import jp.elvivan.android.sdk.login.LineLoginFutureListener;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.Profile;

public class LineLinkActivity extends BaseSnsLinkActivity {

    private static final String tag = LineLinkActivity.class.getSimpleName();

    @Override
    protected void onLinkSuccess(String uid, String email, String name, String age, String gender, String thumbnail) {

        // The uid parameter carries the access token string. The extra keys match those the
        // Facebook link activity returns, so callers read both the same way.
        Intent intent = new Intent();
        intent.putExtra("token", uid);
        intent.putExtra("email", email);
        intent.putExtra("name", name);
        intent.putExtra("age_range", age);
        intent.putExtra("gender", gender);
        intent.putExtra("profile_url", thumbnail);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onLinkError() {

        // Logs under the SNS tag, then finishes with result code 2 and no data intent.
        NLog.error("SNS", "LiineLinkError");
        setResult(2);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every branch of the listener below ends by finishing the activity, either directly or
        // through the profile request's listener.
        LineSdkContextManager.getContext()
                .getAuthManager()
                .login(LineLinkActivity.this, AppUtils.getLocale())
                .addFutureListener(new LineLoginFutureListener() {
                    @Override
                    public void requestComplete(LineLoginFuture future) {

                        switch (future.getProgress()) {
                            case SUCCESS:
                                final AccessToken accessToken = future.getAccessToken();

                                // Only the raw token string is kept; it becomes the token extra of
                                // the result.
                                final String token = accessToken.accessToken;

                                LineSdkContextManager.getContext().getApiClient().getMyProfile(new ApiRequestFutureListener<Profile>() {
                                    @Override
                                    public void requestComplete(ApiRequestFuture<Profile> profileFuture) {
                                        String name = "";
                                        String profile_url = "";
                                        NLog.debug(tag, "line accesstoken received");

                                        // Any profile status other than SUCCESS leaves the name
                                        // and picture empty but still reports success with the
                                        // token, so a failed profile request does not fail the
                                        // link.
                                        switch (profileFuture.getStatus()) {
                                            case SUCCESS:

                                                Profile profile = profileFuture.getResponseObject();
                                                name = profile.displayName;


                                                if (!TextUtils.isEmpty(profile.pictureUrl)) {
                                                    // Only picture URLs starting with one of these two
                                                    // prefixes get the suffix. Any other picture URL is
                                                    // dropped, and profile_url stays empty.
                                                    if (profile.pictureUrl.startsWith("http://dl.profile.line.quatenex.jp/") || profile.pictureUrl.startsWith("http://dl.profile.line-cdn.net/")) {
                                                        // request the large variant of the profile image
                                                        profile_url = profile.pictureUrl + "/large";

                                                    }
                                                }


                                                break;
                                        }

                                        String email = "";
                                        String age_range = "";
                                        String gender = "";

                                        onLinkSuccess(token, email, name, age_range, gender, profile_url);

                                    }
                                });

                                break;
                            case CANCELED:
                                // The user canceled login.
                                onLinkError();
                                break;
                            default:
                                // Login failed
                                LineSdkLoginException loginException = (LineSdkLoginException) (Object) future.getCause();
                                LineSdkLoginError error = loginException.error;
                                // Every error value falls to the default case, so all login
                                // failures end in onLinkError the same way.
                                switch (error) {
                                    default:
                                        onLinkError();
                                        break;
                                }
                                break;
                        }
                    }
                });
    }


    /**
     * Does nothing for a null activity. Otherwise the caller receives the outcome in
     * onActivityResult under the given request code.
     */
    public static void start(Activity activity, int requestCode) {

        if (activity != null) {

            Intent intent = new Intent(activity, LineLinkActivity.class);
            activity.startActivityForResult(intent, requestCode);

        }

    }


    /**
     * Does nothing when there is no auth manager or it holds no access token.
     */
    public static void logOut() {

        LineAuthManager lineAuthManager = LineSdkContextManager.getContext().getAuthManager();
        if (lineAuthManager != null && lineAuthManager.getAccessToken() != null) {

            lineAuthManager.logout();

        }

    }

    /**
     * Only delegates to the superclass and adds no behavior of its own.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
