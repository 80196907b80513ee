package com.peldatia.snow.feature.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

// 장소 찾기 화면을 담당한다.


public class FindPlacesActivity extends SnowBaseActivity {
    FindPlacesFragment fragment_my_profile;

    /**
     * Static because start() only launches an Intent; onCreate of the new activity reads this
     * field to hand the listener to its fragment, and onDestroy clears it once finishing.
     */
    private static FindPlacesFragment.GeoPlaceSelectListener geoPlaceListener;

    public static void start(Fragment fragment, FindPlacesFragment.GeoPlaceSelectListener geoPlaceListener) {
        // Must be stored before startActivity, since onCreate of the launched activity reads it.
        FindPlacesActivity.geoPlaceListener = geoPlaceListener;

        Intent intent = new Intent(fragment.getContext(), FindPlacesActivity.class);
        fragment.startActivity(intent);
    }

    //키보드 처리.
    // keyboardDetector 가 핵심으로.. 키보드가 올라갓을때 내려갔을때 정보를 가져와서 . 거기에 따라 붙어서 이벤트를 줌.
    private KeyboardDetector keyboardDetector = null;
    private KeyboardDetector.OnKeyboardDetectListener keyboardListener = new KeyboardDetector.OnKeyboardDetectListener() {
        @Override
        public void onKeyboardStateChanged(boolean visible, int keyboardHeight) {
            if (fragment_my_profile != null) {
                fragment_my_profile.setSearchCursorVisible(visible);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Created once and reused if the window attaches again; only the listener is added and
        // removed per attach.
        if (keyboardDetector == null) {
            keyboardDetector = new KeyboardDetector(getWindow().getDecorView());
        }

        keyboardDetector.addListener(keyboardListener);
    }

    @Override
    public void onDetachedFromWindow() {
        if (keyboardDetector != null) {
            // Removed before super so no keyboard callback reaches the fragment after detach.
            keyboardDetector.removeListener(keyboardListener);
        }

        super.onDetachedFromWindow();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_places);

        if (savedInstanceState == null) {
            fragment_my_profile = new FindPlacesFragment();
            fragment_my_profile.setSelectListener(geoPlaceListener);

            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_fragment_container, fragment_my_profile)
                .commit();
        } else {
            fragment_my_profile = (FindPlacesFragment) getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
            fragment_my_profile.setSelectListener(geoPlaceListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared once the screen is done, so a later launch sees only the listener passed to its
        // own start() call; a rotation keeps it for the recreated activity.
        if (isFinishing()) {
            geoPlaceListener = null;
        }
    }
}
