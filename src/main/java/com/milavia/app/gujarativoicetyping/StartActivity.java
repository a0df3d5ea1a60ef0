/*
 * Runs the launch screen: it loads ad and link settings from a cached JSON file and refreshes them
 * from a web service, fetches a list of other apps for a three-column grid, and opens the main
 * screen when the start image is released. onCreate fixes the order: the progress dialog, file
 * store and preferences are created before loadAppFlags, which uses all three, and the grid is set
 * up before loadMoreApps fills it. Both data sets are cached as files under the file store's
 * directory and written back from the network response with an expiry saved in the preferences.
 * Values read from the flags go into static AdConfig fields that the rest of the app reads.
 * Leaving the screen goes through an exit dialog that also offers a rating link.
 */
package com.milavia.app.gujarativoicetyping;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAdLayout;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.milavia.app.gujarativoicetyping.b.MoreAppsAdapter;
import com.milavia.app.gujarativoicetyping.adlib.NativeAdLoader;
import com.milavia.app.gujarativoicetyping.e.ApiClient;
import com.milavia.app.gujarativoicetyping.e.ApiService;
import com.milavia.app.gujarativoicetyping.d.AppInfo;
import com.milavia.app.gujarativoicetyping.d.AppResponse;
import com.milavia.app.gujarativoicetyping.util.AdConfig;
import com.milavia.app.gujarativoicetyping.util.PrefsHelper;
import com.milavia.app.gujarativoicetyping.util.SBApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.files.cache.FileStore;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StartActivity extends AppCompatActivity {

    /**
     * Filled, like progress, by the view binding during ButterKnife.bind, so it stays null until
     * then.
     */
    ImageView imgStart;

    Intent intent;
    String shareText;
    ProgressDialog progressDialog;
    PrefsHelper settings;
    /**
     * The last parsed flags object; it is kept between applyAppFlags calls, so an empty flags file
     * leaves the previous parse in place.
     */
    JSONObject appFlags;
    FileStore fileStore;
    String appFlagsJson;
    SBApp app;

    /**
     * Drives the press effect on the start image: touch down sets the end value to 1, release sets
     * it to 0, and the listener added in onCreate turns the current value into a scale.
     */
    SpringSystem springSystem = SpringSystem.create();
    Spring spring = springSystem
            .createSpring();

    /**
     * One Retrofit service, built when the field is initialised and therefore before onCreate,
     * serves both the flags request and the app-list request.
     */
    ApiService api = ApiClient.createService(ApiService.class, "http://appservice.example/quiz/webservice/");

    /**
     * Serves both as the preference key for the expiry and as the cache file's base name, giving
     * "<directory>/more_apps.json".
     */
    public String moreAppsKey = "more_apps";
    String moreAppsPath;
    ArrayList<AppInfo> items;
    MoreAppsAdapter adapter;
    RecyclerView adRecycler;

    ProgressBar progress;
    private NativeAdLayout nativeAdContainer;

    /**
     * Asks only on versions above Lollipop and only while the permission is missing; request code
     * 1 is the case handled in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasStoragePermission()) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant opens the main screen; a denial, or an empty result array, asks again, so the
        // request repeats until it is granted.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openHome();
                } else {
                    requestStoragePermission();
                }
                break;
        }
    }

    /**
     * Finishing here takes this screen off the back stack, so pressing back in MainActivity does
     * not return to it.
     */
    private void openHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);

        // Assigns imgStart and progress and wires the three icons to onClick; it must follow
        // setContentView and come before the touch listener and before any showAppList call, which
        // use those fields.
        ButterKnife.bind(this);

        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Shrink the start image from full size down to half as the spring moves to 1
                float mappedValue = 1.0f - (float) spring.getCurrentValue() * 0.5f;
                // For example, a spring value of 0.5 gives a scale of 0.75; 0 is full size and 1
                // is half size.
                imgStart.setScaleX(mappedValue);
                imgStart.setScaleY(mappedValue);
            }
        });

        // Created before loadAppFlags, which configures and shows it; only the fetchAppFlags
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        // Get Instance of FileStore
        fileStore = new FileStore(getApplicationContext());

        // Initialize Settings
        settings = new PrefsHelper(this);

        // The cast needs the application class to be SBApp; otherwise it throws
        // ClassCastException.
        app = (SBApp) getApplication();

        loadAppFlags();
        adRecycler = findViewById(R.id.rvAds);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        adRecycler.setLayoutManager(mLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        adRecycler.setItemAnimator(itemAnimator);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        new NativeAdLoader(this, nativeAdContainer);

        // Returning true consumes ACTION_DOWN, which keeps the later UP and CANCEL events of the
        // same gesture coming to this view.
        imgStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        spring.setEndValue(1);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        spring.setEndValue(0.0);
                        // A cancelled gesture still springs back but does not navigate; only a
                        // real release falls through to open MainActivity.
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) break;
                        intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        // This screen is not finished here, so back from MainActivity comes back
                        // to it.
                        app.showAd();

                        break;

                    default:

                }
                return true;
            }
        });

        loadMoreApps();
    }


    /**
     * The request is asynchronous and its callbacks run on the main thread. On success the body is
     * written to the flags file, an expiry of 12 is saved for the "appflags" key, and
     * applyAppFlags then reads the file back. A failed or unsuccessful response only closes the
     * dialog, so any values already applied from the cache stay in effect.
     */
    public void fetchAppFlags() {

        api.getAppSettings(getPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progressDialog.isShowing())
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once; if reading or writing throws
                        // IOException, the flags file is left unchanged and nothing is applied.
                        appFlagsJson = response.body().string();
                        String jsonPath = fileStore.getDirectory() + "/appflags.json";
                        Log.e("Success", appFlagsJson);
                        fileStore.write(jsonPath, appFlagsJson);
                        settings.saveExpiry("appflags", 12);
                        applyAppFlags();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog.isShowing())
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
            }
        });
    }

    /**
     * Shows a dialog the user cannot cancel, applies the cached flags when the file exists so the
     * ad settings are set even without a network, and then always requests fresh flags.
     */
    public void loadAppFlags() {

        progressDialog.setTitle(getResources().getString(R.string.app_name));
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        String jsonPath = fileStore.getDirectory() + "/appflags.json";

        settings.isExpired("appflags");
        if (fileStore.exists(jsonPath))
            applyAppFlags();
        fetchAppFlags();
    }

    /**
     * Uses the cache only when the expiry has not passed, the file exists and its text is neither
     * empty nor "[]"; for example, a cached "[]" leads to a network fetch.
     */
    void loadMoreApps() {
        moreAppsPath = fileStore.getDirectory() + "/" + moreAppsKey + ".json";

        if (!settings.isExpired(moreAppsKey) && fileStore.exists(moreAppsPath)) {
            String moreAppsData = fileStore.read(moreAppsPath);
            if (!(moreAppsData == null) && !(moreAppsData.equals("")) && !(moreAppsData.length() <= 0) && !moreAppsData.equals("[]")) {
                showAppList(moreAppsData);
            } else {
                fetchMoreApps();
            }
        } else
            fetchMoreApps();
    }

    /**
     * Hides the progress bar on every path; on success it caches the result list as JSON with an
     * expiry of 0.5 and shows it through the same showAppList path the cache uses.
     */
    public void fetchMoreApps() {
        api.getAdForPackage(getPackageName()).enqueue(new Callback<AppResponse>() {
            @Override
            public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                if (response.isSuccessful()) {

                    progress.setVisibility(View.GONE);
                    items = response.body().getResults();
                    moreAppsPath = fileStore.getDirectory() + "/" + moreAppsKey + ".json";

                    settings.saveExpiry(moreAppsKey, (float) 0.5);
                    fileStore.write(moreAppsPath, new Gson().toJson(response.body().getResults()));
                    // The list is serialised again here, so showAppList gets the same text that
                    // was written to the cache.
                    showAppList(new Gson().toJson(response.body().getResults()));
                } else {
                    progress.setVisibility(View.GONE);
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<AppResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The text must be a JSON array; the string "null", which Gson writes for a null list, and ""
     * and "[]" are skipped, leaving the grid as it was.
     */
    public void showAppList(String appList) {
        progress.setVisibility(View.GONE);
        try {
            if (!appList.equals(null) && !appList.equals("null") && !appList.equals("") && !(appList.length() < 1) && !appList.equals("[]")) {
                Gson gson = new Gson();
                // Parsing with JSONArray checks that the text is an array; any other text throws
                // JSONException, which is caught below without changing the adapter.
                JSONArray appsArray = new JSONArray(appList);

                Type type = new TypeToken<List<AppInfo>>() {}.getType();
                items = gson.fromJson(appsArray.toString(), type);
                // The list is shuffled before the adapter is created, so the apps appear in a new
                // order each time the list is shown.
                Collections.shuffle(items);
                Collections.shuffle(items);

                if (items != null && items.size() > 0) {
                    adapter = new MoreAppsAdapter(StartActivity.this, items, 1, app);
                    adRecycler.setAdapter(adapter);
                } else {
                    progress.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Back no longer finishes the activity directly; only the exit button in the dialog does.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to every view inflated by this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Dispatches on the clicked view's id; share returns early without an ad, while more and
     * privacy both reach the shared code that starts the chosen screen and then calls showAd.
     */
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.imgShare:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareText = "\nLet me recommend you this application\n\n";
                    shareText = shareText + "https://play.google.com/store/apps/details?id=com.milavia.app.gujarativoicetyping\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    // Sharing is best effort; nothing to do when no app can handle it
                }
                // The return skips the startActivity and showAd calls below, which share does not
                // use.
                return;
            case R.id.imgMore:
                intent = new Intent(this, MoreAppsActivity.class);
                break;
            case R.id.imgPrivacy:
                intent = new Intent(this, PrivacyPolicy.class);
                break;
            default:
                return;
        }

        this.intent = intent;
        startActivity(intent);
        app.showAd();
    }


    /**
     * Copies each known key from the cached flags file into its AdConfig field; a key that is
     * absent leaves that field at its previous value. The keys are read in order, so a value that
     * cannot be read as the requested type throws JSONException at that key and skips every key
     * after it, while assignments already made stay.
     */
    public void applyAppFlags() {
        // Check if JSON is already downloaded
        String jsonPath = fileStore.getDirectory() + "/appflags.json";

        try {
            if (fileStore.exists(jsonPath)) {
                String jsonString = fileStore.read(jsonPath);
                // When the file text is null or empty, no new parse happens and the earlier
                // appFlags object, if any, is applied again.
                if ((jsonString != null) && !jsonString.isEmpty())
                    appFlags = new JSONObject(jsonString);

                // Check If Application has Flags
                if (appFlags != null) {
                    if (appFlags.has("admob_app_id")) {
                        appFlags.getString("admob_app_id");
                    }
                    if (appFlags.has("admob_banner_id")) {
                        appFlags.getString("admob_banner_id");
                    }
                    if (appFlags.has("admob_interstitial_id")) {
                        AdConfig.admobInterstitialId = appFlags.getString("admob_interstitial_id");
                    }
                    if (appFlags.has("admob_native_id")) {
                        AdConfig.admobNativeId = appFlags.getString("admob_native_id");
                    }
                    if (appFlags.has("facebook_banner_id")) {
                        appFlags.getString("facebook_banner_id");
                    }
                    if (appFlags.has("facebook_interstitial_id")) {
                        AdConfig.facebookPlacementId = appFlags.getString("facebook_interstitial_id");
                    }
                    if (appFlags.has("facebook_native_id")) {
                        AdConfig.facebookNativeId = appFlags.getString("facebook_native_id");
                    }
                    if (appFlags.has("facebook_native_banner_id")) {
                        AdConfig.facebookNativeBannerId = appFlags.getString("facebook_native_banner_id");
                    }
                    if (appFlags.has("privacy_link")) {
                        AdConfig.privacyLink = appFlags.getString("privacy_link");
                    }
                    if (appFlags.has("isVideoStatusEnabled")) {
                        appFlags.getInt("isVideoStatusEnabled"); // Integer
                    }
                    if (appFlags.has("is_viewpager_touch_disabled")) {
                        appFlags.getInt("is_viewpager_touch_disabled"); // Integer
                    }
                    if (appFlags.has("isDualPhotoFrameEnabled")) {
                        appFlags.getInt("isDualPhotoFrameEnabled"); // Integer
                    }
                    if (appFlags.has("isPhotoFramesEnabled")) {
                        appFlags.getInt("isPhotoFramesEnabled"); // Integer
                    }
                    if (appFlags.has("isPortraitFramesEnabled")) {
                        appFlags.getInt("isPortraitFramesEnabled"); // Integer
                    }
                    if (appFlags.has("interstitiald_ad_time_out")) {
                        // The key name is used as it stands; its integer value becomes
                        // AdConfig.adDelayMillis.
                        AdConfig.adDelayMillis = appFlags.getInt("interstitiald_ad_time_out"); // Integer
                    }
                    if (appFlags.has("is_show_loading_for_facebook_ad")) {
                        AdConfig.interstitialMode = appFlags.getInt("is_show_loading_for_facebook_ad"); // Integer
                    }
                    if (appFlags.has("is_show_loading_for_admob")) {
                        AdConfig.adLoadingMode = appFlags.getInt("is_show_loading_for_admob"); // Integer
                    }
                } else {
                    Log.e("===", "setAppFeature: Data Null");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * when click in back show this dialog
     */
    public void showExitDialog() {

        // A new dialog is built on each back press and is tied to this activity through the
        // context.
        final Dialog exitDialog = new Dialog(this, R.style.MyDialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        exitDialog.setContentView(R.layout.love_custom_dialog);

        Button rl_rate = exitDialog.findViewById(R.id.rl_rate);
        Button btn = exitDialog.findViewById(R.id.tv_exit);
        CardView dialog_card = exitDialog.findViewById(R.id.dialog_card);
        TextView txt_msg = exitDialog.findViewById(R.id.txtDialogMsg);

        // Shakes the rate button for 700 ms, three extra times, to draw attention to it.
        YoYo.with(Techniques.Shake).duration(700).repeat(3).playOn(rl_rate);

        txt_msg.setText("if you really like the app then please rate us on store \nDo you really want to exit ?");

        rl_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exitDialog.dismiss();
                // Tries the store app's market URI first; if no activity can handle it,
                // ActivityNotFoundException leads to the web store page instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        // Dismissing before finish closes the dialog's window before the activity goes away.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exitDialog.dismiss();
                finish();

            }
        });

        exitDialog.show();

    }


}
