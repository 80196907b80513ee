package com.peldatia.nb.common.util.bus;

/**
 * Holds the single process-wide SnowBus. getInstance, getInstance2, getBus and a all return it.
 */
public class BusProvider {

    private static final SnowBus BUS = new SnowBus();

    public static SnowBus getInstance() {
        return BUS;
    }

    public static SnowBus getInstance2() {
        return BUS;
    }

    public static SnowBus getBus() {
        return BUS;
    }

    public static SnowBus a() {
        return BUS;
    }
}
