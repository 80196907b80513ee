/*
 * Screen and window helpers built on the application context: dp and pixel conversion, display
 * size cached per orientation, status and navigation bar values read from platform resources by
 * name, and system UI flag changes on a window's decor view. Display sizes are cached in private
 * static fields on first use and never reset here. Most window helpers read the current visibility
 * flags, set or clear bits and write them back, gated by API-level checks from AppUtils. The
 * margin helpers shift a view's bottom margin by a bar height.
 */
package com.peldatia.nb.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import me.snow.common.R;
import me.snow.common.SnowApplication;

public class ScreenUtil {

    /**
     * Size for each orientation is cached separately and filled on the first getScreenSize call
     * made in that orientation.
     */
    private static Point cachedPortraitSize = null;
    private static Point cachedLandscapeSize = null;

    /**
     * Cached result of getDensityBucket; null until it is first computed.
     */
    public static String densityBucket = null;

    public static float dipToPixels(float dipValue) {
        return dipToPixelsWithContext(SnowApplication.getAppContext(), dipValue);
    }

    /**
     * Divides by densityDpi / 160, the scale against the 160 dpi baseline; e.g. at 480 dpi the
     * factor is 3, so 300 px gives 100 dp.
     */
    public static float pixelsToDip(float pixelValue, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float defaultBucket = 160f;
        float xfactor = density / defaultBucket;
        return pixelValue / xfactor;
    }

    public static float pixelsToDipDefault(float pixel) {
        return pixelsToDip(pixel, SnowApplication.getAppContext());
    }

    /**
     * A null context yields 0; otherwise TypedValue scales by the display density, e.g. 10 dp at
     * density 3.0 gives 30 px.
     */
    public static float dipToPixelsWithContext(Context context, float dipValue) {
        if (context == null) {
            return 0;
        } else {
            Resources r = context.getResources();
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
        }
    }

