/*
 * Email login screen that accepts an id and a password and reports success to the activity that
 * opened it. Every edit to either field updates the login button, and a visible text container on
 * that button is what signIn treats as enabled. signIn enforces a six-character password minimum,
 * calls UserBO.logIn and, on success, hides the keyboard, sets RESULT_OK and finishes. On failure
 * the exception type decides which fields are marked inactive and whether the message appears as a
 * button tip or a dialog. The password field blocks text selection and the copy menu, and the
 * forgot-password button opens the reset screen for a result.
 */
package com.peldatia.snow.feature.intro.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.exception.SnowInvalidEmailException;
import com.peldatia.snow.exception.SnowInvalidPasswordException;
import com.peldatia.snow.exception.SnowLoginPendingException;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.settings.support.ResetPasswordActivity;
import com.peldatia.snow.object.response.LogInResponse;

public class EmailLoginActivity extends SnowBaseActivity {

    @BindView(R.id.edit_id)
    EditText mEditId;

    @BindView(R.id.edit_password)
    EditText mEditPassword;

    @BindView(R.id.button_login)
    SnowButton mBtnLogin;

    /**
     * One watcher instance is shared by both fields, so every edit to either field re-runs
     * updateSignInButton.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            updateSignInButton();
        }
    };


    /**
     * Shows the message as the dialog title. A null or empty message shows nothing.
     */
    private void showLoginError(String message){
        if(StringUtils.isEmpty(message))
            return;

        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(this, false);
        builder.setTitle(message)
                .setConfirmButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        builder.create().show();
    }

    private void setUpListeners() {
        mEditId.addTextChangedListener(textWatcher);
        mEditPassword.setTypeface(Typeface.DEFAULT);
        mEditPassword.addTextChangedListener(textWatcher);

        mEditId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Moves focus on NEXT. Returning false still lets the platform apply its default
                // handling of the action.
                if(actionId == EditorInfo.IME_ACTION_NEXT && mEditPassword != null) {
                    mEditPassword.requestFocus();
                }

                return false;
            }
        });

        mEditPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // DONE on the password field goes through signIn, so it is held to the same
                // enabled and length checks as a tap on the button.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    signIn();
                }
                return false;
            }
        });

        // only for password edit text view
        mEditPassword.setLongClickable(false);
        mEditPassword.setTextIsSelectable(false);
        // Long click and text selection are turned off, and this callback returns false from
        // onCreateActionMode, so no cut, copy or paste menu can start on the password field.
        mEditPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
    }

    private void updateSignInButton() {
        // The view binding's unbind sets these fields to null, and this guard stops a late watcher
        // call from throwing.
        if(mEditId == null || mEditPassword == null || mBtnLogin == null) return;

        final String username = mEditId.getText().toString();
        final String password = mEditPassword.getText().toString();

        // 아이디가 없으면 버튼을 비활성화한다.
        if(TextUtils.isEmpty(username)) {
            mBtnLogin.hideTextContainer();
            return;
        }

        // 비밀번호가 없으면 버튼을 비활성화한다.
        if(TextUtils.isEmpty(password) || password.length() < 1) {
            mBtnLogin.hideTextContainer();
            return;
        }

        // For example, id "a" with password "x" already shows the text container, because the
        // six-character minimum is checked only in signIn.
        mBtnLogin.showTextContainer();
    }

    private void onLoginSuccess() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the password field's window token before finishing. RESULT_OK
        // tells the activity waiting for a result that login succeeded.
        inputMethodManager.hideSoftInputFromWindow(mEditPassword.getWindowToken(), 0);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 비밀번호 재설정 화면에서 돌아온 경우
        if (requestCode == 100) {
            // Only result code 11 from the reset screen also closes this screen. Any other result
            // leaves it open.
            if (resultCode == 11) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_signin);
        // Binding must come after setContentView so the views exist, and setUpListeners needs the
        // bound fields.
        ButterKnife.bind(this);

        setUpListeners();
    }

    @OnClick(R.id.button_forgot_password)
    public void onForgotPasswordButtonClick() {
        // Request code 100 is the value that onActivityResult checks for.
        startActivityForResult(new Intent(EmailLoginActivity.this, ResetPasswordActivity.class), 100);
    }

    @OnClick(R.id.button_login)
    public void signIn() {
        // The visibility of the text container acts as the enabled flag, so a tap or DONE with
        // either field empty does nothing.
        if(!mBtnLogin.isTextContainerVisible()) return;

        String id = mEditId.getText().toString();
        String password = mEditPassword.getText().toString();

        // Only the id is trimmed; the password is sent exactly as typed, spaces included.
        id = id.trim();

        // For example, "abc12" has 5 characters and shows the minimum-length tip without any
        // network call, while "abc123" passes.
        if(password.length() < 6){
            mBtnLogin.showTip(getString(R.string.intro_input_password_min_length));
            return;
        }

        // An id made only of spaces passes the visibility check but is empty after trimming, so
        // login is skipped here without any tip.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(password)) {
            mBtnLogin.showProgress();
            // Progress is hidden only on the error path. On success the activity finishes instead.
            UserBO.logIn(id, password, new SimpleListenerOnUiThread() {
                public void onLoginResponse(LogInResponse response) {
                    onLoginSuccess();
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {
                    try {
                        // rethrow raises the throwable as a typed exception, and the first
                        // matching catch decides which fields go inactive and whether the message
                        // becomes a tip or a dialog. Any other type goes to
                        // SnowExceptionHandler.handleError with the original throwable.
                        SnowExceptionHandler.rethrow(throwable);
                    } catch (SnowInvalidEmailException e) {
                        mEditId.setActivated(false);
                        mBtnLogin.showTip(e.getMessage());
                    } catch (SnowInvalidPasswordException e) {
                        mEditPassword.setActivated(false);
                        mBtnLogin.showTip(e.getMessage());
                    } catch (SnowLoginPendingException e) {
                        mEditId.setActivated(false);
                        mEditPassword.setActivated(false);
                        showLoginError(e.getMessage());
                    } catch( SnowApiServerException e ) {
                        mEditId.setActivated( false );
                        mEditPassword.setActivated( false );
                        mBtnLogin.showTip( e.getMessage() );
                    }catch (Throwable ignored) {
                        SnowExceptionHandler.handleError(throwable);
                    }

                    // Runs after whichever catch branch handled the error, so the button leaves
                    // its progress state and another attempt can start.
                    mBtnLogin.hideProgress();
                }

                @Override
                public void onSuccessUiThread(Object object) {
                   // The cast expects the success payload to be a LogInResponse; any other type
                   // throws ClassCastException. onLoginResponse then runs onLoginSuccess.
                   onLoginResponse((LogInResponse) object);
                }
            });
        }
    }

}
