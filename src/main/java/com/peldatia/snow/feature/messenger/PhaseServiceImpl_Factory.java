/*
 * Dagger factory for PhaseServiceImpl: create always returns one shared factory, but each get call
 * builds a new, stateless PhaseServiceImpl.
 */
package com.peldatia.snow.feature.messenger;

import dagger.internal.Factory;

public final class PhaseServiceImpl_Factory implements Factory<PhaseServiceImpl> {
    private static final PhaseServiceImpl_Factory instance = new PhaseServiceImpl_Factory();

    public static Factory<PhaseServiceImpl> create() {
        return instance;
    }

    @Override
    public PhaseServiceImpl get() {
        return new PhaseServiceImpl();
    }
}
