package com.talbetor.indianmxplayer.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the layout that the subclass names in getLayoutId.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
