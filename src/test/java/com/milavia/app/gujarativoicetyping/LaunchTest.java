/*
 * Starts the app the way the launcher does. The application is SBApp, and SplashScreen asks for
 * the storage-writing and audio-recording permissions. Once both are granted it starts
 * StartActivity and finishes. Below the API level of runtime permissions it starts StartActivity
 * without asking.
 */
package com.milavia.app.gujarativoicetyping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.app.gujarativoicetyping.util.SBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/** The app starts through SBApp and the launcher SplashScreen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * assertArrayEquals compares in order, so this must match the order in which the splash asks.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Test
    public void grantedPermissionsOpenTheStartScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SBApp);
        // Granted before the splash is built, so it goes on to the start screen without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        Answers.awaitAll(start);
        // The label next to the share icon is the second child of that icon's parent; assertSame
        // holds because TypefaceUtils.load returns the Typeface it cached for that asset.
        TextView shareWord = (TextView) ((ViewGroup) start.findViewById(R.id.imgShare).getParent()).getChildAt(1);
        assertSame(TypefaceUtils.load(start.getAssets(), "HelveticaNeue Light.ttf"), shareWord.getTypeface());
    }

    @Test
    public void splashAsksForBothAndStaysWhenOneIsDenied() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);
        // Robolectric records the permission request as a started activity; taking it off the
        // queue means the checks below see only what the splash itself starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog

        // With request code 1 and one permission denied, nothing starts and the splash stays open.
        splash.onRequestPermissionsResult(1, ASKED, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        splash.onRequestPermissionsResult(1, ASKED, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutRuntimePermissionsTheSplashOpensTheStartScreen() {
        int sdk = Build.VERSION.SDK_INT;
        // 21 is below API 23, where runtime permissions began, so the splash skips the request;
        // create() alone is enough for it to start the next screen.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
            assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
