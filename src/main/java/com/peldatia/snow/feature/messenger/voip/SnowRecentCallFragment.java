package com.peldatia.snow.feature.messenger.voip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.BaseFragment;

/**
 * The VOIP home page: the list of recent calls.
 */
public class SnowRecentCallFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent_call, container, false);
    }
}
