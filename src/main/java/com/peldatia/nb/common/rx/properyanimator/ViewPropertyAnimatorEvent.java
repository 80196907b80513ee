/*
 * Immutable event that pairs a ViewPropertyAnimatorCompat with the kind of callback that produced
 * it. New events are made only through the static create factory. Equality compares the animator
 * by reference and the kind by value.
 */
package com.peldatia.nb.common.rx.properyanimator;

import android.support.v4.view.ViewPropertyAnimatorCompat;

public final class ViewPropertyAnimatorEvent {

	private final ViewPropertyAnimatorCompat animatorCompat;
	private final Kind kind;


	/**
	 * The constructor is private, so callers must go through create(); it applies no null checks.
	 */
	private ViewPropertyAnimatorEvent(ViewPropertyAnimatorCompat animatorCompat, Kind kind) {
		this.animatorCompat = animatorCompat;
		this.kind = kind;
	}

	public Kind getKind() {
		return kind;
	}

	public ViewPropertyAnimatorCompat getAnimatorCompat() {
		return animatorCompat;
	}

	public static ViewPropertyAnimatorEvent create(ViewPropertyAnimatorCompat animator, Kind kind) {
		return new ViewPropertyAnimatorEvent(animator, kind);
	}

	public enum Kind {
		START,
		END,
		CANCEL;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof ViewPropertyAnimatorEvent)) {
			return false;
		} else {
			ViewPropertyAnimatorEvent event = (ViewPropertyAnimatorEvent) o;
			boolean result = true;
			// The animator is compared by identity, so an event matches only one that wraps the
			// same ViewPropertyAnimatorCompat instance.
			if (event.getAnimatorCompat() != getAnimatorCompat() || event.getKind() != getKind()) {
				result = false;
			}
			return result;
		}
	}

	@Override
	public int hashCode() {
		int hash = 17;
		// This calls hashCode() on both fields, so an event built with a null animator or a null
		// kind throws when it is hashed.
		hash = 37 * hash + getAnimatorCompat().hashCode();
		hash = 37 * hash + getKind().hashCode();
		return hash;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(200);
		b.append("ViewAnimatorEvent{");
		b.append("animator=");
		b.append(getAnimatorCompat());
		b.append(", kind=");
		b.append(getKind());
		b.append('}');
		return b.toString();
	}
}
