/*
 * Collects first name, last name, email and password for sign-up, shows the next button only while
 * all four pass local checks, then asks UserBO to verify the email and password. onCreateView
 * binds the views, and setupViews attaches one shared TextWatcher to every input, so each edit
 * reruns validateInput, which shows or hides mBtnNext. A click on mBtnNext runs next, which shows
 * progress. Its UI-thread callback then either forwards the name, email and password to the
 * listener given to setSignUpStepListener, or marks the rejected field and shows the error
 * message.
 */
package com.peldatia.snow.feature.intro;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.helper.TextViewSpannableHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.ContractProfileInfo;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.exception.SnowInvalidEmailException;
import com.peldatia.snow.exception.SnowInvalidPasswordException;

public class SignUpFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String logTag = SignUpFragment.class.getSimpleName();

    @BindView(R.id.et_firstName)
    EditText mFirstNameEditText;
    @BindView(R.id.et_secondName)
    EditText mSecondNameEditText;
    @BindView(R.id.edit_email)
    EditText mEditEmail;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.btn_next)
    SnowButton mBtnNext;
    @BindView(R.id.txt_guide)
    TextView mTxtGuide;

    View rootView;

    /**
     * Stays null until setSignUpStepListener is called; while null, a successful verification only
     * hides the progress indicator.
     */
    private RegisterActivity.SignUpStepListener stepListener = null;

    /**
     * 입력창에 값 입력시 실시간으로 유효성 체크를 수행한다.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            validateInput();
        }
    };

    /**
     * view 초기화
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up, null);
        // Binding has to happen before setupViews, because setupViews reads every bound field.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    /**
     * 초기 설정
     */
    private void setupViews() {

        // When isKorea or isJapan returns true, the hints are swapped so the first field asks for
        // the last name; getFullName uses the same test to join the two fields in that order.
        if (AppUtils.isKorea() || AppUtils.isJapan()) {
            mFirstNameEditText.setHint(R.string.signup_last_name);
            mSecondNameEditText.setHint(R.string.signup_first_name);
        } else {
            mFirstNameEditText.setHint(R.string.signup_first_name);
            mSecondNameEditText.setHint(R.string.signup_last_name);
        }

        // The watchers are attached before prefillEmail runs, so a prefilled address triggers
        // validateInput just like typed text.
        mSecondNameEditText.addTextChangedListener(textWatcher);
        mFirstNameEditText.addTextChangedListener(textWatcher);
        mEditEmail.addTextChangedListener(textWatcher);
        // Sets the default typeface on the password field so it uses the normal font, not whatever
        // font its input type would apply.
        mEditPassword.setTypeface(Typeface.DEFAULT);
        mEditPassword.addTextChangedListener(textWatcher);

        // after user grant the permission, retrieve user's email from contract.
        if (PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.GET_ACCOUNTS)) {
            prefillEmail(ContractProfileInfo.getGoogleAccountName(getActivity()));
        }

        TextViewSpannableHelper.setHtmlWithLinks(mTxtGuide, getResources().getString(R.string.terms_of_web_service));


        // Long click and selection are turned off, and onCreateActionMode returns false, which
        // stops the selection action mode from starting, so the password offers no copy menu.
        mEditPassword.setLongClickable(false);
        mEditPassword.setTextIsSelectable(false);
        mEditPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }


    /**
     * 이메일 account가 보이면 자동으로 채운다.
     */
    private void prefillEmail(String email) {
        // Returns without change for a null or empty address, or when the field already holds
        // text, so user input is never overwritten.
        if (email == null || TextUtils.isEmpty(email) || mEditEmail.getText().length() > 0) {
            return;
        }
        mEditEmail.setText(email);
    }

    /**
     * 이름, 성, 이메일, 비밀번호에 대한 입력값을 유효성 체크한다.
     */
    private void validateInput() {

        // Checks run in field order and stop at the first failure, and each failure hides both the
        // text container and the button. A name of only spaces, such as "  ", fails because its
        // trimmed text is empty.
        CharSequence firstName = mFirstNameEditText.getText();
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(firstName.toString().trim())) {
            NLog.debug(logTag, "FIRST NAME NOTVALID");
            mBtnNext.hideTextContainer();
            mBtnNext.setVisibility(View.GONE);
            return;
        }

        CharSequence lastName = mSecondNameEditText.getText();
        if (TextUtils.isEmpty(lastName) || TextUtils.isEmpty(lastName.toString().trim())) {
            NLog.debug(logTag, "LAST NAME NOT VALID.");
            mBtnNext.hideTextContainer();
            mBtnNext.setVisibility(View.GONE);
            return;
        }

        // The email is only checked for emptiness here; its format is judged later by
        // UserBO.verifyEmailAndPassword.
        if (StringUtils.isEmpty(mEditEmail.getText())) {
            NLog.debug(logTag, "EMAIL NOT VALID.");
            mBtnNext.hideTextContainer();
            mBtnNext.setVisibility(View.GONE);
            return;
        }

        CharSequence password = mEditPassword.getText();
        if (StringUtils.isEmpty(password)) {
            NLog.debug(logTag, "PASSWORD IS EMPTY.");
            mBtnNext.hideTextContainer();
            mBtnNext.setVisibility(View.GONE);
            return;
        }

        // Accepts 6 to 20 chars inclusive: 5 hides the button, 6 or 20 shows it, 21 hides it.
        if (password.length() < 6 || password.length() > 20) {
            NLog.debug(logTag, "PASSWORD IS TOO SHORT OR TOO LONG.");
            mBtnNext.hideTextContainer();
            mBtnNext.setVisibility(View.GONE);
            return;
        }
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnNext.showTextContainer();
    }

    /**
     * Joins the untrimmed field texts; for fields "A" and "B" the isKorea/isJapan branch gives
     * "AB" and the other branch gives "A B".
     */
    private String getFullName() {
        String firstName = mFirstNameEditText.getText().toString();
        String lastName = mSecondNameEditText.getText().toString();

        StringBuilder builder = new StringBuilder("");
        if (AppUtils.isKorea() || AppUtils.isJapan()) {
            // first name is last name and lastname is first name.
            builder.append(firstName).append(lastName);
        } else {
            builder.append(firstName).append(" ").append(lastName);
        }

        return builder.toString();
    }

    public void setSignUpStepListener(RegisterActivity.SignUpStepListener listener) {
        this.stepListener = listener;
    }


    /**
     * 입력한 이메일, 비밀번호를 검증하고 결과에 따라 다음 단계로 넘긴다.
     */
    @OnClick(R.id.btn_next)
    public void next() {
        // The values are captured once at click time, so edits made during the request do not
        // change what gets submitted.
        final String email = mEditEmail.getText().toString();
        final String fullName = getFullName();
        final String password = mEditPassword.getText().toString();

        mBtnNext.showProgress();

        UserBO.verifyEmailAndPassword(email, password, new SimpleListenerOnUiThread<Boolean>() {

            @Override
            public void onSuccessUiThread(Boolean data) {
                onSignUpSuccess(data);
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {
                // rethrow sorts the failure by type through the catch clauses. An email or
                // password rejection deactivates that field and shows the message as a tip, and
                // anything else goes to handleError.
                try {
                    SnowExceptionHandler.rethrow(throwable);
                } catch (SnowInvalidEmailException invalidEmail) {
                    mEditEmail.setActivated(false);
                    mBtnNext.showTip(throwable.getMessage());

                } catch (SnowInvalidPasswordException invalidPassword) {
                    mEditPassword.setActivated(false);
                    mBtnNext.showTip(throwable.getMessage());

                } catch (Throwable otherError) {
                    SnowExceptionHandler.handleError(throwable);
                }
                // Runs after whichever branch handled the error, so the button leaves its loading
                // state on every failure.
                mBtnNext.hideProgress();
            }

            /**
             * 검증이 성공하면 입력한 정보를 다음 단계로 넘긴다.
             */
            public void onSignUpSuccess(Boolean data) {
                mBtnNext.hideProgress();
                if (stepListener != null) {
                    stepListener.submitSignUpInfo(fullName, email, password);
                }
            }
        });

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        onAccountCursorLoaded(loader, cursor);
    }

    public void onAccountCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
