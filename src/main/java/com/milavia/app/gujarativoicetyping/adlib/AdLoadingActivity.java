package com.milavia.app.gujarativoicetyping.adlib;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.milavia.app.gujarativoicetyping.util.AdConfig;

/**
 * Covers the screen while an interstitial is about to show, and closes itself after
 * AdConfig.adDelayMillis, when SBApp shows the ad.
 */
public class AdLoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("Loading Ad...");
        message.setGravity(Gravity.CENTER);
        message.setTextSize(20);
        setContentView(message);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, AdConfig.adDelayMillis);
    }
}
