package com.peldatia.snow.network;

import com.peldatia.nb.common.network.SimpleListener;

/**
 * Stands in for a listener the caller left out, so results and errors can be reported without
 * null checks. Raw, so the one instance fits every result type.
 */
@SuppressWarnings("rawtypes")
public class DummyListener extends SimpleListener {
    public static final DummyListener INSTANCE = new DummyListener();

    private DummyListener() {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
