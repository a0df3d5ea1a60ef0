package com.milavia.app.gujarativoicetyping;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.milavia.app.gujarativoicetyping.d.AppInfo;
import com.milavia.app.gujarativoicetyping.util.SBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Starts the app under Robolectric as a new user does, with the backend's stand-in serving: the
 * launcher with both permissions granted, the start screen it opens with its flags and more-apps
 * grid, the privacy screen, and the voice-typing screen behind the start button. It prints what
 * each step showed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        SBApp app = (SBApp) RuntimeEnvironment.getApplication();
        System.out.println("Application created: " + app.getClass().getName());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreen opened " + opened.getComponent().getShortClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, opened).setup().get();
        Answers.awaitAll(start);
        System.out.println("More apps in the grid:");
        for (AppInfo item : start.items) {
            System.out.println("  " + item.getAppName() + " (" + item.getPackageName() + ")");
        }
        start.findViewById(R.id.imgPrivacy).performClick();
        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, shadowOf(start).getNextStartedActivity()).setup().get();
        System.out.println("Privacy policy loads " + shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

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
