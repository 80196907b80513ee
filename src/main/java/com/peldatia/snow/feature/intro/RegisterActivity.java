/*
 * Runs account sign-up as fragment steps in one container. SignUpFragment gathers name, email and
 * password into registrationInfo, and then IdRegisterFragment takes a user id and submits the
 * registration. The email or SNS sign-up path is chosen by whether a session key is present.
 * Intent extras that carry a session key pre-fill registrationInfo and start directly at the id
 * step. A successful sign-up opens OptionalRegisterActivity with request code 10006, and
 * onActivityResult passes its result code on and finishes. Fragment tags let the step listeners be
 * reattached after the activity is recreated.
 */
package com.peldatia.snow.feature.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.object.RegistrationInfo;
import com.peldatia.snow.object.event.broadcast.FinishApplicationEvent;
import com.peldatia.snow.object.response.LogInResponse;
import com.peldatia.snow.object.response.SnsLogInResponse;
import com.squareup.otto.Subscribe;

/**
 * 회원가입 Activity입니다
 */

public class RegisterActivity extends SnowBaseActivity {

    /**
     * True only when the intent carried a session key; showIdRegisterFragment then adds the id
     * step with no back stack entry.
     */
    private boolean hasSnsSession = false;

    /**
     * Filled step by step from the intent extras, the sign-up form and the id step, then sent
     * whole to UserBO.
     */
    private RegistrationInfo registrationInfo = new RegistrationInfo();

    /**
     * Callback for the first step that collects name, email and password.
     */
    interface SignUpStepListener {
        void submitSignUpInfo(String name, String email, String password);
    }

    /**
     * Callback for the id step; it also exposes the email collected earlier.
     */
    interface IdRegisterStepListener {
        String getEmail();

        void submitUserId(String id, SimpleListenerOnUiThread<Boolean> simpleListener);
    }

    private SignUpStepListener signUpListener = new SignUpStepListener() {
        @Override
        public void submitSignUpInfo(String name, String email, String password) {
            if (registrationInfo == null) {
                registrationInfo = new RegistrationInfo();
            }
            registrationInfo.setName(name);
            registrationInfo.setEmail(email);
            registrationInfo.setPassword(password);
            // On this email path hasSnsSession is false, so the id step is put on the back stack
            // and back returns to the sign-up form.
            showIdRegisterFragment();
        }
    };

    private IdRegisterStepListener idRegisterListener = new IdRegisterStepListener() {
        @Override
        public void submitUserId(String id, SimpleListenerOnUiThread<Boolean> simpleListener) {
            // With no registration data, the caller is told false through the success callback and
            // no request is sent.
            if (registrationInfo == null) {
                if (simpleListener != null) {
                    simpleListener.onSuccessUiThread(false);
                }
            } else {
                registrationInfo.setUserId(id); //회원정보에 아이디를 세팅하여 회원가입 요청

                // An empty session key means email sign-up; otherwise the SNS sign-up runs with
                // the type stored from the intent.
                if (TextUtils.isEmpty(registrationInfo.getSessionKey())) {
                    signUp(simpleListener);
                } else {
                    signUpWithSns(SnsInfo.SnsType.valueOf(registrationInfo.getSnsType()), simpleListener);
                }
            }
        }

        private void signUpWithSns(SnsInfo.SnsType snsType, final SimpleListenerOnUiThread<Boolean> listener) {
            //회원가입 요청 성공 시 optional 회원가입 진행
            SimpleListenerOnUiThread<SnsLogInResponse> snsSignUpListener = new SimpleListenerOnUiThread<SnsLogInResponse>() {
                @Override
                public void onSuccessUiThread(SnsLogInResponse result) {
                    handleSnsLogInResponse(result);
                }

                public void handleSnsLogInResponse(SnsLogInResponse response) {
                    // The response body is not read; on success the optional register flow starts
                    // and only then is the caller told true.
                    OptionalRegisterActivity.start(RegisterActivity.this);

                    if (listener != null) {
                        listener.onSuccessUiThread(true);
                    }
                }

                @Override
                public void onErrorUiThread(Throwable error) {
                    // Errors are passed to the caller unchanged, and the optional flow is not
                    // started.
                    if (listener != null) {
                        listener.onErrorUiThread(error);
                    }
                }
            };

            UserBO.signUpWithSns(registrationInfo, snsType, snsSignUpListener);
        }

        private void signUp(final SimpleListenerOnUiThread<Boolean> listener) {
            //회원가입 요청 성공 시 optional 회원가입 진행
            SimpleListenerOnUiThread<LogInResponse> signUpListener = new SimpleListenerOnUiThread<LogInResponse>() {
                @Override
                public void onSuccessUiThread(LogInResponse result) {
                    handleLogInResponse(result);
                }

                public void handleLogInResponse(LogInResponse response) {

                    OptionalRegisterActivity.start(RegisterActivity.this);
                    if (listener != null) {
                        listener.onSuccessUiThread(true);
                    }
                }

                @Override
                public void onErrorUiThread(Throwable error) {

                    if (listener != null) {
                        listener.onErrorUiThread(error);
                    }
                }
            };

            UserBO.signUp(registrationInfo, signUpListener);
        }

        @Override
        public String getEmail() {
            return registrationInfo.getEmail();
        }
    };

