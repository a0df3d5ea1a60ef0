/*
 * Static ad settings read by SBApp. interstitialMode and adLoadingMode decide whether the Facebook
 * or the AdMob interstitial is preceded by AdLoadingActivity, where 1 enables it, and
 * adDelayMillis is how long that screen shows first. admobInterstitialId and facebookPlacementId
 * are the units SBApp loads.
 */
package com.milavia.app.gujarativoicetyping.util;

public class AdConfig {


    public static int interstitialMode = 1;
    public static int adDelayMillis = 2000;
    public static int adLoadingMode = 0;

    public static String admobInterstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String admobNativeId = "ca-app-pub- 3940256099942544/2247696110";
    public static String facebookPlacementId ="YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String facebookNativeId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String facebookNativeBannerId = "";
    public static String privacyLink = "";

}
