/*
 * Lets the user choose female or male and restyles the two options to show which is chosen. It
 * reveals the Next button after a choice, and Next posts a RegisterNextStepEvent carrying a
 * RegistrationInfo with that gender on the shared bus. setup must run after the views are bound,
 * because it reads the female label's current color to use as the unselected color.
 */
package com.peldatia.snow.feature.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.object.RegistrationInfo;
import com.peldatia.snow.object.event.RegisterNextStepEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class GenderFragment extends Fragment {
    @BindView(R.id.btnNext)
    View btnNext;

    @BindView(R.id.btnFemale)
    View mBtnFemale;

    @BindView(R.id.icon_female)
    ImageView mIconFemale;

    @BindView(R.id.txt_female)
    TextView mTxtFemale;

    @BindView(R.id.btnMale)
    View mBtnMale;

    @BindView(R.id.icon_male)
    ImageView mIconMale;

    @BindView(R.id.txt_male)
    TextView mTxtMale;

    /**
     * Starts false, so female is reported unless male was tapped.
     */
    private AtomicBoolean isMale = new AtomicBoolean(false);

    /**
     * Colors are read in setup: the selected one from R.color.snow, and the unselected one from
     * the female label as the layout styled it.
     */
    private int selectedColor;
    private int unselectedColor;

    View rootView;

    public GenderFragment() {
    }

    private void setup() {
        selectedColor = ContextCompat.getColor(getContext(), R.color.snow);
        // This must run before any click recolors mTxtFemale, or the captured color would be a
        // selected one.
        unselectedColor = mTxtFemale.getCurrentTextColor();
    }

    @OnClick(R.id.btnNext)
    public void next() {
        // Each tap on Next builds a new RegistrationInfo with only the gender set and posts a new
        // event.
        RegistrationInfo info = new RegistrationInfo();
        info.setMale(isMale.get());

        BusProvider.getInstance().post(new RegisterNextStepEvent(info));
    }

    @OnClick(R.id.btnFemale)
    public void onClickFemale() {
        // Returns without any change when the button fields are null.
        if (mBtnFemale == null || mBtnMale == null) return;

        isMale.set(false);

        // Swaps the icon drawables and text colors so that only the female option looks selected.
        mIconFemale.setImageResource(R.drawable.select_change_01_ico_gender_y);
        mTxtFemale.setTextColor(selectedColor);
        mIconMale.setImageResource(R.drawable.select_change_01_ico_gender_w);
        mTxtMale.setTextColor(unselectedColor);
        btnNext.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnMale)
    public void onClickMale() {
        if (mBtnFemale == null || mBtnMale == null) return;

        isMale.set(true);

        // Mirror of onClickFemale, with the male option marked as selected.
        mIconFemale.setImageResource(R.drawable.select_change_01_ico_gender_w);
        mTxtFemale.setTextColor(unselectedColor);
        mIconMale.setImageResource(R.drawable.select_change_01_ico_gender_y);
        mTxtMale.setTextColor(selectedColor);
        btnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_gender, null);

        ButterKnife.bind(this, rootView);

        // Called after bind because setup reads mTxtFemale.
        setup();

        return rootView;
    }
}
