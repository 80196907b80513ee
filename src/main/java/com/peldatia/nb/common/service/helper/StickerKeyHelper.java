/*
 * Produces the sticker key by passing a Base64-decoded constant, and the result of a native call
 * on the same constant, to SnowCommon.StringXorCalc.
 */
package com.peldatia.nb.common.service.helper;

import android.util.Base64;

import com.peldatia.nb.common.util.SnowCommon;

public class StickerKeyHelper {
	public static String getStickerKey() {
		try {
			return SnowCommon.StringXorCalc(new String(Base64.decode("JzU3QXQYWTEtNTYzcAs2PRgmI20XAnwW", 0), "UTF-8"), SnowCommon.stringFromJNI("JzU3QXQYWTEtNTYzcAs2PRgmI20XAnwW"));
		} catch (Throwable throwable) {
			// Any failure, checked or not, leaves unchecked; sneakyThrow never returns normally.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
