/*
 * Shows up to five hand-detection coach marks, each an image above a white 15 dp label, inside the
 * RelativeLayout given to the constructor. Each show method builds its mark view once, adds it to
 * the root as GONE and pairs it with a hide runnable. On each call that passes its guard, the
 * method fades the view in and posts that runnable to run 3000 ms later. All five share the
 * coachMarkShowing flag, so once any mark is shown no other show call does anything until
 * resetCoachMarks clears it. hideAllCoachMarks cancels the pending hides and scales out whichever
 * marks are visible; show and hide bodies lock on this instance.
 */
package com.peldatia.nb.common.camera.sticker.coachmark;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 손 인식 스티커의 코치마크를 보여주는 컨트롤러
 */
public class HandDetectionCoachMarkController {

    /**
     * Top offset of every mark inside the root: 156 dp converted to pixels once, when the class
     * loads, and truncated to int.
     */
    private final static int coachMarkTopMargin;

    static {
        coachMarkTopMargin = (int) ScreenUtil.dipToPixels(156);
    }

    /**
     * Parent of all mark views; it has to be a RelativeLayout because createCoachMarkView
     * positions the marks with RelativeLayout rules.
     */
    private RelativeLayout rootLayout;

    /**
     * Each mark view stays null until its show method first runs, and is reused afterwards rather
     * than rebuilt.
     */
    private View firstMarkView;
    private View secondMarkView;
    private View thirdMarkView;
    private View fourthMarkView;
    private View fifthMarkView;

    /**
     * Each runnable is bound to the mark view in the same position, and these are the callbacks
     * hideAllCoachMarks removes from the root's queue.
     */
    private HideCoachMarkRunnable firstHideRunnable;
    private HideCoachMarkRunnable secondHideRunnable;
    private HideCoachMarkRunnable thirdHideRunnable;
    private HideCoachMarkRunnable fourthHideRunnable;
    private HideCoachMarkRunnable fifthHideRunnable;

    /**
     * Set by whichever show method displays a mark and cleared only by resetCoachMarks, so only
     * one mark appears per reset cycle; the hide runnables leave it set.
     */
    private AtomicBoolean coachMarkShowing = new AtomicBoolean(false);

