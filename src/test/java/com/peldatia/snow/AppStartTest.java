package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.feature.intro.RealSplashActivity;
import com.peldatia.snow.feature.intro.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

/** The app starts from NbApplication and SplashActivity and, with no session stored, reaches the intro. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsToIntroWithoutSession() throws Exception {
        AccountTest.freshInstall(); // no session left by an earlier test in this sandbox
        assertTrue(RuntimeEnvironment.getApplication() instanceof NbApplication);
        // The device has free internal storage: SplashActivity refuses to start below 10 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(RealSplashActivity.class.getName(), next.getComponent().getClassName());
        RealSplashActivity intro = Robolectric.buildActivity(RealSplashActivity.class, next).setup().get();
        assertTrue(intro.findViewById(R.id.btn_email_join).isShown() || intro.findViewById(R.id.area_main) != null);
    }
}
