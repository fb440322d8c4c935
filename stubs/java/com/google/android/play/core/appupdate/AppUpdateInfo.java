// Stand-in for Play Core's in-app update, whose answers come from the Play Store app, which is not on this host: see README, "Stand-ins".
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final int updateAvailability;
    private final boolean immediateAllowed;

    public AppUpdateInfo(int updateAvailability, boolean immediateAllowed) {
        this.updateAvailability = updateAvailability;
        this.immediateAllowed = immediateAllowed;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return appUpdateType == com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE && immediateAllowed;
    }
}
