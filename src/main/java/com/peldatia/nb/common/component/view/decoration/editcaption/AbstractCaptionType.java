package com.peldatia.nb.common.component.view.decoration.editcaption;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

/**
 * 에디트 캡션 타입의 기본 클래스입니다.
 */
public class AbstractCaptionType {
    /**
     * The shared transform state, written by applyTransform and captureTransform. Callers only
     * ever receive a copy of it.
     */
    ViewTransformInfo transformInfo = new ViewTransformInfo();

    // 기본 포커스 배경색
    private int focusBackgroundColor = Color.TRANSPARENT;
    // 기본 배경색
    private int defaultBackgroundColor = Color.TRANSPARENT;
    // 기본 Gravity
    private int gravity = Gravity.CENTER;
    // 기본 텍스트 사이즈
    private int textSize = 36;
    // 기본 텍스트 스타일
    private int textStyle = Typeface.NORMAL;
    // 기본 텍스트 폰트
    private Typeface typeface = null;
    // 캡션 텍스트
    private String captionText;

    // 줄 수에 따라 적용할 타입 스타일
    private int lineTypeStyle = 1;
    // 줄 수에 따라 적용할 폰트 사이즈
    private int fontSizeForLineCount = 36;

    protected CaptionView captionView;
    protected CaptionEditText editText;

    /**
     * This constructor leaves gravity at CENTER and typeface null.
     */
    public AbstractCaptionType(String captionText, int focusBackgroundColor, int defaultBackgroundColor, int textStyle, int textSize) {
        this.captionText = captionText;
        this.focusBackgroundColor = focusBackgroundColor;
        this.defaultBackgroundColor = defaultBackgroundColor;
        this.textStyle = textStyle;
        this.textSize = textSize;
    }


    /**
     * This constructor leaves both background colours transparent.
     */
    public AbstractCaptionType(String captionText, int gravity, int textStyle, int textSize, Typeface typeface) {
        this.captionText = captionText;
        this.gravity = gravity;
        this.textStyle = textStyle;
        this.textSize = textSize;
        this.typeface = typeface;
    }

    /**
     * 세로 축의 상단 오프셋을 계산합니다.
     *
     * @return 상단 오프셋
     */
    private int computeVerticalOffset() {
        // Top offset that vertically centres the edit text in the caption view. Example: 1000 and
        // 200 give 400. Both views must already be laid out.
        return (captionView.getHeight() - editText.getHeight()) / 2;
    }

    /**
     * 사용할 폰트를 반환합니다.
     *
     * @return 사용할 폰트
     */
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 캡션의 뷰 트랜스폼 정보를 적용합니다.
     *
     * @param x        x 좌표
     * @param y        y 좌표
     * @param rotation 회전도
     * @param scaleX   가로 방향 확대 비율
     * @param scaleY   세로 방향 확대 비율
     */
    protected void applyTransform(int x, int y, float rotation, float scaleX, float scaleY) {
        transformInfo.setX(x);
        transformInfo.setY(y);
        transformInfo.setRotation(rotation);
        transformInfo.setScaleX(scaleX);
        transformInfo.setScaleY(scaleY);
    }

    /**
     * 주어진 뷰의 위치 정보를 얻어옵니다.
     *
     * @param view 위치를 얻어올 뷰입니다.
     */
    protected void captureTransform(View view) {
        // Stores the centre point, not left/top.
        transformInfo.setX(ViewHelper.getCenterX(view));
        transformInfo.setY(ViewHelper.getCenterY(view));
        transformInfo.setRotation(ViewCompat.getRotation(view));
        transformInfo.setScaleX(ViewCompat.getScaleX(view));
        transformInfo.setScaleY(ViewCompat.getScaleY(view));
    }

    /**
     *  캡션 뷰를 연결합니다.
     *
     * @param captionView 연결할 캡션 뷰입니다.
     */
    public void attachCaptionView(CaptionView captionView) {
        // Must be called before setupCaption and the other methods that use captionView or
        // editText, which dereference both.
        this.captionView = captionView;
        editText = captionView.getEditText();
    }


    /**
     * 캡션 뷰와 텍스트의 속성을 설정합니다.
     *
     * @param viewTransformInfo 변형할 뷰의 정보입니다.
     */
    public void setupCaption(ViewTransformInfo viewTransformInfo) {
        // The type's textSize is in dip.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        editText.setTypeface(getTypeface(), getTextStyle());
        editText.setGravity(getGravity());
        // The edit text's own limit is set to 100. The type's limit (12 unless overridden) is
        // passed separately through setMaxLineBySpec.
        editText.setMaxLines(100);
        editText.setMaxLineBySpec(getMaxLineBySpec());
        editText.setFontSizeForLineCount(fontSizeForLineCount);
        editText.setTypeStyleForLineCount(lineTypeStyle);
        captionView.setPadding(getLeftInset(), 0, getRightInset(), 0);
        captionView.setClipToPadding(isClipToPadding());

        if (viewTransformInfo != null) {
            transformInfo = viewTransformInfo.copy();
            return;
        }

        // Posted so the sizes are read later, not during this call, because they are 0 before
        // layout.
        captionView.post(new Runnable() {
            @Override
            public void run() {
                applyTransform(getCenterX(), computeVerticalOffset(), 0.0f, 1.0f, 1.0f);
            }
        });
    }

    /**
     * 캡션의 텍스트 스타일을 반환합니다.
     *
     * @return 캡션의 텍스트 스타일
     */
    protected int getTextStyle() {
        return textStyle;
    }

