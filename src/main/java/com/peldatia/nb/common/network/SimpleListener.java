/*
 * Callback contract with required success and error handlers and an optional no-op progress hook.
 */
package com.peldatia.nb.common.network;

public abstract class SimpleListener<T> {
	public abstract void onSuccess(T result);
	public abstract void onError(Throwable error);

	public void onProgress(int current, int max) {

	}
}