    /**
     * 생성자
     *
     * @param rootView 코치마크가 붙을 layer view
     */
    public HandDetectionCoachMarkController(View rootView) {
        // If the cast fails, the exception is only printed and rootLayout stays null.
        try {
            rootLayout = (RelativeLayout) rootView;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * view를 생성한다.
     *
     * @param context Context
     * @param markImageRes ImageView에 Set될 drawable resource id
     * @param labelTextRes TextView에 Set될 string resource id
     * @return 코치마크 View
     */
    private View createCoachMarkView(Context context, int markImageRes, int labelTextRes) {

        // Vertical stack: the image first, then the label 13 dp below it, both centered
        // horizontally.
        LinearLayout coachMarkLayout = new LinearLayout(context);
        coachMarkLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams markImageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        markImageParam.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView markImageView = new ImageView(context);
        markImageView.setImageResource(markImageRes);
        coachMarkLayout.addView(markImageView, markImageParam);

        LinearLayout.LayoutParams labelTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelTextParam.gravity = Gravity.CENTER_HORIZONTAL;
        labelTextParam.topMargin = (int) ScreenUtil.dipToPixels(13);
        TextView labelTextView = new TextView(context);
        labelTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        labelTextView.setText(labelTextRes);
        labelTextView.setTextSize(-1);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        labelTextView.setTextColor(Color.WHITE);
        coachMarkLayout.addView(labelTextView, labelTextParam);

        // Pinned to the parent's top, centered horizontally and pushed down by coachMarkTopMargin,
        // so all five marks occupy the same spot and overlap if more than one is visible.
        RelativeLayout.LayoutParams coachMarkLayoutParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        coachMarkLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        coachMarkLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        coachMarkLayoutParam.topMargin = coachMarkTopMargin;

        // Added as GONE, so the view is in the hierarchy but hidden until a show method fades it
        // in; the caller keeps the returned view for its later visibility checks.
        coachMarkLayout.setVisibility(View.GONE);
        rootLayout.addView(coachMarkLayout, coachMarkLayoutParam);

        return coachMarkLayout;
    }

    /**
     * 코치마크가 visible인지 확인
     * @param view 코치마크뷰
     * @return visible 여부
     */
    private boolean isViewVisible(View view){
        // A mark that was never created counts as not visible, and INVISIBLE counts as not visible
        // just like GONE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 첫번째 코치마크를 보여준다
     */
    public void showFirstCoachMark() {
        synchronized (this) {
            // First call only: the view and its hide runnable are built together, so the runnable
            // always refers to this same view.
            if (firstMarkView == null) {
                firstMarkView = createCoachMarkView(rootLayout.getContext(), R.drawable.first_mark_view, R.string.first_mark_view);
                firstHideRunnable = new HideCoachMarkRunnable(firstMarkView);
            }

            // Skipped if this mark is already visible or if any mark was shown since the last
            // reset; otherwise the mark fades in (duration argument 200) and its hide is queued on
            // the root 3000 ms later.
            if(!isViewVisible(firstMarkView) && !coachMarkShowing.get()){
                coachMarkShowing.set(true);
                ViewHelper.fadeInViews(200, firstMarkView);
                rootLayout.postDelayed(firstHideRunnable, 3000);
            }
        }
    }


    /**
     * 두번째 코치마크를 보여준다
     */
    public void showSecondCoachMark() {
        synchronized (this) {
            if (secondMarkView == null) {
                secondMarkView = createCoachMarkView(rootLayout.getContext(), R.drawable.second_mark_view, R.string.second_mark_view);
                secondHideRunnable = new HideCoachMarkRunnable(secondMarkView);
            }

            // Same flow as the first mark, with the second mark's drawable and string; the shared
            // flag blocks it if any other mark was shown since the last reset.
            if(!isViewVisible(secondMarkView) && !coachMarkShowing.get()) {
                coachMarkShowing.set(true);
                ViewHelper.fadeInViews(200, secondMarkView);
                rootLayout.postDelayed(secondHideRunnable, 3000);
            }
        }
    }

    /**
     * 세번째 코치마크를 보여준다
     */
    public void showThirdCoachMark() {

        synchronized (this) {
            if (thirdMarkView == null) {
                thirdMarkView = createCoachMarkView(rootLayout.getContext(), R.drawable.third_mark_view, R.string.third_mark_view);
                thirdHideRunnable = new HideCoachMarkRunnable(thirdMarkView);
            }

            // Same guard and timing as the first mark, applied to the third mark.
            if(!isViewVisible(thirdMarkView) && !coachMarkShowing.get()) {
                coachMarkShowing.set(true);
                ViewHelper.fadeInViews(200, thirdMarkView);
                rootLayout.postDelayed(thirdHideRunnable, 3000);
            }
        }

    }

    /**
     * 네번째 코치마크를 보여준다.
     */
    public void showFourthCoachMark() {

        synchronized (this) {
            if (fourthMarkView == null) {
                fourthMarkView = createCoachMarkView(rootLayout.getContext(), R.drawable.fourth_mark_view, R.string.fourth_mark_view);
                fourthHideRunnable = new HideCoachMarkRunnable(fourthMarkView);
            }

            // Same guard and timing as the first mark, applied to the fourth mark.
            if(!isViewVisible(fourthMarkView) && !coachMarkShowing.get()) {
                coachMarkShowing.set(true);
                ViewHelper.fadeInViews(200, fourthMarkView);
                rootLayout.postDelayed(fourthHideRunnable, 3000);
            }
        }

    }

    /**
     * 다섯번째 코치마크를 보여준다.
     */
    public void showFifthCoachMark() {

        synchronized (this) {
            if (fifthMarkView == null) {
                fifthMarkView = createCoachMarkView(rootLayout.getContext(), R.drawable.fifth_mark_view, R.string.fifth_mark_view);
                fifthHideRunnable = new HideCoachMarkRunnable(fifthMarkView);
            }

            // Same guard and timing as the first mark, applied to the fifth mark.
            if(!isViewVisible(fifthMarkView) && !coachMarkShowing.get()) {
                coachMarkShowing.set(true);
                ViewHelper.fadeInViews(200, fifthMarkView);
                rootLayout.postDelayed(fifthHideRunnable, 3000);
            }
        }

    }

    /**
     * 모든 코치마크를 없앤다.
     */
    public void hideAllCoachMarks() {
        synchronized (this) {
            // Pending hides are cancelled first, so none of them fires after this call.
            rootLayout.removeCallbacks(firstHideRunnable);
            rootLayout.removeCallbacks(secondHideRunnable);
            rootLayout.removeCallbacks(thirdHideRunnable);
            rootLayout.removeCallbacks(fourthHideRunnable);
            rootLayout.removeCallbacks(fifthHideRunnable);

            // Only visible marks are scaled out (duration argument 200); hidden marks and marks
            // never created are left alone.
            if(isViewVisible(firstMarkView)){
                ViewHelper.scaleOutViews(200, firstMarkView);
            }

            if(isViewVisible(secondMarkView)){
                ViewHelper.scaleOutViews(200, secondMarkView);
            }

            if(isViewVisible(thirdMarkView)){
                ViewHelper.scaleOutViews(200, thirdMarkView);
            }

            if(isViewVisible(fourthMarkView)){
                ViewHelper.scaleOutViews(200, fourthMarkView);
            }

            if(isViewVisible(fifthMarkView)){
                ViewHelper.scaleOutViews(200, fifthMarkView);
            }
        }
    }

    /**
     * 코치마크 상태를 리셋한다.
     */
    public void resetCoachMarks() {
        // Hiding happens before the flag is cleared, and the clear runs outside the lock, after
        // hideAllCoachMarks returns.
        hideAllCoachMarks();
        coachMarkShowing.set(false);
    }


    /**
     * 보여지고 있는 코치마크를 사라지게 하는 Runnable
     */
    private class HideCoachMarkRunnable implements Runnable {
        /**
         * Set once at construction; run re-checks visibility, so a mark that is already hidden is
         * not animated again.
         */
        View view;

        public HideCoachMarkRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                ViewHelper.scaleOutViews(200, view);
            }
        }
    }
}
