/*
 * Tests the dashboard and the screens it leads to. It covers which network fills the native slot
 * and when an in-app update flow starts. It follows Start to the grid through each interstitial
 * network, including a failed ad, no connection, rotation by click count and the Qureka dialog. It
 * also covers the share, rate and privacy buttons and menu, the exit screen, and the guide shown
 * when liveApp is no. Each case changes LoveGlobal_Class or stub settings and then builds a fresh
 * dashboard with open(), relying on AppTestBase to restore them.
 */
package app.belmeno.love.video.romentic.status.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.belmeno.love.video.romentic.status.AppTestBase;
import app.belmeno.love.video.romentic.status.R;
import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoveDashBoardTest extends AppTestBase {

    /**
     * Settings must be changed before this call, because the screen reads them during setup.
     */
    LoveDashBoard open() {
        // Emptying the application's queue of started intents stops earlier screens' intents from
        // being taken for this one's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the screens before this one started
        }
        // setup runs create, start, post-create, resume and visible, so the screen is fully shown.
        LoveDashBoard a = Robolectric.buildActivity(LoveDashBoard.class).setup().get();
        idle();
        return a;
    }

    void assertOpensGrid(LoveDashBoard a) {
        // Waits for the intent, since the grid may be opened from a later looper task after the
        // interstitial's callback.
        Intent grid = started(a);
        assertEquals(LoveHome.class.getName(), grid.getComponent().getClassName());
        // Start opens the category named Love with id 4; the id travels as a string extra.
        assertEquals("Love", grid.getStringExtra("name"));
        assertEquals("4", grid.getStringExtra("id"));
    }

    @Test
    public void asksTheNativeSlotsNetworkAndKeepsTheSlotHiddenWithoutAnAd() {
        LoveDashBoard a = open();
        FrameLayout adMob = a.findViewById(R.id.natvie_adContainer_admob);
        // With the default AdMob network the container holds the ad view but stays GONE, because
        // no ad loads in tests.
        assertEquals(1, adMob.getChildCount());
        assertEquals(View.GONE, adMob.getVisibility());
        // Calling open() again builds a new activity that reads the changed network.
        LoveGlobal_Class.AdsTypeNative = LoveGlobal_Class.AdsFaceBook;
        a = open();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fb_native)).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.loutFbNativeBigAds).getVisibility());
        // A network value that matches none adds nothing to the AdMob container and keeps the
        // Qureka image hidden.
        LoveGlobal_Class.AdsTypeNative = "none";
        a = open();
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.natvie_adContainer_admob)).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.imgNativeQureka).getVisibility());
    }

    @Test
    public void startsTheImmediateUpdateOnlyWhenOneIsAvailableAndAllowed() {
        // storeInfo is the answer the stubbed update manager gives to the dashboard's update
        // check.
        AppUpdateManager.storeInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, true);
        open();
        assertEquals(AppUpdateType.IMMEDIATE, AppUpdateManager.startedFlowType);
        // 101 is the request code the dashboard passes when it starts the flow.
        assertEquals(101, AppUpdateManager.startedFlowRequestCode);

        // Reset so that the next three opens can be shown to start nothing: update not allowed,
        // not available, and a store failure.
        AppUpdateManager.startedFlowRequestCode = -1;
        AppUpdateManager.storeInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, false);
        open();
        AppUpdateManager.storeInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, true);
        open();
        // A failing store lookup must not break the screen; Start still reaches the grid
        // afterwards.
        AppUpdateManager.storeFailure = new IllegalStateException("no store");
        LoveDashBoard a = open();
        assertEquals(-1, AppUpdateManager.startedFlowRequestCode);
        a.imgStart.performClick();
        assertOpensGrid(a);
    }

    @Test
    public void startOpensTheGridAfterEachNetworksAdFails() {
        for (String network : new String[]{LoveGlobal_Class.AdsGoogle, LoveGlobal_Class.AdsFaceBook, LoveGlobal_Class.AdsAppNext}) {
            LoveGlobal_Class.AdsTypeInterstial = network;
            LoveDashBoard a = open();
            a.imgStart.performClick();
            // A dialog shows right after the tap. Once the network's ad fails, the dialog is gone,
            // the grid is open and nothing else has started.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertOpensGrid(a);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // AppNext is still chosen from the loop's last round, and with the unit value NA, Start
        // must still reach the grid.
        LoveGlobal_Class.fullAppNext = "NA";
        LoveDashBoard a = open();
        a.imgStart.performClick();
        assertOpensGrid(a);
    }

    @Test
    public void startWithoutConnectionOpensTheGridAtOnce() {
        // With no active network CheckInternetConnection is false, so Start skips the ad and shows
        // no dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoveDashBoard a = open();
        a.imgStart.performClick();
        // Read without waiting: the grid must already have been started by the click itself.
        Intent grid = shadowOf(a).getNextStartedActivity();
        assertEquals(LoveHome.class.getName(), grid.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherInterstitialTypesRotateOnTheClickCount() {
        LoveGlobal_Class.AdsTypeInterstial = "rotate";
        LoveDashBoard a = open();
        // With the default thresholds (Facebook 1, AdMob 2), count reads 1, 2, 0, 1 after
        // successive taps, wrapping after 2; every tap still reaches the grid.
        for (int expected : new int[]{1, 2, 0, 1}) {
            a.imgStart.performClick();
            assertEquals(expected, LoveGlobal_Class.count);
            assertOpensGrid(a);
        }
        // with equal thresholds AdMob, checked first, takes the turn
        LoveGlobal_Class.count = 0;
        LoveGlobal_Class.clickcountFb = 1;
        LoveGlobal_Class.clickcountadmob = 1;
        // With both thresholds at 1, count wraps one step sooner and reads 1, 0, 1.
        for (int expected : new int[]{1, 0, 1}) {
            a.imgStart.performClick();
            assertEquals(expected, LoveGlobal_Class.count);
            assertOpensGrid(a);
        }
    }

    @Test
    public void qurekaInterstitialContinuesAndItsImageOpensTheLink() {
        LoveGlobal_Class.AdsTypeInterstial = LoveGlobal_Class.AdsQureka;
        LoveDashBoard a = open();
        a.imgStart.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Closing the Qureka dialog goes on to the grid without opening the link.
        d.findViewById(R.id.imgClose).performClick();
        assertFalse(d.isShowing());
        assertOpensGrid(a);
        assertNull(shadowOf(a).getNextStartedActivity());

        a.imgStart.performClick();
        // Tapping the dialog's image opens urlQureka first and then the grid.
        ShadowDialog.getLatestDialog().findViewById(R.id.loutQurekaInter).performClick();
        assertEquals(Uri.parse(LoveGlobal_Class.urlQureka), started(a).getData());
        assertOpensGrid(a);
    }

    @Test
    public void buttonsAndMenuShareRateAndShowPrivacy() {
        LoveDashBoard a = open();
        a.imgShare.performClick();
        Intent share = started(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(LoveGlobal_Class.ShareApp, share.getStringExtra(Intent.EXTRA_TEXT));
        a.imgRate.performClick();
        assertEquals(Uri.parse(LoveGlobal_Class.AppPackage), started(a).getData());
        a.imgPrivacy.performClick();
        assertEquals(LovePrivacy.class.getName(), started(a).getComponent().getClassName());

        assertMenuSharesRatesShowsPrivacyAndHomeCloses(a);
        // After the home item closes the dashboard, the exit screen is started as well.
        assertEquals(LoveLogout_ExitApp.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void privacyShowsThePolicyAndItsBackArrowCloses() {
        LovePrivacy p = Robolectric.buildActivity(LovePrivacy.class).setup().get();
        assertEquals(p.getString(R.string.privacy_policy), ((TextView) p.findViewById(R.id.txtPrivacy)).getText().toString());
        p.findViewById(R.id.imgBackLeft).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void backOpensTheExitScreenWhoseExitAndBackEndTheProcess() {
        LoveDashBoard a = open();
        // Back finishes the dashboard and starts the exit screen instead of just closing.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        Intent exit = started(a);
        assertEquals(LoveLogout_ExitApp.class.getName(), exit.getComponent().getClassName());

        // Set before the exit screen is built, because it reads the network on create.
        LoveGlobal_Class.AdsTypeNative = LoveGlobal_Class.AdsQureka;
        // Built from the captured intent, so it gets exactly what the dashboard sent.
        LoveLogout_ExitApp e = Robolectric.buildActivity(LoveLogout_ExitApp.class, exit).setup().get();
        View qureka = e.findViewById(R.id.imgNativeQureka);
        assertEquals(View.VISIBLE, qureka.getVisibility());
        qureka.performClick();
        assertEquals(Uri.parse(LoveGlobal_Class.urlQureka), started(e).getData());
        // Both the Exit image and back must end the process with status 0.
        assertExits(() -> e.findViewById(R.id.imgExit).performClick());
        assertExits(e::onBackPressed);
    }

    @Test
    public void liveAppNoOpensTheGuideForTheNewApp() {
        // Mixed case checks that the match ignores letter case; the dashboard then finishes and
        // opens the guide.
        LoveGlobal_Class.liveApp = "No";
        LoveDashBoard a = open();
        assertTrue(a.isFinishing());
        Intent guide = started(a);
        assertEquals(LoveLiveOther_AppGuide.class.getName(), guide.getComponent().getClassName());

        LoveLiveOther_AppGuide g = Robolectric.buildActivity(LoveLiveOther_AppGuide.class, guide).setup().get();
        assertEquals(LoveGlobal_Class.liveAppTitle, ((TextView) g.findViewById(R.id.txtTitle)).getText().toString());
        TextView link = g.findViewById(R.id.txtAppLink);
        assertEquals(LoveGlobal_Class.liveAppLink, link.getText().toString());
        link.performClick();
        assertEquals(Uri.parse(LoveGlobal_Class.liveAppLink), started(g).getData());
        // The link text and the install button must both open liveAppLink.
        g.findViewById(R.id.txtInstallNow).performClick();
        assertEquals(Uri.parse(LoveGlobal_Class.liveAppLink), started(g).getData());
    }

    /**
     * Catches System.exit with a SecurityManager whose checkExit throws, so the test JVM keeps
     * running. checkPermission is overridden to allow everything else, and the previous manager is
     * put back in finally.
     */
    static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only when the action returns normally without trying to exit.
            fail("the process was not ended");
        } catch (SecurityException e) {
            // The message carries the status, so this also checks that the exit code is 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
