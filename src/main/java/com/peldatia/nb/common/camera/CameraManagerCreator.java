/*
 * Lazily builds one shared camera manager, a background-thread proxy around a new
 * CameraManagerImpl, under a class lock so concurrent first calls create only one.
 */
package com.peldatia.nb.common.camera;

public class CameraManagerCreator {
    private static CameraManager instance;

    public static CameraManager getInstance() {
        synchronized (CameraManagerCreator.class) {
            if(instance == null){
                instance = new CameraManagerBgThreadProxy(new CameraManagerImpl());
            }
            return instance;
        }
    }
}
