package com.peldatia.nb.common.util.bus;

/**
 * Holds the single process-wide SnowBus. getInstance and getBus both return it.
 */
public class BusProvider {

    private static final SnowBus BUS = new SnowBus();

    public static SnowBus getInstance() {
        return BUS;
    }

    public static SnowBus getBus() {
        return BUS;
    }
}
