/*
 * Shows a progress screen while contacts are synced, then moves the registration flow forward. The
 * sync starts once the fragment is visible, either from onViewCreated when the visibility hint is
 * already set or later from setUserVisibleHint. The syncing flag stops a second start while a sync
 * is running. Progress callbacks update the bar and remember the total, so success or error can
 * fill the bar to that total before calling the step listener's forward step. The title bar's
 * right button logs an event and calls the back step instead.
 */
package com.peldatia.snow.feature.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.business.ContactBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.feature.BaseFragment;

import io.realm.Realm;

/**
 * 연락처 동기화 로딩 화면
 */
public class FriendFindLoadingFragment extends BaseFragment {
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.txtProgress)
    TextView mTxtProgress;

    @BindView(R.id.titlebar)
    TitleBarView mTitlebar;

    private Unbinder unbinder;
    /**
     * Last total reported by a progress callback. It starts at 1, so a sync that ends without any
     * progress report still draws a full bar as "1/1".
     */
    private int maxProgress = 1;
    /**
     * True from the call to syncContacts until success or error arrives. It keeps startSync from
     * running twice, for example once from onViewCreated and once from setUserVisibleHint.
     */
    private boolean syncing = false;
    /**
     * Replaced in onCreateView by the value stored in the arguments; DEFAULT stays only when the
     * fragment has no arguments.
     */
    private DataModelConstants.ContactSyncType syncType = DataModelConstants.ContactSyncType.DEFAULT;
    /**
     * Receives the forward step after a sync and the back step on skip; when null, both are
     * ignored.
     */
    private OptionalRegisterStepListener stepListener = null;

    /**
     * The sync type goes into the arguments bundle so that onCreateView can read it back under the
     * same key.
     */
    public static FriendFindLoadingFragment newInstance(DataModelConstants.ContactSyncType syncType) {
        Bundle args = new Bundle();
        args.putSerializable("param_contact_sync_type", syncType);

        FriendFindLoadingFragment fragment = new FriendFindLoadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void startSync() {
        if (!syncing) {
            syncing = true;

            // Callbacks run on the UI thread, so the views can be touched directly. Each one still
            // checks that the fragment is attached and visible, because the view may be gone by
            // the time the sync answers.
            ContactBO.syncContacts(false, syncType, new SimpleListenerOnUiThread<Realm>() {
                @Override
                public void onSuccessUiThread(Realm realm) {
                    // Cleared before the visibility check so a later visible start can sync again
                    // even if this result is dropped.
                    syncing = false;

                    if (!isDetached() && isVisible()) {
                        // Fills the bar to the last known total, e.g. "10/10" after progress
                        // reports out of 10.
                        showProgress(maxProgress, maxProgress);

                        // goto next step! :)
                        if (stepListener != null) {
                            stepListener.onStepForward();
                        }
                    }
                }

                @Override
                public void onErrorUiThread(Throwable throwable) {
                    syncing = false;

                    // An error is handled the same way as success: the bar is filled and the flow
                    // moves forward, so a failed sync does not hold up registration.
                    if (!isDetached() && isVisible()) {
                        // goto next step! :)
                        showProgress(maxProgress, maxProgress);

                        if (stepListener != null) {
                            stepListener.onStepForward();
                        }
                    }
                }

                @Override
                public void onProgressUiThread(int progress, int total) {
                    // Stored even while the fragment is hidden, so the final fill uses the latest
                    // total.
                    maxProgress = total;

                    if (!isDetached() && isVisible()) {
                        showProgress(progress, total);
                    }
                }
            });
        }
    }

    /**
     * Both views are null after onDestroyView unbinds them, and the method then does nothing.
     * Example: progress 3 of total 10 shows "3/10", with the bar's max at 10 and its position at
     * 3.
     */
    private void showProgress(int progress, int total) {
        if (mTxtProgress != null && mProgressBar != null) {
            mTxtProgress.setText(progress + "/" + total);
            mProgressBar.setMax(total);
            mProgressBar.setProgress(progress);
        }
    }

    public void setStepListener(OptionalRegisterStepListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_friendfind_loading, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        Bundle arguments = getArguments();
        if (arguments != null) {
            syncType = (DataModelConstants.ContactSyncType) arguments.getSerializable("param_contact_sync_type");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is null if onCreateView never ran. Unbinding nulls the bound view fields, which
        // is what showProgress checks for.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skip leaves the sync running and only asks the listener to go back.
        mTitlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryHelper.logEvent("findfriends.loading.skip");

                // Skip
                if (stepListener != null) {
                    stepListener.onStepBack();
                }
            }
        });

        // Covers a hint that was already true before the view existed. setUserVisibleHint covers
        // it turning true later, and the syncing flag prevents a double start.
        if (getUserVisibleHint()) {
            startSync();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only gaining visibility starts a sync; losing it does not cancel one that is running.
        if (isVisibleToUser) {
            startSync();
        }
    }
}
