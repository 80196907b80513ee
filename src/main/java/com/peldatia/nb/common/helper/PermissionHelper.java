/*
 * Wraps Android runtime permission checks and requests, and pairs each system request with a
 * callback. requestPermissions finds which of the asked permissions are not granted. If none are
 * missing, the listener fires at once. Otherwise a PermissionRequest is queued in a static list
 * and the system dialog is shown. The hosting activity must forward its permission result to
 * onRequestPermissionsResult, which finds the queued request by request code, records each outcome
 * in a static grant-state map, calls the listener and removes the request. refreshPermissionStates
 * also fills that map, and isPermissionGrantedCached reads from it.
 */
package com.peldatia.nb.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {

    /**
     * Requests still awaiting a system result, shared by every caller. Lookup stops at the first
     * entry with a matching request code, so when two outstanding requests share a code, the
     * earlier one is resolved first.
     */
    private static List<PermissionRequest> pendingRequests = new ArrayList<PermissionRequest>();

    /**
     * The permissions whose states refreshPermissionStates caches: the seven added in the static
     * block below.
     */
    private static List<String> requiredPermissions = new ArrayList<String>();

    static {
        requiredPermissions.add(Manifest.permission.CAMERA);
        requiredPermissions.add(Manifest.permission.RECORD_AUDIO);
        requiredPermissions.add(Manifest.permission.READ_CONTACTS);
        requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.READ_PHONE_STATE);
        requiredPermissions.add(Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * Last known grant state per permission name. updatePermissionStates and
     * refreshPermissionStates write it; a permission that neither has written is absent.
     */
    private static Map<String, Boolean> permissionStates = new HashMap<String, Boolean>();

    /**
     * Returns, in input order, each permission that checkSelfPermission does not report as
     * granted. A null context falls back to the application context, and an empty array gives an
     * empty list. There is no API-level shortcut here, unlike isPermissionGranted.
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        if (context == null) {
            context = NbApplication.getAppContext();
        }

        List<String> deniedPermissionList = new ArrayList<String>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }

        return deniedPermissionList;
    }

    /**
     * A request code with no queued request is ignored entirely, and the state map is not updated
     * either. Example: grantResults {GRANTED, DENIED} fails allGranted, so onPermissionDenied is
     * called.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest pendingRequest = null;

        for (PermissionRequest eachRequest : pendingRequests) {
            if (eachRequest.getRequestCode() == requestCode) {
                pendingRequest = eachRequest;
                break;
            }
        }

        if (pendingRequest != null) {
            // Results are recorded before the listener runs, so cached lookups made inside the
            // listener already see them.
            updatePermissionStates(permissions, grantResults);

            // An empty grantResults array counts as denied.
            if (grantResults.length > 0 && allGranted(grantResults)) {
                pendingRequest.getPermissionListener().onPermissionGranted(pendingRequest.getTarget(), requestCode);
            } else {
                pendingRequest.getPermissionListener().onPermissionDenied(pendingRequest.getTarget(), requestCode);

            }

            // The request is removed only after its callback returns, so a listener that throws
            // leaves it queued.
            pendingRequests.remove(pendingRequest);

        }
    }

    /**
     * Copies the live state of each required permission into the cache. Below API 23,
     * isPermissionGranted reports every one as granted.
     */
    public static void refreshPermissionStates(Activity ac) {
        for (String permission : requiredPermissions) {
            permissionStates.put(permission, isPermissionGranted(ac, permission));
        }
    }

    public static void requestPermission(Activity activity, String permission, int requestCode,
                                         Object target, PermissionListener permissionListener) {
        requestPermissions(activity, new String[]{permission}, requestCode, target, permissionListener);
    }

    public static void requestPermissionList(Activity activity, List<String> permissionList, int requestCode,
                                             Object target, PermissionListener permissionListener) {
        // The list is converted to an array in the same order and goes through the same path as
        // requestPermissions.
        requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), requestCode, target, permissionListener);
    }

    private static void askSystemPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 퍼미션을 요청한다.
     *
     * @param activity    컨텍스트
     * @param permissions 요청할 퍼미션
     * @param requestCode 요청코드
     *                    * 퍼미션이 있는 경우에는 permissionListener.onPermissionGranted가 즉시 호출된다.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode,
                                          Object target, PermissionListener permissionListener) {
        // With a null listener nothing is checked, queued or requested.
        if (permissionListener != null) {
            List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(activity, permissions);

            if (CollectionUtils.isEmpty(deniedPermissions)) {
                permissionListener.onPermissionGranted(target, requestCode);
            } else {
                // The stored request keeps its own copy of only the denied subset.
                PermissionRequest request = new PermissionRequest(activity,
                        new ArrayList<String>(Arrays.asList(deniedPermissions.toArray(new String[deniedPermissions.size()]))),
                        requestCode, target, permissionListener);

                pendingRequests.add(request);

                // The system is asked for the full permissions array, not only the denied subset,
                // so grantResults covers all of them.
                askSystemPermissions(activity, permissions, requestCode);
            }
        }
    }


    /**
     * Does nothing below API 23. From API 23 it opens the overlay settings screen for this package
     * only when overlays are not yet allowed. The user's choice is not reported back, so callers
     * must check Settings.canDrawOverlays again.
     */
    public static void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if we already  have permission to draw over other apps
            if (!Settings.canDrawOverlays(context)) {
                // if not construct intent to request permission
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                // request permission via start activity
                context.startActivity(intent);
            }
        }
    }

    /**
     * permissionResult 를 기억하고 있는다.
     *
     * @param permissions          요청한 permission 명 배열
     * @param permissionGrantCodes 그에 연관된 grant code 배열
     */
    private static void updatePermissionStates(String[] permissions, int[] permissionGrantCodes) {

        // When the two arrays differ in length, the cache is left untouched.
        if (permissions.length == permissionGrantCodes.length) {

            for (int i = 0; i < permissions.length; i++) {
                permissionStates.put(permissions[i], permissionGrantCodes[i] == PackageManager.PERMISSION_GRANTED);
            }

        }

    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true without asking the
     * system.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return !AppUtils.isAtLeastApi23() || (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Reads only the cache and never the system. Example: READ_CONTACTS before any refresh or
     * result gives false. Below API 23 it always gives true.
     */
    @Deprecated
    public static boolean isPermissionGrantedCached(String permission) {
        if (!AppUtils.isAtLeastApi23()) {
            return true;
        }

        if (!permissionStates.containsKey(permission)) {
            return false;
        }
        return permissionStates.get(permission);
    }


    /**
     * An empty array passes as all granted, which is why onRequestPermissionsResult also checks
     * the length.
     */
    private static boolean allGranted(int[] permissionGrantCodes) {
        for (int permissionGrantCode : permissionGrantCodes) {
            if (permissionGrantCode != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the permission name itself when it is not granted, otherwise null. A null context
     * falls back to the application context.
     */
    public static String getUngrantedPermission(Context context, String permission) {
        if (context == null) {
            context = NbApplication.getAppContext();
        }

        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return permission;
        }
        return null;
    }


}
