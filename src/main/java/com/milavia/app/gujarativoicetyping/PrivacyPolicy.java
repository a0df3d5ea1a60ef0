/*
 * Displays the page at AdConfig.privacyLink in a WebView with JavaScript enabled, after clearing
 * the view's cache and history. A nested WebViewClient shows progressWeb when it is constructed
 * and hides it when a page finishes. Links the user follows load in the same WebView. progressWeb
 * is set by the view binding, so ButterKnife.bind must run before the client is created. A back
 * press runs the default handling and then app.onAdTrigger(1).
 */
package com.milavia.app.gujarativoicetyping;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.milavia.app.gujarativoicetyping.util.AdConfig;
import com.milavia.app.gujarativoicetyping.util.SBApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrivacyPolicy extends AppCompatActivity {
    ProgressBar progressWeb;
    SBApp app;
    WebView webView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.onAdTrigger(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        app = (SBApp) getApplication();
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar_title.setText("Privacy Policy");
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(AdConfig.privacyLink);
    }

    /**
     * An inner, non-static class, so it reaches the enclosing activity's progressWeb. That field
     * must already be bound when this client is constructed.
     */
    public class PrivacyWebViewClient extends WebViewClient {
        public PrivacyWebViewClient() {
            progressWeb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressWeb.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {
            view.loadUrl(request);
            return true;
        }
    }
}
