/*
 * Shows one TextView coach mark describing how a sticker is triggered, at most once until reset.
 * show picks the text through getTriggerText from the sticker's trigger info and the camera
 * facing. It then fades the view in over 200 ms and, when the fade ends, posts hideRunnable to
 * scale the view out 1900 ms later. triggerShown blocks repeat shows, and triggerEnabled, cleared
 * when show runs on a camera that is not front-facing, suppresses the front-tap text. reset
 * restores both flags, hides the view at once and drops any pending hide.
 */
package com.peldatia.nb.common.camera.sticker.coachmark;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 트리거 타입에 따른 코치마크를 컨트롤하는 Controller
 *
 *
 */
public class TriggerCoachMarkController {

    /**
     * 코치마크 View, TextView이어야 함
     */
    private TextView coachMarkText;

    /**
     * 한번 보여진 코치마크인지 체크하는 변수
     */
    private AtomicBoolean triggerShown = new AtomicBoolean(false);

    /**
     * 전면카메라가 아닌 상태에서 코치마크 요청이 들어오면 false가 되고, reset 시 true로 돌아감
     */
    private AtomicBoolean triggerEnabled = new AtomicBoolean(true);

    /**
     * Facing is read on each show and text lookup; the field is assigned only in the constructor.
     */
    private CameraPreviewFragment.CameraType cameraType;

    public TriggerCoachMarkController(View triggerCoachMark, CameraPreviewFragment.CameraType cameraType) {

        // Fails at construction with ClassCastException instead of storing a view that the
        // text-setting code cannot use.
        if (!(triggerCoachMark instanceof TextView)) {
            throw new ClassCastException("Trigger Coach mark must be TextView");
        }

        this.coachMarkText = (TextView) triggerCoachMark;
        this.cameraType = cameraType;

    }

    /**
     * 스티커에 따른 trigger별 가이드 text를 반환해준다.
     * @param triggerInfo StickerTriggerInfo 객체
     * @return 코치마크에 보여질 문구
     */
    private String getTriggerText(StickerTriggerInfo triggerInfo) {
        // Null info yields null, which show treats as no coach mark and returns false.
        String text = null;
        if( triggerInfo == null ) {
            return text;
        }

        // In each branch the mouth and blink flags choose among four texts: both, mouth only,
        // blink only, or neither.
        boolean mouthEnabled = triggerInfo.hasTriggerType(StickerConstants.TriggerType.MOUTH);
        boolean blinkEnabled = triggerInfo.hasTriggerType(StickerConstants.TriggerType.BLINK);

        // Type 3 uses its own set of four strings; in that branch the neither case still returns a
        // string and camera facing is not consulted.
        if( triggerInfo.getType() == 3 ){
            if( mouthEnabled && blinkEnabled ){
                text = coachMarkText.getContext().getString(R.string.text_13f);
            } else if( mouthEnabled ){
                text = coachMarkText.getContext().getString(R.string.text_13d);
            } else if( blinkEnabled ){
                text = coachMarkText.getContext().getString(R.string.text_13e);
            } else {
                text = coachMarkText.getContext().getString(R.string.text_13c);
            }
        } else {
            if( mouthEnabled && blinkEnabled ){
                text = coachMarkText.getContext().getString(R.string.text_139);
            } else if( mouthEnabled ){
                text = coachMarkText.getContext().getString(R.string.text_13b);
            } else if( blinkEnabled ){
                text = coachMarkText.getContext().getString(R.string.text);
            } else {
                // Neither mouth nor blink: on the front camera a tap trigger always gives the tap
                // text, while a front tap trigger gives it only while triggerEnabled is true.
                // Otherwise a touch trigger gives its own text, and anything else gives null.
                if( cameraType.isFrontFacing() ){ // 전면 카메라
                    if( triggerInfo.hasTapTrigger() ){
                        return coachMarkText.getContext().getString(R.string.trigger_coach_mark_controller);
                    }
                    if( triggerEnabled.get() && triggerInfo.hasFrontTapTrigger() ) {
                        return coachMarkText.getContext().getString(R.string.trigger_coach_mark_controller);
                    }
                }
                text  = triggerInfo.hasTouchTrigger() ? coachMarkText.getContext().getString(R.string.text_141) : null;
            }
        }

        return text;
    }

    /**
     * 유저의 trigger coachmark setting reset
     */
    public void reset(){
        // Clearing triggerShown lets the next show run again, and restoring triggerEnabled allows
        // the front-tap text again.
        triggerShown.set(false);
        triggerEnabled.set(true);
        // Hides at once without animation, then drops any queued hide so it cannot scale out a
        // view shown after this reset.
        hide(false);
        if( coachMarkText != null ){
            coachMarkText.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Posted after the fade-in ends; it animates the view out rather than hiding it at once.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(true);
        }
    };

    /**
     * 보여지고 있는 코치마크를 숨김
     * @param cancelable true면 애니메이션과 함께 사라지고, false면 바로 GONE 처리
     */
    public void hide(boolean cancelable){
        // Does nothing unless the view is visible; clearAnimation stops a fade-in that is still
        // running before the view is scaled out (duration argument 300) or set GONE.
        if( coachMarkText.getVisibility() == View.VISIBLE ) {
            coachMarkText.clearAnimation();
            if( cancelable ) {
                ViewHelper.scaleOutViews(300, coachMarkText);
            } else {
                coachMarkText.setVisibility(View.GONE);
            }
        }
    }

    /**
     *  코치마크를 보여줌
     *
     * @param stickerTriggerInfo StickerTriggerInfo
     * @return 코치마크가 결정되었는지 여부
     */
    public boolean show(StickerTriggerInfo stickerTriggerInfo){
        // Returns true both when a mark was already shown and when one is shown now; it returns
        // false only when no text applies.
        boolean show = true;
        if( triggerShown.get() ){
            return show;
        }

        // 전면 카메라가 아니면 트리거 활성 상태를 해제
        if( !cameraType.isFrontFacing() ){
            // Stays false until reset, which suppresses the front-tap text in getTriggerText even
            // if the camera reports front facing later.
            triggerEnabled.set(false);
        }

        // 초기화
        if( coachMarkText.getVisibility() == View.VISIBLE ) {
            // Forcing GONE and dropping the queued hide lets the visibility check below restart
            // the fade-in from the start.
            coachMarkText.setVisibility(View.GONE);
            coachMarkText.removeCallbacks(hideRunnable);
        }

        // 트리거 타입에 의한 텍스트 가이드가 결정되지 않는 경우
        String text = getTriggerText(stickerTriggerInfo);
        // With no text, the view stays hidden and triggerShown stays unset, so a later call can
        // try again.
        if( StringUtils.isEmpty(text) ){
            return false;
        }

        coachMarkText.setText(text);
        // Only a GONE view is faded in and marked as shown; an INVISIBLE view gets the new text
        // but stays hidden, and show still returns true.
        if( coachMarkText.getVisibility() == View.GONE ){
            coachMarkText.setVisibility(View.VISIBLE);
            triggerShown.set(true);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing before posting keeps at most one hide queued: with a 200 ms fade
                    // and a 1900 ms delay, the text starts scaling out about 2.1 s after show.
                    coachMarkText.removeCallbacks(hideRunnable);
                    coachMarkText.postDelayed(hideRunnable, 1900);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            coachMarkText.startAnimation(animation);
        }

        return show;
    }
}
