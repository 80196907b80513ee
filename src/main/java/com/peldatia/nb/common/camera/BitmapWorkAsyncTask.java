/*
 * Writes each bitmap in a bitmap-to-path map to its path as a JPEG with EXIF on a background
 * thread. It then hands all the paths and the overall result to an optional callback on the main
 * thread.
 */
package com.peldatia.nb.common.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.peldatia.nb.common.util.ImageProcess;

import java.util.HashMap;

public class BitmapWorkAsyncTask extends AsyncTask<Void, Void, Boolean> {

	public static interface IBitmapWorkAsyncTask {
		void onWorkFinished(String[] filePath, boolean success);
	}

	private Context context;
	private HashMap<Bitmap, String> bitmapPaths;
	private IBitmapWorkAsyncTask callback;
	private int status = AsyncTask.Status.PENDING.ordinal();

	public BitmapWorkAsyncTask(Context context, HashMap<Bitmap, String> bitmapPaths, IBitmapWorkAsyncTask callback) {
		this.context = context;
		this.bitmapPaths = bitmapPaths;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		boolean success = true;

		// A null path or a failed save clears success but does not stop the loop, so later entries
		// are still saved.
		for (Bitmap bitmap : bitmapPaths.keySet()) {

			String filePath = bitmapPaths.get(bitmap);
			if (filePath != null) {
				if (ImageProcess.saveJpegWithExif(bitmap, filePath) == false) {
					success = false;
				}
			} else {
				success = false;
			}
		}

		return success;
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		if (callback != null) {
			// Paths come out in HashMap iteration order, not the order the bitmaps were added, and
			// any null paths stay in the array.
			callback.onWorkFinished(bitmapPaths.values().toArray(new String[bitmapPaths.size()]), result);
		}
	}
}
