/*
 * Checks the launch path under Robolectric. It finds the single launcher activity through the
 * package manager instead of naming it, then starts it with the package's launch intent. With the
 * native ad network set to Qureka, it checks the dashboard's action bar title and its four
 * buttons, and that no in-app update flow was started. It then checks that tapping the Qureka
 * image opens urlQureka in a Custom Tab.
 */
package app.belmeno.love.video.romentic.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Starts the app the way its launcher does. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensTheDashboardWithItsActionBarButtonsAndQurekaSlot() throws ClassNotFoundException {
        // Set before the activity is built, because the screen reads the network choice while it
        // is created; AppTestBase restores it afterwards.
        LoveGlobal_Class.AdsTypeNative = LoveGlobal_Class.AdsQureka;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        // Exactly one launcher activity must exist, otherwise picking the first entry would be
        // arbitrary.
        assertEquals(1, found.size());
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs queued main-looper tasks so that work posted during setup has finished before any
        // view is checked.
        idle();

        assertEquals("Love Video Status", ((TextView) a.findViewById(R.id.txt_action_bar_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.imgBackLeft).getVisibility());
        for (int id : new int[]{R.id.imgStart, R.id.imgShare, R.id.imgRate, R.id.imgPrivacy}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        // -1 is the request code the update-manager stub holds while no update flow has started.
        assertEquals(-1, com.google.android.play.core.appupdate.AppUpdateManager.startedFlowRequestCode);
        View qureka = a.findViewById(R.id.imgNativeQureka);
        assertEquals(View.VISIBLE, qureka.getVisibility());

        qureka.performClick();
        Intent tab = started(a);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(LoveGlobal_Class.urlQureka), tab.getData());
        // CustomTabsIntent always adds this extra, so it tells a Custom Tab launch apart from a
        // plain browser intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }
}
