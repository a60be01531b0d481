package com.britenor.watchclient.ui.activity.base;

import android.os.Bundle;

import com.britenor.watchclient.app.MyApplication;

/**
 * Base of the splash screen, which takes itself off the activity list before it finishes.
 */
public class BaseWelcomeActivity extends BaseActivity {
    protected MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
    }
}
