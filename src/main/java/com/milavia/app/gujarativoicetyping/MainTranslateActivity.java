package com.milavia.app.gujarativoicetyping;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The translation screen; nothing in this app opens it yet. It holds only the view that its
 * ViewBinding sets.
 */
public class MainTranslateActivity extends AppCompatActivity {
    LinearLayout banner_container;
}
