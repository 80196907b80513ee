/*
 * Shared stateless Rx factory that builds a filter swipe guide fragment on demand.
 */
package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.camera.decoration.FilterChangeSwipeGuideFragment;

import rx.functions.Func0;

final class FilterGuideFragmentSupplier implements Func0 {

    private static final FilterGuideFragmentSupplier INSTANCE = new FilterGuideFragmentSupplier();

    public static Func0 getInstance() {
        return INSTANCE;
    }

    private FilterGuideFragmentSupplier() {
    }

    @Override
    public Object call() {
        // Each call returns a new fragment; none is cached or reused.
        return new FilterChangeSwipeGuideFragment();
    }
}