    /**
     * 캡션의 Gravity를 반환합니다.
     *
     * @return 캡션의 Gravity
     */
    protected int getGravity() {
        return gravity;
    }

    /**
     * 현재 transform 기능이 활성화 되었는지 확인합니다.
     *
     * @return transform 기능 활성화 여부
     */
    protected boolean isTransformEnabled() {
        return true;
    }

    /**
     * 기본 구현은 아무 동작도 하지 않습니다.
     */
    public void onPrepare() {

    }

    /**
     * 캡션의 잠금 여부를 반환합니다.
     *
     * @return 캡션의 잠금 여부
     */
    protected boolean isLocked() {
        return false;
    }

    /**
     * 캡션 touch 가 통과될지 여부를 반환합니다.
     *
     * @return 캡션 touch 통과 여부
     */
    protected boolean isClickThrough() {
        return false;
    }

    /**
     * 터치 시 편집 가능 여부를 반환합니다.
     *
     * @return 터치 시 편집 가능 여부
     */
    protected boolean isEditableOnTouch() {
        return false;
    }

    /**
     * 캡션의 왼쪽 패딩을 반환합니다.
     *
     * @return 캡션의 왼쪽 패딩
     */
    protected int getLeftInset() {
        return 0;
    }

    /**
     * 캡션의 오른쪽 패딩을 반환합니다.
     *
     * @return 캡션의 오른쪽 패딩
     */
    protected int getRightInset() {
        return 0;
    }

    /**
     * 캡션의 clip 여부를 반환합니다.
     *
     * @return 캡션의 clip 여부
     */
    protected boolean isClipToPadding() {
        return true;
    }

    /**
     * 캡션의 텍스트 확대/축소 여부를 반환합니다.
     *
     * @return 캡션의 텍스트 확대/축소 여부
     */
    protected boolean isTextScalable() {
        return false;
    }

    /**
     * 캡션의 초기 위치(top)를 반환합니다.
     *
     * @return 캡션의 초기 위치
     */
    protected int getInitialTop() {
        Integer capturePadding = CommonInfoSharedPref.getPrefs().getKeyboardTop();
        int offset;
        if (capturePadding == null) {
            // Integer division happens in this order: 1000 and 200 give (1000 - 100) / 2 = 450.
            offset = (captionView.getHeight() - editText.getHeight() / 2) / 2;
        } else {
            // A stored padding of 300 gives 150.
            offset = capturePadding / 2;
        }

        return offset;
    }


    /**
     * 캡션의 x 축 중앙 위치를 반환합니다.
     *
     * @return 캡션의 x 축 중앙 위치
     */
    protected int getCenterX() {
        // Integer division, so a width of 1081 gives 540.
        return captionView.getWidth() / 2;
    }

    /**
     * 백그라운드를 focusBackgroundColor 의 색상으로 설정합니다.
     */
    public void applyHighlightBackground() {
        editText.setBackgroundColor(focusBackgroundColor);
    }

    /**
     * 캡션의 초기 뷰 트랜스폼 정보를 생성합니다.
     *
     * @return 캡션의 초기 뷰 트랜스폼 정보
     */
    public ViewTransformInfo createInitialTransform() {
        int x = getCenterX();
        int y = getInitialTop();

        return new ViewTransformInfo(x, y, 0.0f, 1.0f, 1.0f);
    }

    /**
     * 백그라운드색을 원래 백그라운드색으로 되돌려 줍니다.
     */
    public void restoreBackground() {
        editText.setBackgroundColor(defaultBackgroundColor);
    }

    /**
     * 현재 transformInfo 의 복사본을 반환합니다.
     *
     * @return 현재 transformInfo 의 복사본
     */
    public ViewTransformInfo getTransformInfo() {
        // Callers get the result of copy(), never the field that applyTransform and
        // captureTransform keep updating.
        return transformInfo.copy();
    }

    /**
     * edittext 를 transformInfo 에 반영합니다.
     */
    public void syncWithEditText() {
        captureTransform(editText);
    }


    /**
     * 캡션 뷰의 위아래를 각각 높이의 10% 만큼 줄인 사각영역을 반환합니다.
     *
     * @return 위아래를 10% 씩 줄인 사각영역
     */
    public Rect getClipRect() {
        int height = captionView.getHeight();

        // Example: height 1000 gives top 100 and bottom 900. Height 1005 gives 100 and 904, since
        // 904.5 is truncated.
        return new Rect(-1, (int) (height * 0.1f), -1, (int) (height - (height * 0.1f)));
    }

    /**
     * 캡션 뷰의 기본 scaleX 를 반환합니다.
     *
     * @return 캡션 뷰의 기본 scaleX
     */
    public float getDefaultScaleX() {
        return 1f;
    }

    /**
     * 캡션 뷰의 기본 scaleY 를 반환합니다.
     *
     * @return 캡션 뷰의 기본 scaleY
     */
    public float getDefaultScaleY() {
        return 1f;
    }


    /**
     * 해당 캡션 type 에 따라 지정된 최대 라인 번호를 반환합니다.
     *
     * @return 해당 캡션 type 에 따른 최대 라인 번호
     */
    public int getMaxLineBySpec() {
        return 12;
    }

    /**
     * 캡션에 설정된 텍스트를 반환합니다.
     *
     * @return 캡션에 설정된 텍스트
     */
    public String getCaptionText() {
        return captionText;
    }
}
