/*
 * Runs an optional flow after registration with three steps: SMS auth, then a find-friends intro,
 * then find-friends loading. Each step is a fragment added on top of the earlier ones in a single
 * container. One shared step listener is given to every fragment and picks the next step from
 * currentStep. Forward moves through the steps in order and the last one finishes the activity.
 * currentStep is written to instance state, and when the activity is recreated onCreate gives the
 * listener back to the fragments the framework restored. The result is set to RESULT_OK in
 * onCreate, before any step runs.
 */
package com.peldatia.snow.feature.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

import java.util.List;

public class OptionalRegisterActivity extends SnowBaseActivity {

    /**
     * Set in onDestroy; every show method checks it so that a step callback arriving late does not
     * start a fragment transaction on a destroyed activity.
     */
    private boolean finished;

    @Override
    protected void onDestroy() {
        finished = true;
        super.onDestroy();
    }

    /**
     * Request code 10006 is the value RegisterActivity.onActivityResult checks for, so the caller
     * finishes when this flow returns.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OptionalRegisterActivity.class);
        activity.startActivityForResult(intent, 10006);
        activity.overridePendingTransition(R.anim.optional_register_activity, R.anim.custom_animations_4a);
    }

    private enum OptionalRegisterStep {
        SMS_AUTH, FIND_FRIENDS_INTRO, FIND_FRIENDS_LOADING
    }

    private static final String KEY_CURRENT_STEP = "currentStep";

    /**
     * Starts at SMS_AUTH; onCreate replaces it with the saved step when the activity is recreated.
     */
    private OptionalRegisterStep currentStep = OptionalRegisterStep.SMS_AUTH;

    /**
     * One listener instance is shared by all step fragments, so the next step depends only on
     * currentStep and not on which fragment made the call.
     */
    private OptionalRegisterStepListener stepListener = new OptionalRegisterStepListener() {
        @Override
        public void onStepForward() {
            switch (currentStep) {
                case SMS_AUTH:
                    showFindFriendsIntroStep();
                    break;
                case FIND_FRIENDS_INTRO:
                    showFindFriendsLoadingStep();
                    break;
                case FIND_FRIENDS_LOADING:
                    finish();
                    break;
            }
        }

        @Override
        public void onStepBack() {
            switch (currentStep) {
                case SMS_AUTH:
                    showFindFriendsIntroStep();
                    break;
                default:
                    finish();
                    break;
            }
        }
    };

    private void showSmsAuthStep() {
        if (!finished) {
            currentStep = OptionalRegisterStep.SMS_AUTH;
            SmsAuthFragment fragment = SmsAuthFragment.newInstance(false);
            fragment.setStepListener(stepListener);

            // The fragment is added, not replaced, so earlier steps stay in the container below
            // it; commitAllowingStateLoss allows the commit after state has been saved, but the
            // transaction is then lost if the activity is recreated.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    private void showFindFriendsIntroStep() {
        if (!finished) {
            currentStep = OptionalRegisterStep.FIND_FRIENDS_INTRO;
            FriendFindIntroFragment fragment = new FriendFindIntroFragment();
            fragment.setStepListener(stepListener);

            // This uses the same enter and exit animations as start, so each new step animates in
            // over the previous one.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.optional_register_activity, R.anim.custom_animations_4a).add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    private void showFindFriendsLoadingStep() {
        if (!finished) {
            currentStep = OptionalRegisterStep.FIND_FRIENDS_LOADING;
            FriendFindLoadingFragment fragment = new FriendFindLoadingFragment();
            fragment.setStepListener(stepListener);

            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.optional_register_activity, R.anim.custom_animations_4a).add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // With several fragments added to one container, findFragmentById returns the one added
        // last, which is the current step.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // fragment 중에 IOnBackPressedListener 를 구현한 녀석이 아니면 onBackPressed() 작업 수행
        if (fragment == null || !(fragment instanceof IOnBackPressedListener) || !((IOnBackPressedListener) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to PermissionHelper only, and super is not called.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The enum is stored as a Serializable and cast back in onCreate.
        outState.putSerializable(KEY_CURRENT_STEP, currentStep);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_register_activity);

        // The result is set before any step runs, so the caller receives RESULT_OK however the
        // flow ends, unless it is changed later.
        setResult(Activity.RESULT_OK);

        // On a fresh start the first step is added; when the activity is recreated, the fragment
        // manager restores the fragments itself, so none are added again here.
        if (savedInstanceState == null) {
            showSmsAuthStep();
        } else {
            OptionalRegisterStep savedStep = (OptionalRegisterStep) savedInstanceState.getSerializable(KEY_CURRENT_STEP);
            // If no step was saved, currentStep keeps its SMS_AUTH default.
            if (savedStep != null) {
                currentStep = savedStep;
            }
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                // The listener is not part of the saved state, so restored fragments would have no
                // way to move the flow without this loop.
                for (Fragment restored : fragments) {
                    if (restored instanceof SmsAuthFragment) {
                        ((SmsAuthFragment) restored).setStepListener(stepListener);
                    } else if (restored instanceof FriendFindIntroFragment) {
                        ((FriendFindIntroFragment) restored).setStepListener(stepListener);
                    } else if (restored instanceof FriendFindLoadingFragment) {
                        ((FriendFindLoadingFragment) restored).setStepListener(stepListener);
                    }
                }
            }
        }
    }

}
