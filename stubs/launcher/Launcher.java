// Stands in for the device and its launcher: see README, "Start the app".
package app.belmeno.love.video.romentic.status.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.belmeno.love.video.romentic.status.custom.Constants;
import app.belmeno.love.video.romentic.status.server.VideoServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the video server from stubs/server on this machine, points the app at it, and opens the
 * app as Android's launcher does: the MAIN/LAUNCHER activity that the manifest declares, found
 * through the PackageManager and built with the launch intent. Prints what the screen shows and
 * draws it into target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        VideoServer server = new VideoServer(0, new File("stubs/server/data")).start();
        try {
            Constants.MainUrl = server.baseUrl();
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
            // Unlike a device's launcher, which asks the system to start the activity, Robolectric
            // builds it here directly from the resolved class and the launch intent, and setup()
            // takes it through create, start and resume.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
                    .setup().get();
            // On a device the main looper runs posted work by itself; here the test runs the
            // queued messages, such as the ad stubs' onError callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Started " + info.name + ", video server at " + server.baseUrl());
            View screen = activity.getWindow().getDecorView();
            print(screen, false);

            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/start.png").getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn to " + png);
        } finally {
            server.stop();
        }
    }

    private static void print(View view, boolean inActionBar) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((inActionBar ? "  action bar: " : "  text: ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), inActionBar || view instanceof Toolbar);
            }
        }
    }
}
