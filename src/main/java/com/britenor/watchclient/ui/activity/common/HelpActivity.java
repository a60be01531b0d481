/*
 * Shows a static help page whose content comes entirely from the activity_help layout. The only
 * behaviour in code is the title bar: it sets the title, shows the back arrow and closes the
 * screen when the arrow is tapped.
 */
package com.britenor.watchclient.ui.activity.common;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.widgets.MyTitle;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity {

    @BindView(R.id.myTitle)
    MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        myTitle.setTitle("帮助");
        // The back arrow is the only visible title-bar control. The two right-side callbacks in
        // setListeners are therefore left empty.
        myTitle.setLeftImageVisible();

        setListeners();
    }
    private void setListeners() {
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
