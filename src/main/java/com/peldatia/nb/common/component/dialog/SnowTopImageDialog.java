/*
 * A dialog with a round image on top, title, content text, confirm and cancel buttons, a link text
 * and an optional checkbox row, all configured through a Builder. Builder setters write into a
 * private Params object; build() hands that object to the private constructor, and nothing reaches
 * the views until onCreate inflates the layout, binds them with ButterKnife and runs bindParams().
 * For each text, bindParams uses a resource id when it is >= 0, else non-empty text, else hides
 * the view; the image comes from a resource, a URL through Universal Image Loader, or is hidden.
 * Confirm and cancel clicks dismiss and then call the caller's listener.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import com.peldatia.snow.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SnowTopImageDialog extends Dialog {
	/**
	 * The views in these fields are bound in onCreate; they are null before then, so any method
	 * that touches them must run after the dialog has been created.
	 */
	@BindView(R.id.layout_new_added_me_friend_popup)
	View mLayoutNewAddedMeFriendPopup;
	@BindView(R.id.top_circle_image)
	ImageView mTopCircleImage;
	@BindView(R.id.area_title)
	LinearLayout mAreaTitle;
	@BindView(R.id.txt_title_230)
	TextView mTxtTitle;
	@BindView(R.id.txt_content)
	TextView mTxtContent;
	@BindView(R.id.area_btn)
	LinearLayout mAreaBtn;
	@BindView(R.id.btn_confirm_25f)
	TextView mBtnConfirm;
	@BindView(R.id.btn_cancel_1c2)
	TextView mBtnCancel;
	@BindView(R.id.txt_link)
	TextView mTxtLink;
	@BindView(R.id.area_optional_menu)
	View mAreaOptionalMenu;
	@BindView(R.id.checkbox)
	CheckBox mCheckBox;

	/**
	 * Options for URL icons: cached in memory and on disk, scaled exactly, EXIF orientation
	 * respected, and the options_builder drawable shown while the image loads. Each dialog
	 * instance builds its own copy.
	 */
	DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(false).showImageOnLoading(R.drawable.options_builder);
	DisplayImageOptions displayOptions = optionsBuilder.build();

	/**
	 * Every setter returns the Builder for chaining. Calling a setter again overwrites the value
	 * it stored before.
	 */
	public static class Builder {
		private final Params params;

		/**
		 * The cancelable argument seeds both Params.flag and Params.cancelable; a later
		 * setCancelable call changes only the latter.
		 */
		public Builder(Context context,boolean cancelable) {
			params = new Params(context,cancelable);
		}

		public Builder setIcon(int resId) {
			params.setIconRes(resId);
			return this;
		}

		/**
		 * A negative textId leaves the button hidden, because bindParams shows it only for a
		 * resource id >= 0 or non-empty confirmText. A null listener is allowed: the click still
		 * dismisses the dialog.
		 */
		public Builder setConfirmButton(int textId, View.OnClickListener listener) {
			params.setConfirmRes(textId);
			params.setConfirmListener(listener);
			return this;
		}

		public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
			params.setOnDismissListener(listener);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			params.setTitle(title);
			return this;
		}
		//url set
		public Builder setIconUrl(String iconUrl) {
			params.setIconUrl(iconUrl);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			params.setCancelable(cancelable);
			return this;
		}

		/**
		 * Params defaults this to true, so the checkbox row stays hidden unless the caller passes
		 * false here.
		 */
		public Builder setHideOptionalMenu(boolean hide) {
			params.hideOptionalMenu = hide; 	return this;
		}

		/**
		 * The dialog keeps this Params instance rather than a copy, so dialogs built twice from
		 * one Builder share the same values. Nothing is applied until the dialog's onCreate.
		 */
		public SnowTopImageDialog build() {
			return new SnowTopImageDialog(params);
		}

		/**
		 * A title resource >= 0 wins over any text given to setTitle.
		 */
		public Builder setTitleRes(int titleRes) {
			params.setTitleRes(titleRes);
			return this;
		}

		/**
		 * The listener runs after the dialog has dismissed. Like the confirm button, the cancel
		 * button is hidden when textId is negative.
		 */
		public Builder setCancelButton(int textId, View.OnClickListener cnacelListener) {
			params.setCancelRes(textId);
			params.setCancelListener(cnacelListener);
			return this;
		}

		public Builder setContentRes(int contentRes) {
			params.setContentRes(contentRes);
			return this;
		}

		/**
		 * Params defaults this to false, so outside touches do not cancel the dialog unless this
		 * is set.
		 */
		public Builder setCanceledOnTouchOutside(boolean cancel) {
			params.setCanceledOnTouchOutside(cancel);
			return this;
		}

	}


	/**
	 * Holds every option until bindParams reads it. A *Res value of -1 means "not set", and
	 * bindParams tests each one with >= 0, so a resource id of 0 counts as set.
	 */
	private static class Params {
		private Context context;
		private boolean flag;

		private int iconRes = -1;
		private String iconUrl;
		private CharSequence title;
		private int titleRes = -1;
		private CharSequence content;
		private int contentRes = -1;
		private CharSequence confirmText;
		private int confirmRes = -1;
		private View.OnClickListener confirmListener;
		private CharSequence cancelText;
		private int cancelRes = -1;
		private View.OnClickListener cancelListener;
		private CharSequence linkText;
		private int linkRes = -1;
		private View.OnClickListener linkListener;
		private OnDismissListener dismissListener;
		private boolean cancelable;
		private boolean hideOptionalMenu = true;
		private boolean canceledOnTouchOutside;


		/**
		 * The flag value also becomes the initial cancelable setting.
		 */
		public Params(Context context,boolean flag) {
			this.context = context;
			this.flag = flag;
			this.cancelable = flag;
		}

		public Context getContext() {

			return context;
		}

		public void setIconRes(int iconRes) {
			this.iconRes = iconRes;
		}

		public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
			this.dismissListener = dismissListener;
		}

		public void setConfirmListener(View.OnClickListener confirmListener) {
			this.confirmListener = confirmListener;
		}

		public void setTitle(CharSequence title) {
			this.title = title;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
		}

		public int getIconRes() {
			return iconRes;
		}

		public void setTitleRes(int titleRes) {


			this.titleRes = titleRes;
		}

		public void setCancelListener(View.OnClickListener cancelListener) {
			this.cancelListener = cancelListener;
		}

		public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
		}

		public String getIconUrl() {


			return iconUrl;
		}

		public void setContentRes(int contentRes) {
			this.contentRes = contentRes;
		}

		public CharSequence getTitle() {
			return title;
		}

		public void setConfirmRes(int confirmRes) {
			this.confirmRes = confirmRes;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public void setCancelRes(int cancelRes) {
			this.cancelRes = cancelRes;
		}

		public CharSequence getContent() {
			return content;
		}

		public int getContentRes() {
			return contentRes;
		}

		public CharSequence getConfirmText() {
			return confirmText;
		}

		public int getConfirmRes() {
			return confirmRes;
		}

		public View.OnClickListener getConfirmListener() {
			return confirmListener;
		}

		public CharSequence getCancelText() {
			return cancelText;
		}

		public int getCancelRes() {
			return cancelRes;
		}

		public View.OnClickListener getCancelListener() {
			return cancelListener;
		}

		public CharSequence getLinkText() {
			return linkText;
		}

		public int getLinkRes() {
			return linkRes;
		}

		public View.OnClickListener getLinkListener() {
			return linkListener;
		}

		public OnDismissListener getDismissListener() {

			return dismissListener;
		}

		public boolean isCancelable() {
			return cancelable;
		}

		public boolean isCanceledOnTouchOutside() {
			return canceledOnTouchOutside;
		}



	}

	private final Params params;

	/**
	 * Private, so build() is the only way to create the dialog; the snow_top_image_dialog style is
	 * applied through the superclass constructor.
	 */
	private SnowTopImageDialog(Params data) {
		super(data.getContext(), R.style.snow_top_image_dialog);
		this.params = data;
	}

	/**
	 * Must run after ButterKnife.bind, because it dereferences every bound view. Icon example:
	 * iconRes 5 shows that drawable; iconRes -1 with a non-empty iconUrl loads the URL; iconRes -1
	 * with an empty or null URL hides the image.
	 */
	private void bindParams() {
		if (params.getIconRes() >= 0) {

			mTopCircleImage.setImageResource(params.getIconRes());
		} else if(TextUtils.isEmpty(params.getIconUrl())){
			mTopCircleImage.setVisibility(View.GONE);

		}else {
			//for loding url
			ImageLoader.getInstance().displayImage(params.getIconUrl(), mTopCircleImage , displayOptions);
		}
		// Same order for the title: with setTitleRes(x) and setTitle("Hi") both called, the
		// resource text is shown and "Hi" is ignored.
		if (params.getTitleRes() >= 0) {


			mTxtTitle.setText(params.getTitleRes());
		} else if (!TextUtils.isEmpty(params.getTitle())) {
			mTxtTitle.setText(params.getTitle());
		} else {
			mTxtTitle.setVisibility(View.GONE);
		}
		if (params.getContentRes() >= 0) {
			mTxtContent.setText(params.getContentRes());
		} else if (!TextUtils.isEmpty(params.getContent())) {


			mTxtContent.setText(params.getContent());
		} else {
			mTxtContent.setVisibility(View.GONE);
		}
		// The confirm and cancel buttons follow the same resource, then text, then hidden order. A
		// hidden button cannot be tapped, so its listener never fires.
		if (params.getConfirmRes() >= 0) {
			mBtnConfirm.setText(params.getConfirmRes());
		} else if (!TextUtils.isEmpty(params.getConfirmText())) {
			mBtnConfirm.setText(params.getConfirmText());
		} else {
			mBtnConfirm.setVisibility(View.GONE);
		}
		if (params.getCancelRes() >= 0) {
			mBtnCancel.setText(params.getCancelRes());
		} else if (!TextUtils.isEmpty(params.getCancelText())) {
			mBtnCancel.setText(params.getCancelText());
		} else {
			mBtnCancel.setVisibility(View.GONE);
		}
		if (params.getLinkRes() >= 0) {
			mTxtLink.setText(params.getLinkRes());
		} else if (!TextUtils.isEmpty(params.getLinkText())) {
			mTxtLink.setText(params.getLinkText());
		} else {
			mTxtLink.setVisibility(View.GONE);
		}


		// Both branches set visibility explicitly, so the result does not depend on the layout's
		// default.
		if(params.hideOptionalMenu) {

			mAreaOptionalMenu.setVisibility(View.GONE);
		}else {

			mAreaOptionalMenu.setVisibility(View.VISIBLE);
		}

		//When content text is shown, adjust the top margins of the title and button areas
		if(mTxtContent.getVisibility() == View.VISIBLE){

			// The casts assume both areas sit in a LinearLayout; any other parent throws
			// ClassCastException. The margins are changed in place with no requestLayout call, and
			// they apply because this runs from onCreate before the dialog is laid out.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAreaTitle.getLayoutParams();
			layoutParams.topMargin = (int) ScreenUtil.dipToPixels(44.0F);

			LinearLayout.LayoutParams layoutParamsBtn = (LinearLayout.LayoutParams) mAreaBtn.getLayoutParams();
			layoutParamsBtn.topMargin = (int) ScreenUtil.dipToPixels(14.0F);
		}


		// Applied through the Dialog setters on every create. When no dismiss listener was given,
		// null is passed and none is installed.
		setCancelable(params.isCancelable());
		setCanceledOnTouchOutside(params.isCanceledOnTouchOutside());
		setOnDismissListener(params.getDismissListener());
	}

	/**
	 * Valid only after onCreate has bound the checkbox. Within this class it changes only through
	 * neverSeeAreaTouch.
	 */
	public boolean isNeverSeeChecked() {
		return mCheckBox.isChecked();
	}

	/**
	 * Dismisses first, then notifies the caller. view is null when the call comes from
	 * onBackPressed, so the cancel listener must accept a null view.
	 */
	@OnClick(R.id.btn_cancel_1c2)
	public void cancelBtnTouch(View view) {
		dismiss();
		if (params.getCancelListener() != null) {
			params.getCancelListener().onClick(view);
		}
	}

	/**
	 * Same order as cancel: the dialog is gone before the confirm listener runs.
	 */
	@OnClick(R.id.btn_confirm_25f)
	public void confirmBtnTouch(View view) {
		dismiss();
		if (params.getConfirmListener() != null) {
			params.getConfirmListener().onClick(view);
		}
	}

	/**
	 * Unlike the buttons, a link tap leaves the dialog open.
	 */
	@OnClick(R.id.txt_link)
	public void linkBtnTouch(View view) {
		if (params.getLinkListener() != null) {
			params.getLinkListener().onClick(view);
		}
	}

	/**
	 * Toggles the checkbox only while the row is visible. Each tap on the row flips the state
	 * once.
	 */
	@OnClick(R.id.area_optional_menu)
	public void neverSeeAreaTouch(View view) {
		if (mAreaOptionalMenu.getVisibility() == View.VISIBLE) {
			mCheckBox.setChecked(!mCheckBox.isChecked());
		}
	}
	/**
	 * super is not called, so the default back handling never runs. A non-cancelable dialog
	 * ignores back; a cancelable one goes through cancelBtnTouch, which dismisses and fires the
	 * cancel listener with a null view.
	 */
	@Override
	public void onBackPressed() {
		if (params.isCancelable()) {
			cancelBtnTouch(null);
		}
	}

	/**
	 * The order matters: the layout must be set before binding finds its views, and binding must
	 * finish before bindParams uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_snow_top_image_dialog);
		ButterKnife.bind(this);
		bindParams();
	}
}
