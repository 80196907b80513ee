/*
 * Shows the intro screen for finding friends from contacts, and asks for the contacts permission
 * before moving on. The next button and the back key both run next(). If READ_CONTACTS is already
 * granted it steps forward; otherwise it requests the permission, and the listener steps forward
 * once it is granted. A denial shows a dialog that offers to go back or to open the app's system
 * settings. If the denial arrives while the fragment is not resumed, a flag defers that dialog to
 * onResume. Steps go to an OptionalRegisterStepListener set by the host; without one, finishing a
 * step does nothing.
 */
package com.peldatia.snow.feature.intro;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.BaseFragment;

public class FriendFindIntroFragment extends BaseFragment implements IOnBackPressedListener {

    private OptionalRegisterStepListener stepListener = null;
    /**
     * Picks the layout; stays true unless the arguments say otherwise.
     */
    private boolean settingsMode = true;
    /**
     * True when nothing is deferred; the permission listener sets it to false to ask onResume to
     * show the denial dialog.
     */
    private boolean permissionPending = true;

    @BindView(R.id.titlebar)
    TitleBarView mTitleBarView;

    @BindView(R.id.btn_next)
    SnowButton mBtnNext;

    View rootView;

    private PermissionListener permissionListener = new PermissionListenerOnUiThread() {
        @Override
        public void onGranted(Object extraData, int requestCode) {
            finishStep(false);
        }

        @Override
        public void onDenied(Object extraData, int requestCode) {
            // when not resumed, the dialog is shown from onResume instead
            if (isResumed() == false) {
                permissionPending = false;
            } else {
                showPermissionDialog();
            }
        }
    };

    public static FriendFindIntroFragment newInstance(boolean settingsMode) {
        Bundle bundle = new Bundle();
        // Read back in onCreateView under the same key.
        bundle.putBoolean("settings_mode", settingsMode);
        FriendFindIntroFragment f = new FriendFindIntroFragment();
        f.setArguments(bundle);

        return f;
    }

    private void setupViews() {
        mBtnNext.showTextContainer();
        // The title bar's right button always steps back, without checking the permission.
        mTitleBarView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishStep(true);
            }
        });
    }

    private void showPermissionDialog() {
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), false);
        builder.setTitleRes(R.string.common_permissions_dialog_need_pre_contacts_body).setCancelButton(R.string.common_deny,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishStep(true);
                    }
                }).setConfirmButton(R.string.common_permissions_go_to_settings, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens this app's details page in system settings. When the user returns,
                // onResume checks the permission again only if a denial was deferred.
                Intent in = new Intent();
                in.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                in.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivity(in);
            }
        });

        builder.create().show();
    }

    final void finishStep(boolean isBack) {
        if (stepListener != null) {
            if (isBack) {
                stepListener.onStepBack();
            } else {
                // Only forward steps are logged.
                FlurryHelper.logEvent("findfriends.guide.next");
                stepListener.onStepForward();
            }
        }
    }

    public void setStepListener(OptionalRegisterStepListener stepListener) {
        this.stepListener = stepListener;
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // An empty result is treated as the permission already being held.
        String permission = PermissionHelper.getUngrantedPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        if (TextUtils.isEmpty(permission)) {
            finishStep(false);
        } else {
            PermissionHelper.requestPermission(getActivity(), permission, 1, null, permissionListener);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            settingsMode = getArguments().getBoolean("settings_mode", true);
        }

        if (settingsMode) {
            rootView = inflater.inflate(R.layout.fragment_findfriends_intro_and_settings, null);
        } else {
            rootView = inflater.inflate(R.layout.fragment_findfriends_intro_and_register, null);
        }


        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once for a deferred denial: if the permission is still missing the dialog is shown,
        // and the flag is reset either way.
        if (permissionPending == false) {
            if (!PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.READ_CONTACTS)) {
                showPermissionDialog();
            }
            permissionPending = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back key is always consumed and handled like the next button, so it may start the
        // permission request instead of leaving.
        next();

        return true;
    }

}
