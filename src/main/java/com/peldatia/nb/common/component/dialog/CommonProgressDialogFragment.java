/*
 * Full-screen, non-cancelable progress dialog whose window background and spinner animation follow
 * a ColorType kept in the fragment arguments. The factory methods store the colour ordinal, and
 * optionally a layout id and theme id, in the arguments. getColorType, getLayoutId and getTheme
 * read them back with defaults, so a recreated fragment looks the same. Both show overrides anchor
 * the window to a rectangle from (0, 0) to the screen size, which AbsDialogFragment.onStart
 * applies. onStart and onDismiss toggle the spinner's visibility.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

public class CommonProgressDialogFragment extends AbsDialogFragment {

    /**
     * NONE keeps the theme's window background; only WHITE_BG selects the white spinner, so
     * BLACK_BG and NONE both get the black one.
     */
    public enum ColorType {
        WHITE_BG,
        BLACK_BG,
        NONE
    }

    public static CommonProgressDialogFragment newInstance(ColorType colorType) {
        CommonProgressDialogFragment dialog = new CommonProgressDialogFragment();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        // Back and outside touches do not remove it; callers must dismiss it, for example through
        // dismissAfterDelay.
        dialog.setCancelable(false);
        Bundle bundle = new Bundle();
        // Stored as an ordinal, so reordering the enum changes what saved arguments mean.
        bundle.putInt("ColorType", colorType.ordinal());
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CommonProgressDialogFragment newInstanceWithTheme(ColorType colorType, int themeId) {
        CommonProgressDialogFragment dialog = new CommonProgressDialogFragment();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        dialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putInt("ColorType", colorType.ordinal());
        // getTheme treats a missing or -1 ThemeId as no override.
        bundle.putInt("ThemeId", themeId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CommonProgressDialogFragment newInstanceWithLayoutAndTheme(ColorType colorType, int layoutId, int themeId) {
        CommonProgressDialogFragment dialog = new CommonProgressDialogFragment();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        dialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putInt("ColorType", colorType.ordinal());
        bundle.putInt("LayoutId", layoutId);
        bundle.putInt("ThemeId", themeId);
        dialog.setArguments(bundle);
        return dialog;
    }

    private ColorType getColorType() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return ColorType.WHITE_BG;
        } else {
            int counter = bundle.getInt("ColorType", ColorType.WHITE_BG.ordinal());
            // A missing bundle or an out-of-range ordinal, such as 5, falls back to WHITE_BG.
            if (counter >= 0 && counter < ColorType.values().length) {
                return ColorType.values()[counter];
            } else {
                return ColorType.WHITE_BG;
            }
        }
    }

    /**
     * A custom layout must contain a ProgressImageView with id progress_view, because onCreateView
     * uses it without a null check.
     */
    private int getLayoutId() {
        int layoutId = R.layout.dialog_progress_fragment;
        Bundle bundle = getArguments();
        if (bundle != null) {
            layoutId = bundle.getInt("LayoutId", layoutId);
        }
        return layoutId;
    }

    public void dismissAfterDelay() {
        // Dismisses 750 ms later and tolerates state loss, so it can be called after the host has
        // saved its state.
        dismissAllowingStateLossDelayed(750);
    }

    @Override
    public int getTheme() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return super.getTheme();
        } else {
            int theme = bundle.getInt("ThemeId", -1);
            // -1 is the default passed to getInt, so both a missing key and an explicit -1 keep
            // the inherited theme.
            if (theme == -1) {
                return super.getTheme();
            } else {
                return theme;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the STYLE_NO_FRAME set by the factories before the dialog is built; the theme
        // still comes from getTheme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        ColorType colorType = getColorType();
        if (colorType != ColorType.NONE) {
            // Only BLACK_BG picks the black drawable; WHITE_BG gets the white one.
            int bgResId = colorType == ColorType.BLACK_BG ? R.drawable.bg_progress_black : R.drawable.bg_progress_white;
            dialog.getWindow().setBackgroundDrawableResource(bgResId);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        progressImage = (ProgressImageView) v.findViewById(R.id.progress_view);

        if (getColorType() == ColorType.WHITE_BG) {
            progressImage.setProgressAnim(R.drawable.common_loading_white);
        } else {
            progressImage.setProgressAnim(R.drawable.common_loading_black);
        }

        return v;
    }

    /**
     * Assigned in onCreateView; stays null until the view exists, hence the guards in onStart and
     * onDismiss.
     */
    private ProgressImageView progressImage = null;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (progressImage != null) {
            progressImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (progressImage != null) {
            progressImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        Rect rect = new Rect();

        // A 1080x1920 screen gives Rect(0, 0, 1080, 1920), so onStart sizes the window to the
        // whole screen.
        Point point = ScreenUtil.getScreenSize();
        rect.right = point.x;
        rect.bottom = point.y;

        return super.commitWithAnchor(transaction, tag, rect);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Rect rect = new Rect();

        Point point = ScreenUtil.getScreenSize();
        rect.right = point.x;
        rect.bottom = point.y;

        // Same full-screen rectangle as the transaction overload, for the FragmentManager path.
        super.showWithAnchor(manager, tag, rect);
    }
}
