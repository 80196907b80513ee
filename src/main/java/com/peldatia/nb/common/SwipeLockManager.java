/*
 * Holds one lazily created registry of SwipeLockController objects, whose interface declares no
 * methods. addController keeps each controller at most once by equals, and removeController drops
 * it if present.
 */
package com.peldatia.nb.common;

import com.peldatia.nb.common.util.CollectionUtils;

import java.util.List;

public class SwipeLockManager {
    public interface SwipeLockController {
    }

    private static SwipeLockManager instance;
    private List<SwipeLockController> controllers;

    private SwipeLockManager() {
        controllers = CollectionUtils.newArrayList();
    }

    /**
     * Created on the first call; unlike ScreenOnOffManager, it needs no init step.
     */
    static public SwipeLockManager getInstance() {
        if (instance == null) {
            instance = new SwipeLockManager();
        }

        return instance;
    }

    public void addController(SwipeLockController controller) {
        // Adding the same controller twice leaves a single entry, so one removeController call
        // fully unregisters it.
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    public void removeController(SwipeLockController controller) {
        if (controllers.contains(controller)) {
            controllers.remove(controller);
        }
    }
}
