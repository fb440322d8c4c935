// Stand-in for Play Core's in-app update, whose answers come from the Play Store app, which is not on this host: see README, "Stand-ins".
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
