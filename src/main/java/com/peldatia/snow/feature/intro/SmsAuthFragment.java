/*
 * Lets the user enter a phone number, request an SMS verification code for it and confirm that
 * code, either during registration or from settings. onCreateView reads the settings_mode
 * argument, picks a layout, binds views, loads the country and attaches text watchers. Those
 * watchers change the next button's label, colour and click listener as the phone and code fields
 * change. requestAuthCode sends the formatted number; on success it shows a sent dialog, starts a
 * 180-second countdown and reveals the code field. verifyAuthCode sends the number and code,
 * stores them on success, and then advances the step listener or finishes the activity. An SMS
 * event fills in the code and verifies it. countDownTimer and timerActive are shared by several
 * methods to decide whether a click may request a new code.
 */
package com.peldatia.snow.feature.intro;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.CountryPickerDialog;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.CurrentDeviceInfoHelper;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.network.error.SmsAuthErrorCode;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.AccurateCountDownTimer;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.PhoneNumberFormatUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.intro.receiver.SnowSMSReceiver;
import com.peldatia.snow.network.api.UserApiHelper;
import com.peldatia.snow.object.event.broadcast.SMSAuthMessageReceivedEvent;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Back presses are handled here: onBackPressed shows the skip dialog instead of leaving.
 */
public class SmsAuthFragment extends BaseFragment implements IOnBackPressedListener {

    /**
     * 전화번호 입력 필드
     */
    @BindView(R.id.sAuth_edit_phoneNumber)
    EditText mEditPhoneNumber;

    /**
     * 인증 코드 입력 ViewGroup
     */
    @BindView(R.id.sAuth_layout_authCode)
    LinearLayout mLayoutAuthCode;

    /**
     * Hidden until a code request succeeds. A length of 4 or more switches the next button from
     * requesting a code to verifying it.
     */
    @BindView(R.id.sAuth_edit_authCode)
    EditText mEditAuthCode;

    /**
     * 입력 영역 구분선 View
     */
    @BindView(R.id.sAuth_divider)
    View mDivider;

    /**
     * SMS 인증 요청 및 확인 버튼
     */
    @BindView(R.id.sAuth_btn_next)
    SnowButton mBtnNext;

    /**
     * Made visible when a request starts. Clicking it calls clearPhoneNumber, which unlocks the
     * phone field again.
     */
    @BindView(R.id.sAuth_btn_phonenumber_clear)
    View mBtnPhoneNumberClear;

    /**
     * 문자 수신 Broadcast receiver
     */
    private SnowSMSReceiver smsReceiver;

    /**
     * 버튼 배경색
     */
    private int activeColor = Color.parseColor("#52cafb");
    /**
     * inactiveColor marks the "get key" state; activeColor marks a code of 4 or more characters
     * that is ready to verify.
     */
    private int inactiveColor = Color.parseColor("#999fa9");

    /**
     * Its selection listener is set in loadCountry and replaces countryCode.
     */
    private CountryPickerDialog countryPickerDialog = new CountryPickerDialog();
    View rootView;

    @BindView(R.id.sAuth_title_bar)
    TitleBarView mTitleBarView;
    @BindView(R.id.sAuth_icon_phone_number)
    ImageView mIconPhoneNumber;

    @BindView(R.id.sAuth_icon_country)
    ImageView mIconCountry;
    @BindView(R.id.sAuth_txt_country)
    TextView mTxtCountry;

    @BindView(R.id.sAuth_txt_guide)
    TextView mTxtGuide;

    /** 3분 타이머 */
    private AccurateCountDownTimer countDownTimer;
    /** 타이머 상태 */
    private AtomicBoolean timerActive = new AtomicBoolean(false);

    /**
     * User의 Country Code. 2-character만 사용함.
     */
    private String countryCode;

    /**
     * Number from the last requestAuthCode call. The sent dialog and verifyAuthCode reuse it, and
     * it is saved as the mobile number on success.
     */
    private String formattedPhoneNumber;

    /**
     * 단계 진행을 알릴 리스너
     */
    private OptionalRegisterStepListener stepListener = null;


