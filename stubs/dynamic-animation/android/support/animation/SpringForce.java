// Stand-in for the support library's dynamic-animation SpringForce (support-dynamic-animation is
// not served by Maven Central): a damped harmonic spring, solved in closed form for each time step
// (under-, critically and over-damped).
package android.support.animation;

public class SpringForce {
    /**
     * Half a pixel, and the matching velocity per second, count as at rest.
     */
    private static final double VALUE_THRESHOLD = 0.5;
    /**
     * The threshold is fixed here, while the library's spring animation sets it from the
     * animation's minimum visible change. The velocity threshold still follows it at 62.5 times.
     */
    private static final double VELOCITY_THRESHOLD = VALUE_THRESHOLD * 62.5;

    private double finalPosition;
    private double naturalFrequency = Math.sqrt(1500.0);
    private double dampingRatio = 0.5;

    public SpringForce setFinalPosition(float position) {
        finalPosition = position;
        return this;
    }

    /**
     * Package-private in this stub, while the library's getter is public.
     */
    float getFinalPosition() {
        return (float) finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        naturalFrequency = Math.sqrt(stiffness);
        return this;
    }

    public SpringForce setDampingRatio(float ratio) {
        if (ratio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        dampingRatio = ratio;
        return this;
    }

    boolean isAtRest(float value, float velocity) {
        return Math.abs(velocity) < VELOCITY_THRESHOLD && Math.abs(value - finalPosition) < VALUE_THRESHOLD;
    }

    /**
     * Moves the animation's value and velocity on by dt seconds.
     */
    void advance(DynamicAnimation animation, double dt) {
        double x0 = animation.value - finalPosition;
        double v0 = animation.velocity;
        double w = naturalFrequency;
        double x;
        double v;
        if (dampingRatio > 1) {
            double root = w * Math.sqrt(dampingRatio * dampingRatio - 1);
            double gammaPlus = -dampingRatio * w + root;
            double gammaMinus = -dampingRatio * w - root;
            double a = x0 - (gammaMinus * x0 - v0) / (gammaMinus - gammaPlus);
            double b = (gammaMinus * x0 - v0) / (gammaMinus - gammaPlus);
            x = a * Math.exp(gammaMinus * dt) + b * Math.exp(gammaPlus * dt);
            v = a * gammaMinus * Math.exp(gammaMinus * dt) + b * gammaPlus * Math.exp(gammaPlus * dt);
        } else if (dampingRatio == 1) {
            double a = x0;
            double b = v0 + w * x0;
            double decay = Math.exp(-w * dt);
            x = (a + b * dt) * decay;
            v = (b - w * (a + b * dt)) * decay;
        } else {
            double dampedFrequency = w * Math.sqrt(1 - dampingRatio * dampingRatio);
            double cosCoefficient = x0;
            double sinCoefficient = (v0 + dampingRatio * w * x0) / dampedFrequency;
            double decay = Math.exp(-dampingRatio * w * dt);
            double cos = Math.cos(dampedFrequency * dt);
            double sin = Math.sin(dampedFrequency * dt);
            x = decay * (cosCoefficient * cos + sinCoefficient * sin);
            v = -dampingRatio * w * x + decay * dampedFrequency * (-cosCoefficient * sin + sinCoefficient * cos);
        }
        animation.value = (float) (x + finalPosition);
        animation.velocity = (float) v;
    }
}
