/*
 * Shows a dialog that asks the user to grant fine location permission, with a request button and a
 * close button wired up through Butter Knife. The host builds it with newInstance, which stores
 * the PermissionListener that gets the outcome of the permission request. The host may also set a
 * callback that is told when the user closes the dialog with the close button or the back key. The
 * view binder is created in onCreateView and released in onDestroyView.
 */
package com.peldatia.nb.common.component.dialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.snow.R;

public class LocationPermissionDialogFragment extends AbsDialogFragment {
    private Unbinder unbinder;
    private View rootView;
    private PermissionListener permissionListener;

    private LocationPermissionDialogCallback callback;

    public LocationPermissionDialogFragment() {
    }

    /**
     * Builds the dialog and keeps the listener that PermissionHelper will notify once the request
     * started by the request button finishes.
     */
    public static LocationPermissionDialogFragment newInstance(PermissionListener permissionListener) {
        LocationPermissionDialogFragment fragment = new LocationPermissionDialogFragment();
        fragment.permissionListener = permissionListener;
        return fragment;
    }

    public void setCallback(LocationPermissionDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean onBackKeyPressed() {
        // The callback is notified before the base class handles the key, so it runs whatever the
        // base returns.
        if (callback != null) {
            callback.onCloseRequested();
        }
        return super.onBackKeyPressed();
    }

    @OnClick(R.id.btn_close)
    public void clickCloseBtn() {
        // Dismissal comes first and allows state loss, so closing works even after the host has
        // saved its state; the callback is told afterwards.
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.onCloseRequested();
        }
    }

    @OnClick(R.id.btn_request_location_permission)
    public void clickRequestLocationPermissionBtn() {
        // Passes request code 5 with the stored listener; this method does not dismiss the dialog.
        PermissionHelper.requestPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, 5, null, permissionListener);
    }

    @Override
    public int getTheme() {
        return 16973841;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_location_permission_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the window animation style on the dialog window's attributes; getDialog() is
        // non-null here because the fragment is shown as a dialog.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.NBDialogAnimAppear;
    }

    public interface LocationPermissionDialogCallback {
        void onCloseRequested();
    }
}
