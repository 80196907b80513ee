/*
 * A title bar widget for the app's screens. Construction reads a required integer type attribute
 * from XML and looks up the BarType preset with that id. It then inflates the bar layout, binds
 * its child views, and applies the preset's background, title, left and right icons and texts,
 * divider and status-bar spacer. setBarType swaps presets by rebuilding the whole view, and single
 * parts can be changed through setters. Left and right clicks flow through throttled Rx click
 * streams held in one CompositeSubscription, which is unsubscribed when the view detaches; in QA
 * and stage builds, dispatchDraw paints a label and an optional debug message on top.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.StatusbarSpacerFactory;
import com.peldatia.nb.common.util.BuildTypes;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.voip.helper.SnowCallHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.security.InvalidParameterException;
import java.util.concurrent.TimeUnit;

import jp.quatenex.voip.android.VoipInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * initView sets vertical orientation and adds the inflated layout as the only child, which is what
 * setSpacer relies on when it reaches for getChildAt(0).
 */
public class TitleBarView extends LinearLayout {
    private static final int lightBlueColor = Color.parseColor("#52cafb");
    /**
     * Resolved once, when the class is initialised, from the application context, so that context
     * must already exist the first time TitleBarView or any BarType constant is used.
     */
    private static final int textColor = ContextCompat.getColor(NbApplication.getAppContext(), R.color.text_color);
    private static final int whiteColor = Color.parseColor("#ffffff");
    private static final int darkColor = Color.parseColor("#1f1f1f");

    String tag = TitleBarView.class.getSimpleName();

    @BindView(R.id.title_layout_view)
    RelativeLayout titleLayoutView;
    @BindView(R.id.btn_left)
    View btnLeft;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Hidden when a preset shows an image title instead of text; it is also the target of
     * setTitleClickListener.
     */
    @BindView(R.id.area_txt_title)
    View areaTxtTitle;
    @BindView(R.id.area_btn_left_img)
    View areaBtnLeftImg;

    @BindView(R.id.btn_left_img)
    ImageView btnLeftImg;
    @BindView(R.id.view_divider)
    View viewDivider;

    @BindView(R.id.img_lefr_button_new_icon)
    ImageView imgLeftButtonNewIcon;

    @BindView(R.id.btn_right)
    View btnRight;
    @BindView(R.id.btn_right_img)
    ImageView btnRightImg;
    @BindView(R.id.title_count)
    TextView mTitleCount;
    @BindView(R.id.title_chat_count)
    TextView mTitleChatCount;
    @BindView(R.id.title_right_icon)
    ImageView mTitleRightIcon;
    @BindView(R.id.btn_right_text)
    TextView btnRightText;
    @BindView(R.id.voip_layout)
    TextView voipLayout;

