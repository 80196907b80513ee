/*
 * Dialog fragment that lets the user report another user by picking one of five reason rows. Each
 * tap sends a report through UserBO.reportUser with the matching reason code. On success the
 * dialog closes, shows a completion message and tells the listener found in onAttach; on failure
 * it hands the error to SnowExceptionHandler and closes. The reported user id survives recreation
 * through the saved instance state. The dialog also closes itself when ForegroundManager reports
 * the app going to the background, through a listener registered while the view exists.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.exception.SnowExceptionHandler;

public class ReportDialogFragment extends AbsDialogFragment {

    public enum Action {
        NONE(0),
        REPORT(1),;

        private int code;

        Action(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Searches the values one by one; an unknown code such as 7 falls back to NONE rather than
         * throwing.
         */
        public static Action valueOf(int code) {
            for (Action action : Action.values()) {
                if (action.getCode() == code) {
                    return action;
                }
            }
            return NONE;
        }
    }

    public interface OnInteractionListener {
        void onReportSelected(ReportDialogFragment fragment, String userId);
    }

    private OnInteractionListener listener;
    private String userId;

    private Unbinder unbinder;

    @BindView(android.R.id.title)
    TextView mTitle;

    @BindView(android.R.id.message)
    TextView mMessage;

    @BindView(R.id.txt_reason1)
    TextView mTxtReason1;

    @BindView(R.id.txt_reason2)
    TextView mTxtReason2;

    @BindView(R.id.txt_reason3)
    TextView mTxtReason3;

    @BindView(R.id.txt_reason4)
    TextView mTxtReason4;

    @BindView(R.id.txt_reason_other)
    TextView mTxtReasonOther;

    public ReportDialogFragment() {
    }

    /**
     * The id is kept only in a field. onSaveInstanceState and onCreate carry it across recreation,
     * when the system rebuilds the fragment with the empty constructor.
     */
    public static ReportDialogFragment newInstance(String userId) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        fragment.userId = userId;
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_350;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the interface wins over the hosting context. If
        // neither implements it, listener stays null, and a successful report only closes the
        // dialog and shows the message.
        if (getParentFragment() instanceof OnInteractionListener) {
            this.listener = (OnInteractionListener) getParentFragment();
        } else if (context instanceof OnInteractionListener) {
            this.listener = (OnInteractionListener) context;
        }
    }

    @OnClick({R.id.txt_reason1,
            R.id.txt_reason2,
            R.id.txt_reason3,
            R.id.txt_reason4,
            R.id.txt_reason_other})
    public void onClick(View view) {
        // One listener is built per tap and shared by whichever reason branch runs.
        SimpleListenerOnUiThread listenerOnUiThread = new SimpleListenerOnUiThread() {
            public void onReportSucceeded(BaseObject result) {
                // Allows state loss, because the result may arrive after the host has saved its
                // state.
                dismissAllowingStateLoss();
                ErrorWindowCompat.show(R.string.nb_report_complete_message);
                if (listener != null) {
                    listener.onReportSelected(ReportDialogFragment.this, userId);
                }
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {
                SnowExceptionHandler.handleError(throwable);
                dismissAllowingStateLoss();
            }

            @Override
            public void onSuccessUiThread(Object result) {
                // The result is cast to BaseObject, so a result of any other type throws
                // ClassCastException here.
                onReportSucceeded((BaseObject) result);
            }
        };

        // Ids other than the five reason rows send nothing.
        switch (view.getId()) {
            case R.id.txt_reason1:
                UserBO.reportUser(userId, UserBO.ReportCode.REASON1, null, listenerOnUiThread);
                break;
            case R.id.txt_reason2:
                UserBO.reportUser(userId, UserBO.ReportCode.REASON2, null, listenerOnUiThread);
                break;
            case R.id.txt_reason3:
                UserBO.reportUser(userId, UserBO.ReportCode.REASON3, null, listenerOnUiThread);
                break;
            case R.id.txt_reason4:
                UserBO.reportUser(userId, UserBO.ReportCode.REASON4, null, listenerOnUiThread);
                break;
            case R.id.txt_reason_other:
                UserBO.reportUser(userId, UserBO.ReportCode.REASON_OTHER, null, listenerOnUiThread);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId is restored only on recreation; a fresh instance already has it from newInstance.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("user_id");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_dialog, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a destroyed view no longer triggers a
        // dismiss when the app goes to the background.
        ForegroundManager.getInstance().removeOnBackgroundListener(backgroundListener);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("user_id", userId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ForegroundManager.getInstance().addOnBackgroundListener(backgroundListener);
    }

    // Closes the dialog when the app goes to the background.
    private ForegroundManager.OnBackgroundListener backgroundListener = new ForegroundManager.OnBackgroundListener() {
        @Override
        public void onBackground() {
            // Skips dismissal when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                dismissAllowingStateLoss();
            }
        }
    };
}
