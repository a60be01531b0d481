package com.britenor.watchclient.ui.activity.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens; MyApplication keeps the list of live activities.
 */
public class BaseActivity extends AppCompatActivity {
}
