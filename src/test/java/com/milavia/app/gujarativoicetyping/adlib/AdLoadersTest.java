package com.milavia.app.gujarativoicetyping.adlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;

import com.facebook.ads.NativeAdBase;
import com.milavia.app.gujarativoicetyping.Answers;
import com.milavia.app.gujarativoicetyping.MainActivity;
import com.milavia.app.gujarativoicetyping.StartActivity;
import com.milavia.app.gujarativoicetyping.util.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

import storage.files.cache.FileStore;

/** The screens' ad loaders ask for their ads with the placement ids of the app flags. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.ads", shadows = AdLoadersTest.AskedAds.class)
public class AdLoadersTest {

    /**
     * Notes the placement of each native ad that is asked for, in place of the ad network (whose
     * SDK, with no code of its own to load here, answers every question with a blank).
     */
    @Implements(NativeAdBase.class)
    public static class AskedAds {
        static final List<String> placements = new ArrayList<>();
        @RealObject
        NativeAdBase ad;
        String placementId;

        @Implementation
        protected void __constructor__(Context context, String placementId) {
            this.placementId = placementId;
            Shadow.invokeConstructor(NativeAdBase.class, ad, from(Context.class, context), from(String.class, placementId));
        }

        @Implementation
        public void loadAd() {
            placements.add(placementId);
        }
    }

    @Test
    public void screensAskForTheirAdsWithTheFlagsPlacementIds() throws Exception {
        FileStore cache = new FileStore(RuntimeEnvironment.getApplication());
        cache.write(cache.getDirectory() + "/appflags.json", "{\"facebook_native_id\": \"native-1\", \"facebook_native_banner_id\": \"banner-2\"}");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        assertEquals("native-1", AskedAds.placements.get(AskedAds.placements.size() - 1));
        Answers.awaitAll(start);
        // The flags as they stand now: the backend's answer, if it serves, has replaced the cached ones.
        String bannerId = AdConfig.facebookNativeBannerId;
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(bannerId, AskedAds.placements.get(AskedAds.placements.size() - 1));
    }
}
