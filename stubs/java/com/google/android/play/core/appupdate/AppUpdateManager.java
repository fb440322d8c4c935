// Stand-in for Play Core's in-app update, whose answers come from the Play Store app, which is not on this host: see README, "Stand-ins".
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/**
 * With no store on this host, every check answers "no update"; only a test sets another answer,
 * through storeInfo or storeFailure. An update flow opens the app's store page for a result.
 */
public final class AppUpdateManager {
    public static AppUpdateInfo storeInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, false);
    public static Exception storeFailure;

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
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
