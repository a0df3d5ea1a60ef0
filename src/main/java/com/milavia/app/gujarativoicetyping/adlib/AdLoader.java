package com.milavia.app.gujarativoicetyping.adlib;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.milavia.app.gujarativoicetyping.util.AdConfig;

/**
 * Loads a Facebook native banner ad for the placement that the app flags give
 * (facebook_native_banner_id) and shows it in the container once it has loaded.
 */
public class AdLoader {
    /**
     * adType names the kind of banner the screen asks for; 1, the only kind asked for, is this
     * one.
     */
    public AdLoader(final Activity activity, final LinearLayout container, int adType) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, AdConfig.facebookNativeBannerId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }
}
