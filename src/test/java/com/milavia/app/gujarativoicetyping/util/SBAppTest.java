package com.milavia.app.gujarativoicetyping.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;
import com.milavia.app.gujarativoicetyping.MainActivity;
import com.milavia.app.gujarativoicetyping.adlib.AdLoadingActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

/** Interstitials, notification routing and the analytics tracker of SBApp. */
@RunWith(RobolectricTestRunner.class)
public class SBAppTest {
    SBApp app;

    @Before
    public void startApp() {
        app = (SBApp) RuntimeEnvironment.getApplication();
        // adEnabled is static, so it would carry over from one test to the next; resetting it here
        // starts every test with ads allowed.
        SBApp.adEnabled = true;
    }

    @Test
    public void noAdReadyStartsANewFacebookLoadAndTheCooldownHoldsAdsBack() {
        InterstitialAd first = app.interstitialAd;
        // With no Facebook ad loaded, showAd replaces interstitialAd with a new instance instead
        // of showing one, and adEnabled stays true.
        app.showAd();
        assertNotSame(first, app.interstitialAd);
        assertTrue(SBApp.adEnabled);
        app.onAdTrigger(1);
        assertTrue(SBApp.adEnabled);

        // With adEnabled false, showAd leaves interstitialAd untouched, which is how the cooldown
        // holds a new load back.
        SBApp.adEnabled = false;
        InterstitialAd second = app.interstitialAd;
        app.showAd();
        assertSame(second, app.interstitialAd);
        // Running the main looper 15 seconds ahead runs the delayed task that sets adEnabled back
        // to true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(SBApp.adEnabled);
        app.showAd();
        assertNotSame(second, app.interstitialAd);
    }

    /** An AdMob interstitial that a test makes ready; a new request leaves none ready until it answers. */
    @Implements(com.google.android.gms.ads.InterstitialAd.class)
    public static class AdMobInterstitial {
        static boolean ready;
        static int shown;

        @Implementation
        protected boolean isLoaded() {
            return ready;
        }

        @Implementation
        protected void loadAd(com.google.android.gms.ads.AdRequest request) {
            ready = false;
        }

        @Implementation
        protected void show() {
            shown++;
            ready = false;
        }
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads", shadows = AdMobInterstitial.class)
    public void aReadyAdMobAdIsShownWithTheCooldown() {
        // Mode 0 sends onAdTrigger to the AdMob interstitial, which the shadow's shown count
        // records.
        AdConfig.adLoadingMode = 0;
        AdMobInterstitial.ready = true;
        app.onAdTrigger(1);
        assertEquals(1, AdMobInterstitial.shown);
        assertFalse(SBApp.adEnabled);

        SBApp.adEnabled = true;
        AdMobInterstitial.ready = true;
        app.showAd();
        assertEquals(2, AdMobInterstitial.shown);
        assertFalse(SBApp.adEnabled);
    }

    @Test
    public void loadingScreenClosesItselfAfterTheDelay() {
        AdLoadingActivity loading = Robolectric.buildActivity(AdLoadingActivity.class).setup().get();
        assertFalse(loading.isFinishing());
        // Idling for exactly adDelayMillis is enough for the screen's delayed finish to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdConfig.adDelayMillis));
        assertTrue(loading.isFinishing());
    }

    Intent openNotification(String customKey) throws Exception {
        JSONObject data = new JSONObject();
        if (customKey != null) {
            data.put("customKey", customKey);
        }
        OneSignal.notificationOpened(data);
        // This returns null when nothing was started, which the no-key case below depends on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationsFollowTheirCustomKey() throws Exception {
        // "url-" plus a package opens that package's store page, a "web " prefix opens the URL
        // that follows, any other key opens MainActivity, and a missing key starts nothing.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", openNotification("url-com.example.notes").getDataString());
        assertEquals("http://example.com/news", openNotification("web http://example.com/news").getDataString());
        assertEquals(MainActivity.class.getName(), openNotification("anything").getComponent().getClassName());
        assertNull(openNotification(null));
    }

    @Test
    public void trackerIsBuiltOnce() {
        // Getting the same instance twice shows that the tracker is built on the first call and
        // then reused.
        assertSame(app.getTracker(), app.getTracker());
    }
}
