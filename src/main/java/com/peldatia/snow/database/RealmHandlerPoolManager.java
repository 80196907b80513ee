/*
 * Lazily creates and hands out six process-wide RealmHandlerPools: the default and shared pools
 * with three threads each, and four others with one thread each. Each getter is synchronized on
 * the class, so concurrent first calls build only one pool per field. Tasks sent to one of the
 * single-thread pools run one after another in posting order, apart from work in the other pools.
 */
package com.peldatia.snow.database;

public class RealmHandlerPoolManager {
    private static RealmHandlerPool defaultPool;
    private static RealmHandlerPool secondaryPool;
    private static RealmHandlerPool tertiaryPool;
    private static RealmHandlerPool quaternaryPool;
    private static RealmHandlerPool quinaryPool;
    private static RealmHandlerPool sharedPool;

    public static synchronized RealmHandlerPool getDefaultPool() {
        if (defaultPool == null) {
            defaultPool = new RealmHandlerPool(3);
        }
        return defaultPool;
    }

    public static synchronized RealmHandlerPool getSecondaryPool() {
        if (secondaryPool == null) {
            secondaryPool = new RealmHandlerPool(1);
        }
        return secondaryPool;
    }

    public static synchronized RealmHandlerPool getTertiaryPool() {
        if (tertiaryPool == null) {
            tertiaryPool = new RealmHandlerPool(1);
        }
        return tertiaryPool;
    }

    public static synchronized RealmHandlerPool getQuaternaryPool() {
        if (quaternaryPool == null) {
            quaternaryPool = new RealmHandlerPool(1);
        }
        return quaternaryPool;
    }

    public static synchronized RealmHandlerPool getQuinaryPool() {
        if (quinaryPool == null) {
            quinaryPool = new RealmHandlerPool(1);
        }
        return quinaryPool;
    }

    public static synchronized RealmHandlerPool getSharedPool() {
        if (sharedPool == null) {
            sharedPool = new RealmHandlerPool(3);
        }
        return sharedPool;
    }
}
