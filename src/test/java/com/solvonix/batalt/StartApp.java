/*
 * Walks the app's own navigation from LauncherActivity. Each screen is built under Robolectric,
 * then the main looper is idled for up to five seconds until that screen starts another activity,
 * and a PNG of its window is saved. The intent it started becomes the next screen, and the walk
 * ends at the first screen that starts nothing in time. Native graphics mode makes the drawing
 * produce real pixels.
 */
package com.solvonix.batalt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solvonix.batalt.controller.activity.LauncherActivity;
import com.solvonix.batalt.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): the host's part only. Starts the server
 * stand-in, opens LauncherActivity under Robolectric, then each screen the app asks for, printing
 * its name and saving a screenshot to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is not kept in a variable; it stays running for the whole walk.
        StandInServer.start();
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        for (int step = 1; intent != null; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Earlier screens are neither kept nor destroyed; each new screen is built from the
            // intent the previous one started.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Screen " + step + ": " + type.getSimpleName());
            intent = null;
            // The sleep sits in the loop's update clause; the loop ends when an intent appears or
            // after 5000 ms.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            // Both sizes are at least 1 because createBitmap rejects a width or height of zero,
            // which a window that was never laid out can have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are named by step and class, for example "1-LauncherActivity.png" for the
            // first screen.
            try (FileOutputStream out = new FileOutputStream(new File(screens, step + "-" + type.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
