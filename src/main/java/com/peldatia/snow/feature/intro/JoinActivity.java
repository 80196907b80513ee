/*
 * Runs the sign-up and login screen: an intro animation, a choice of SNS, email sign-up or email
 * login, and the handling of each flow's result. onCreate inflates the login area from a ViewStub,
 * binds it, and pushes the buttons down. After a one-second delay it moves the logo and fades in
 * the global menu. Tapping the other-methods button slides the remaining buttons into place. Each
 * flow starts for a result, and onActivityResult passes results to the @OnActivityResult methods
 * keyed by request code. A successful SNS link logs in through UserBO and then either opens
 * RegisterActivity or closes this screen.
 */
package com.peldatia.snow.feature.intro;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.acitivityresult.ActivityResult;
import com.peldatia.nb.common.component.acitivityresult.OnActivityResult;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectTextView;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.helper.TextViewSpannableHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.intro.login.EmailLoginActivity;
import com.peldatia.snow.feature.link.FacebookLinkActivity;
import com.peldatia.snow.feature.link.LineLinkActivity;
import com.peldatia.snow.object.RegistrationInfo;
import com.peldatia.snow.object.response.SnsLogInResponse;
import com.peldatia.snow.sns.QQLinkActivity;

import java.util.concurrent.TimeUnit;

public class JoinActivity extends SnowBaseActivity {

    private static final String TAG = JoinActivity.class.getSimpleName();

    @BindView(R.id.area_main)
    View mAreaMain;

    @BindView(R.id.txt_intro_register)
    TextView mTxtIntroRregisterGuide;

    @BindView(R.id.area_login_menus_for_global_business)
    View mAreaLoginMenuForGlobal;

    @BindView(R.id.btn_other_methods)
    PressedEffectTextView mBtnOtherMethod;

    @BindView(R.id.btn_facebook_login)
    PressedEffectTextView mFirstLoginButton;

    @BindView(R.id.btn_sns_second)
    PressedEffectTextView mSecondLoginButton;

    @BindView(R.id.btn_email_join)
    PressedEffectTextView mBtnEmailJoin;

    /**
     * Set only when the stub inflated and was bound. onDestroy unbinds only if it is set.
     */
    private Unbinder unbinder;

    private ViewStub loginViewStub;

    /**
     * Set after the first inflateLoginViews call, whether or not inflation happened, so inflation
     * is never attempted twice; a ViewStub can be inflated only once.
     */
    private boolean viewStubInflated;

    /**
     * Debounce for the SNS buttons: a tap less than clickIntervalMillis (2000 ms) after the last
     * accepted tap is ignored.
     */
    private long lastClickTime = 0;
    private final long clickIntervalMillis = TimeUnit.SECONDS.toMillis(2);

    // intro animation variables
    ImageView logoImageView;

    View backgroundView;

    /**
     * Makes sure the delayed logo animation is posted at most once per instance.
     */
    private boolean animationPending = true;

    /**
     * Created on the main thread while the activity is built, so posted runnables run on the main
     * thread.
     */
    private Handler handler = new Handler();

    public static void start(Context context) {
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }

    /**
     * Handles request code 10, the code startSnsLink uses for FacebookLinkActivity. RESULT_OK
     * carries the profile fields and token as extras for registerWithSnsInfo. Result code 2 shows
     * a failure toast, and any other code, such as RESULT_CANCELED, is ignored.
     */
    @OnActivityResult(requestCode = 10)
    public void handleFacebookLinkActivityResult(int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                String email = data.getStringExtra("email");
                String username = data.getStringExtra("name");
                String ageRange = data.getStringExtra("age_range");
                String gender = data.getStringExtra("gender");
                String accessToken = data.getStringExtra("token");
                String profileUrl = data.getStringExtra("profile_url");
                registerWithSnsInfo(email, username, ageRange, gender, accessToken, profileUrl, SnsInfo.SnsType.FACEBOOK);
                break;
            case 2:
                Toast.makeText(this, R.string.facebook_login_failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    /**
     * Handles request code 11 from LineLinkActivity the same way as the Facebook result, but with
     * the LINE type and the LINE failure message.
     */
    @OnActivityResult(requestCode = 11)
    public void handleLineLinkActivityResult(int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                String email = data.getStringExtra("email");
                String username = data.getStringExtra("name");
                String ageRange = data.getStringExtra("age_range");
                String gender = data.getStringExtra("gender");
                String accessToken = data.getStringExtra("token");
                String profileUrl = data.getStringExtra("profile_url");
                registerWithSnsInfo(email, username, ageRange, gender, accessToken, profileUrl, SnsInfo.SnsType.LINE);
                break;
            case 2:
                Toast.makeText(this, R.string.line_login_failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Request code 4 comes from both openEmailRegister and the join branch in registerWithSnsInfo.
     * A completed registration closes this screen.
     */
    @OnActivityResult(requestCode = 4)
    public void handleRegisterActivityResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            closeJoin();
        }
    }

    /**
     * Sets the same two login flags as an SNS login that needs no join, then closes.
     */
    @OnActivityResult(requestCode = 3)
    public void handleEmailLoginActivityResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            CommonInfoSharedPref.getPrefs().setHasBeenLogin(true);
            CommonInfoSharedPref.getPrefs().setNewEmailLogin(false);
            closeJoin();
        }
    }

