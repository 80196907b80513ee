/*
 * Answers the development question by reporting whether BuildTypes identifies the current build as
 * a stage build.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.util.BuildTypes;

public class PhaseServiceImpl implements PhaseService {
    public PhaseServiceImpl() {}

    @Override
    public boolean isDevelopment() {
        return BuildTypes.isStageBuild();
    }
}
