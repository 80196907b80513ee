/*
 * Abstract base for ResultReceiver subclasses that report download progress on the Handler given
 * at construction.
 */
package com.peldatia.nb.common.service.helper;

import android.os.Handler;
import android.os.ResultReceiver;

public abstract class DownloadProgressReceiver extends ResultReceiver {
	public DownloadProgressReceiver(Handler handler) {
		super(handler);
	}
}