    /**
     * Chooses the cache for the current orientation and fills it from the default display on first
     * use. If reading the display throws, a fixed fallback size is returned without caching, so
     * the next call tries again.
     */
    public static Point getScreenSize() {
        Configuration configuration = SnowApplication.getAppContext().getResources().getConfiguration();
        Point screenSize = null;
        if (isPortrait(configuration)) {
            if (cachedPortraitSize == null) {
                try {
                    Display display = ((WindowManager) SnowApplication.getAppContext()
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    cachedPortraitSize = new Point(display.getWidth(), display.getHeight());
                } catch (Exception e) {
                    return new Point(480, 800);
                }
            }
            screenSize = cachedPortraitSize;
        } else {
            if (cachedLandscapeSize == null) {
                try {
                    Display display = ((WindowManager) SnowApplication.getAppContext()
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    cachedLandscapeSize = new Point(display.getWidth(), display.getHeight());
                } catch (Exception e) {
                    return new Point(800, 480);
                }
            }
            screenSize = cachedLandscapeSize;
        }

        return screenSize;
    }

    /**
     * An identifier of 0 means the platform dimension was not found, and 0 is returned.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = SnowApplication.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = SnowApplication.getAppContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Width over height of the cached size, e.g. 1080x1920 gives 0.5625; below 1 in portrait.
     */
    public static float getAspectRatio() {
        Point screenSize = ScreenUtil.getScreenSize();
        return (float) screenSize.x / (float) screenSize.y;
    }

    public static boolean isSpecialDevice() {
        // Special resolution devices (SM_N920, or at least 1440x2300 below 640dpi)
        if (StringUtils.equalsIgnoreCase(Build.MODEL, "SM_N920")) {
            return true;
        }
        // The size comes from the current orientation's cache, so width and height swap between
        // portrait and landscape for this test.
        Point screenSize = ScreenUtil.getScreenSize();
        int deviceDpi = SnowApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;
        if (screenSize.x >= 1440 && screenSize.y >= 2300 && deviceDpi < 640) {
            return true;
        }
        return false;
    }

    /**
     * Only ORIENTATION_LANDSCAPE counts as landscape; portrait, square and undefined all return
     * true.
     */
    public static boolean isPortrait(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return true;
    }

    /**
     * Argument order matters: (3, 5) is true because 5 >= 3, and (5, 3) is false.
     */
    public static boolean isGreaterOrEqual(int comparePosition, int position) {
        if (position >= comparePosition) {
            return true;
        }

        return false;
    }

    /**
     * Lets content lay out under the status bar with stable insets while clearing the window's
     * fullscreen flag, so the bar stays shown; all other system UI flags are overwritten.
     */
    public static void setFullScreen(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hides the status bar through both the UI flag and the window flag; the decor view's other UI
     * flags are overwritten.
     */
    public static void setFullScreenHidden(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reads the platform's config_showNavigationBar boolean by name; false when the resource is
     * not found.
     */
    public static boolean hasNavigationBar() {
        boolean hasNavBar = false;
        int id = SnowApplication.getAppContext().getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavBar = SnowApplication.getAppContext().getResources().getBoolean(id);
        }
        return hasNavBar;
    }

    public static boolean hasNavigationBarAndTranslucent() {
        return AppUtils.isAtLeastApi21() && hasNavigationBar();
    }

    /**
     * Clears only the hide-navigation layout bit, keeping other flags, then drops navigation
     * translucency; the same API and navigation-bar gate applies.
     */
    public static void showNavigationBar(Window window) {
        if (AppUtils.isAtLeastApi21() && hasNavigationBar()) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(systemUiVisibility);

            clearTranslucentNavigation(window);
        }
    }

    /**
     * The return value tells callers whether the translucent flag was actually set.
     */
    public static boolean setTranslucentNavigation(Window window) {
        if (AppUtils.isAtLeastApi21() && hasNavigationBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            return true;
        }
        return false;
    }

    public static void clearTranslucentNavigation(Window window) {
        if (AppUtils.isAtLeastApi21() && hasNavigationBar()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * The platform dimension in pixels, or 0 when absent; it does not check whether a bar is
     * shown.
     */
    public static int getNavigationBarHeight() {
        Resources resources = SnowApplication.getAppContext().getResources();
        int soid = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return soid > 0 ? resources.getDimensionPixelSize(soid) : 0;
    }

    /**
     * The same test as hasNavigationBarAndTranslucent; the margin helpers below depend on it.
     */
    public static boolean hasNavigationBarSpace() {
        return AppUtils.isAtLeastApi21() && hasNavigationBar();
    }

    /**
     * Set {@link WindowManager.LayoutParams#SOFT_INPUT_ADJUST_RESIZE}.
     */
    public static void setSoftInputAdjustResize(Window activityWindow) {
        activityWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Set {@link WindowManager.LayoutParams#SOFT_INPUT_ADJUST_NOTHING}.
     */
    public static void setSoftInputAdjustNothing(Window activityWindow) {
        activityWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Adds to the existing flags; on KitKat and later it also hides the status and navigation bars
     * in sticky immersive mode.
     */
    public static void setLayoutFullScreen(Window window) {
        View decorView = window.getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Below KitKat the flags are read but nothing is written.
     */
    public static void setImmersiveSticky(Window window) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void clearImmersiveSticky(Window window) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * transparent가 true이면 StatusBar를 투명하게 바꾸고, 아니면 StatusBar 색으로 되돌립니다.
     */
    public static void setStatusBarTransparent(Window window, boolean transparent) {
        if (transparent) {
            // The isApiExactly19 branch uses the window translucent-status flag; the
            // isAtLeastApi21 branch sets a transparent color and, under isAtLeastApi23, clears the
            // light-status-bar bit.
            if (AppUtils.isApiExactly19()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else if (AppUtils.isAtLeastApi21()) {
                window.setStatusBarColor(ContextCompat.getColor(SnowApplication.getAppContext(), R.color.transparent));

                if (AppUtils.isAtLeastApi23()) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & decorView.getSystemUiVisibility());
                }
            }
        } else if (AppUtils.isApiExactly19()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (AppUtils.isAtLeastApi21()) {
            // Restoring mirrors the branches above: the status bar color resource is applied and
            // the light-status-bar bit is set again.
            window.setStatusBarColor(ContextCompat.getColor(SnowApplication.getAppContext(), R.color.status_bar_color));

            if (AppUtils.isAtLeastApi23()) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | decorView.getSystemUiVisibility());
            }
        }
    }

    public static void setLightStatusBarIfSupported(Window window) {
        if (AppUtils.isAtLeastApi23()) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | decorView.getSystemUiVisibility());
        }
    }

    public static void clearLightStatusBarIfSupported(Window activity) {
        if (AppUtils.isAtLeastApi23()) {
            View decorView = activity.getDecorView();
            decorView.setSystemUiVisibility(~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & decorView.getSystemUiVisibility());
        }
    }

    /**
     * Computed once and cached: above 320 dpi is XXHDPI, above 240 XHDPI, anything else HDPI; e.g.
     * 320 dpi gives XHDPI and 480 gives XXHDPI.
     */
    public static String getDensityBucket() {

        if (densityBucket == null) {

            float density = SnowApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;

            if (density > 320) {
                densityBucket = "XXHDPI";
            } else if (density > 240) {
                densityBucket = "XHDPI";
            } else {
                densityBucket = "HDPI";
            }
        }

        return densityBucket;
    }

    /**
     * 안드로이드d 롤리팝 & 이상 일 때 Navigation Bar가 있는 디바이스에서.. MarginBottom을 Navigation Bar의 높이만큼 더해준다.
     */
    public static boolean applyNavigationBarMargin(View container) {

        if (hasNavigationBarSpace()) {

            // The layout params must be MarginLayoutParams or the cast throws. Each call adds the
            // full height again, e.g. margin 16 plus bar 126 gives 142, so calls should pair with
            // removeNavigationBarMargin.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            int BottomMarinPlusNavigationBar = params.bottomMargin + getNavigationBarHeight();

            params.bottomMargin = BottomMarinPlusNavigationBar;
            container.setLayoutParams(params);

            return true;
        }
        return false;
    }

    public static boolean removeNavigationBarMargin(View container) {
        if (hasNavigationBarSpace()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // Subtracts the same height that applyNavigationBarMargin added; without a prior add
            // the margin can go negative.
            int BottomMarinMinusNavigationBar = params.bottomMargin - getNavigationBarHeight();

            params.bottomMargin = BottomMarinMinusNavigationBar;
            container.setLayoutParams(params);

            return true;
        }
        return false;
    }

    /**
     * View의 Margin(Bottom)을 snow_tab_bar_height 만큼 더해준다.
     */
    public static void addTabBarMargin(View container) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

        Resources r = container.getResources();

        // getDimension returns float pixels and the int cast truncates the sum, e.g. 16 + 56.5 =
        // 72.5 becomes 72.
        int BottomMarginPlusTabBar = (int) (params.bottomMargin + r.getDimension(R.dimen.snow_tab_bar_height));

        params.bottomMargin = BottomMarginPlusTabBar;
        container.setLayoutParams(params);
    }
}
