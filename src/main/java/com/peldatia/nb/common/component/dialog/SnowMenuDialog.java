/*
 * Shows a menu dialog with an optional title, up to seven menu rows and a close row, configured
 * through a Builder that shares its Params object by reference with the dialog. onCreate inflates
 * the layout, binds the views with ButterKnife, and then applyParams copies Params into the rows,
 * hiding each row that has neither a resource id nor text. A row click dismisses the dialog first
 * and then calls that row's listener if one is set. Tapping the root view or the close row runs
 * the close listener. Builder.create() always makes the dialog cancelable, including by a touch
 * outside.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.snow.common.R;

public class SnowMenuDialog extends Dialog {

    /**
     * The same instance the Builder keeps filling; it is read once in applyParams and again on
     * each click for the listeners.
     */
    private final Params params;

    /**
     * Bound in onCreate by ButterKnife; these fields are null before the first show.
     */
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_first_menu)
    TextView mTxtFirstMenu;
    @BindView(R.id.txt_second_menu)
    TextView mTxtSecondMenu;
    @BindView(R.id.txt_third_menu)
    TextView mTxtThirdMenu;
    @BindView(R.id.txt_fourth_menu)
    TextView mTxtFourthMenu;
    @BindView(R.id.txt_fifth_menu)
    TextView mTxtFifthMenu;
    @BindView(R.id.txt_sixth_menu)
    TextView mTxtSixthMenu;
    @BindView(R.id.txt_seventh_menu)
    TextView mTxtSeventhMenu;
    @BindView(R.id.txt_close)
    TextView mTxtClose;
    @BindView(R.id.txt_unknown_message)
    TextView mTxtUnknownMessage;
    @BindView(R.id.txt_unknown_sticker)
    TextView mTxtUnknownSticker;
    @BindView(R.id.txt_send_bulk_text)
    TextView mTxtSendBulkText;
    @BindView(R.id.txt_send_bulk_snap)
    TextView mTxtSendBulkSnap;

    /**
     * Private so that dialogs come only from Builder.create(), which also sets the cancel flags.
     */
    private SnowMenuDialog(Params params) {
        super(params.getContext(), R.style.Theme_Snow_Dialog);
        this.params = params;
    }

    /**
     * Must run after ButterKnife.bind, since every step writes to bound views.
     */
    private void applyParams() {

        // Here 0 is the unset value, unlike -1 in the other fields. Any other value, in pixels and
        // including -1 for MATCH_PARENT, replaces the root view's layout width.
        if (params.width != 0) {
            mRootView.getLayoutParams().width = params.width;
        }

        // A row is shown when it has a resource id of 0 or more or non-empty text, and the id wins
        // when both are set. A color of -1 means keep the layout's color, so opaque white, whose
        // int value is also -1, cannot be chosen.
        if (params.titleRes >= 0 || !TextUtils.isEmpty(params.titleText)) {
            if (params.titleRes >= 0) {
                mTxtTitle.setText(params.titleRes);
            } else if (!TextUtils.isEmpty(params.titleText)) {
                mTxtTitle.setText(params.titleText);
            }

            if (params.getTitleColor() != -1) {
                mTxtTitle.setTextColor(params.titleColor);
            }

            // The title listener is attached only while the title is shown.
            if (params.titleListener != null) {
                mTxtTitle.setOnClickListener(params.titleListener);
            }
        } else {
            mTxtTitle.setVisibility(View.GONE);
            // The cast requires the first row to sit in a LinearLayout; any other parent type
            // throws ClassCastException here. With the title gone, the first row's top margin is
            // set to 0.
            LinearLayout.LayoutParams firstMenuParams = (LinearLayout.LayoutParams) mTxtFirstMenu.getLayoutParams();
            firstMenuParams.topMargin = 0;
            mTxtFirstMenu.setLayoutParams(firstMenuParams);
        }

        // Each menu row below follows the same rule: id before text, color only when it is not -1,
        // and GONE when neither label is set. If the first row is also hidden, the next visible
        // row keeps its own top margin, because only the first row's margin is changed.
        if (params.firstMenuRes >= 0 || !TextUtils.isEmpty(params.firstMenuText)) {
            if (params.firstMenuRes >= 0) {
                mTxtFirstMenu.setText(params.firstMenuRes);
            } else if (!TextUtils.isEmpty(params.firstMenuText)) {
                mTxtFirstMenu.setText(params.firstMenuText);
            }

            if (params.firstMenuColor != -1) {
                mTxtFirstMenu.setTextColor(params.firstMenuColor);
            }
        } else {
            mTxtFirstMenu.setVisibility(View.GONE);
        }

        if (params.secondMenuRes >= 0 || !TextUtils.isEmpty(params.secondMenuText)) {
            if (params.secondMenuRes >= 0) {
                mTxtSecondMenu.setText(params.secondMenuRes);
            } else if (!TextUtils.isEmpty(params.secondMenuText)) {
                mTxtSecondMenu.setText(params.secondMenuText);
            }

            if (params.secondMenuColor != -1) {
                mTxtSecondMenu.setTextColor(params.secondMenuColor);
            }
        } else {
            mTxtSecondMenu.setVisibility(View.GONE);
        }

        if (params.thirdMenuRes >= 0 || !TextUtils.isEmpty(params.thirdMenuText)) {
            if (params.thirdMenuRes >= 0) {
                mTxtThirdMenu.setText(params.thirdMenuRes);
            } else if (!TextUtils.isEmpty(params.thirdMenuText)) {
                mTxtThirdMenu.setText(params.thirdMenuText);
            }

            if (params.thirdMenuColor != -1) {
                mTxtThirdMenu.setTextColor(params.thirdMenuColor);
            }
        } else {
            mTxtThirdMenu.setVisibility(View.GONE);
        }

        if (params.fourthMenuRes >= 0 || !TextUtils.isEmpty(params.fourthMenuText)) {
            if (params.fourthMenuRes >= 0) {
                mTxtFourthMenu.setText(params.fourthMenuRes);
            } else if (!TextUtils.isEmpty(params.fourthMenuText)) {
                mTxtFourthMenu.setText(params.fourthMenuText);
            }

            if (params.fourthMenuColor != -1) {
                mTxtFourthMenu.setTextColor(params.fourthMenuColor);
            }
        } else {
            mTxtFourthMenu.setVisibility(View.GONE);
        }

        if (params.fifthMenuRes >= 0 || !TextUtils.isEmpty(params.fifthMenuText)) {
            if (params.fifthMenuRes >= 0) {
                mTxtFifthMenu.setText(params.fifthMenuRes);
            } else if (!TextUtils.isEmpty(params.fifthMenuText)) {
                mTxtFifthMenu.setText(params.fifthMenuText);
            }

            if (params.fifthMenuColor != -1) {
                mTxtFifthMenu.setTextColor(params.fifthMenuColor);
            }
        } else {
            mTxtFifthMenu.setVisibility(View.GONE);
        }

        if (params.sixthMenuRes >= 0 || !TextUtils.isEmpty(params.sixthMenuText)) {
            if (params.sixthMenuRes >= 0) {
                mTxtSixthMenu.setText(params.sixthMenuRes);
            } else if (!TextUtils.isEmpty(params.sixthMenuText)) {
                mTxtSixthMenu.setText(params.sixthMenuText);
            }

            if (params.sixthMenuColor != -1) {
                mTxtSixthMenu.setTextColor(params.sixthMenuColor);
            }
        } else {
            mTxtSixthMenu.setVisibility(View.GONE);
        }

        if (params.seventhMenuRes >= 0 || !TextUtils.isEmpty(params.seventhMenuText)) {
            if (params.seventhMenuRes >= 0) {
                mTxtSeventhMenu.setText(params.seventhMenuRes);
            } else if (!TextUtils.isEmpty(params.seventhMenuText)) {
                mTxtSeventhMenu.setText(params.seventhMenuText);
            }

            if (params.seventhMenuColor != -1) {
                mTxtSeventhMenu.setTextColor(params.seventhMenuColor);
            }
        } else {
            mTxtSeventhMenu.setVisibility(View.GONE);
        }

        // The close row follows the same rule, so with no close label it is hidden and only the
        // root view can trigger clickClose. A cancel by the back key or by a touch outside
        // dismisses without calling the close listener.
        if (params.closeRes >= 0 || !TextUtils.isEmpty(params.closeText)) {
            if (params.closeRes >= 0) {
                mTxtClose.setText(params.closeRes);
            } else if (!TextUtils.isEmpty(params.closeText)) {
                mTxtClose.setText(params.closeText);
            }

            if (params.closeColor != -1) {
                mTxtClose.setTextColor(params.closeColor);
            }
        } else {
            mTxtClose.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by the root view and the close row; the view passed to the listener tells which one
     * was tapped. The dialog is dismissed before the listener runs.
     */
    @OnClick({R.id.root_view, R.id.txt_close})
    public void clickClose(View view) {
        dismiss();
        if (params.getCloseListener() != null) {
            params.getCloseListener().onClick(view);
        }
    }

    /**
     * Each menu handler follows the same order: dismiss, then the row's listener if it is not
     * null.
     */
    @OnClick(R.id.txt_fifth_menu)
    public void clickFifthMenu(View view) {
        dismiss();
        if (params.getFifthMenuListener() != null) {
            params.getFifthMenuListener().onClick(view);
        }
    }

    @OnClick(R.id.txt_first_menu)
    public void clickFirstMenu(View view) {
        dismiss();
        if (params.getFirstMenuListener() != null) {
            params.getFirstMenuListener().onClick(view);
        }
    }

    @OnClick(R.id.txt_fourth_menu)
    public void clickFourthMenu(View view) {
        dismiss();
        if (params.getFourthMenuListener() != null) {
            params.getFourthMenuListener().onClick(view);
        }
    }

    @OnClick(R.id.txt_second_menu)
    public void clickSecondMenu(View view) {
        dismiss();
        if (params.getSecondMenuListener() != null) {
            params.getSecondMenuListener().onClick(view);
        }
    }

    @OnClick(R.id.txt_seventh_menu)
    public void clickSeventhMenu(View view) {
        dismiss();
        if (params.getSeventhMenuListener() != null) {
            params.getSeventhMenuListener().onClick(view);
        }
    }

    @OnClick(R.id.txt_sixth_menu)
    public void clickSixthMenu(View view) {
        dismiss();
        if (params.getSixthMenuListener() != null) {
            params.getSixthMenuListener().onClick(view);
        }
    }

    @OnClick(R.id.txt_third_menu)
    public void clickThirdMenu(View view) {
        dismiss();
        if (params.getThirdMenuListener() != null) {
            params.getThirdMenuListener().onClick(view);
        }
    }

    /**
     * Inflation, binding and applyParams must run in this order, since applyParams writes to the
     * bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_snow_menu);
        ButterKnife.bind(this);
        applyParams();
    }


    /**
     * Holds the menu settings: ids and colors use -1 for unset and width uses 0, with listeners
     * left null unless set.
     */
    private static class Params {
        private int width = 0;
        private Context context;
        private CharSequence titleText;
        private int titleRes = -1;
        private int titleColor = -1;
        private View.OnClickListener titleListener;
        private CharSequence firstMenuText;
        private int firstMenuRes = -1;
        private View.OnClickListener firstMenuListener;
        private int firstMenuColor = -1;
        private CharSequence secondMenuText;
        private int secondMenuRes = -1;
        private View.OnClickListener secondMenuListener;
        private int secondMenuColor = -1;
        private CharSequence thirdMenuText;
        private int thirdMenuRes = -1;
        private View.OnClickListener thirdMenuListener;
        private int thirdMenuColor = -1;
        private CharSequence fourthMenuText;
        private int fourthMenuRes = -1;
        private View.OnClickListener fourthMenuListener;
        private int fourthMenuColor = -1;
        private CharSequence fifthMenuText;
        private int fifthMenuRes = -1;
        private View.OnClickListener fifthMenuListener;
        private int fifthMenuColor = -1;
        private CharSequence sixthMenuText;
        private int sixthMenuRes = -1;
        private View.OnClickListener sixthMenuListener;
        private int sixthMenuColor = -1;
        private CharSequence seventhMenuText;
        private int seventhMenuRes = -1;
        private View.OnClickListener seventhMenuListener;
        private int seventhMenuColor = -1;
        private CharSequence closeText;
        private int closeRes = -1;
        private View.OnClickListener closeListener;
        private int closeColor = -1;

        public Params(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public void setFirstMenuRes(int firstMenuRes) {
            this.firstMenuRes = firstMenuRes;
        }

        public void setFirstMenuListener(View.OnClickListener firstMenuListener) {
            this.firstMenuListener = firstMenuListener;
        }

        public void setSecondMenuRes(int secondMenuRes) {
            this.secondMenuRes = secondMenuRes;
        }

        /**
         * These getters are read at click time, not in applyParams, so they return whatever Params
         * holds when the row is tapped.
         */
        public View.OnClickListener getFirstMenuListener() {
            return firstMenuListener;
        }

        public View.OnClickListener getSecondMenuListener() {
            return secondMenuListener;
        }

        public View.OnClickListener getThirdMenuListener() {
            return thirdMenuListener;
        }

        public View.OnClickListener getFourthMenuListener() {
            return fourthMenuListener;
        }

        public View.OnClickListener getFifthMenuListener() {
            return fifthMenuListener;
        }

        public View.OnClickListener getSixthMenuListener() {
            return sixthMenuListener;
        }

        public View.OnClickListener getSeventhMenuListener() {
            return seventhMenuListener;
        }

        public void setSecondMenuListener(View.OnClickListener secondMenuListener) {
            this.secondMenuListener = secondMenuListener;
        }

        public void setTitleListener(View.OnClickListener titleListener) {
            this.titleListener = titleListener;
        }

        public void setTitle(CharSequence titleText) {
            this.titleText = titleText;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public View.OnClickListener getCloseListener() {
            return closeListener;
        }
    }

    /**
     * Fluent setters into a single Params. setTitleRes and setTitle share one listener field, so
     * the listener from the last call is the one kept.
     */
    public static class Builder {

        private final Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        /**
         * A resource id set here outranks any text from setTitle, whatever the call order.
         */
        public Builder setTitleRes(int titleRes, View.OnClickListener clickListener) {
            params.setTitleRes(titleRes);
            params.setTitleListener(clickListener);
            return this;
        }

        public Builder setTitle(CharSequence title, View.OnClickListener clickListener) {
            params.setTitle(title);
            params.setTitleListener(clickListener);
            return this;
        }

        /**
         * The Params instance is passed, not copied, so builder calls made before the dialog is
         * first shown still apply.
         */
        public SnowMenuDialog create() {
            SnowMenuDialog dialog = new SnowMenuDialog(params);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        /**
         * A row set with a null listener still shows and dismisses the dialog when tapped.
         */
        public Builder setFirstMenu(int firstMenuRes, View.OnClickListener clickListener) {
            params.setFirstMenuRes(firstMenuRes);
            params.setFirstMenuListener(clickListener);
            return this;
        }

        public Builder setSecondMenu(int secondMenuRes, View.OnClickListener clickListener) {
            params.setSecondMenuRes(secondMenuRes);
            params.setSecondMenuListener(clickListener);
            return this;
        }
    }
}
