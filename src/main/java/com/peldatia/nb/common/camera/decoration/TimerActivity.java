/*
 * Shows a timer-value picker over a translucent dark window and returns the chosen number to the
 * fragment that opened it. start puts the initial value in the intent, and onCreate loads it into
 * the NumberPickerView. Each exit path (a selection, the close button or the back key) stores the
 * picker's value with RESULT_OK before finishing. The caller then reads that value with
 * getSelectedValue. Opening and finishing both apply the same slide animations.
 */
package com.peldatia.nb.common.camera.decoration;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.R;
import com.peldatia.nb.common.component.view.NumberPickerView;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.feature.SnowBaseActivity;

public class TimerActivity extends SnowBaseActivity {

    @BindView(R.id.btn_close)
    ImageView mBtnClose;

    @BindView(R.id.timer)
    NumberPickerView mTimer;

    @BindView(R.id.textViewDescription)
    TextView mTextViewDescription;

    /**
     * Forwards every touch on the popup layout to the picker and consumes it, so drags anywhere in
     * that layout move the picker; mTimer is read only when a touch arrives, which is after
     * binding.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mTimer.dispatchTouchEvent(event);
            return true;
        }
    };

    private void setResultValue(int value) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_SELECTED_VALUE, value);
        setResult(RESULT_OK, intent);
    }

    private static final String INTENT_INITIAL_VALUE = "initial_value";
    private static final String INTENT_SELECTED_VALUE = "selected_Value";

    public static void start(Fragment fragment, int reqCode, int initialValue) {
        final Intent intent = new Intent(fragment.getActivity(), TimerActivity.class);
        intent.putExtra(INTENT_INITIAL_VALUE, initialValue);
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Returns 1 when the result intent has no selected value, while a missing initial value falls
     * back to 3 in getInitialValue.
     */
    public static int getSelectedValue(Intent intent) {
        return intent.getIntExtra(INTENT_SELECTED_VALUE, 1);
    }

    private int getInitialValue() {
        return getIntent().getIntExtra(INTENT_INITIAL_VALUE, 3);
    }

    /**
     * Called right after super.finish so the slide replaces the default exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(com.peldatia.nb.common.R.anim.slide_in_up, com.peldatia.nb.common.R.anim.slide_out_up);
    }

    /**
     * The result is set before super.onBackPressed, which finishes the activity, so it is in place
     * when the activity closes.
     */
    @Override
    public void onBackPressed() {
        setResultValue(mTimer.getCurrentValue());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(com.peldatia.nb.common.R.anim.slide_in_up, com.peldatia.nb.common.R.anim.slide_out_up);

        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_000000_55)));
        // The layout must be inflated before findViewById and ButterKnife.bind; the popup layout
        // is optional, and without it touches are simply not forwarded.
        setContentView(R.layout.activity_timer);

        View layout = findViewById(R.id.popupMenuLayout);
        if (null != layout) {
            layout.setOnTouchListener(touchListener);
        }

        ButterKnife.bind(this);

        mTimer.setValue(getInitialValue());
        // A selection finishes at once, returning the selected value.
        mTimer.setOnSelectedListener(new NumberPickerView.OnSelectedListener() {
            @Override
            public void onValueSelected(int value) {
                setResultValue(value);
                finish();
            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button also returns the current picker value instead of cancelling.
                FlurryHelper.logEvent("camera.edit.timer.close");
                setResultValue(mTimer.getCurrentValue());
                finish();
            }
        });
        ScreenUtil.setTranslucentNavigation(getWindow());
    }
}