    /**
     * 다음 버튼 클릭 이벤트
     */
    private OnClickListener nextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requests a code when the code has 4 or more characters, when no timer exists or when
            // the timer has ended. So while the countdown runs with a short code, clicks are
            // ignored.
            if (mEditAuthCode.length() >= 4 || countDownTimer == null || !timerActive.get()) {
                requestAuthCode();
            }
        }
    };

    /**
     * Chooses the layout, the title-bar action, the guide text and the confirm label.
     */
    private boolean settingsMode = false;

    /**
     * Last dialog shown, either the sent dialog or the skip dialog. An incoming SMS event cancels
     * it if it is showing.
     */
    private Dialog dialog;
	
    public SmsAuthFragment() {
    }

    /**
     * Pass true when opened from settings. The flag travels in the arguments bundle so that it
     * survives fragment re-creation.
     */
    public static SmsAuthFragment newInstance(boolean settingsMode) {
        Bundle args = new Bundle();
        args.putBoolean("settings_mode", settingsMode);
        SmsAuthFragment fragment = new SmsAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, settingsMode stays false, which is the registration flow.
        if (getArguments() != null) {
            settingsMode = getArguments().getBoolean("settings_mode");
        }
        if (settingsMode) {
            rootView = inflater.inflate(R.layout.fragment_sms_auth2, null);
        } else {
            rootView = inflater.inflate(R.layout.fragment_sms_auth, null);
        }
        ButterKnife.bind(this, rootView);
        // Must run before setupViews, because setupViews formats the stored number with
        // countryCode.
        loadCountry();
        setupViews();
        return rootView;
    }

    /**
     * SMS Receiver 해제.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (smsReceiver != null) {
            // Paired with the registration in onResume. The receiver object is reused across pause
            // and resume cycles.
            getActivity().unregisterReceiver(smsReceiver);
        }
    }

    /**
     * SMS Receiver 등록
     */
    @Override
    public void onResume() {
        super.onResume();
        if (smsReceiver == null) {
            smsReceiver = new SnowSMSReceiver();
        }
        IntentFilter filter = new IntentFilter();
        // Registered again on every resume for incoming SMS broadcasts.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        getActivity().registerReceiver(smsReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // timerActive is cleared before cancelling, so click handlers stop treating the countdown
        // as running.
        if (countDownTimer != null) {
            timerActive.set(false);
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Otto bus handler for a parsed SMS token.
     */
    @Subscribe
    public void onSMSAuthMessageReceived(SMSAuthMessageReceivedEvent event) {
        if (event != null) {
            // An empty token is ignored. Otherwise it fills the code field, which runs
            // updateAuthCodeState through the watcher, closes the open dialog and verifies
            // immediately.
            if (!TextUtils.isEmpty(event.getParsedToken())) {
                String message = event.getParsedToken();
                if (mEditAuthCode != null) {
                    mEditAuthCode.setText(message);
                }
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }
                verifyAuthCode();
            }
        }
    }

    @OnClick(R.id.sAuth_txt_country)
    public void openCountryPicker() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the picker opens, using the code field's window token.
        manager.hideSoftInputFromWindow(mEditAuthCode.getWindowToken(), 0);
        countryPickerDialog.show(getFragmentManager(), "countries");
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so back never leaves this screen directly.
        showSkipDialog();
        return true;
    }

    /**
     * Clearing the code fires the code watcher, which calls updatePhoneNumberState and resets the
     * button before the tip appears. It does nothing if the fragment is detached or its views are
     * unbound.
     */
    private void showAuthError(int stringId) {
        if (getActivity() == null) {
            return;
        }

        if (mEditAuthCode == null || mBtnNext == null) {
            return;
        }

        mEditAuthCode.setText("");
        mBtnNext.showTip(getActivity().getResources().getString(stringId));
    }

    private void loadCountry() {
        // Starts with the device's country. The picker later replaces it with the selected
        // locale's country, upper-cased.
        countryCode = CurrentDeviceInfoHelper.getInstance().getCountry();
        updateCountryText();

        countryPickerDialog.setOnCountrySelectedListener(new SimpleListener<Locale>() {
            @Override
            public void onSuccess(Locale result) {
                onCountrySelected(result);
            }

            public void onCountrySelected(Locale country) {
                countryCode = country.getCountry().toUpperCase();
                updateCountryText();
            }

            @Override
            public void onError(Throwable throwable) {
                SnowExceptionHandler.handleError(throwable);
            }
        });
    }

    private void setupViews() {
        if (settingsMode) {
            // In settings mode the left title action closes the activity. In registration mode the
            // right action offers to skip.
            mTitleBarView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            mTxtGuide.setText(R.string.settings_sign_auth_3);
        } else {
            mTitleBarView.setRightClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSkipDialog();
                }
            });
            mTxtGuide.setText(R.string.init_sign_auth_3);
        }

        mEditPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePhoneNumberState();
            }
        });


        //저장된 번호 또는 기기 번호를 형식에 맞춰 입력하고 커서를 맨 뒤로 이동함
        String formattedPhoneNumber = "";

        // A stored verified number wins. Otherwise the device number is used when READ_PHONE_STATE
        // is granted, and otherwise the field stays empty. setText fires the phone watcher.
        if (SettingsSharePref.getPrefs().isSmsAuth()) {
            formattedPhoneNumber = PhoneNumberFormatUtils.formatNumberWithFormat(SettingsSharePref.getPrefs().getMobile(), countryCode, PhoneNumberFormat.NATIONAL);
        } else if (PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            formattedPhoneNumber = PhoneNumberFormatUtils.formatNumberWithFormat(AppUtils.getPhoneNumber(), countryCode, PhoneNumberFormat.NATIONAL);
        }
        mEditPhoneNumber.setText(formattedPhoneNumber);
        if (StringUtils.isNotEmpty(formattedPhoneNumber)) {
            mEditPhoneNumber.setSelection(formattedPhoneNumber.length());
        }

        mEditAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateAuthCodeState();
            }
        });

        // Already verified: the guide and the button text are hidden.
        if (SettingsSharePref.getPrefs().isSmsAuth()) {
            mTxtGuide.setVisibility(View.GONE);
            mBtnNext.hideTextContainer();
        }
    }

    private void updateCountryText() {
        if (mTxtCountry != null) {
            // A Locale with an empty language and only a country gives that country's display
            // name. For example, "KR" shows "KR - South Korea" in an English locale.
            Locale locale = new Locale("", countryCode);
            mTxtCountry.setText(countryCode.toUpperCase() + " - " + locale.getDisplayCountry());
        }
    }

    private void updatePhoneNumberState() {
        if (mEditPhoneNumber == null || mBtnNext == null) {
            return;
        }

        // While the countdown runs and the code has fewer than 4 characters, phone edits leave the
        // countdown label in place. Otherwise any timer is cancelled and dropped.
        if (timerActive.get() && countDownTimer != null && mEditAuthCode.length() < 4) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        CharSequence phoneNumber = mEditPhoneNumber.getText();

        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            // Only checks that the number parses; the parsed result is discarded. Unparseable
            // input hides the button text and the clear button.
            phoneNumberUtil.parse(phoneNumber.toString(), countryCode);
        } catch (NumberParseException e) {
            mBtnNext.hideTextContainer();
            mBtnPhoneNumberClear.setVisibility(View.GONE);
            return;
        }

        // The length counts every typed character, including separators. For example, "010-12" has
        // 6 and is treated as too short.
        if (phoneNumber.length() < 7) {
            mBtnNext.hideTextContainer();
            mBtnPhoneNumberClear.setVisibility(View.GONE);
        } else {
            String formattedPhoneNumber = PhoneNumberFormatUtils.formatNumber(phoneNumber.toString(), countryCode);
            String setMobile = SettingsSharePref.getPrefs().getMobile();

            // The number already matches the verified mobile, so there is nothing to request.
            if (TextUtils.equals(formattedPhoneNumber, setMobile) && SettingsSharePref.getPrefs().isSmsAuth()) {
                mBtnNext.hideTextContainer();
                mBtnPhoneNumberClear.setVisibility(View.GONE);
            } else {
                mBtnNext.showTextContainer();
                mBtnNext.setText(R.string.sign_auth_get_key);
                mBtnNext.setOnClickListener(nextClickListener);
                mBtnNext.setTextBackgroundColor(inactiveColor);
            }
        }
    }

    /**
     * Empty code returns to the phone-number state. One to three characters keep the request
     * listener. Four or more show the confirm label, switch the listener to verify, use the active
     * colour and stop the countdown.
     */
    private void updateAuthCodeState() {
        if (mEditPhoneNumber == null || mBtnNext == null) {
            return;
        }

        mBtnNext.showTextContainer();

        if (StringUtils.isEmpty(mEditAuthCode.getText())) {
            updatePhoneNumberState();
        } else if (mEditAuthCode.length() < 4) {
            mBtnNext.setOnClickListener(nextClickListener);
        } else {
            if (settingsMode) {
                mBtnNext.setText(R.string.common_yes);
            } else {
                mBtnNext.setText(R.string.sign_auth_complete);
            }
            mBtnNext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyAuthCode();
                }
            });
            mBtnNext.setTextBackgroundColor(activeColor);
            if (countDownTimer != null) {
                // Clearing timerActive lets nextClickListener request a new code if the code is
                // later shortened.
                timerActive.set(false);
                countDownTimer.cancel();
            }
        }
    }

    /**
     * 3분 카운트 다운 시작.
     */
    private void startCountdown() {
        if (mBtnNext == null) {
            return;
        }

        mBtnNext.showTextContainer();

        // During the countdown a click only re-requests when the code has 4 or more characters or
        // the timer has finished.
        mBtnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer == null) {
                    return;
                }
                if (mEditAuthCode.length() >= 4 || !timerActive.get()) {
                    requestAuthCode();
                }
            }
        });

        // Any previous timer is cancelled, so only one countdown updates the button.
        if (countDownTimer != null) {
            timerActive.set(false);
            countDownTimer.cancel();
        }

        timerActive.set(true);
        // 180,000 ms with a tick every 1,000 ms.
        countDownTimer = new AccurateCountDownTimer(180*1000, 1000) {
            private AtomicInteger remainingSeconds = new AtomicInteger(180);
            private String formatString = getString(R.string.sign_auth_timer);
            private final int secondsPerMinute = 60;

            @Override
            public void onTick(long millisUntilFinished) {
                if (mBtnNext == null) {
                    return;
                }

                // Counts ticks instead of reading millisUntilFinished. The first tick gives 179,
                // shown as "2:59". A value of 65 gives 1 minute and 5 seconds, padded to "1:05".
                int seconds = remainingSeconds.getAndDecrement() - 1;
                int minutes = seconds / secondsPerMinute;
                seconds = seconds % secondsPerMinute;
                StringBuilder sb = new StringBuilder(minutes + ":");
                if (seconds < 10) {
                    sb.append("0" + seconds);
                } else {
                    sb.append(seconds);
                }

                // The formatted time fills the placeholder in sign_auth_timer.
                mBtnNext.setText(String.format(formatString, sb.toString()));
            }

            @Override
            public void onFinish() {
                if (mBtnNext == null) {
                    return;
                }

                // Clearing the flag lets the next click request a new code. The label keeps the
                // format text with an empty time.
                timerActive.set(false);
                mBtnNext.setText(String.format(formatString, ""));
            }
        };
        countDownTimer.start();
    }

    /**
     * SMS 문자가 발송되었다는 dialog를 보여준다.
     */
    private void showSmsSentDialog() {
        SnowDefaultDialog.Builder dialogBuilder = new SnowDefaultDialog.Builder(getActivity(), false);
        // The title puts the alert text above the number that was just requested.
        dialogBuilder.setTitle(NbApplication.getAppContext().getString(R.string.sign_auth_alert_1) + "\n\n" + formattedPhoneNumber)
                .setMessageRes(R.string.sign_auth_alert_2)
                .setConfirmButton(R.string.common_yes, null);
        // Kept in the dialog field so that an SMS event can cancel it.
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * 인증 스킵에 대한 dialog
     */
    private void showSkipDialog() {
        FlurryHelper.logEvent("verifyphone.skip");

        SnowDefaultDialog.Builder dialogBuilder = new SnowDefaultDialog.Builder(getActivity(), false);
        dialogBuilder.setTitleRes(R.string.sign_input_alert);

        // Choosing verify only logs the event; no step change follows.
        dialogBuilder.setConfirmButton(R.string.sign_input_alert_verify, new OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryHelper.logEvent("verifyphone.alert.verify");
            }
        });

        // Cancel means skip: it logs the event, hides the keyboard and steps back.
        dialogBuilder.setCancelButton(R.string.common_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryHelper.logEvent("verifyphone.alert.skip");
                hideKeyboardAndContinue();
            }
        });

        dialog = dialogBuilder.create();
        dialog.show();
    }

    private void hideKeyboardAndContinue() {
        InputMethodManager manager = (InputMethodManager) NbApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mEditAuthCode.getWindowToken(), 0);

        // With no listener set, only the keyboard is hidden.
        if (stepListener != null) {
            stepListener.onStepBack();
        }
    }

    public void requestAuthCode() {
        // Requests only when the formatted number is non-empty, the typed text has 7 or more
        // characters, and it differs from the stored mobile. Otherwise it silently does nothing.
        formattedPhoneNumber = PhoneNumberFormatUtils.formatNumber(mEditPhoneNumber.getText().toString(), countryCode);

        if (!StringUtils.isEmpty(formattedPhoneNumber) && mEditPhoneNumber.getText().length() >= 7
                && !TextUtils.equals(formattedPhoneNumber, SettingsSharePref.getPrefs().getMobile())) {
            // Locks the phone field while the request is pending. clearPhoneNumber restores touch
            // focus.
            mEditPhoneNumber.setFocusable(false);
            mBtnPhoneNumberClear.setVisibility(View.VISIBLE);
            mBtnNext.showProgress();
            UserApiHelper.requestSmsAuth(formattedPhoneNumber, new SimpleListenerOnUiThread<BaseObject>() {
                @Override
                public void onSuccessUiThread(BaseObject data) {
                    onRequestSuccess(data);
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {
                    SnowExceptionHandler.handleError(throwable);
                    // The callback may arrive after the fragment has detached or unbound.
                    if (!isAttached() || mBtnNext == null) {
                        return;
                    }

                    if (mEditAuthCode != null) {
                        // On failure the code area is hidden, and the phone field stays locked
                        // until it is cleared.
                        mLayoutAuthCode.setVisibility(View.GONE);
                        mEditAuthCode.setVisibility(View.GONE);
                    }
                    mBtnNext.hideProgress();
                }

                public void onRequestSuccess(BaseObject data) {
                    if (!isAttached() || mBtnNext == null) {
                        return;
                    }

                    // Shows the dialog, starts the countdown, then reveals the code field and
                    // focuses it.
                    showSmsSentDialog();
                    startCountdown();
                    if (mTxtGuide != null) {
                        mTxtGuide.setVisibility(View.GONE);
                    }
                    if (mEditAuthCode != null) {
                        mLayoutAuthCode.setVisibility(View.VISIBLE);
                        mEditAuthCode.setVisibility(View.VISIBLE);
                        mEditAuthCode.requestFocus();
                    }
                    if (mDivider != null) {
                        mDivider.setVisibility(View.VISIBLE);
                    }
                    mBtnNext.hideProgress();
                }
            });
        }
    }

    public void setStepListener(OptionalRegisterStepListener listener) {
        stepListener = listener;
    }

    public void verifyAuthCode() {
        if (mEditAuthCode == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mEditAuthCode.getWindowToken(), 0);
        mBtnNext.showProgress();
        // Sends the number from the last request together with the typed code.
        UserApiHelper.confirmSmsAuth(formattedPhoneNumber, mEditAuthCode.getText().toString(), new SimpleListenerOnUiThread<BaseObject>() {
            @Override
            public void onSuccessUiThread(BaseObject data) {
                // Persisting the flag and the number makes later openings prefill this number and
                // skip the request state.
                SettingsSharePref.getPrefs().setSmsAuth(true);
                SettingsSharePref.getPrefs().setMobile(formattedPhoneNumber);
                mBtnNext.hideProgress();
                if (stepListener != null) {
                    stepListener.onStepForward();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {
                mBtnNext.hideProgress();
                if (throwable instanceof SnowApiServerException) {
                    // Maps the server code to SmsAuthErrorCode. A mismatch shows the not-match
                    // message, and every other case shows try-again.
                    SmsAuthErrorCode smsAuthErrorCode = SmsAuthErrorCode.valueOf((((SnowApiServerException) throwable).getCode()));
                    switch (smsAuthErrorCode) {
                        case AUTH_TOKEN_NOT_FOUND:
                            showAuthError(R.string.sign_auth_error_try_again);
                            break;

                        case AUTH_TOKEN_NOT_EQUAL:
                            showAuthError(R.string.sign_auth_error_not_match);
                            break;
                        default:
                            showAuthError(R.string.sign_auth_error_try_again);
                            break;
                    }
                } else {
                    showAuthError(R.string.sign_auth_error_try_again);
                }
            }
        });
    }

    @OnClick(R.id.sAuth_btn_phonenumber_clear)
    public void clearPhoneNumber() {
        // Re-enables editing, empties the number, hides the code area and recomputes the button
        // state.
        if (mEditPhoneNumber != null && mEditAuthCode != null) {
            mEditPhoneNumber.setFocusableInTouchMode(true);
            mEditPhoneNumber.setText(null);
            mEditAuthCode.setVisibility(View.GONE);
            mLayoutAuthCode.setVisibility(View.GONE);
            updatePhoneNumberState();
        }
    }


}
