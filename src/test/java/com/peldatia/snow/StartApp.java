/*
 * Runs the app's launch path under Robolectric and records the screen it settles on. The servers
 * are started by hand, because the class has no rule, and stopped in the finally block whether or
 * not the launch fails. SplashActivity is built first. Each activity the current one starts is
 * then built from its own intent, until one starts nothing. The main looper then runs, its text
 * views are printed, and its window is drawn into a PNG file.
 */
package com.peldatia.snow;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldatia.snow.feature.intro.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The start command (see README): runs the app in Robolectric, its host. NbApplication is created
 * from the manifest, the stand-in servers run on loopback, SplashActivity starts and the screen it
 * leads to is printed and written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Throwable {
        // Not a @Rule here, so before() and after() are called directly and must stay paired.
        TestServers servers = new TestServers();
        servers.before();
        try {
        // The device has free internal storage: SplashActivity refuses to start below 10 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
            // setup() drives the activity through create, start, resume and visible, so any
            // navigation it does in those steps is already queued.
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed once and the loop ends when the queue is empty.
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            while (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The intent is passed on so the next screen receives the extras its predecessor
                // put in.
                screen = Robolectric.buildActivity(type, next).setup().get();
                next = Shadows.shadowOf(screen).getNextStartedActivity();
            }
            // Advances the main looper by three seconds so delayed posts, such as data arriving
            // after resume, run before the screen is read.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), "  ");
            View root = screen.getWindow().getDecorView();
            // The size comes from the laid-out decor view; in NATIVE graphics mode draw() renders
            // real pixels into this bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative to the working directory; FileOutputStream fails if the target folder does
            // not exist.
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        } finally {
            servers.after();
        }
    }

    /**
     * Skips a view that is not VISIBLE together with its whole subtree. It prints only non-empty
     * texts, including those of TextView subclasses such as buttons. The indent is passed down
     * unchanged, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
