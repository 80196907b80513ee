/*
 * Pairs an Animator with the lifecycle kind of one of its callbacks: start, end, cancel or repeat.
 * Equality and hashing both go by reference, so two events match only when they hold the very same
 * Animator object and the same kind.
 */
package com.peldatia.nb.common.rx.animator;

import android.animation.Animator;

/**
 * Kind 정의
 * START, END, CANCEL, REPEAT
 */
public final class ViewAnimatorEvent {
    private Animator animator;
    private Kind kind;


    public Kind getKind() {
        return kind;
    }

    public Animator getAnimator() {
        return animator;
    }

    public enum Kind {
        START,
        END,
        CANCEL,
        REPEAT;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ViewAnimatorEvent)) {
            return false;
        } else {
            ViewAnimatorEvent event = (ViewAnimatorEvent) o;
            boolean result = true;
            // Uses != rather than equals(), so this is an identity check on the animator; the
            // kinds are enum constants, so identity works for them too.
            if (event.getAnimator() != getAnimator() || event.getKind() != getKind()) {
                result = false;
            }
            return result;
        }
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // identityHashCode agrees with the reference-based equals, and it gives 0 for null, so a
        // null animator or kind does not throw here.
        hash = 37 * hash + System.identityHashCode(getAnimator());
        hash = 37 * hash + System.identityHashCode(getKind());
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(200);
        b.append("ViewAnimatorEvent{");
        b.append("animator=");
        b.append(getAnimator());
        b.append(", kind=");
        b.append(getKind());
        b.append('}');
        return b.toString();
    }
}
