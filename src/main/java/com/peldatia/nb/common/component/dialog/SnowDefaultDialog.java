/*
 * Builds a confirm/cancel dialog from a Params object that the nested Builder fills and then
 * passes by reference to the private constructor. Nothing is applied until onCreate inflates the
 * layout and initViews copies each Params value into the views. Builder calls made after create()
 * but before the first show therefore still take effect, and dialogs created from one builder
 * share the same Params. A button click runs the caller's listener and then dismisses. The back
 * key is honoured only when cancelable, and it then reports to the cancel listener. Each text slot
 * prefers a resource id over a CharSequence and otherwise falls back to a default or hides the
 * view.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldatia.nb.common.helper.ViewHelper;

import me.snow.common.R;

/**
 * SNOW 전용 다이얼로그.
 */
public class SnowDefaultDialog extends Dialog {

    /**
     * View references looked up in initViews; they stay null until onCreate has run on the first
     * show.
     */
    TextView titleView;
    TextView messageView;
    FrameLayout contentArea;
    TextView confirmButton;
    TextView cancelButton;
    View mainArea;

    /**
     * The same object the Builder holds, read in initViews and again at click time for the
     * listeners.
     */
    private final Params params;
    /**
     * Set from Params in initViews; while it is false, onBackPressed ignores the back key
     * entirely.
     */
    private boolean cancelable;

    /**
     * Private so instances come only from Builder.create(); the theme is fixed to
     * Theme_Snow_Dialog.
     */
    private SnowDefaultDialog(Params params) {
        super(params.getContext(), R.style.Theme_Snow_Dialog);
        this.params = params;
    }

    /**
     * Must run after setContentView, because every lookup here expects the dialog_snow_default
     * layout; a missing button id leaves a null that the setOnClickListener calls below would
     * dereference.
     */
    private void initViews() {

        mainArea = findViewById(R.id.area_main);
        titleView = (TextView) findViewById(android.R.id.title);
        messageView = (TextView) findViewById(android.R.id.message);
        contentArea = (FrameLayout) findViewById(R.id.area_content);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);

        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        // -1이 아니면 지정된 너비를 적용
        if (params.getWidth() != -1) {
            // The width goes straight into the layout params, so it is in pixels. Because -1
            // equals MATCH_PARENT, that value cannot be requested this way.
            mainArea.getLayoutParams().width = params.width;
            ViewHelper.relayoutView(mainArea);
        }

        // Reset to the regular face first; only the content-view branch below switches it to bold.
        titleView.setTypeface(Typeface.DEFAULT);

