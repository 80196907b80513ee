/*
 * All four Animator callbacks have empty bodies. BubbleCoachMarkManager.hide subclasses this
 * anonymously and overrides only onAnimationEnd, to remove the bubble after its fade.
 */
package com.peldatia.nb.common.component;

import android.animation.Animator;

/**
 * Animator.AnimatorListener that does nothing; override only the callbacks needed.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
