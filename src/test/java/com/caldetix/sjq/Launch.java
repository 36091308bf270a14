/*
 * Runs the app in Robolectric from the splash screen to the first screen it opens, then prints
 * that screen's visible texts and saves a PNG of it. The splash activity is set up first. The main
 * looper's clock is then moved on, and the intent the splash started is used to build
 * MainActivity. The window's decor view, plus any dialog still showing on top of it, is walked for
 * visible text and drawn into one bitmap. That bitmap is written as a PNG.
 */
package com.caldetix.sjq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the app in Robolectric from SplashScreenActivity against
 * the backend stand-in, prints the texts of the screen it reaches and writes target/screen.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws IOException {
        ShopTestSupport.server();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Moves the paused main looper's clock forward 2000 ms, so messages posted with a delay up
        // to that long run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // MainActivity is built whatever component the intent names; the intent only supplies its
        // extras and data.
        Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs work that setup posted to the main looper, such as dialogs, before the view tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(root);
        // With the w360dp-h640dp-xhdpi qualifiers, xhdpi is 2x density, so the bitmap comes out
        // 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so it is drawn only
        // while showing.
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(dialogRoot);
            // Dims the screen with black at alpha 128 of 255 before the dialog is drawn over it.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.save();
            // Centres the dialog; a 600 px wide dialog on the 720 px screen is shifted 60 px
            // right.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        // The relative path resolves against the working directory; the target directory must
        // already exist, or FileOutputStream throws.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * Prints depth first in child order; a view that is not VISIBLE is skipped together with its
     * whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint in brackets; other TextViews print their own text,
            // and blank results are dropped below.
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.trim().isEmpty()) {
                System.out.println(shown.trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