    /**
     * The extras are applied only when a session key is present; otherwise every extra is ignored
     * and registrationInfo stays empty. sns_type defaults to 0 when missing.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            String name = getIntent().getStringExtra("name");
            String email = getIntent().getStringExtra("email");
            String accessToken = getIntent().getStringExtra("sns_access_token");
            String sessionKey = getIntent().getStringExtra("session_key");
            String ageRange = getIntent().getStringExtra("age_range");
            String gender = getIntent().getStringExtra("gender");
            String profileUrl = getIntent().getStringExtra("profile_url");
            int snsType = getIntent().getIntExtra("sns_type", 0);

            if (!TextUtils.isEmpty(sessionKey)) {
                hasSnsSession = true;
                registrationInfo.setName(name);
                registrationInfo.setEmail(email);
                registrationInfo.setSnsAccessToken(accessToken);
                registrationInfo.setSessionKey(sessionKey);
                registrationInfo.setAgeRange(ageRange);
                registrationInfo.setGender(gender);
                registrationInfo.setProfileUrl(profileUrl);
                registrationInfo.setSnsType(snsType);
            }
        }
    }

    /**
     * Posting a FinishApplicationEvent on the Otto bus closes this screen.
     */
    @Subscribe
    public void finishApplication(FinishApplicationEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10006 is the request code used by OptionalRegisterActivity.start; for it or 10000, the
        // child's result code is passed up and this activity closes.
        if ((requestCode == 10006) || (requestCode == 10000)) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_activity);

        readIntentExtras();

        // readIntentExtras runs first, so the session key check reflects the intent. A restored,
        // non-empty container only needs its listeners back; otherwise the first step is chosen by
        // the session key.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            reattachStepListeners();
        } else if (TextUtils.isEmpty(registrationInfo.getSessionKey())) {
            showSignUpFragment();
        } else {
            showIdRegisterFragment();
        }
    }

    /**
     * Listeners are not saved with the fragments, so they are found again by the tags used when
     * adding them.
     */
    private void reattachStepListeners() {
        Fragment signUpFragment = getSupportFragmentManager().findFragmentByTag("sign_up");
        if (signUpFragment instanceof SignUpFragment) {
            ((SignUpFragment) signUpFragment).setSignUpStepListener(signUpListener);
        }
        Fragment idRegisterFragment = getSupportFragmentManager().findFragmentByTag("id_register");
        if (idRegisterFragment instanceof IdRegisterFragment) {
            ((IdRegisterFragment) idRegisterFragment).setStepListener(idRegisterListener);
        }
    }

    private void showSignUpFragment() {
        SignUpFragment signUpFragment = new SignUpFragment();
        signUpFragment.setSignUpStepListener(signUpListener);

        // If the fragment manager is gone or destroyed, the new fragment is dropped without being
        // added.
        if (getSupportFragmentManager() == null || getSupportFragmentManager().isDestroyed()) {
            return;
        }

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, signUpFragment, "sign_up").commitAllowingStateLoss();
    }

    private void showIdRegisterFragment() {
        IdRegisterFragment idRegisterFragment = new IdRegisterFragment();
        idRegisterFragment.setStepListener(idRegisterListener);

        if (getSupportFragmentManager() == null || getSupportFragmentManager().isDestroyed()) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The SNS path adds the id step with no back stack entry, so back finishes the activity.
        // The email path animates the step in and adds it to the back stack, so back pops it off.
        if (hasSnsSession) {
            fragmentTransaction.add(R.id.fragment_container, idRegisterFragment, "id_register").commitAllowingStateLoss();
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.custom_animations_46, R.anim.custom_animations_4a, R.anim.custom_animations, R.anim.custom_animations_4b)
                    .add(R.id.fragment_container, idRegisterFragment, "id_register").addToBackStack((String) null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (!popFragmentIfPresent()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true after popping one back stack entry, and false when the stack is empty so the
     * default back handling runs.
     */
    private boolean popFragmentIfPresent() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        } else {
            return false;
        }
    }
}