        // A resource id of 0 or more wins over the CharSequence, whatever order the builder
        // setters were called in. With neither set, the title is hidden with GONE rather than
        // shown empty.
        if (params.getTitleRes() >= 0) {
            titleView.setText(params.getTitleRes());
        } else if (!TextUtils.isEmpty(params.getTitle())) {
            titleView.setText(params.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (params.getMessageRes() >= 0) {
            messageView.setText(params.getMessageRes());
        } else if (!TextUtils.isEmpty(params.getMessage())) {
            messageView.setText(params.getMessage());
        } else {
            messageView.setVisibility(View.GONE);
        }

        // The size depends on the outcome above: 18dp when a message is visible, 16dp when the
        // title stands alone.
        if (messageView.getVisibility() == View.VISIBLE) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        // A custom content view overrides both sizes: with title, message and content all set, the
        // title ends at 14dp bold, not 18dp. addView throws if the view already has a parent, so
        // one builder's content view cannot back two shown dialogs.
        if (params.getContentView() != null) {
            contentArea.addView(params.getContentView());
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            contentArea.setVisibility(View.GONE);
        }

        // With no resource and no text, the confirm button is still shown, labelled with the
        // platform OK string.
        if (params.getConfirmTextRes() >= 0) {
            confirmButton.setText(params.getConfirmTextRes());
        } else if (!TextUtils.isEmpty(params.getConfirmText())) {
            confirmButton.setText(params.getConfirmText());
        } else {
            confirmButton.setText(android.R.string.ok);
        }

        // Unlike confirm, the cancel button is hidden when neither label is given, which leaves a
        // single-button dialog; the cancel listener is then reached only through the back key.
        if (params.getCancelTextRes() >= 0) {
            cancelButton.setText(params.getCancelTextRes());
        } else if (!TextUtils.isEmpty(params.getCancelText())) {
            cancelButton.setText(params.getCancelText());
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // The field and the Dialog setting take the same Params value, so onBackPressed and the
        // framework's cancel handling agree.
        cancelable = params.isCancelable();
        setCancelable(params.isCancelable());
        setCanceledOnTouchOutside(params.isCanceledOnTouchOutside());
    }

    /**
     * Runs the caller's listener before dismissing, so the listener sees the dialog still showing;
     * a null listener just dismisses.
     */
    public void onConfirmClick(View v) {
        if (params.getConfirmListener() != null) {
            params.getConfirmListener().onClick(v);
        }

        dismiss();
    }

    public void onCancelClick(View v) {
        if (params.getCancelListener() != null) {
            params.getCancelListener().onClick(v);
        }

        dismiss();
    }

    /**
     * When cancelable, super.onBackPressed cancels the dialog, and the cancel listener is then
     * called with cancelButton as its view, even if that button is hidden. When not cancelable,
     * the key is swallowed and nothing is reported.
     */
    @Override
    public void onBackPressed() {
        if (!cancelable) {
            return;
        }

        super.onBackPressed();

        if (params.getCancelListener() != null) {
            params.getCancelListener().onClick(cancelButton);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * The layout must be inflated before initViews, which looks up views in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_snow_default);
        initViews();
    }

    /**
     * Both setTitle overloads are empty, so a title set on the dialog itself is ignored; the title
     * comes only from Params through the Builder.
     */
    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void setTitle(int titleId) {
    }

    /**
     * Holder for the builder's choices. Resource-id fields use -1 for unset, width uses -1 for
     * keeping the layout width, and cancelable and touch-outside default to true.
     */
    private static class Params {
        private Context context;
        private CharSequence title;
        private int titleRes = -1;
        private CharSequence message;
        private int messageRes = -1;
        private CharSequence confirmText;
        private int confirmTextRes = -1;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        private CharSequence cancelText;
        private int cancelTextRes = -1;
        private boolean cancelableFlag = true;
        private boolean canceledOnTouchOutside = true;
        private int width = -1;
        private boolean constructorFlag;
        private View contentView = null;

        public Params(Context context, boolean constructorFlag) {
            this.context = context;
            this.constructorFlag = constructorFlag;
        }

        public Context getContext() {
            return context;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public void setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void setContentView(View contentView) {
            this.contentView = contentView;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public void setCancelableFlag(boolean cancelableFlag) {
            this.cancelableFlag = cancelableFlag;
        }

        public CharSequence getTitle() {
            return title;
        }

        public void setMessageRes(int messageRes) {
            this.messageRes = messageRes;
        }

        public void setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setConfirmTextRes(int confirmTextRes) {
            this.confirmTextRes = confirmTextRes;
        }

        public CharSequence getMessage() {
            return message;
        }

        public void setCancelTextRes(int cancelTextRes) {
            this.cancelTextRes = cancelTextRes;
        }

        public int getMessageRes() {
            return messageRes;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public CharSequence getConfirmText() {
            return confirmText;
        }

        public int getConfirmTextRes() {
            return confirmTextRes;
        }

        public View.OnClickListener getConfirmListener() {
            return confirmListener;
        }

        public CharSequence getCancelText() {
            return cancelText;
        }

        public int getCancelTextRes() {
            return cancelTextRes;
        }

        public View.OnClickListener getCancelListener() {
            return cancelListener;
        }

        public boolean isCancelable() {
            return cancelableFlag;
        }

        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public int getWidth() {
            return width;
        }

        public View getContentView() {
            return contentView;
        }
    }

    /**
     * Fluent setters that write into a single Params instance; each returns this for chaining.
     */
    public static class Builder {
        private final Params params;

        public Builder(Context context, boolean constructorFlag) {
            params = new Params(context, constructorFlag);
        }

        public Builder setTitleRes(int titleRes) {
            params.setTitleRes(titleRes);
            return this;
        }

        /**
         * Sets the label resource and the listener together; a null listener still leaves a button
         * that dismisses on click.
         */
        public Builder setConfirmButton(int res, View.OnClickListener clickListener) {
            params.setConfirmTextRes(res);
            params.setConfirmListener(clickListener);
            return this;
        }

        public Builder setContentView(View view) {
            params.setContentView(view);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.setTitle(title);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.setCancelableFlag(cancelable);
            return this;
        }

        /**
         * Passes the same Params object, not a copy, so later builder calls change what this
         * dialog shows until its onCreate has run.
         */
        public SnowDefaultDialog create() {
            return new SnowDefaultDialog(params);
        }

        public Builder setMessageRes(int messageRes) {
            params.setMessageRes(messageRes);
            return this;
        }

        public Builder setCancelButton(int res, View.OnClickListener clickListener) {
            params.setCancelTextRes(res);
            params.setCancelListener(clickListener);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.setMessage(message);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        /**
         * The value in pixels for the main area's layout width; leave it at -1 to keep the width
         * from the layout.
         */
        public Builder setWidth(int width) {
            params.setWidth(width);
            return this;
        }
    }
}
