/*
 * Callback with a success method carrying data and an error method.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

public abstract class PrepareListener<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(Throwable tr);
}
