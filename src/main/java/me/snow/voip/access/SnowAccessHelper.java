/*
 * Keeps one process-wide pair of host-app access objects so shared code and call code can reach
 * them. setAccess stores both together, and each getter returns null until it has been called.
 */
package me.snow.voip.access;

public class SnowAccessHelper {
    private static SnowAccessHelper instance;

    private ISnowAccessForCommon commonAccess;
    private ISnowAccessForVoip voipAccess;

    private SnowAccessHelper() {}

    public static SnowAccessHelper getInstance() {
        synchronized(SnowAccessHelper.class) {
            if (instance == null) {
                instance = new SnowAccessHelper();
            }

            return instance;
        }
    }

    /**
     * Replaces both references together, so passing null for one clears it.
     */
    public void setAccess(ISnowAccessForCommon commonAccess, ISnowAccessForVoip viopAccess) {
        this.commonAccess = commonAccess;
        this.voipAccess = viopAccess;
    }

    public ISnowAccessForCommon getCommonAccess() {
        return commonAccess;
    }

    public ISnowAccessForVoip getVoipAccess() {
        return voipAccess;
    }
}
