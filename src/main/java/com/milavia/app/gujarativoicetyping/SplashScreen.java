/*
 * Lets the user into StartActivity only after storage-write and record-audio permissions are
 * granted. It then finishes, so back does not return to this screen. If either permission is
 * missing, both are requested with request code 1 and the flow continues in
 * onRequestPermissionsResult.
 */
package com.milavia.app.gujarativoicetyping;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SplashScreen extends AppCompatActivity {

    private void requestPermissions() {
        // The check is strictly above Lollipop, so API 21 goes straight to StartActivity without
        // any request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasPermissions())
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                }, 1);
            else openStartActivity();
        } else openStartActivity();
    }

    private boolean hasPermissions() {
        int res1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int res2 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        return (res1 == PackageManager.PERMISSION_GRANTED) && (res2 == PackageManager.PERMISSION_GRANTED);
    }

    private void openStartActivity() {
        startActivity(new Intent(SplashScreen.this, StartActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Both granted opens StartActivity. Any denial leaves this screen open with no
                // navigation. An empty result array, returned when the request is interrupted,
                // asks again.
                if (grantResults.length > 0) {
                    boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean recordAudio = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (storage && recordAudio) openStartActivity();
                } else requestPermissions();
                break;
            }
        }
    }
}
