// Stand-in for Play Core's in-app update, whose answers come from the Play Store app, which is not on this host: see README, "Stand-ins".
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/**
 * With no store on this host, every check succeeds with "no update"; only a test sets another
 * answer, through storeInfo or storeFailure. An update flow opens nothing: it is recorded in
 * startedFlowType and startedFlowRequestCode.
 */
public final class AppUpdateManager {
    public static AppUpdateInfo storeInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, false);
    public static Exception storeFailure;
    public static int startedFlowType = -1;
    public static int startedFlowRequestCode = -1;

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(storeInfo, storeFailure);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity,
            int requestCode) throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        startedFlowType = appUpdateType;
        startedFlowRequestCode = requestCode;
        return true;
    }
}
