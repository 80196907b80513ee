// Stand-in for the support library's dynamic-animation DynamicAnimation (support-dynamic-animation
// is not served by Maven Central). It animates one property of a view frame by frame on the
// Choreographer of the calling (main) thread; subclasses move the value and velocity each frame.
package android.support.animation;

import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        public float getValue(View view) {
            return view.getTranslationY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setTranslationY(value);
        }
    };

    private final View view;
    private final ViewProperty property;
    private final List<OnAnimationUpdateListener> updateListeners = new ArrayList<>();
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            onFrame(frameTimeNanos);
        }
    };
    float value;
    float velocity;
    private boolean running;
    private long lastFrameTimeNanos;

    DynamicAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    /**
     * In pixels per second.
     */
    @SuppressWarnings("unchecked")
    public T setStartVelocity(float startVelocity) {
        velocity = startVelocity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addUpdateListener(OnAnimationUpdateListener listener) {
        updateListeners.add(listener);
        return (T) this;
    }

    /**
     * Starts from the property's current value. Must run on a thread with a Looper.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        value = property.getValue(view);
        lastFrameTimeNanos = 0;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    /**
     * Stops where the value is now; no more updates follow.
     */
    public void cancel() {
        if (running) {
            running = false;
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Moves value and velocity on by deltaMillis; true once the animation has come to rest.
     */
    abstract boolean updateValueAndVelocity(long deltaMillis);

    private void onFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        long deltaMillis = lastFrameTimeNanos == 0 ? 16 : (frameTimeNanos - lastFrameTimeNanos) / 1000000L;
        lastFrameTimeNanos = frameTimeNanos;
        boolean finished = updateValueAndVelocity(deltaMillis);
        property.setValue(view, value);
        for (OnAnimationUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onAnimationUpdate(this, value, velocity);
        }
        if (finished) {
            running = false;
        } else {
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }

    /**
     * A float property of a view that an animation drives.
     */
    public abstract static class ViewProperty {
        public abstract float getValue(View view);

        public abstract void setValue(View view, float value);
    }
}
