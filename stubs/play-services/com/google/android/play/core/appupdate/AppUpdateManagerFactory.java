// Stand-in for the Play Core class com.google.android.play.core.appupdate.AppUpdateManagerFactory,
// written for this app.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
