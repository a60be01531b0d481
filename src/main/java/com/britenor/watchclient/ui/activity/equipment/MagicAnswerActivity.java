/*
 * Opens a fixed help screen for the magic Q&A feature, with a titled bar whose back image closes
 * it.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.widgets.MyTitle;

/*
魔法问答帮助

 */
public class MagicAnswerActivity extends AppCompatActivity {

    @BindView(R.id.myTitle)
    MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_answer);

        ButterKnife.bind(this);
        myTitle.setTitle("魔法问答帮助");
        myTitle.setLeftImageVisible();

        setListeners();
    }

    /**
     * Only the left (back) image has an action; the right image and right text callbacks do
     * nothing here.
     */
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