    /**
     * Pixel height given to title_layout_view. dispatchDraw also uses it as the reference for the
     * y positions of its overlay text.
     */
    private int height;
    private float titleTextSize;
    /**
     * Holds every click subscription. After onDetachedFromWindow unsubscribes it, RxJava 1's
     * CompositeSubscription unsubscribes anything added later straight away, so click listeners
     * set after detaching never fire.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private CharSequence debugMessage;
    /**
     * Starts false, so the bindVoipLayout call made during construction does nothing; the flag
     * only has an effect on a later bindVoipLayout or setBarType.
     */
    private boolean showVoipStatus = false;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initView, because initView reads barType, titleTextSize and
     * height. A missing type attribute, or one matching no BarType id, leaves barType null and
     * triggers the exception.
     */
    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        if (barType == null) {
            throw new InvalidParameterException("attribute 'type' is not defined.");
        }
        initView(context);
    }

    /**
     * Java runs field initialisers right after super() and before the rest of the constructor
     * body, so this null assignment happens before readAttributes and never overwrites the value
     * it sets.
     */
    private BarType barType = null;

    /**
     * Attributes are read by their position in R.styleable.TitleBarView: index 0 is the type, 1
     * the title text size, 2 the height. For example, type 45 gives BarType.CHAT, while an absent
     * type yields -1 and so null. The finally block recycles the TypedArray even when a read
     * throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBarView, 0, 0);
        try {
            barType = BarType.valueOf(attributes.getInt(0, -1));
            titleTextSize = attributes.getDimension(1, context.getResources().getDimension(R.dimen.title_text_size));

            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // Falls back to R.dimen.height; the cast drops any fractional pixel, so 56.7 becomes
            // 56.
            height = (int) attributes.getDimension(2, getResources().getDimension(R.dimen.height));
        } finally {
            attributes.recycle();
        }
    }

    private boolean leftVisible = true;
    /**
     * Read by applyBarType and written by setRightVisible, so a right side hidden there stays
     * hidden when setBarType rebuilds the bar.
     */
    private boolean rightVisible = true;

    /**
     * A resource id counts as present only when it is above zero, so both -1 and the -2 used by
     * FRIEND_ADD_BY_USERNAME mean absent. Text titles win over image titles. For CHAT, both are
     * -1, so neither branch runs and both title views keep their layout defaults.
     */
    protected void applyBarType() {
        if (barType.getTitleResId() > 0) {
            imgTitle.setVisibility(GONE);
            txtTitle.setText(barType.getTitleResId());
        } else if (barType.getImageTitleResId() > 0) {
            areaTxtTitle.setVisibility(GONE);
            imgTitle.setImageResource(barType.getImageTitleResId());
        }
        // The preset color is an ARGB value rather than a resource id; a value of 0 leaves the
        // layout's text color unchanged.
        if (barType.getColor() != 0) {
            txtTitle.setTextColor(barType.getColor());
        }

        // On the left, the whole areaBtnLeftImg container is toggled, while on the right only the
        // ImageView itself is toggled.
        if (leftVisible && barType.getLeftIconResId() > 0) {
            btnLeftImg.setImageResource(barType.getLeftIconResId());
            areaBtnLeftImg.setVisibility(VISIBLE);
        } else {
            areaBtnLeftImg.setVisibility(GONE);
        }

        if (rightVisible && barType.getRightIconResId() > 0) {
            btnRightImg.setImageResource(barType.getRightIconResId());
            btnRightImg.setVisibility(VISIBLE);
        } else {
            btnRightImg.setVisibility(GONE);
        }

        if (leftVisible && barType.getLeftTextResId() > 0) {
            btnLeftText.setText(barType.getLeftTextResId());
            btnLeftText.setVisibility(VISIBLE);
        } else {
            btnLeftText.setVisibility(GONE);
        }

        // Text colors are resolved as ColorStateLists, so pressed and disabled states apply. They
        // are set whether or not the text is shown; STORY, for instance, sets a right text color
        // but no right text.
        if (barType.getLeftTextColorResId() > 0) {
            btnLeftText.setTextColor(getResources().getColorStateList(barType.getLeftTextColorResId()));
        }

        if (rightVisible && barType.getRightTextResId() > 0) {
            btnRightText.setText(barType.getRightTextResId());
            btnRightText.setVisibility(VISIBLE);
        } else {
            btnRightText.setVisibility(GONE);
        }

        if (barType.getRightTextColorResId() > 0) {
            btnRightText.setTextColor(getResources().getColorStateList(barType.getRightTextColorResId()));
        }
    }

    /**
     * Guards calls made before initView has bound txtTitle.
     */
    public void setTitleTextSize(int unit, float size) {
        if (txtTitle == null) {
            return;
        }

        txtTitle.setTextSize(unit, size);
    }

    /**
     * An id of -1 hides the icon. Any other id updates the top margin in pixels, the visibility
     * and the drawable, but only when the icon already has margin layout params; the params object
     * is changed in place.
     */
    public void setRightIcon(int id, int visible, int topMargion) {

        if (id == -1) {
            mTitleRightIcon.setVisibility(View.GONE);
        } else {
            MarginLayoutParams titleRightIconLayoutParams = (MarginLayoutParams) mTitleRightIcon.getLayoutParams();

            if (titleRightIconLayoutParams != null) {
                titleRightIconLayoutParams.topMargin = topMargion;
                mTitleRightIcon.setVisibility(visible);
                mTitleRightIcon.setImageDrawable(getResources().getDrawable(id));
            }
        }
    }
    /**
     * removeAllViews comes first so that repeated calls from setBarType replace the bar instead of
     * stacking a second copy. The layout is inflated with no parent, so addView gives it the
     * vertical LinearLayout default params: match_parent width and wrap_content height.
     */
    protected void initView(Context context) {
        removeAllViews();
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_1c7, null);
        ButterKnife.bind(this, layout);

        // In the layout editor preview, the status-bar spacer step is skipped, but the title area
        // still gets its background color.
        if (!isInEditMode()) {
            barType.getStatusBarSpacer().applyBackgroundColor(layout, barType.getBgColor());
        }
        ((RelativeLayout)layout.findViewById(R.id.title_layout_view)).setBackgroundColor(barType.getBgColor());

        // The 10-argument BarType constructor always enables the divider, so only 14-argument
        // presets such as CHAT_EDITING and MEDIA_CROP take the else branch. CHAT_EDITING's right
        // text there grows by half a dip.
        if (barType.isShowDivider()) {
            viewDivider.setVisibility(VISIBLE);
        } else {
            viewDivider.setVisibility(GONE);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtTitle.getTextSize() + ScreenUtil.dipToPixels(1));
            if (barType == BarType.CHAT || barType == BarType.CHAT_EDITING) {
                btnRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnRightText.getTextSize() + ScreenUtil.dipToPixels(0.5F));
            }

        }

        // Clears any compound drawables the layout defines on the title, along with their padding.
        txtTitle.setCompoundDrawablePadding(0);
        txtTitle.setCompoundDrawables(null, null, null, null);

        // Because this comes after the divider branch, the attribute-derived size is the one the
        // title actually ends up with.
        setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // Needs titleLayoutView bound, so it must follow ButterKnife.bind; it also runs before
        // addView, so the first layout pass picks up the new height.
        setHeight(height);
        addView(layout);

        // set button image src
        applyBarType();

        bindVoipLayout(context);
    }

    /**
     * Stores the flag for later applyBarType runs and toggles, right now, only the parts the
     * current preset defines. Parts the preset lacks keep whatever visibility they have.
     */
    public void setRightVisible(boolean visible) {
        rightVisible = visible;
        if (barType.getRightTextResId() > 0) {
            btnRightText.setText(barType.getRightTextResId());
            btnRightText.setVisibility(visible ? VISIBLE : GONE);
        }
        if (barType.getRightIconResId() > 0) {
            btnRightImg.setImageResource(barType.getRightIconResId());
            btnRightImg.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Passes the current VoipInfo status to SnowCallHelper, which updates voipLayout; nothing
     * happens unless setShowVoipStatus(true) was called.
     */
    public void bindVoipLayout(Context context) {
        if (showVoipStatus) {
            SnowCallHelper.updateVoipStatus(context, VoipInfo.getStatus(), voipLayout);
        }
    }

    /**
     * Drawing after super.dispatchDraw puts the overlay above the children. The colour 0x50000000
     * is translucent black. The label sits 30dp from the left with its baseline 10dp above height;
     * the 8dp debug line sits 15dp below height, so it only shows where this view extends past the
     * title-area height.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (BuildTypes.isReleaseQaBuild() || BuildTypes.isStageBuild()) {
            NLog.debug(tag, "dispatchDraw");
            final Paint drawPaint = new Paint();
            drawPaint.setAntiAlias(true);
            drawPaint.setColor(0x50000000);
            drawPaint.setTextSize(ScreenUtil.dipToPixels(16));
            canvas.drawText("2017-08-10/release", ScreenUtil.dipToPixels(30), height - ScreenUtil.dipToPixels(10), drawPaint);
            if (!TextUtils.isEmpty(debugMessage)) {
                drawPaint.setTextSize(ScreenUtil.dipToPixels(8));
                canvas.drawText(debugMessage.toString(), ScreenUtil.dipToPixels(30), height + ScreenUtil.dipToPixels(15), drawPaint);
            }
        }
    }

    /**
     * These getters return the currently bound views. Each initView replaces them, so a reference
     * kept across setBarType points at a view that is no longer attached.
     */
    public TextView getBtnRightText() {
        return btnRightText;
    }

    public ImageView getLeftBtnImageView() {
        return btnLeftImg;
    }

    public View getRightButton() {
        return btnRight;
    }

    public TextView getTextTitle() {
        return txtTitle;
    }

    public ImageView getTitleRightIcon() {
        return mTitleRightIcon;
    }

    /**
     * Ends every throttled click stream so they stop delivering clicks once the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Rebuilds everything through initView. Click subscriptions stay attached to the old btnLeft
     * and btnRight views, and titles and counts set through setters are lost, so callers must
     * apply them again.
     */
    public void setBarType(BarType barType) {
        this.barType = barType;
        initView(getContext());
    }

    /**
     * A positive count shows in parentheses, so 3 becomes "(3)". Zero or negative uses GONE, which
     * frees the space, unlike setTitleCount.
     */
    public void setChatTitleCount(int count) {

        if (count > 0) {
            mTitleChatCount.setText("(" + Integer.toString(count) + ")");
            mTitleChatCount.setVisibility(View.VISIBLE);
        } else {
            mTitleChatCount.setVisibility(View.GONE);
        }

    }

    public void setDebugMessage(CharSequence message) {
        this.debugMessage = message;
    }

    /**
     * Changes the existing params in place without calling requestLayout, so the new height only
     * takes effect on the next layout pass.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = titleLayoutView.getLayoutParams();
        lp.height = height;
    }

    /**
     * throttleFirst passes the first click and drops any others within 500 ms; taps at 0, 200 and
     * 600 ms deliver only those at 0 and 600. The listener receives null, not the view. Each call
     * adds a new subscription, so calling it twice fires both listeners, and errors are only
     * logged.
     */
    public void setLeftClickListener(final OnClickListener listener) {
        if (btnLeft != null) {
            subscriptions.add(RxView.clicks(btnLeft)
                    .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(click -> {
                        listener.onClick(null);
                    }, throwable -> {
                        NLog.error(tag, throwable);
                    }));
        }
    }

    public void setLeftImage(int resId) {
        btnLeftImg.setImageResource(resId);
    }

    /**
     * Unlike the click stream, long clicks use a plain listener with no throttling.
     */
    public void setLeftLongClickListener(final OnLongClickListener listener) {
        btnLeft.setOnLongClickListener(listener);
    }

    public void setLeftTextColorResId(int resId) {
        if (btnLeftText != null) {
            btnLeftText.setTextColor(getResources().getColorStateList(resId));
        }
    }

    /**
     * Same throttling as the left button: 500 ms, first click wins, null passed to the listener,
     * and each call adds a further subscription.
     */
    public void setRightClickListener(final OnClickListener listener) {
        if (btnRight != null) {
            subscriptions.add(RxView.clicks(btnRight)
                    .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(click -> {
                        listener.onClick(null);
                    }, throwable -> {
                        NLog.error(tag, throwable);
                    }));
        }
    }

    public void setRightClickable(boolean enable) {
        btnRight.setClickable(enable);
    }

    /**
     * Enables or disables the container, the image and the text together, so their state-list
     * drawables and colors reflect the disabled state.
     */
    public void setRightEnable(boolean enable) {
        if (btnRight != null) {
            btnRight.setEnabled(enable);
        }
        if (btnRightImg != null) {
            btnRightImg.setEnabled(enable);
        }
        if (btnRightText != null) {
            btnRightText.setEnabled(enable);
        }
    }

    public void setRightImage(int rightIconResId) {
        btnRightImg.setImageResource(rightIconResId);
    }

    public void setRightTextColorResId(int resId) {
        if (btnRightText != null) {
            btnRightText.setTextColor(getResources().getColorStateList(resId));
        }
    }

    public void setShowVoipStatus(boolean showVoipStatus) {
        this.showVoipStatus = showVoipStatus;
    }

    /**
     * Applies the spacer to the inflated layout, the only child, using the current preset's
     * background color. It is not stored, so a later setBarType reapplies the preset's own spacer.
     */
    public void setSpacer(StatusbarSpacerFactory.StatusBarSpacer spacer) {
        spacer.applyBackgroundColor(getChildAt(0), barType.getBgColor());
        requestLayout();
    }

    /**
     * A plain listener on the title area, not throttled like the side buttons.
     */
    public void setTitleClickListener(OnClickListener listener) {
        areaTxtTitle.setOnClickListener(listener);
    }

    /**
     * Positive counts show as bare digits. Otherwise INVISIBLE keeps the badge's space, so the
     * layout around it doesn't shift.
     */
    public void setTitleCount(int count) {

        if (count > 0) {
            mTitleCount.setText(Integer.toString(count));
            mTitleCount.setVisibility(View.VISIBLE);
        } else {
            mTitleCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ids of zero or below, such as -1, are ignored and leave the current title in place.
     */
    public void setTitleText(int resId) {
        if (resId > 0) {
            txtTitle.setText(resId);
        }
    }

    /**
     * Null or empty titles are ignored. Each ordinary space becomes a thin space (U+2009), so "My
     * Story" shows with a narrower gap.
     */
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title.replaceAll(" ", "\u2009"));
        }
    }

    /**
     * Bound by ButterKnife like the other fields, even though it is declared this far down.
     */
    @BindView(R.id.btn_left_text)
    TextView btnLeftText;

    /**
     * Each preset's id is the integer used by the XML type attribute, not its ordinal, and the ids
     * skip from 25 to 34. valueOf(int) sits alongside the enum's built-in valueOf(String).
     */
    public enum BarType {
        /**
         * 10-argument order: id, title color, title text, left icon, right icon, left text, left
         * text color, right text, right text color, title-left-margin flag. A value of -1 means
         * absent.
         */
        INTRO_LOGIN(0, textColor, R.string.intro_login, -1, -1, -1, -1, -1, -1, false),
        INTRO_SIGN_UP(1, textColor, R.string.intro_sign_up, -1, -1, -1, -1, -1, -1, false),
        INTRO_USERNAME(2, textColor, R.string.intro_username, -1, -1, -1, -1, -1, -1, false),
        INTRO_GENDER(3, textColor, R.string.intro_gender, -1, -1, -1, -1, -1, -1, false),
        MESSAGE_SEND_TO(4, textColor, R.string.message_send_to, R.drawable.message_send_to_1b0, R.drawable.message_send_to, -1, -1, -1, -1, true),
        /**
         * This preset has no icons, so its right side shows only text, in its own color.
         */
        INTRO_VERIFY_PHONE(5, textColor, R.string.intro_verify_phone_553, -1, -1, -1, -1, R.string.intro_verify_phone, R.color.intro_verify_phone, false),
        INTRO_FIND_FRIENDS(6, textColor, R.string.intro_find_friends, -1, -1, -1, -1, -1, R.color.intro_verify_phone, false),
        FRIEND_FIND_FRIENDS(7, textColor, R.string.intro_find_friends, -1, -1, -1, -1, -1, -1, false),
        /**
         * 14-argument order: id, background, spacer, title color, title text, image title, left
         * icon, right icon, left text, right text, left text color, right text color, divider
         * flag, title-left-margin flag.
         */
        CHANNEL(8, whiteColor, StatusbarSpacerFactory.createForMainActivity(), textColor, R.string.channel, -1, R.drawable.message_send_to, R.drawable.channel, -1, -1, -1, -1, true, true),
        CHAT_EDITING(9, lightBlueColor, StatusbarSpacerFactory.createForMainActivity(), whiteColor, R.string.chat_editing, -1, R.drawable.chat_editing, -1, -1, R.string.cancel_button, -1, R.color.live_cast_chat_view_holder_add_friend_9c, false, true),
        FRIEND_MY_FRIENDS(10, textColor, R.string.friend_my_friends, R.drawable.friend_my_friends, R.drawable.friend_my_friends_1e8, -1, -1, -1, -1, true),
        FRIEND_ADD_ME(11, textColor, R.string.friend_my_friends, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        FRIEND_ADD_ID(12, textColor, R.string.friend_add_id, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        FRIEND_ADD_FRIENDS(13, textColor, R.string.friend_add_friends, R.drawable.friend_my_friends, -1, -1, -1, -1, -1, true),
        SETTINGS(14, textColor, R.string.confirm_button_548, R.drawable.friend_my_friends, -1, -1, -1, R.string.settings_2be, -1, true),
        EMAIL_CHANGE(15, textColor, R.string.email_change, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        BLOCKED_LIST(16, textColor, R.string.blocked_list, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        PRIVACY_POLICY(17, textColor, R.string.privacy_policy, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        TERMS_OF_SERVICE(18, textColor, R.string.terms_of_service, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),

        FRIEND_ADDED_ME(19, textColor, R.string.friend_added_me, R.drawable.friend_my_friends, -1, -1, -1, -1, -1, true),
        /**
         * Here -2 in the left-text slot is treated as absent, like -1, because applyBarType checks
         * for ids above zero.
         */
        FRIEND_ADD_BY_USERNAME(20, textColor, R.string.friend_add_id, R.drawable.message_send_to_1b0, -1, -2, -1, -1, -1, true),
        PASSWORD_CHANGE(21, textColor, R.string.password_change, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        FRIEND_ADD_FROM_CONTACT(22, textColor, R.string.friend_add_from_contact, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),

        NAME_CHANGE(23, textColor, R.string.name_change, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        RESET_PASSWORD(24, textColor, R.string.reset_password, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        SETTINGS_VERIFY_PHONE(25, textColor, R.string.intro_verify_phone_553, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        STORY(34, whiteColor, StatusbarSpacerFactory.createForMainActivity(), textColor, R.string.friend_my_friends, -1, -1, R.drawable.story, R.string.story_51a, -1, -1, R.color.story, true, true),
        LIBRARY_LICENSE(35, textColor, R.string.library_license, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        FRIEND_ADD_BY_FACEBOOK(36, textColor, R.string.friend_add_by_facebook, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        FACEBOOK_LINK(37, textColor, R.string.facebook_link, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        HELP(38, textColor, R.string.help, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        SETTING_MANAGE_FRIENDS(39, textColor, R.string.setting_manage_friends, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        PASTLIVE(40, textColor, R.string.pastlive, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        RECEIVE_SNAPS_FROM(41, textColor, R.string.receive_snaps_from, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        VIEW_MY_STORY(42, textColor, R.string.view_my_story, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        VIEW_MY_STORY_CUSTOM(43, textColor, R.string.view_my_story_custom_43e, R.drawable.message_send_to_1b0, -1, -1, -1, R.string.view_my_story_custom, R.color.view_my_story_custom, true),
        FRIEND_ADD_BY_LINE(44, textColor, R.string.friend_add_by_line, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),

        /**
         * CHAT has neither a title text nor an image title, so applyBarType leaves both title
         * views as the layout defines them.
         */
        CHAT(45, whiteColor, StatusbarSpacerFactory.create(), textColor, -1, -1, R.drawable.message_send_to_1b0, R.drawable.chat, -1, -1, -1, -1, true, false),
        CHAT_SELECT_FRIEND(46, textColor, R.string.chat_select_friend, R.drawable.friend_my_friends, R.drawable.chat_select_friend, -1, -1, -1, -1, true),
        SNOW_TIP(47, textColor, R.string.snow_tip, R.drawable.friend_my_friends, -1, -1, -1, -1, -1, true),
        /**
         * Dark background with white title text and no divider.
         */
        MEDIA_CROP(48, darkColor, StatusbarSpacerFactory.create(), whiteColor, R.string.media_crop, -1, -1, -1, -1, -1, -1, -1, false, true),
        CAMERA_ROLL(49, textColor, R.string.snow_tip, R.drawable.camera_roll, -1, -1, R.color.live_cast_chat_view_holder_add_friend, -1, -1, true),
        SETTING_MY_STORY_LIKE_PUSH_NOTI(50, textColor, R.string.setting_my_story_like_push_noti, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        FRIEND_LIST(51, whiteColor, StatusbarSpacerFactory.createForMainActivity(), textColor, R.string.friend_list, -1, R.drawable.message_send_to, R.drawable.friend_list, -1, -1, -1, -1, true, true),
        FOLLOWER_LIST(52, textColor, R.string.friend_added_me, R.drawable.friend_my_friends, -1, -1, -1, -1, -1, true),
        CHAT_SETTING(53, textColor, R.string.chat_setting, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        LIVECAST(54, whiteColor, StatusbarSpacerFactory.createForMainActivity(), lightBlueColor, R.string.livecast, -1, -1, R.drawable.livecast, -1, -1, -1, -1, true, true),
        MY_STICKER(55, whiteColor, StatusbarSpacerFactory.createForChatFragment(), textColor, R.string.my_sticker, -1, R.drawable.camera_roll, -1, -1, -1, -1, -1, true, true),
        INTRO_FIND_FRIENDS_WITH_SKIP(56, textColor, R.string.intro_find_friends, -1, -1, -1, -1, R.string.intro_verify_phone, R.color.intro_verify_phone, false),

        SETTINGS_NOTIFICATION_DETAIL(57, textColor, R.string.settings_notification_detail, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, false),
        FIND_VENUES(58, textColor, R.string.find_venues, R.drawable.friend_my_friends, -1, -1, -1, -1, -1, true),
        SETTINGS_LIVECAST_INSIGHT(59, textColor, R.string.settings_livecast_insight, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),
        LAST_LIVE_STORY(60, textColor, R.string.last_live_story, R.drawable.friend_my_friends, -1, -1, -1, -1, -1, true),
        SETTINGS_LIVECAST_VIDEO_QUALITY(61, textColor, R.string.settings_livecast_video_quality, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true),

        RECENT_CALL(62, whiteColor, StatusbarSpacerFactory.createForMainActivity(), textColor, R.string.recent_call, -1, R.drawable.message_send_to, R.drawable.recent_call, -1, -1, -1, -1, true, true),
        NEW_VIDEO_CALL(63, textColor, R.string.new_video_call, R.drawable.friend_my_friends, -1, -1, -1, -1, -1, true),

        EDIT_PUBLISHER_PROFILE(64, textColor, R.string.name_change, R.drawable.friend_my_friends, -1, -1, -1, R.string.confirm_button_484, R.color.edit_publisher_profile, true),
        EDIT_PUBLISHER_SNS_ID(65, textColor, R.string.name_change, R.drawable.message_send_to_1b0, -1, -1, -1, -1, -1, true)
        ;

        int bgColor;
        int color;
        int id;
        int imageTitleResId;
        boolean isShowDivider;
        boolean isTitleLeftMargin;
        int leftIconResId;
        int leftTextColorResId;
        int leftTextResId;
        int rightIconResId;
        int rightTextColorResId;
        int rightTextResId;
        StatusbarSpacerFactory.StatusBarSpacer statusBarSpacer;
        int titleResId;

        BarType(int id, int color, int titleResId, int leftIconResId, int rightIconResId, int leftTextResId, int leftTextColorResId, int rightTextResId, int rightTextColorResId, boolean isTitleLeftMargin) {
            // Fills in a white background, the default spacer, no image title and a shown divider.
            // It also reorders the text arguments, because the 14-argument constructor takes both
            // texts before both text colors.
            this(id, whiteColor, StatusbarSpacerFactory.create(), color, titleResId, -1, leftIconResId, rightIconResId, leftTextResId, rightTextResId, leftTextColorResId, rightTextColorResId, true, isTitleLeftMargin);
        }

        BarType(int id, int bgColor, StatusbarSpacerFactory.StatusBarSpacer statusBarSpacer, int color, int titleResId, int imageTitleResId, int leftIconResId, int rightIconResId, int leftTextResId, int rightTextResId, int leftTextColorResId,
                int rightTextColorResId, boolean isShowDivider, boolean isTitleLeftMargin) {
            this.id = id;
            this.bgColor = bgColor;
            this.statusBarSpacer = statusBarSpacer;
            this.color = color;
            this.titleResId = titleResId;
            this.imageTitleResId = imageTitleResId;
            this.leftIconResId = leftIconResId;
            this.rightIconResId = rightIconResId;
            this.rightTextResId = rightTextResId;
            this.leftTextResId = leftTextResId;
            this.leftTextColorResId = leftTextColorResId;
            this.rightTextColorResId = rightTextColorResId;
            this.isShowDivider = isShowDivider;
            this.isTitleLeftMargin = isTitleLeftMargin;
        }

        /**
         * Scans every preset for a matching id and returns null when none matches, such as the -1
         * default from readAttributes.
         */
        public static BarType valueOf(int type) {
            for (BarType barType : BarType.values()) {
                if (barType.getId() == type) {
                    return barType;
                }
            }
            return null;
        }

        public int getBgColor() {
            return bgColor;
        }

        public int getColor() {
            return color;
        }

        public int getId() {
            return id;
        }

        public int getImageTitleResId() {
            return imageTitleResId;
        }

        public int getLeftIconResId() {
            return leftIconResId;
        }

        public int getLeftTextColorResId() {
            return leftTextColorResId;
        }

        public int getLeftTextResId() {
            return leftTextResId;
        }

        public int getRightIconResId() {
            return rightIconResId;
        }

        public int getRightTextColorResId() {
            return rightTextColorResId;
        }

        public int getRightTextResId() {
            return rightTextResId;
        }

        public StatusbarSpacerFactory.StatusBarSpacer getStatusBarSpacer() {
            return statusBarSpacer;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public boolean isShowDivider() {
            return isShowDivider;
        }

        public boolean isTitleLeftMargin() {
            return isTitleLeftMargin;
        }
    }
}
