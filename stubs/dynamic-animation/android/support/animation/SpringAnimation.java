// Stand-in for the support library's dynamic-animation SpringAnimation (support-dynamic-animation
// is not served by Maven Central): moves a view property as a damped spring pulls it to the
// spring's final position, until it comes to rest there.
package android.support.animation;

import android.view.View;

public class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private SpringForce spring;

    public SpringAnimation(View view, ViewProperty property) {
        super(view, property);
    }

    public SpringAnimation setSpring(SpringForce force) {
        spring = force;
        return this;
    }

    @Override
    public void start() {
        if (spring == null) {
            throw new UnsupportedOperationException("a spring must be set before the animation starts");
        }
        super.start();
    }

    @Override
    boolean updateValueAndVelocity(long deltaMillis) {
        spring.advance(this, deltaMillis / 1000.0);
        if (spring.isAtRest(value, velocity)) {
            value = spring.getFinalPosition();
            velocity = 0;
            return true;
        }
        return false;
    }
}
