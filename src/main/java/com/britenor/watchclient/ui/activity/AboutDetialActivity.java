/*
 * Shows the feature-introduction screen: a static layout with a title bar whose title and back
 * arrow are set here. Only the left image action does anything, closing the screen; the two
 * right-hand title actions are left empty.
 */
package com.britenor.watchclient.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.widgets.MyTitle;

/**
 * 功能介绍
 */
public class AboutDetialActivity extends BaseActivity {

    @BindView(R.id.myTitle)
    MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_detial);
        // Binding must come after setContentView, because ButterKnife looks up myTitle in the
        // inflated layout.
        ButterKnife.bind(this);
        myTitle.setTitle("功能介绍");
        myTitle.setLeftImageVisible();
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                finish();
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {

            }
        });
    }
}
