/*
 * Application class that starts push notifications, the default font, analytics and two
 * interstitial ad networks at launch, then decides when an ad may be shown. onCreate must run
 * first because it creates adTimer and gmsInterstitial, which onAdTrigger and showAd use. The
 * static adEnabled flag acts as a gate: showing an ad clears it and starts a 15-second
 * CountDownTimer whose onFinish sets it again, so after each ad further ads are held back until
 * the timer ends. showAd prefers a ready Facebook interstitial over an AdMob one and, depending on
 * the AdConfig modes, first opens AdLoadingActivity and shows the ad after adDelayMillis.
 * Notification taps are routed by the customKey value in their payload.
 */
package com.milavia.app.gujarativoicetyping.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.milavia.app.gujarativoicetyping.MainActivity;
import com.milavia.app.gujarativoicetyping.R;
import com.milavia.app.gujarativoicetyping.adlib.AdLoadingActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SBApp extends Application {
    public static String TAG = SBApp.class.getSimpleName();

    /**
     * Process-wide gate checked by showAd and onAdTrigger. It is cleared after an ad is shown and
     * set back to true by adTimer's onFinish.
     */
    public static boolean adEnabled = true;
    /**
     * Set in onCreate, so getTracker works only after that; globalTracker is then built lazily
     * from it.
     */
    private static GoogleAnalytics analytics = null;
    private static Tracker globalTracker = null;
    /**
     * Replaced with a new instance on every loadInterstitial call.
     */
    InterstitialAd interstitialAd;
    /**
     * Created in onCreate with a 15-second span; each start begins a new countdown toward setting
     * adEnabled.
     */
    CountDownTimer adTimer;
    com.google.android.gms.ads.InterstitialAd gmsInterstitial;

    static {
        new Handler();
    }

    /**
     * Creates a fresh Facebook interstitial for facebookPlacementId, attaches the listener and
     * starts loading it.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(SBApp.this, AdConfig.facebookPlacementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loading again right after a dismissal keeps an ad ready for the next showAd
                // without any further call.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load errors are only logged. showAd calls loadInterstitial again when neither
                // network has an ad ready.
                String msg = adError.getErrorMessage();
                Log.e(TAG, "onError: " + msg);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                String id = ad.getPlacementId();
                Log.e(TAG, "onAdLoaded: " + id);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();

    }

    /**
     * level is unused. Requires onCreate to have run, since both gmsInterstitial and adTimer are
     * dereferenced. A new request is issued only when no ad is loaded, so a ready ad is kept.
     */
    public void onAdTrigger(int level) {

        if (SBApp.adEnabled) {
            // loadAd is asynchronous, so just after this call isLoaded is normally still false and
            // the ad shows on a later trigger.
            if (!gmsInterstitial.isLoaded()) loadGmsAd();
            if (gmsInterstitial.isLoaded()) {
                gmsInterstitial.show();
                SBApp.adEnabled = false;
                adTimer.start();
            }
        }

    }

    /**
     * synchronized so that concurrent first calls build the static tracker only once.
     * analytics must already be set in onCreate.
     */
    public synchronized Tracker getTracker() {
        if (globalTracker == null) {
            // The tracker configuration comes from the R.xml.global_tracker resource.
            globalTracker = analytics.newTracker(R.xml.global_tracker);
        }

        return globalTracker;
    }

    /**
     * Creates the AdMob interstitial for admobInterstitialId and requests its first ad. The
     * listener overrides only call super, so a failed load is retried only when onAdTrigger or
     * showAd finds isLoaded false and calls loadGmsAd.
     */
    public void initGmsAds() {
        gmsInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        gmsInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        gmsInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        com.google.android.gms.ads.AdRequest adReq = new com.google.android.gms.ads.AdRequest.Builder().build();
        gmsInterstitial.loadAd(adReq);
    }

    /**
     * Needs initGmsAds to have run first, since it reuses gmsInterstitial.
     */
    public void loadGmsAd() {
        com.google.android.gms.ads.AdRequest adReq = new com.google.android.gms.ads.AdRequest.Builder().build();
        gmsInterstitial.loadAd(adReq);
    }

    // Shows the Facebook interstitial if ready, otherwise the AdMob one; ads are then paused until the timer ends
    public void showAd() {
        if (adEnabled) {
            // Starts an AdMob request whenever none is loaded, so a fallback can be ready on a
            // later call even when this one shows the Facebook ad.
            if (!gmsInterstitial.isLoaded()) loadGmsAd();
            InterstitialAd interstitialAd;
            // isAdInvalidated skips an ad that the network reports as no longer valid. The
            // assignment copies the field into the local variable used by the immediate-show
            // branch.
            if (this.interstitialAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated() && (interstitialAd = this.interstitialAd) != null) {
                if (AdConfig.interstitialMode == 1) {
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from
                    // the Application context.
                    startActivity(new Intent(this, AdLoadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // adEnabled is cleared only inside this Runnable, after adDelayMillis (2000 ms
                    // by default) on the loading screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SBApp.this.interstitialAd.show();
                            adEnabled = false;
                            adTimer.start();
                        }
                    }, AdConfig.adDelayMillis);
                    // Returns early so the shared clearing at the end does not run now; the
                    // Runnable does it after the delay.
                    return;
                } else
                    interstitialAd.show();

            } else if (gmsInterstitial.isLoaded()) {
                // This branch checks adLoadingMode rather than interstitialMode, so the two
                // networks' loading screens are switched on and off independently.
                if (AdConfig.adLoadingMode == 1) {
                    startActivity(new Intent(this, AdLoadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gmsInterstitial.show();
                            adEnabled = false;
                            adTimer.start();
                        }
                    }, AdConfig.adDelayMillis);
                    return;
                } else
                    gmsInterstitial.show();
            } else {
                // With neither ad ready, only a new Facebook load starts and adEnabled stays true,
                // so the next call can try again at once.
                loadInterstitial();
                return;
            }

            // Reached only from the two immediate-show paths, which show the ad without a loading
            // screen.
            adEnabled = false;
            adTimer.start();
        }
    }

    public void onCreate() {
        super.onCreate();
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(new NotificationOpenedHandler());
        // The device's push subscription is dropped while notifications are disabled for the app.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();


        // Sets the default font for views styled through Calligraphy; the font file is looked up
        // by this path in the app's assets.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("HelveticaNeue Light.ttf").setFontAttrId(R.attr.fontPath).build());


        AudienceNetworkAds.initialize(this);

        FavouritesDbHelper infodb = new FavouritesDbHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder b = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(b.build());
            b.detectFileUriExposure();
        }

        // Must run before any getTracker call, since getTracker dereferences analytics.
        analytics = GoogleAnalytics.getInstance(this);
        FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this);
        com.google.android.gms.ads.AdRequest adReq = new com.google.android.gms.ads.AdRequest.Builder().build();

        // 15,000 ms in total with 1,000 ms ticks; only onFinish does anything, setting adEnabled
        // back to true.
        adTimer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                adEnabled = true;
            }
        };

        // adEnabled already starts true, so this first countdown does not hold back an early ad.
        adTimer.start();
        // Both networks begin loading at launch so that showAd can find an ad ready.
        loadInterstitial();
        initGmsAds();

    }

    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        NotificationOpenedHandler() {
        }

        // "url..." opens a Play Store page, "web ..." opens a link, anything else opens the home screen
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;
            Log.e("OneSignalExample", "OneSignal App Notification in JSON Format: " + data);
            // A notification with no additional data does nothing when tapped.
            if (data != null) {

                String isVideo = null;
                String customKey = null;
                String videoId = null;
                String videoTitle = null;
                String offlineVideoJSON = null;
                try {
                    // getString throws for a missing key. customKey is read first, so a payload
                    // without it leaves customKey null and the handler returns, while a payload
                    // missing only later keys still keeps customKey.
                    customKey = data.getString("customKey");
                    Log.e(SBApp.TAG, "notificationOpened:customKey " + data.getString("customKey"));
                    isVideo = data.getString("isVideo");
                    videoId = data.getString("videoId");
                    videoTitle = data.getString("videoTitle");
                    offlineVideoJSON = data.getString("offlineVideoData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if (customKey == null) {
                    return;
                }
                try {
                    Log.e(SBApp.TAG, "notificationOpened: Inside");
                    // Prefixes are case-sensitive: only "url"/"Url" and "Web"/"web" match, and
                    // "URL" falls through to MainActivity.
                    if (customKey.startsWith("url") || customKey.startsWith("Url")) {
                        // Only the text after the last "-" is used as the package:
                        // "url-com.example.app" opens details?id=com.example.app. With no "-",
                        // lastIndexOf gives -1 and the whole key, prefix included, becomes the id.
                        int dashIndex = customKey.lastIndexOf("-");
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +
                                customKey.substring(dashIndex + 1, customKey.length()));
                        Intent launchBrowserIntent = new Intent("android.intent.action.VIEW", uri);
                        launchBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        try {
                            startActivity(launchBrowserIntent);
                            return;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (customKey.startsWith("Web") || customKey.startsWith("web")) {
                        try {
                            customKey = customKey.substring(4, customKey.length()).trim();
                            Intent browserIntent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(customKey));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(browserIntent);
                            return;
                        } catch (Exception e2) {
                            return;
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        return;
                    }
                } catch (Exception e3) {
                    // Any other failure in routing falls back to opening MainActivity in a new
                    // task.
                    e3.printStackTrace();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    return;
                }
            }
        }
    }


}
