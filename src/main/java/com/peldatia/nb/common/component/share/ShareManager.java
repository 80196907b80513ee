/*
 * Shares plain text through the system app chooser rather than a fixed target package.
 */
package com.peldatia.nb.common.component.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.peldatia.snow.R;

public class ShareManager {

	public static void shareText(Activity activity, String title, String shareText) {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(ShareIntentMimeType.TEXT.getType());

		if (!TextUtils.isEmpty(title)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		if (!TextUtils.isEmpty(shareText)) {
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
		}
		// The chooser title comes from the last_live_fragment string resource, and empty title or
		// text extras are left out.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.last_live_fragment)));
	}


}
