/*
 * Builds StartActivity, MoreAppsActivity and PrivacyPolicy under Robolectric against the Backend
 * started once for the class. It checks that the app flags and app lists come from the server's
 * answers, are written to the cache and are read back from there by a later screen. The flags land
 * in AdConfig's static fields, which is where the tests read them. Each test waits through Answers
 * before it returns, so that no Retrofit or Glide answer reaches a later test.
 */
package com.milavia.app.gujarativoicetyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.milavia.app.gujarativoicetyping.util.AdConfig;
import com.milavia.app.gujarativoicetyping.util.PrefsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

/** The screens that talk to the app's backend, here its stand-in in stubs/backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    static final String PRIVACY_LINK = "http://appservice.example/quiz/webservice/privacy.html";

    /**
     * Runs before any screen is built, because a screen sends its requests as soon as it is
     * created.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void appFlagsComeFromTheServerAndThenFromTheCache() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // setup() shows the wait dialog before any answer has come, so it is still the latest
        // dialog here.
        assertSame(start.progressDialog, ShadowDialog.getLatestDialog());
        assertEquals("Please Wait.....", shadowOf(start.progressDialog).getMessage());
        Answers.awaitAll(start);

        assertEquals("100000000000000_200000000000001", AdConfig.facebookPlacementId);
        assertEquals("100000000000000_200000000000003", AdConfig.facebookNativeBannerId);
        assertEquals(PRIVACY_LINK, AdConfig.privacyLink);
        assertEquals(1500, AdConfig.adDelayMillis);
        // The server's flags are written to appflags.json under the directory that FileStore gives
        // through getDirectory().
        assertTrue(start.fileStore.read(start.fileStore.getDirectory() + "/appflags.json").contains(PRIVACY_LINK));
        assertTrue(ShadowLog.getLogsForTag("Success").get(0).msg.contains(PRIVACY_LINK));
        // Fetching the flags also saves an expiry under "appflags" that has not run out yet.
        assertFalse(new PrefsHelper(start).isExpired("appflags"));

        // The link is blanked and then checked right after create(), before any waiting for
        // answers, so the link it gets back comes from the flags that the first screen cached.
        AdConfig.privacyLink = "";
        StartActivity again = Robolectric.buildActivity(StartActivity.class).create().get();
        assertEquals(PRIVACY_LINK, AdConfig.privacyLink);
        Answers.awaitAll(again);
    }

    @Test
    public void startScreenGridShowsTheServersAppsAndOpensTheirStorePage() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView grid = start.adRecycler;
        Answers.awaitAll(start);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, start.progress.getVisibility());
        assertTrue(start.fileStore.exists(start.moreAppsPath));

        // Measuring and laying out by hand makes the RecyclerView bind its rows, so a view holder
        // exists for position 0; the sizes are only a screen-sized area.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(start.items.get(0).getAppName(), ((TextView) first.findViewById(R.id.tv_android)).getText().toString());
        first.performClick();
        // Tapping a row starts a view of the store details page built from that item's package
        // name.
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + start.items.get(0).getPackageName(), store.getDataString());
    }

    @Test
    public void anUnknownPackageGetsNoApps() throws Exception {
        // Built with create() alone and no wait, so the grid has no adapter from the screen's own
        // requests when the next line runs.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        // execute() runs the request on the test thread and blocks. The results for a package the
        // backend doesn't know are turned into JSON, the form showAppList takes, and that leaves
        // the grid without an adapter.
        start.showAppList(new Gson().toJson(start.api.getAdForPackage("com.example.unknown").execute().body().getResults()));
        assertNull(start.adRecycler.getAdapter());
        // The screen's own requests, for its own package, answer after that.
        Answers.waitFor(() -> !start.progressDialog.isShowing() && start.adRecycler.getAdapter() != null);
    }

    @Test
    public void moreAppsScreenShowsTheServersAppsThenItsCache() throws Exception {
        MoreAppsActivity more = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        assertEquals("More App By Developer", ((TextView) more.findViewById(R.id.toolbar_title)).getText().toString());
        Answers.awaitAll(more);
        assertEquals(3, more.appRecyclerView.getAdapter().getItemCount());

        // Built with create() alone and not awaited, the new screen already shows three apps, read
        // from the list that the first screen cached.
        MoreAppsActivity again = Robolectric.buildActivity(MoreAppsActivity.class).create().get();
        assertEquals(3, again.appRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void privacyScreenLoadsTheLinkThatTheFlagsGave() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Answers.awaitAll(start);
        start.findViewById(R.id.imgPrivacy).performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, opened).setup().get();

        WebView web = privacy.findViewById(R.id.webView);
        assertEquals(PRIVACY_LINK, shadowOf(web).getLastLoadedUrl());
        // The bar shows while the page loads; Robolectric's WebView loads nothing, so the test
        // calls the screen's own WebViewClient.onPageFinished to end the load and see the bar
        // hidden.
        assertEquals(View.VISIBLE, privacy.progressWeb.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, PRIVACY_LINK);
        assertEquals(View.GONE, privacy.progressWeb.getVisibility());
    }
}
