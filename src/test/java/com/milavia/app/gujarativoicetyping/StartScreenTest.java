/*
 * Checks the start screen's share button, the press and release of its start button, and the exit
 * dialog that back opens. Each test gets a fresh screen in openScreen, which first waits for the
 * screen's server answers.
 */
package com.milavia.app.gujarativoicetyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start screen's buttons and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    StartActivity start;

    @Before
    public void openScreen() throws Exception {
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Answers.awaitAll(start);
    }

    /**
     * Sends a bare event of the given action at (0, 0) straight to imgStart's touch handling, as a
     * finger would.
     */
    void touchStart(int action) {
        long now = SystemClock.uptimeMillis();
        start.imgStart.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void pressingStartShrinksItAndReleasingOpensVoiceTyping() {
        touchStart(MotionEvent.ACTION_DOWN);
        // Robolectric keeps the main looper paused, so two seconds are run on it to let the shrink
        // animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0.5f, start.imgStart.getScaleX(), 0.01f);

        touchStart(MotionEvent.ACTION_UP);
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Building MainActivity from the intent that was sent checks that the screen opens.
        Robolectric.buildActivity(MainActivity.class, opened).setup();
    }

    @Test
    public void shareOffersTheStoreLink() {
        start.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        // Share sends a chooser whose EXTRA_INTENT holds the SEND intent with the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.milavia.app.gujarativoicetyping"));
    }

    @Test
    public void exitDialogRatesOnTheMarketOrExits() {
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.rl_rate).performClick();
        assertEquals("market://details?id=com.milavia.app.gujarativoicetyping", shadowOf(start).getNextStartedActivity().getDataString());

        // A second back press opens a new dialog, which is again the latest one.
        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(start.isFinishing());
    }
}
