package com.snowcorp.snow.camera.filter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.snow.database.sharedpref.FilterInfoSharedPref;
import com.snowcorp.snow.camera.CameraConstants;
import com.snowcorp.snow.camera.filter.enums.FilterMode;

/**
 * The filter list under the preview: one entry per SupportedFilters constant, the selected one
 * in bold, and a strength slider for filters that have strength control. Picking a filter asks
 * the host to apply it and, when applied, saves it as the last filter. The slider saves the
 * strength (0-100) per filter and reports it as a fraction: on the camera as the strength, in a
 * live cast as the changing and the released value.
 */
public class FilterChooserFragment extends Fragment {
    private CameraPreviewFragment.ChangeRatioUiListener ratioUiListener;
    private FilterControlValueChangeListener valueChangeListener;
    private FilterChangeListener changeListener;
    private CameraConstants.CameraRatio cameraRatio = CameraConstants.CameraRatio.RATIO_16_9;
    private boolean liveCastMode;
    private FilterMode filterMode = FilterMode.CAMERA;
    private boolean showing = true;
    private LinearLayout root;
    private LinearLayout filterList;
    private SeekBar strengthBar;

    public static FilterChooserFragment newInstance(CameraPreviewFragment.ChangeRatioUiListener ratioUiListener,
                                                    FilterControlValueChangeListener valueChangeListener,
                                                    FilterChangeListener changeListener) {
        FilterChooserFragment fragment = new FilterChooserFragment();
        fragment.ratioUiListener = ratioUiListener;
        fragment.valueChangeListener = valueChangeListener;
        fragment.changeListener = changeListener;
        return fragment;
    }

    public void setLiveCastMode(boolean liveCastMode) {
        this.liveCastMode = liveCastMode;
    }

    /** In VOIP mode the list lies over the call's full-screen video. */
    public void setFilterMode(FilterMode filterMode) {
        this.filterMode = filterMode;
    }

    public void setCameraRatio(CameraConstants.CameraRatio cameraRatio) {
        this.cameraRatio = cameraRatio;
    }

    public void onCameraRatioChanged(CameraConstants.CameraRatio cameraRatio) {
        this.cameraRatio = cameraRatio;
        applyColors();
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        if (root != null) {
            root.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public void updateVisibility(boolean show) {
        setShowing(show);
    }

    /** Selects the filter in the list and applies it as if it had been picked there. */
    public void selectFilter(SupportedFilters filter) {
        if (changeListener != null && changeListener.isFilterChangeEnabled() && changeListener.changeFilter(filter.name())) {
            FilterInfoSharedPref.getPrefs().setLastFilter(filter);
            refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        strengthBar = new SeekBar(getContext());
        strengthBar.setMax(100);
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || valueChangeListener == null) {
                    return;
                }
                if (liveCastMode) {
                    valueChangeListener.onValueChanging(progress / 100.0f);
                } else {
                    valueChangeListener.onStrengthChanged(progress / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SupportedFilters filter = FilterInfoSharedPref.getPrefs().getLastFilter();
                if (filter != null) {
                    FilterInfoSharedPref.getPrefs().setCurrentFilterStrength(filter.name(), seekBar.getProgress());
                }
                if (liveCastMode && valueChangeListener != null) {
                    valueChangeListener.onValueChanged(seekBar.getProgress() / 100.0f);
                }
            }
        });
        root.addView(strengthBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        filterList = new LinearLayout(getContext());
        filterList.setOrientation(LinearLayout.HORIZONTAL);
        for (final SupportedFilters filter : SupportedFilters.values()) {
            TextView item = new TextView(getContext());
            item.setText(filter.getNameResId());
            item.setTag(filter);
            item.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> selectFilter(filter));
            filterList.addView(item);
        }
        scrollView.addView(filterList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setVisibility(showing ? View.VISIBLE : View.GONE);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
        filterList = null;
        strengthBar = null;
    }

    /** Bold marks the last filter; the slider shows its strength and hides without strength control. */
    private void refresh() {
        if (root == null) {
            return;
        }
        SupportedFilters selected = FilterInfoSharedPref.getPrefs().getLastFilter();
        for (int i = 0; i < filterList.getChildCount(); i++) {
            TextView item = (TextView) filterList.getChildAt(i);
            item.setTypeface(null, item.getTag() == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        boolean controllable = selected != null && selected.isControllableStrength();
        strengthBar.setVisibility(controllable ? View.VISIBLE : View.INVISIBLE);
        if (controllable) {
            strengthBar.setProgress(FilterInfoSharedPref.getPrefs().getCurrentFilterStrength(selected.name()));
        }
        applyColors();
    }

    /**
     * Over a full-screen preview or call video, or over a colour background, the list is drawn in white;
     * under a 4:3 preview it sits on the plain screen and is drawn in black.
     */
    private void applyColors() {
        if (filterList == null) {
            return;
        }
        boolean overPreview = filterMode == FilterMode.VOIP
                || cameraRatio.getCameraScaleType() == CameraConstants.CameraScaleType.FULL_SCREEN
                || (ratioUiListener != null && ratioUiListener.isColorBackgroundMode());
        for (int i = 0; i < filterList.getChildCount(); i++) {
            ((TextView) filterList.getChildAt(i)).setTextColor(overPreview ? Color.WHITE : Color.BLACK);
        }
    }
}
