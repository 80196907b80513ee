/*
 * Combines three push-notification permission flags into one value; a push counts as allowed only
 * if all three allow it.
 */
package com.peldatia.snow.feature.livecast.profile;

class PushAllowInfo {
    boolean systemAllowed;
    boolean settingAllowed;
    boolean publisherAllowed;

    public PushAllowInfo(boolean systemAllowed, boolean settingAllowed, boolean publisherAllowed) {
        this.systemAllowed = systemAllowed;
        this.settingAllowed = settingAllowed;
        this.publisherAllowed = publisherAllowed;
    }

    /**
     * Every flag must be true for this to return true. For example, system true, setting true and
     * publisher false gives false.
     */
    public boolean isAllAllowed() {
        return systemAllowed && settingAllowed && publisherAllowed;
    }

    public boolean isSystemAllowed() {
        return systemAllowed;
    }

    public boolean isSettingAllowed() {
        return settingAllowed;
    }

    public boolean isPublisherAllowed() {
        return publisherAllowed;
    }
}
