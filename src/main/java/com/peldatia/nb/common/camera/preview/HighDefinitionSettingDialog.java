/*
 * Shows a choice between HD and normal mode as two checkboxes where only one is checked at a time.
 * onCreate makes the window fullscreen, inflates the layout, binds the views with ButterKnife and
 * draws the current choice from hdEnabled. Clicking either row's button or checkbox calls setHd or
 * setNormal, which update hdEnabled and redraw. dismiss is also wired to the background and
 * compares the choice with initialHdEnabled. If the choice is unchanged the dialog closes at once;
 * otherwise a progress dialog is shown, the new value goes to SettingsBO.setSaveMode, and both
 * dialogs close once the listener reports success or error.
 */
package com.peldatia.nb.common.camera.preview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.object.response.SettingsSetResponse;

import java.util.concurrent.atomic.AtomicBoolean;

public class HighDefinitionSettingDialog extends Dialog
{
    /**
     * Bound by ButterKnife.bind in onCreate, so these four views are null before that call.
     */
    @BindView(R.id.checkbox_hd)       CheckBox mCheckboxHd;
    @BindView(R.id.txt_hd)            TextView mTxtHd;
    @BindView(R.id.checkbox_normal)   CheckBox mCheckboxNormal;
    @BindView(R.id.txt_normal)        TextView mTxtNormal;

    /**
     * Baseline that dismiss compares against; a save request is sent only when hdEnabled no longer
     * equals it.
     */
    private boolean initialHdEnabled;
    /**
     * Current choice, written by setHd and setNormal and read by refreshSelection and dismiss; it
     * takes initialHdEnabled's value when the field initializers run.
     */
    private AtomicBoolean hdEnabled = new AtomicBoolean(initialHdEnabled);
    /**
     * Used by dismiss to show the progress dialog, together with progressAnchor as the view it is
     * placed at.
     */
    private FragmentManager fragmentManager;
    /**
     * Text colour of the chosen row; unselectedColor is used for the other row.
     */
    private @ColorInt int selectedColor;
    private @ColorInt int unselectedColor;
    private View progressAnchor;

    public HighDefinitionSettingDialog(Context context)
    {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // SYSTEM_UI_FLAG_FULLSCREEN exists only from API 16, which is why there is a version check
        // and a NewApi suppression; apart from that call, both branches set the same flags.
        if(AppUtils.isAtLeastApi16())
        {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        else
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        window.getAttributes().windowAnimations = R.style.HdDialogAnimation;
        setContentView(R.layout.dialog_hd_setting);
        // Binding has to follow setContentView so the views exist, and refreshSelection has to
        // follow binding because it reads the bound fields.
        ButterKnife.bind(this);
        refreshSelection();
    }

    /**
     * Keeps the two rows exclusive: with hdEnabled true the HD box is checked with selectedColor
     * and the normal box is unchecked with unselectedColor; with false the two are swapped.
     */
    private void refreshSelection()
    {
        boolean hdSelected = hdEnabled.get();

        mCheckboxHd.setChecked(hdSelected);
        mTxtHd.setTextColor(hdSelected ? selectedColor : unselectedColor);

        mCheckboxNormal.setChecked(!hdSelected);
        mTxtNormal.setTextColor(!hdSelected ? selectedColor : unselectedColor);
    }

    /**
     * A checkbox toggles itself before this handler runs, so refreshSelection puts it back;
     * tapping an already checked HD box leaves it checked.
     */
    @OnClick({R.id.btn_hd, R.id.checkbox_hd})
    public void setHd()
    {
        hdEnabled.set(true);
        refreshSelection();

    }

    @OnClick({R.id.btn_normal, R.id.checkbox_normal})
    public void setNormal()
    {
        hdEnabled.set(false);
        refreshSelection();
    }

    @OnClick(R.id.dialog_background)
    @Override
    public void dismiss()
    {
        //초기값과 다를때 저장을 수행한다.
        if (initialHdEnabled != hdEnabled.get())
        {
            // A save is needed here, so the dialog stays open behind a progress indicator until
            // the listener replies.
            final CommonProgressDialogFragment progressDialog = CommonProgressDialogFragment.newInstance(CommonProgressDialogFragment.ColorType.BLACK_BG);
            progressDialog.showAtView(fragmentManager, null, progressAnchor);

            SimpleListenerOnUiThread listener = new SimpleListenerOnUiThread()
            {
                private void dismissProgressAndDialog()
                {
                    if (progressDialog != null && !progressDialog.isDetached())
                    {
                        progressDialog.dismissAllowingStateLoss();
                    }

                    // Calls the superclass dismiss directly, because this override would find the
                    // values still different and start a second save; the isShowing check skips a
                    // dialog that is already closed.
                    if (HighDefinitionSettingDialog.super.isShowing())
                    {
                        HighDefinitionSettingDialog.super.dismiss();
                    }
                }

                public void onSettingsSaved(SettingsSetResponse t)
                {
                    dismissProgressAndDialog();
                }

                @Override public void onErrorUiThread(Throwable e)
                {
                    // The error is passed to SnowExceptionHandler, and then both dialogs close
                    // just as they do on success.
                    SnowExceptionHandler.handleError(e);
                    dismissProgressAndDialog();
                }

                @Override public void onSuccessUiThread(Object o)
                {
                    // Expects the result to be a SettingsSetResponse; any other type makes this
                    // cast throw ClassCastException.
                    onSettingsSaved((SettingsSetResponse) o);
                }
            };
            SettingsBO.setSaveMode(hdEnabled.get(), listener);
        }
        else
        {
            // The choice is unchanged, so the dialog closes without sending anything.
            super.dismiss();
        }
    }
}
