/*
 * Opens the image gallery chooser from a fragment, sized to the screen, once read access to
 * external storage is granted. If that permission is missing, it is requested first. On denial, a
 * dialog offers to open this app's system settings page so the user can grant the permission
 * there.
 */
package com.peldatia.nb.common.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.media.MediaType;

public class GalleryUtil {

	public static void openGalleryChooser(final FragmentActivity activity, final Fragment fragment) {
		// A null activity aborts, since the activity is needed for the permission check and the
		// dialog.
		if (null == activity) {
			return;
		}

		String ungrantedPermission = PermissionHelper.getUngrantedPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
		// An empty result from getUngrantedPermission is taken to mean the permission is already
		// held.
		if (TextUtils.isEmpty(ungrantedPermission)) {
			GalleryChooserActivity.start(fragment, ScreenUtil.getScreenSize().x, ScreenUtil.getScreenSize().y, false, false, 0L, MediaType.IMAGE);
		} else {
			// Request code 2 is passed through to the listener callbacks.
			PermissionHelper.requestPermission(activity, ungrantedPermission, 2, null, new PermissionListenerOnUiThread() {
				@Override
				public void onGranted(Object data, int requestCode) {
					GalleryChooserActivity.start(fragment, ScreenUtil.getScreenSize().x, ScreenUtil.getScreenSize().y, false, false, 0L, MediaType.IMAGE);
				}

				@Override
				public void onDenied(Object data, int requestCode) {
					SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(activity, true)
							.setTitleRes(R.string.title_res_408)
							.setCancelButton(R.string.cancel_button_3bd, null)
							.setConfirmButton(R.string.confirm_button_548, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Targets this package's app details screen in system
									// settings. It is launched from the fragment, so the fragment
									// must be non-null here.
									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
									intent.setData(uri);
									fragment.startActivity(intent);
								}
							});

					// The cancel button has no listener attached.
					SnowDefaultDialog dialog = builder.create();
					dialog.show();
				}
			});
		}

	}

}
