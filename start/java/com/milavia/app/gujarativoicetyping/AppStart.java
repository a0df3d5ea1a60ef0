package com.milavia.app.gujarativoicetyping;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.milavia.app.gujarativoicetyping.util.SBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a user does: the launcher with both permissions granted,
 * the start screen it opens, and the voice-typing screen behind the start button. It prints
 * what each step showed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        SBApp app = (SBApp) RuntimeEnvironment.getApplication();
        System.out.println("Application created: " + app.getClass().getName());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreen opened " + opened.getComponent().getShortClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, opened).setup().get();

        long now = SystemClock.uptimeMillis();
        start.imgStart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        start.imgStart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        opened = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        TextView language = main.findViewById(R.id.langueBox);
        System.out.println("Start button opened " + opened.getComponent().getShortClassName()
                + " (language: " + language.getText() + ")");
    }
}
