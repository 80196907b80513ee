/*
 * An RxBinding event that pairs a view with an animation and the phase that animation reached:
 * start, end or repeat.
 */
package com.peldatia.nb.common.rx.animation;

import android.view.View;
import android.view.animation.Animation;

import com.jakewharton.rxbinding.view.ViewEvent;

public final class ViewAnimationEvent extends ViewEvent<View> {
    private Animation animation;
    private Kind kind;

    public enum Kind {
        START, END, REPEAT
    }

    public ViewAnimationEvent(View view, Animation animation, Kind kind) {
        super(view);
        this.animation = animation;
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }

    public Animation getAnimation() {
        return animation;
    }

    /**
     * Two events are equal when they hold the same view instance and the same kind; the animation
     * is not compared, so events for different animations on one view in the same phase match.
     */
    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(! (o instanceof ViewAnimationEvent)){
            return false;
        }
        ViewAnimationEvent event = (ViewAnimationEvent)o;
        return event.view() == view() && event.getKind() == getKind();
    }

    @Override
    public int hashCode(){
        // Combines the view's hash and the kind's hash with the usual 17 and 37 multipliers; a
        // null kind would throw here.
        int hash = 17;
        hash = 37* hash + view().hashCode();
        hash = 37* hash + getKind().hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "ViewAttachEvent{" +
                "view=" + view() +
                ", animation=" + getAnimation() +
                ", kind=" + getKind() +
                '}';
    }
}
