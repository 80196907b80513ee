/*
 * Decides whether the app may move on to the main screen, based on runtime permissions. A denied
 * camera permission blocks progress, while other denied permissions in the basic set do not.
 * onCreate builds the UI and calls checkPermissions, which shows a dialog whose confirm button
 * requests whatever is still denied. permissionListener then either launches MainActivity or, if
 * the camera is still denied, offers a button to the app's system settings. Coming back from
 * settings runs checkPermissions again. The resumed and needsPermissionRecheck flags handle a
 * result that arrives while paused: the listener holds back, and the next onResume reads the
 * denied set itself.
 */
package com.peldatia.snow.feature.intro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.dialog.SnowTopImageDialog;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.component.view.CameraButtonView;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.tabbar.TabBarFragment;

import java.util.List;

public class IntroPermissionCheckActivity extends SnowBaseActivity {
    // View
    @BindView(R.id.button_camera)
    CameraButtonView cameraButtonView;

    // Permission
    private List<String> pendingPermissions;
    /**
     * False between onPause and onResume. A permission result that arrives while this is false is
     * not acted on directly.
     */
    private boolean resumed = true;
    /**
     * While true, onResume returns at once. A listener callback that arrives while paused sets it
     * to false, so the next onResume recomputes the denied set. onResume sets it back to true
     * after showing the settings dialog, so later resumes skip that work.
     */
    private boolean needsPermissionRecheck = true;

    private PermissionListener permissionListener = new PermissionListenerOnUiThread() {
        @Override
        public void onGranted(Object requestData, int requestCode) {
            // While paused, this only clears the recheck flag and leaves the decision to onResume
            // instead of navigating from the background.
            if (!resumed) {
                needsPermissionRecheck = false;
                return;
            }
            goToMain();
        }

        @Override
        public void onDenied(Object requestData, int requestCode) {
            if (!resumed) {
                needsPermissionRecheck = false;
                return;
            }

            // Reads the whole basic set again. Only a denied camera permission leads to the
            // settings dialog; any other denied permission still leads to the main screen.
            List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(NbApplication.getAppContext(), CommonConstants.BASIC_PERMISSIONS);

            if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                showCameraPermissionDialog();
            } else {
                goToMain();
            }
        }
    };

    /**
     * Passes the URI as intent data so goToMain can forward it to MainActivity, and finishes the
     * calling activity.
     */
    public static void start(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, IntroPermissionCheckActivity.class);
        intent.setData(uri);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_permission_check);
        ButterKnife.bind(this);

        setupUi();
        checkPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The system delivers the request result to the activity. Forwarding it lets
        // PermissionHelper resolve the request made with permissionListener.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // This skips the first resume after onCreate, where checkPermissions is already in charge,
        // and any resume after the settings dialog has been shown.
        if (needsPermissionRecheck) {
            return;
        }

        pendingPermissions = PermissionHelper.getDeniedPermissions(this, CommonConstants.BASIC_PERMISSIONS);

        // A null list is treated like a camera denial and shows the settings dialog.
        if (pendingPermissions == null || pendingPermissions.contains(Manifest.permission.CAMERA)) {
            showCameraPermissionDialog();
            needsPermissionRecheck = true;
        } else {
            goToMain();
        }
    }

    private void checkPermissions() {
        String[] permissions = null;
        // The whole basic set is asked for until the user has confirmed once. After that only the
        // camera is asked for, for example when returning from the settings screen.
        if (CommonInfoSharedPref.getPrefs().isFirstRequestCameraPermission()) {
            permissions = CommonConstants.BASIC_PERMISSIONS;
        } else {
            permissions = new String[]{Manifest.permission.CAMERA};
        }
        pendingPermissions = PermissionHelper.getDeniedPermissions(this, permissions);
        // If nothing is denied, no dialog appears and the app goes straight to the main screen.
        if (!CollectionUtils.isEmpty(pendingPermissions)) {
            SnowTopImageDialog.Builder builder = new SnowTopImageDialog.Builder(this, true)
                    .setIcon(R.drawable.img_popup_danger)
                    .setTitleRes(R.string.permission_title_accessing_phone_storage)
                    .setContentRes(R.string.permission_desc_accessing_phone_storage_2)
                    .setConfirmButton(R.string.permission_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PermissionHelper.requestPermissionList(IntroPermissionCheckActivity.this, pendingPermissions, 0, null, permissionListener);
                            // The flag is cleared when the user confirms, not when the dialog is
                            // shown, so the full set is requested again until the user actually
                            // confirms.
                            CommonInfoSharedPref.getPrefs().setFirstRequestCameraPermission(false);
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);

            SnowTopImageDialog dialog = builder.build();
            dialog.show();

        } else {
            goToMain();
        }
    }

    private void goToMain() {
        // Forwards the URI this activity was started with to MainActivity; it is null if none was
        // set.
        MainActivity.launch(this, getIntent().getData());
    }

    private void showCameraPermissionDialog() {
        // If the last-checked list has no camera entry, the app goes to the main screen instead,
        // so this dialog appears only for a camera denial.
        if (!pendingPermissions.contains(Manifest.permission.CAMERA)) {
            goToMain();
            return;
        }
        String message = getString(R.string.permission_desc_accessing_camera);

        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(this, true);
        builder.setMessage(message)
                .setConfirmButton(R.string.permission_go_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Opens this app's page in system settings. onActivityResult watches for
                        // request code 10003 and runs checkPermissions again when the user comes
                        // back.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 10003);
                    }
                });
        // Cancellation is turned off on both the builder and the built dialog, so the settings
        // button is the only way to dismiss it.
        builder.setCancelable(false);
        SnowDefaultDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void setupUi() {
        ScreenUtil.setStatusBarTransparent(getWindow(), true);

        cameraButtonView.setButtonLocation(CameraButtonView.Location.TOP);
        // commitNowAllowingStateLoss adds the fragment right away and does not throw if the
        // activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_camera_button, new TabBarFragment()).commitNowAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10003) {
            checkPermissions();
        }
    }
}