    private void startSnsLink(View v) {
        // The tag set in setupLoginButtons picks the provider, so either button can start Facebook
        // or LINE depending on region. A view without a SnsType tag does nothing.
        if (!(v.getTag() instanceof SnsInfo.SnsType)) {
            return;
        }
        SnsInfo.SnsType type = (SnsInfo.SnsType) v.getTag();
        switch (type) {
            case FACEBOOK:
                FlurryHelper.logEvent("intro.signup.fb");
                FacebookLinkActivity.start(this, 10);
                break;
            case LINE:
                LineLinkActivity.start(this, 11);
                break;
            case QQ:
                QQLinkActivity.start(this, 5);
                break;
            default:
                break;
        }
    }

    private void registerWithSnsInfo(String email, String username, String ageRange, String gender, String accessToken, String profileUrl, SnsInfo.SnsType type) {
        // The progress overlay stays up until the login call returns. Both callbacks run on the UI
        // thread and each one hides it.
        showProgress();

        final RegistrationInfo info = new RegistrationInfo();
        info.setName(username);
        info.setEmail(email);
        info.setSnsAccessToken(accessToken);
        info.setPassword("");

        // The parameters are effectively final, so the callback can still read them when it builds
        // the register intent.
        UserBO.logInWithSns(accessToken, type, null, new SimpleListenerOnUiThread<SnsLogInResponse>() {
            @Override
            public void onErrorUiThread(Throwable t) {
                hideProgress();
                SnowExceptionHandler.handleError(t);
            }

            @Override
            public void onSuccessUiThread(SnsLogInResponse response) {
                handleLogInResponse(response);
            }

            public void handleLogInResponse(SnsLogInResponse response) {
                hideProgress();
                // If the response asks for a join, the profile fields, session key and numeric SNS
                // type go to RegisterActivity under request code 4. Otherwise the login is
                // complete: both login flags are set and the screen closes.
                if (response.getDoJoin()) {
                    Intent registerIntent = new Intent(JoinActivity.this, RegisterActivity.class);
                    registerIntent.putExtra("email", email);
                    registerIntent.putExtra("gender", gender);
                    registerIntent.putExtra("age_range", ageRange);
                    registerIntent.putExtra("name", username);
                    registerIntent.putExtra("sns_access_token", accessToken);
                    registerIntent.putExtra("session_key", response.getSessionKey());
                    registerIntent.putExtra("profile_url", profileUrl);
                    registerIntent.putExtra("sns_type", type.getType());
                    startActivityForResult(registerIntent, 4);
                } else {
                    CommonInfoSharedPref.getPrefs().setHasBeenLogin(true);
                    CommonInfoSharedPref.getPrefs().setNewEmailLogin(false);
                    closeJoin();
                }
            }
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, JoinActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);

        // The login area is a ViewStub, so its views are not in the hierarchy until
        // inflateLoginViews runs.
        loginViewStub = (ViewStub) findViewById(R.id.area_login_menus_stub);
        backgroundView = findViewById(R.id.join_bg);
        logoImageView = (ImageView) findViewById(R.id.view_join_logo);

        // Registered here and unregistered in onDestroy; these two calls must stay paired.
        BusProvider.getInstance().register(this);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        startIntroAnimation();
    }

    private void inflateLoginViews() {
        if (viewStubInflated) {
            return;
        }

        if (loginViewStub != null) {
            View returnedViewTree = loginViewStub.inflate();
            // Binding and the initial button offsets happen only when inflation returned a view
            // tree.
            if (returnedViewTree != null) {
                unbinder = ButterKnife.bind(this, returnedViewTree);
                prepareIntroAnimation();
            }
        }
        viewStubInflated = true;
    }

    private void setupLoginButtons() {
        if (mFirstLoginButton == null || mSecondLoginButton == null) {
            return;
        }
        // In those regions LINE takes the first slot and Facebook the second, each with matching
        // text and background. Elsewhere only the tags are set, and the layout's own text and
        // backgrounds stay.
        if (AppUtils.isInJapanThailandTaiwan()) {
            mFirstLoginButton.setText(R.string.login_line);
            mFirstLoginButton.setBackgroundResource(R.drawable.selector_line_btn);
            mFirstLoginButton.setTag(SnsInfo.SnsType.LINE);

            mSecondLoginButton.setText(R.string.joinWithFacebook);
            mSecondLoginButton.setBackgroundResource(R.drawable.selector_facebook_btn);
            mSecondLoginButton.setTag(SnsInfo.SnsType.FACEBOOK);
        } else {
            mFirstLoginButton.setTag(SnsInfo.SnsType.FACEBOOK);
            mSecondLoginButton.setTag(SnsInfo.SnsType.LINE);
        }
    }

    private int getButtonSpacing() {
        // The spacing is one button's layout height plus its top margin, for example 120 + 24 =
        // 144 px. The buttons are pushed down by this distance and later slid back up by it.
        MarginLayoutParams loginButtonLayoutParams = (MarginLayoutParams) mSecondLoginButton.getLayoutParams();
        return loginButtonLayoutParams.height + loginButtonLayoutParams.topMargin;
    }

    private void animateLoginButtonsIn() {
        // Each button moves up by the same spacing it was pushed down by in prepareIntroAnimation.
        // With 144 px, a button's translationY goes from 144 back to 0.
        int loginButtonSpacing = getButtonSpacing();

        if (mFirstLoginButton != null) {
            ViewPropertyAnimator facebookAnimator = mFirstLoginButton.animate();
            facebookAnimator.setDuration(500);
            facebookAnimator.translationYBy(-loginButtonSpacing);
            facebookAnimator.start();

            ViewPropertyAnimator logoAnimator = logoImageView.animate();
            logoAnimator.setDuration(500);
            // Java integer division: -144 / 2 = -72. An odd spacing such as 145 also gives -72,
            // because division truncates toward zero.
            logoAnimator.translationYBy(-loginButtonSpacing / 2);
            logoAnimator.start();

            mSecondLoginButton.setVisibility(View.VISIBLE);
            ViewPropertyAnimator showGoogleAnimator = mSecondLoginButton.animate();
            // Alpha is reset to 0 before start, so alphaBy(1) fades the button from 0 to 1 rather
            // than adding to its current value.
            mSecondLoginButton.setAlpha(0f);
            showGoogleAnimator.alphaBy(1);
            showGoogleAnimator.translationYBy(-loginButtonSpacing);
            showGoogleAnimator.setDuration(500);
            showGoogleAnimator.start();

            mBtnEmailJoin.setVisibility(View.VISIBLE);
            ViewPropertyAnimator emailJoinAnimator = mBtnEmailJoin.animate();
            mBtnEmailJoin.setAlpha(0f);
            emailJoinAnimator.alphaBy(1);
            emailJoinAnimator.translationYBy(-loginButtonSpacing);
            emailJoinAnimator.setDuration(500);
            emailJoinAnimator.start();
        }

    }

    private void prepareIntroAnimation() {
        setupLoginButtons();

        int loginButtonSpacing = getButtonSpacing();

        // Pushes all three buttons down by one spacing, so animateLoginButtonsIn can slide them up
        // by the same amount into their layout positions.
        ViewCompat.setTranslationY(mFirstLoginButton, (float) loginButtonSpacing);
        ViewCompat.setTranslationY(mSecondLoginButton, (float) loginButtonSpacing);
        ViewCompat.setTranslationY(mBtnEmailJoin, (float) loginButtonSpacing);

        // Fills the terms text from a string resource as HTML with links.
        TextViewSpannableHelper.setHtmlWithLinks(mTxtIntroRregisterGuide,
                getResources().getString(R.string.txt_intro_register_terms_and_conditions));
    }

    @OnClick(R.id.btn_other_methods)
    public void onClickAreaOtherLoginMethod() {
        ViewPropertyAnimator poofAnimator = mBtnOtherMethod.animate();
        // The button drops to half opacity at once and fades to 0 over 100 ms. Only when the fade
        // ends is it removed from layout and the button slide-in started.
        mBtnOtherMethod.setAlpha(0.5f);
        poofAnimator.alpha(0);
        poofAnimator.setDuration(100);
        poofAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBtnOtherMethod.setVisibility(View.GONE);
                animateLoginButtonsIn();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        poofAnimator.start();
    }

    void startIntroAnimation() {
        // Inflation comes first, so the bound views exist before the delayed animation reads them.
        inflateLoginViews();
        if (animationPending) {
            animationPending = false;
            // The runnable is posted one second out. The static method receives the activity and
            // returns early if the views it needs are still null.
            handler.postDelayed(
                    () -> animateLogoAndShowGlobalMenu(JoinActivity.this),
                    1000);
        }
    }

    private static void animateLogoAndShowGlobalMenu(JoinActivity activity) {
        // These fields are set only by the stub bind, so nothing animates if that never happened.
        if (activity.logoImageView == null || activity.mFirstLoginButton == null || activity.mAreaLoginMenuForGlobal == null) {
            return;
        }
        ViewPropertyAnimator logoAnimator = activity.logoImageView.animate();
        logoAnimator.setDuration(500);
        logoAnimator.setStartDelay(100);
        // Absolute target, not a relative one: half of the first button's translationY minus the
        // logo height, e.g. (800 - 200) / 2 = 300 px.
        float y = (ViewCompat.getTranslationY(activity.mFirstLoginButton) - activity.logoImageView.getHeight()) / 2.f;
        logoAnimator.translationY(y);

        ViewPropertyAnimator globalMenuAnimator = activity.mAreaLoginMenuForGlobal.animate();
        // Made visible at alpha 0 so alphaBy(1.0f) fades it fully in over 1200 ms.
        activity.mAreaLoginMenuForGlobal.setVisibility(View.VISIBLE);
        activity.mAreaLoginMenuForGlobal.setAlpha(0);
        globalMenuAnimator.alphaBy(1.0f);
        globalMenuAnimator.setDuration(1200);
        globalMenuAnimator.start();
    }


    protected void closeJoin() {
        finish();
    }

    void showProgress() {
        try {
            // Any exception from showing the overlay is printed and swallowed, so the login call
            // that follows still runs.
            CommonProgressDialogHelper.showOnViewWithColorAndOption(getSupportFragmentManager(), mAreaMain, CommonProgressDialogFragment.ColorType.BLACK_BG, R.string.txt_default_login_progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hideProgress() {
        try {
            // Exceptions are printed and swallowed, as in showProgress.
            CommonProgressDialogHelper.dismiss(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.debug(TAG, "onActivityResult() - resultCode: " + resultCode);
        // The @OnActivityResult methods above are reached through this call, keyed by requestCode.
        ActivityResult.handleActivityResult(this, requestCode, resultCode, data);
    }

    @OnClick({R.id.btn_email_join, R.id.btn_email_login})
    public void onClick(View v) {
        // Email sign-up uses request code 4 and email login code 3, the codes the result handlers
        // above listen for.
        switch (v.getId()) {
            case R.id.btn_email_join:
                FlurryHelper.logEvent("intro.signup.email");
                openEmailRegister();
                break;
            case R.id.btn_email_login:
                FlurryHelper.logEvent("intro.login");
                openEmailLogin();
                break;
        }

    }

    private void openEmailLogin() {
        startActivityForResult(new Intent(this, EmailLoginActivity.class), 3);
    }

    private void openEmailRegister() {
        startActivityForResult(new Intent(this, RegisterActivity.class), 4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.btn_facebook_login, R.id.btn_sns_second})
    public void onClickFacebookJoin(View v) {
        // elapsedRealtime counts from boot and ignores wall-clock changes. For example, an
        // accepted tap at 10,000 ms makes a tap at 11,500 ms (a gap of 1,500 < 2,000) return
        // early. A tap at 12,100 ms goes through and becomes the new lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMillis) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        // Both SNS buttons go to startSnsLink. The provider depends on the button's tag, not its
        // id, so btn_facebook_login may start LINE.
        switch (v.getId()) {
            case R.id.btn_facebook_login:
            case R.id.btn_sns_second:
                startSnsLink(v);
                break;
            default:
                break;
        }
    }
}
