/*
 * Checks the app's launch path under Robolectric: the splash screen starts nothing at first, then
 * after two seconds of main-looper time opens MainActivity and finishes itself. The login screen
 * built from that intent shows the account field and the privacy dialog.
 */
package com.caldetix.sjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheLoginScreenAfterTwoSeconds() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Peeking leaves the started-activity queue untouched, so the intent fetched after the
        // wait is still the first one the splash started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Runs the main-looper tasks due within 2000 ms, the point at which the splash must have
        // handed over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity login = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.editText_account).getVisibility());
        assertTrue(login.privacyDialog.isShowing());
    }
}
