/*
 * Holds the chosen visibility for a live broadcast as observable data, starting at PUBLIC. The
 * fragment reads it through getPublicType and writes it through setPublicType.
 */
package com.peldatia.snow.feature.livecast.publisher.setting;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.peldatia.snow.feature.livecast.lifecycle.SnowMutableLiveData;

public class LivePublicSettingViewModel extends ViewModel {
    private SnowMutableLiveData<PublicType> publicTypeData = new SnowMutableLiveData<>();

    public LivePublicSettingViewModel() {
        publicTypeData.setValue(PublicType.PUBLIC);
    }

    /**
     * Exposed as read-only LiveData; writes go through setPublicType.
     */
    public LiveData<PublicType> getPublicType() {
        return publicTypeData;
    }

    public void setPublicType(PublicType publicType) {
        this.publicTypeData.setValue(publicType);
    }
}
