/*
 * Shows a three-column grid of app entries. The list comes from a cached JSON file while its cache
 * entry is not expired, and is otherwise fetched with Retrofit for this package name. loadApps
 * chooses between cache and network. fetchApps writes the results as JSON to the cache file, saves
 * an expiry of 24.0F under the same key, and passes that JSON to showApps. showApps parses it into
 * AppInfo objects, shuffles them and sets the adapter. The progress view, bound before loadApps
 * runs, is hidden on success, on an unsuccessful response and on failure.
 */
package com.milavia.app.gujarativoicetyping;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.milavia.app.gujarativoicetyping.b.MoreAppsAdapter;
import com.milavia.app.gujarativoicetyping.e.ApiClient;
import com.milavia.app.gujarativoicetyping.e.ApiService;
import com.milavia.app.gujarativoicetyping.d.AppInfo;
import com.milavia.app.gujarativoicetyping.d.AppResponse;
import com.milavia.app.gujarativoicetyping.util.PrefsHelper;
import com.milavia.app.gujarativoicetyping.util.SBApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import storage.files.cache.FileStore;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MoreAppsActivity extends AppCompatActivity {
    /**
     * Names both the expiry entry and the cache file, which becomes "<directory>/more_apps.json".
     */
    public String appsKey = "more_apps";
    ArrayList<AppInfo> appList;
    RecyclerView appRecyclerView;
    MoreAppsAdapter appAdapter;
    ApiService apiService;
    SBApp app;
    ProgressBar progress;
    String cacheFilePath;
    PrefsHelper cacheHelper;
    FileStore fileStore;
    /**
     * Hides the progress view, then does nothing for the markers "null", "" and "[]". Other input
     * is parsed as a JSON array; a JSONException is printed, and the grid stays empty.
     */
    public void showApps(String appsJson) {
        progress.setVisibility(View.GONE);
        try {

            if (appsJson.equals(null) || appsJson.equals("null") || appsJson.equals("") || appsJson.length() < 1 || appsJson.equals("[]")) {

            } else {
                Gson gson = new Gson();
                JSONArray jArry = new JSONArray(appsJson);
                Type listType = new TypeToken<List<AppInfo>>() {
                }.getType();
                appList = gson.fromJson(jArry.toString(), listType);
                if (appList != null && appList.size() > 0) {
                    // The entries are shuffled, so their order changes each time the list is
                    // shown.
                    Collections.shuffle(appList);
                    Collections.shuffle(appList);
                    appAdapter = new MoreAppsAdapter(this, appList, 1, app);
                    appRecyclerView.setAdapter(appAdapter);
                } else { progress.setVisibility(View.GONE); }
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Uses the cache only when the entry is not expired, the file exists and its content is
     * neither empty nor "[]". For example, a missing file or an expired entry goes to fetchApps.
     */
    void loadApps() {
        cacheFilePath = fileStore.getDirectory() + "/" + appsKey + ".json";

        if (!cacheHelper.isExpired(appsKey) && fileStore.exists(cacheFilePath)) {
            String appsJson = fileStore.read(cacheFilePath);
            if (appsJson != null && !appsJson.equals("") && appsJson.length() > 0 && !appsJson.equals("[]")) {
                showApps(appsJson);
            } else {
                fetchApps();
            }
        } else {
            fetchApps();
        }
    }

    /**
     * The call runs asynchronously through enqueue. On success, the cache is written before
     * showApps runs, so the next loadApps inside the expiry window can read it.
     */
    public void fetchApps() {
        apiService = ApiClient.createService(ApiService.class, "http://webservice.example/quiz/webservice/");
        Call<AppResponse> applications = apiService.getAdForPackage(getPackageName());
        applications.enqueue(new Callback<AppResponse>() {
            @Override
            public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    appList = response.body().getResults();

                    Log.e("Success", new Gson().toJson(response.body()));
                    cacheFilePath = fileStore.getDirectory() + "/" + appsKey + ".json";
                    cacheHelper.saveExpiry(appsKey, 24.0F);
                    fileStore.write(cacheFilePath, new Gson().toJson(response.body().getResults()));
                    showApps(new Gson().toJson(response.body().getResults()));


                } else { progress.setVisibility(View.GONE); Log.e("unSuccess", new Gson().toJson(response.errorBody())); }
            }

            @Override
            public void onFailure(Call<AppResponse> call, Throwable t) { progress.setVisibility(View.GONE); }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.onAdTrigger(1);
    }

    /**
     * cacheHelper and fileStore are created and the grid layout manager is set before loadApps,
     * which needs both helpers and sets the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more_apps);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        cacheHelper = new PrefsHelper(this);
        fileStore = new FileStore(this);
        setSupportActionBar(toolbar);
        toolbar_title.setText("More App By Developer");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        app = (SBApp) getApplication();
        appRecyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        appRecyclerView.setLayoutManager(layoutManager);
        appRecyclerView.setItemAnimator(new DefaultItemAnimator());
        loadApps();
    }
}
