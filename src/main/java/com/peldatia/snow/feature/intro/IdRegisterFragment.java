/*
 * Collects the user's ID. The Next button shows its text only while the ID field is non-empty. A
 * tap in that state checks the ID with UserBO.checkId and then passes it to the step listener's
 * submitUserId, and registration tracking runs only when that submit succeeds. An invalid-ID error
 * appears as a tip on the button and deactivates the field; other errors go to the shared handler.
 * The step listener must be set before onCreateView, because creating the view reads its email to
 * prefill the ID.
 */
package com.peldatia.snow.feature.intro;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.exception.SnowInvalidIdException;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.object.response.CheckIdResponse;
import com.peldatia.snowcamera.MarketingManager;

public class IdRegisterFragment extends BaseFragment {
    @BindView(R.id.btnNext)
    SnowButton mBtnNext;

    @BindView(R.id.guideTextView)
    TextView guideTextView;

    @BindView(R.id.email_edit)
    EditText editId;

    View rootView;
    /**
     * When null, a passed check only stops the progress, and no prefill happens.
     */
    RegisterActivity.IdRegisterStepListener stepListener = null;

    @OnClick(R.id.btnNext)
    public void next() {
        // The text container is what updateNextButtonState shows for a non-empty ID; taps while it
        // is hidden do nothing.
        if (mBtnNext.isTextContainerVisible()) {
            final String id = editId.getText().toString();
            // Progress starts here, and every result path below ends with hideProgress.
            mBtnNext.showProgress();

            UserBO.checkId(id, new SimpleListenerOnUiThread<CheckIdResponse>() {
                @Override
                public void onSuccessUiThread(CheckIdResponse checkIdResponse) {
                    if (stepListener != null) {
                        // The submit result arrives later, so both callbacks null-check mBtnNext
                        // before using it.
                        stepListener.submitUserId(id, new SimpleListenerOnUiThread<Boolean>() {
                            @Override
                            public void onSuccessUiThread(Boolean object) {
                                if (mBtnNext != null) mBtnNext.hideProgress();

                                MarketingManager.getInstance().trackRegistration(getActivity());
                            }

                            @Override
                            public void onErrorUiThread(Throwable throwable) {
                                if (mBtnNext != null) mBtnNext.hideProgress();
                            }
                        });
                    } else {
                        mBtnNext.hideProgress();
                    }
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {
                    // handle error
                    try {
                        // Rethrowing lets the catch clauses sort the failure by type.
                        SnowExceptionHandler.rethrow(throwable);
                    } catch (SnowInvalidIdException e) {
                        mBtnNext.showTip(e.getMessage());
                        // Marks the field as not activated alongside the tip.
                        editId.setActivated(false);
                    } catch (Throwable t) {
                        SnowExceptionHandler.handleError(t);
                    }

                    // Runs after either catch clause, so progress always stops on a failed check.
                    mBtnNext.hideProgress();
                }
            });
        }
    }

    private void bindListeners() {
        // Each edit re-evaluates the button, so clearing the field hides Next's text again.
        editId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });

        // The watcher is added before prefilling, so setText in prefillId triggers it and a
        // prefilled ID already shows Next's text.
        if (stepListener != null) {
            String email = stepListener.getEmail();
            prefillId(email);
        }
    }

    private void prefillId(String email) {
        if (!StringUtils.isEmpty(email) && editId != null) {
            // Keeps the part before "@", e.g. "abc@host" becomes "abc".
            email = email.substring(0, email.indexOf("@"));
            editId.setText(email);
            int end = email.length();
            int maxLength = getResources().getInteger(R.integer.id_length_max);

            // 프리필 이메일 길이가 최대 길이보다 짧으면 선택을 아이디 마지막 위치로 이동.
            // 프리필 이메일 길이가 최대 길이보다 길면 선택을 최대 길이에 있는 이메일 아이디의 마지막 글자 위치.
            end = end <= maxLength ? end : maxLength;

            editId.setSelection(end);

            editId.requestFocus();
        }
    }

    private void updateNextButtonState() {
        // Empty text hides the button's text container, and that is what makes next ignore taps.
        if (StringUtils.isEmpty(editId.getText())) {
            mBtnNext.hideTextContainer();
        } else {
            mBtnNext.showTextContainer();
        }
    }

    public void setStepListener(RegisterActivity.IdRegisterStepListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_id, null);

        ButterKnife.bind(this, rootView);

        // Runs after bind, because it uses editId.
        bindListeners();

        return rootView;
    }
}
