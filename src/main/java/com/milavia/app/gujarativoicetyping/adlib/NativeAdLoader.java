package com.milavia.app.gujarativoicetyping.adlib;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.milavia.app.gujarativoicetyping.util.AdConfig;

/**
 * Loads a Facebook native ad for the placement that the app flags give (facebook_native_id) and
 * shows it in the layout once it has loaded.
 */
public class NativeAdLoader {
    public NativeAdLoader(final Activity activity, final NativeAdLayout container) {
        final NativeAd nativeAd = new NativeAd(activity, AdConfig.facebookNativeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
