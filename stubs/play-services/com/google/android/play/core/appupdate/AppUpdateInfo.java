// Stand-in for the Play Core class com.google.android.play.core.appupdate.AppUpdateInfo, written
// for this app: what the stand-in store answers, an availability and no allowed update type.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
