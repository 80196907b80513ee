/*
 * Briefly shows a world-sticker guide view once per reset. show fades it in over 200 ms and, when
 * the fade ends, posts hideRunnable to scale it out 1900 ms later. The shown flag blocks repeat
 * calls until reset clears it and hides the view immediately.
 */
package com.peldatia.nb.common.camera.sticker.coachmark;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.peldatia.nb.common.helper.ViewHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 월드스티커를 보여줄 경우, 가이드를 잠깐 보여주고 사라지게 해주는 코치마크 컨트롤러
 *
 *
 */
public class WorldStickerCoachMarkController {
    private View coachMarkView;

    /**
     * 두번씩 나오지 않게 하기 위함
     */
    private AtomicBoolean shown = new AtomicBoolean(false);

    public WorldStickerCoachMarkController(View worldCoachMark){
        this.coachMarkView = worldCoachMark;
    }

    /**
     * coach mark 상태를 리셋한다.
     */
    public void reset(){
        shown.set(false);
        hide(false);
    }

    /**
     * Queued only from the fade-in's end callback; reset does not remove it from the queue.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(true);
        }
    };


    /**
     * 코치마크를 사라지게 한다.
     * @param cancelable true면 애니메이션과 함께 사라지고, false면 바로 GONE 처리
     */
    public void hide(boolean cancelable){
        // No effect unless the view is visible; clearAnimation stops an unfinished fade-in before
        // the view is scaled out (duration argument 300) or set GONE.
        if( coachMarkView.getVisibility() == View.VISIBLE ) {
            coachMarkView.clearAnimation();
            if( cancelable ) {
                ViewHelper.scaleOutViews(300, coachMarkView);
            } else {
                coachMarkView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 코치마크를 보여준다
     */
    public void show() {
        if( shown.get() ){
            return;
        }

        // Forcing GONE makes the next block always fade in from the start, and also drops a hide
        // queued by an earlier show.
        if( coachMarkView.getVisibility() == View.VISIBLE ){
            coachMarkView.setVisibility(View.GONE);
            coachMarkView.removeCallbacks(hideRunnable);
        }

        // An INVISIBLE view skips this block, so it is not shown and shown stays false.
        if( coachMarkView.getVisibility() == View.GONE ){
            coachMarkView.setVisibility(View.VISIBLE);
            shown.set(true);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // At most one hide is queued; it fires about 2.1 s after show (200 ms fade
                    // plus 1900 ms delay).
                    coachMarkView.removeCallbacks(hideRunnable);
                    coachMarkView.postDelayed(hideRunnable, 1900);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            coachMarkView.startAnimation(animation);
        }
    }
}
