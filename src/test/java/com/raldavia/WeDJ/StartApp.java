/*
 * Runs the app's real start outside a device through JUnit and Robolectric, then reports what the
 * first screen shows. main picks the graphics mode from the machine's architecture, runs the
 * single test, prints each failure's trace and exits with 0 only if the test passed. The test
 * grants permissions, sets up the activity and idles the main looper for five seconds. It then
 * prints the window's tree and each still-showing dialog's tree with print, and last tries to
 * render them into a PNG. A drawing failure is reported and swallowed, so a machine that cannot
 * draw still gets the printed tree and a passing run.
 */
package com.raldavia.WeDJ;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app from its real start under Robolectric (its host here), prints the visible view tree with
 * its texts and, where the machine draws, writes a PNG of the screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class StartApp {
    public static void main(String[] args) {
        // Native graphics draw only where Robolectric ships its native runtime (x86); elsewhere the tree is printed alone.
        String arch = System.getProperty("os.arch");
        if (arch.equals("amd64") || arch.equals("x86_64")) {
            // Set here, before JUnitCore runs the test, so the property is already in place when
            // the Robolectric runner starts.
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // System.exit gives the caller a status code (0 on success, 1 on any failure) and ends the
        // JVM even if the app left threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so permission checks made during the start already
        // see them granted.
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO",
                "android.permission.POST_NOTIFICATIONS", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT");
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible, as on a device.
        ActivityController<WeDJActivity> controller = Robolectric.buildActivity(WeDJActivity.class).setup();
        // Five seconds of looper time let work that the start posted or delayed on the main thread
        // run before the screen is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View decor = controller.get().getWindow().getDecorView();
        print(decor, "");
        // The shadow keeps every dialog shown so far, so only those still showing are printed,
        // each indented two spaces under its heading.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog on top:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        // The path can be set with -Dstart.png=...; without it the picture goes to
        // target/screen.png relative to the working directory.
        String out = System.getProperty("start.png", "target/screen.png");
        try {
            // The bitmap takes the decor view's laid-out size; a zero size makes createBitmap
            // throw, which the catch below reports.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            decor.draw(canvas);
            // Open dialogs are drawn over the screen, centred as their windows are.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    View top = dialog.getWindow().getDecorView();
                    canvas.save();
                    // Each dialog is shifted by half the size difference; for example, a
                    // 1000-pixel-wide bitmap and a 600-pixel-wide dialog give an x offset of (1000
                    // − 600) / 2 = 200. save and restore undo the shift before the next dialog.
                    canvas.translate((bmp.getWidth() - top.getWidth()) / 2f, (bmp.getHeight() - top.getHeight()) / 2f);
                    top.draw(canvas);
                    canvas.restore();
                }
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen: " + out);
        } catch (Throwable e) {
            System.out.println("no picture on this machine: " + e);
        }
    }

    /**
     * Depth-first printing: a view that is not VISIBLE, or whose rectangle is wholly clipped off
     * screen, is skipped together with its whole subtree. Each other view prints as its class
     * name, an optional " #entryName" and an optional quoted text, for example Button #play
     * "PLAY", and its children print two spaces deeper.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only positive ids are looked up, so views without an id (NO_ID is -1) print no name.
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids that
     * are not in the resources, such as generated ones; such views then print without a name.
     */
    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
