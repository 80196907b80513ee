/*
 * Dagger Factory for ExtSnowChatService. get() builds a fresh instance with the no-argument
 * constructor and runs the supplied MembersInjector on it before returning it, so each call yields
 * a separate, field-injected object. create() is the static way to build the factory from an
 * injector.
 */
package com.peldatia.snow.feature.messenger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExtSnowChatService_Factory implements Factory<ExtSnowChatService> {
    /**
     * True when assertions are disabled for this class. In that case the constructor skips its
     * null check on the injector.
     */
    private static final boolean assertionsDisabled;
    private final MembersInjector<ExtSnowChatService> extSnowChatServiceMembersInjector;

    static {
        boolean disabled;
        if (ExtSnowChatService_Factory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    public ExtSnowChatService_Factory(MembersInjector<ExtSnowChatService> membersInjector) {
        // With assertions enabled, a null injector throws AssertionError. With them disabled, the
        // value is stored as is.
        if (assertionsDisabled || membersInjector != null) {
            this.extSnowChatServiceMembersInjector = membersInjector;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public ExtSnowChatService get() {
        // No caching happens here: every get() call constructs and injects a new service, so any
        // sharing must come from the enclosing scope.
        return MembersInjectors.injectMembers(this.extSnowChatServiceMembersInjector, new ExtSnowChatService());
    }

    public static Factory<ExtSnowChatService> create(MembersInjector<ExtSnowChatService> membersInjector) {
        return new ExtSnowChatService_Factory(membersInjector);
    }
}
