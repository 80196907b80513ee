/*
 * LiveData whose setValue can be called from any thread: on the main thread it sets the value at
 * once, and elsewhere it posts it to the main thread.
 */
package com.peldatia.snow.feature.livecast.lifecycle;

import android.arch.lifecycle.LiveData;

import com.peldatia.nb.common.util.ThreadUtils;

public class SnowMutableLiveData<T> extends LiveData<T> {

    /**
     * Sets the current value again so observers are notified even though the content has not
     * changed.
     */
    public void refresh() {
        setValue(getValue());
    }

    @Override
    public void setValue(T value) {
        if (ThreadUtils.isMainThread()) {
            super.setValue(value);
        } else {
            super.postValue(value);
        }
    }
}
