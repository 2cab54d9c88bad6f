package com.common.lib.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/** The share library's screen base: a screen that colours its status bar. */
public class BaseActivity extends AppCompatActivity {

    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
