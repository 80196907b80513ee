/*
 * Runs a Facebook login for a caller that launched it with start, then fetches the user's profile
 * with a Graph me request and returns it as the activity result. onCreate logs out any cached
 * session, registers a callback on the shared LoginManager, and only then starts the
 * read-permission login. onActivityResult forwards results to the callback manager, which is how
 * the login callbacks get invoked. Success returns the access token and profile fields as extras
 * with RESULT_OK, and failures finish with result code 2. The static logOut clears the SDK session
 * from outside the activity.
 */
package com.peldatia.snow.feature.link;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.sns.FacebookSdkHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLinkActivity extends BaseSnsLinkActivity {

    private static final String tag = FacebookLinkActivity.class.getSimpleName();

    /**
     * Created in onCreate only after the SDK check passes, so it stays null if onCreate bailed out
     * early; onActivityResult checks for that.
     */
    CallbackManager callbackManager;

    @Override
    protected void onLinkSuccess(String uid, String email, String name, String age, String gender, String thumbnail) {

        Intent intent = new Intent();
        // The uid parameter carries the Facebook access token string, not a user id; callers read
        // these exact extra keys.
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

        NLog.error("SNS", "facebookLinkError");
        // The code 2 differs from both RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell
        // a failed link from a result that was never set. No data intent is attached.
        setResult(2);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without an initialized SDK none of the login calls below can run, so the activity
        // finishes at once with the error code.
        if (!FacebookSdkHelper.isInitialized()) {

            onLinkError();
            return;

        }

        callbackManager = CallbackManager.Factory.create();

        // Dropping any cached token forces a fresh login, so the token returned belongs to the
        // account chosen now.
        if (AccessToken.getCurrentAccessToken() != null) {

            LoginManager.getInstance().logOut();

        }

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {

                if (loginResult == null || loginResult.getAccessToken() == null || loginResult.getAccessToken().getToken() == null) {

                    onLinkError();

                }

                Toast.makeText(getApplicationContext(), R.string.facebook_link_activity, Toast.LENGTH_SHORT).show();


                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {

                        // Every field defaults to an empty string, so a null JSON response still
                        // reports success with only the token filled.
                        String email = "";
                        String name = "";
                        String age_range = "";
                        String gender = "";
                        String profile_url = "";

                        if (jsonObject != null) {

                            try {

                                // Email is read only if present. The other keys use getString,
                                // which throws JSONException when a key is absent.
                                if (jsonObject.has("email")) {
                                    email = jsonObject.getString("email");
                                }

                                name = jsonObject.getString("name");
                                age_range = jsonObject.getString("age_range");
                                gender = jsonObject.getString("gender");
                                // The user id is embedded in a Graph picture URL that asks for a
                                // 400 by 400 image.
                                profile_url = "https://graph.facebook.com/" + jsonObject.getString("id") + "/picture?width=" + 400 + "&height=" + 400;


                            } catch (JSONException ex) {
                                onLinkError();
                            }


                        }

                        String token = loginResult.getAccessToken().getToken();

                        onLinkSuccess(token, email, name, age_range, gender, profile_url);

                    }
                });

                Bundle parameters = new Bundle();
                // A Graph me request returns only the fields listed here, so this list decides
                // which keys the callback above can read.
                parameters.putString("fields", "id,name,email,gender,age_range");
                request.setParameters(parameters);
                request.executeAsync();


            }

            @Override
            public void onCancel() {
                onLinkError();
            }

            @Override
            public void onError(FacebookException e) {
                onLinkError();
            }
        });

        // The login is started last so the callback is registered before any result can reach it.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));


    }


    /**
     * A null activity makes this a no-op. Otherwise the outcome arrives in the caller's
     * onActivityResult under the given request code.
     */
    public static void start(Activity activity, int requestCode) {

        if (activity != null) {

            Intent intent = new Intent(activity, FacebookLinkActivity.class);
            activity.startActivityForResult(intent, requestCode);

        }

    }


    public static void logOut() {

        // Returns early when the SDK isn't initialized or no token is cached, so this can be
        // called at any time.
        if (FacebookSdkHelper.isInitialized() == false) {
            return;
        }

        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }

        LoginManager.getInstance().logOut();

    }
}
