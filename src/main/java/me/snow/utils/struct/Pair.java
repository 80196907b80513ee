/*
 * Holds two values fixed at construction; the fields are public and final, and the getters return
 * the same references.
 */
package me.snow.utils.struct;

/** An immutable pair of two values. */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
