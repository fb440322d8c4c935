/*
 * Base for the app's Robolectric tests. Before each test it records the mutable static settings of
 * LoveGlobal_Class, Constants and AppUpdateManager, and points Constants.MainUrl at a shared
 * VideoServer. After each test it writes those values back, empties the shared video list and
 * clears FileProvider's root cache, so one test's settings don't leak into the next. The helpers
 * drive the main looper, read the intents an activity started, click through the shared options
 * menu and start throwaway HTTP servers.
 */
package app.belmeno.love.video.romentic.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.belmeno.love.video.romentic.status.activity.LovePrivacy;
import app.belmeno.love.video.romentic.status.custom.Constants;
import app.belmeno.love.video.romentic.status.custom.LoveGlobal_Class;
import app.belmeno.love.video.romentic.status.server.VideoServer;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the video server from stubs/ and puts the app's settings back after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Only the static, non-final fields of these classes are recorded and restored.
     */
    private static final Class<?>[] SETTINGS = {LoveGlobal_Class.class, Constants.class, AppUpdateManager.class};
    /**
     * Static, so it outlives each test instance. A field is stored the first time it is seen and
     * never overwritten, so it keeps the value from before any test changed it.
     */
    private static final Map<Field, Object> DEFAULTS = new HashMap<>();
    protected static VideoServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // The static field keeps one server across tests; port 0 lets the system choose a free
        // port.
        if (server == null) {
            server = new VideoServer(0, new File("stubs/server/data")).start();
        }
        for (Class<?> c : SETTINGS) {
            for (Field f : c.getDeclaredFields()) {
                // Skipping fields already recorded keeps the first-seen value, not one a previous
                // test left behind.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !DEFAULTS.containsKey(f)) {
                    DEFAULTS.put(f, f.get(null));
                }
            }
        }
        // Set after the snapshot, so the restore brings back the original URL; it is set again on
        // every test because restoreSettings undoes it.
        Constants.MainUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // As on a device, the public Download folder sits inside external storage, the root that
        // the FileProvider shares from.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void restoreSettings() throws Exception {
        // A null target writes a static field. Array_List gets its original list object back, but
        // that object may have been filled, hence the clear below.
        for (Map.Entry<Field, Object> e : DEFAULTS.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        LoveGlobal_Class.Array_List.clear();
        // FileProvider keeps the roots it read; the next test's storage is elsewhere.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so access must be opened first.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A server on a free loopback port that answers every request with handler; stop it after. */
    protected static HttpServer serve(HttpHandler handler) throws IOException {
        // Binds to the loopback address on port 0, so the system picks a free port; a backlog of 0
        // uses the system default.
        HttpServer raw = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        raw.createContext("/", handler);
        // A cached pool lets a slow handler run without blocking other requests to the same
        // server.
        raw.setExecutor(Executors.newCachedThreadPool());
        raw.start();
        return raw;
    }

    protected static String url(HttpServer raw) {
        return "http://localhost:" + raw.getAddress().getPort() + "/";
    }

    protected void grantStorage() {
        // Granted on the application, so activities built afterwards see WRITE_EXTERNAL_STORAGE as
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, moving its clock on, until cond holds; fails after about 10 s. */
    protected static void waitFor(BooleanSupplier cond) {
        // Each of up to 400 rounds does a real 15 ms sleep, which lets background threads such as
        // the HTTP server make progress. It then moves the looper clock 10 ms, so delayed posts
        // become due.
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checked once more after the loop, so the last round's effects count.
        assertTrue("condition not met in time", cond.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The intent the activity started last, waiting for it. */
    protected static Intent started(Activity a) {
        // peek leaves the intent in the queue, so the get below still returns it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The options menu of the dashboard and the grid. */
    protected static void assertMenuSharesRatesShowsPrivacyAndHomeCloses(Activity a) {
        // Each menu item is clicked and its intent consumed before the next one, so each assertion
        // sees the intent its own item started.
        Intent share = started(a, R.id.nav_share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(LoveGlobal_Class.ShareApp, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(LoveGlobal_Class.Account), started(a, R.id.nav_more_app).getData());
        assertEquals(Uri.parse(LoveGlobal_Class.AppPackage), started(a, R.id.nav_rate).getData());
        assertEquals(LovePrivacy.class.getName(), started(a, R.id.nav_privacy).getComponent().getClassName());
        // android.R.id.home is the action bar's up button; the screen must finish on it.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    private static Intent started(Activity a, int menuItem) {
        // Robolectric's clickMenuItem calls the activity's onOptionsItemSelected with this id.
        shadowOf(a).clickMenuItem(menuItem);
        return started(a);
    }

    protected static String snackbar(Activity a) {
        // Looks the message up by the Material library's own id; null means no snackbar is in the
        // activity's views.
        View v = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
