/*
 * Shows the privacy statement as scrollable HTML and records the user's choice in shared
 * preferences. The initShow extra, true when absent, selects the mode. On first showing, any
 * stored agreement is ignored, the buttons start disabled, and tapping the text enables the
 * checkbox after 3 seconds; ticking it then enables the buttons. Reject stores show=true and
 * agreed=false and ends the process; agree stores the opposite and then either opens
 * WelcomeActivity or goes back. With initShow false, the checkbox and reject button are hidden and
 * the right button reads OK.
 */
package com.britenor.watchclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.watchclient.R;
import com.britenor.watchclient.util.SharedPreferencesUtil;

public class PrivacyStatementActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String BAUDLE_KEY_INIT_SHOW = "initShow";

    public static final String KEY_SHOW_PRIVACY_STATEMENT = "showPrivacyStatement";
    public static final String KEY_PRIVACY_STATEMENT_AGREED = "privacyStatementAgreed";
    public static final String KEY_PRIVACY_STATEMENT_VERCODE = "privacyStatementVercode";

    private LinearLayout  mBtnBar;
    private TextView      mPromptTextView;
    private Button        mButtonLeft;
    private CheckBox      mCheckChoise;
    private Button        mButtonRight;
    /**
     * Gates both the button bar and onBackPressed; it is loaded from preferences, then forced to
     * false on first showing.
     */
    private boolean       bUserAgreed =false;

    @SuppressWarnings("deprecation")
	private ScrollingMovementMethod mScrollingMovementMethod;

    private Handler mHandler = null;
    private boolean bInitShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_statement);

        bInitShow = getIntent().getBooleanExtra(BAUDLE_KEY_INIT_SHOW, true);
        bUserAgreed = SharedPreferencesUtil.getValue(this, KEY_PRIVACY_STATEMENT_AGREED, false);

        mScrollingMovementMethod = new ScrollingMovementMethod();

        mBtnBar         =  findViewById(R.id.btn_bar);
        mPromptTextView =  findViewById(R.id.prompt_text);
        mButtonLeft     =  findViewById(R.id.btn_left);
        mCheckChoise    =  findViewById(R.id.checkbox_choice);
        mButtonRight    =  findViewById(R.id.btn_right);

        mPromptTextView.setText(Html.fromHtml(getResources().getString(R.string.privacy_statement)));
        mPromptTextView.setMovementMethod(mScrollingMovementMethod);
        mPromptTextView.setScrollbarFadingEnabled(false);

        mButtonLeft.setOnClickListener(this);
        mButtonLeft.setText(R.string.reject);

        mButtonRight.setOnClickListener(this);
        mButtonRight.setText(R.string.agree);

        if (bInitShow) {
            // Resetting mHandler lets the first tap on the text schedule the checkbox unlock.
            mHandler = null;
            bUserAgreed  = false;
            mPromptTextView.setOnClickListener(this);
        }else {
            mPromptTextView.setOnClickListener(null);
        }

        mCheckChoise.setChecked(bUserAgreed);
        mCheckChoise.setEnabled(bUserAgreed);
        mCheckChoise.setText(R.string.i_have_read);
        // The checkbox takes clicks straight away only when agreement was already stored;
        // otherwise the delayed runnable attaches the listener.
        mCheckChoise.setOnClickListener(bUserAgreed? null: this);
        updateButtonBarState(bUserAgreed);

        if (!bInitShow) {
            mCheckChoise.setVisibility(View.GONE);
            mButtonLeft.setVisibility(View.GONE);

            mBtnBar.setClickable(true);
            mBtnBar.setEnabled(true);
            // The right button keeps the enabled state set by updateButtonBarState above, so the
            // OK button responds only when agreement was already stored.
            mButtonRight.setText(android.R.string.ok);
            mButtonRight.setOnClickListener(this);
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    	if(v.getId() == R.id.btn_left) {
            // Storing show=true and agreed=false makes WelcomeActivity route back here on the next
            // launch; System.exit then ends the whole process, not just this activity.
            SharedPreferencesUtil.putValue(this, KEY_SHOW_PRIVACY_STATEMENT, true);
            SharedPreferencesUtil.putValue(this, KEY_PRIVACY_STATEMENT_AGREED, false);
            finish();
            System.exit(0);
    	} else if(v.getId() == R.id.btn_right) {
            SharedPreferencesUtil.putValue(this, KEY_SHOW_PRIVACY_STATEMENT, false);
            SharedPreferencesUtil.putValue(this, KEY_PRIVACY_STATEMENT_AGREED, true);
            // On first showing, the launch flow continues at WelcomeActivity, whose check now
            // passes with the values just stored.
            if (bInitShow) {
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
            }else {
                onBackPressed();
            }
        } else if(v.getId() == R.id.checkbox_choice) {
            bUserAgreed = mCheckChoise.isChecked();
            updateButtonBarState(bUserAgreed);
        }else if(v.getId() == R.id.prompt_text) {
        	// Only the first tap schedules the unlock, because mHandler is non-null afterwards.
        	// For example, a tap at 0 ms enables the checkbox at 3000 ms, and further taps change
        	// nothing.
        	if(mHandler==null){
        		 mHandler = new Handler();
                 mHandler.postDelayed(new Runnable() {


                     @Override
                     public void run() {
                         mCheckChoise.setEnabled(true);
                         mCheckChoise.setOnClickListener(PrivacyStatementActivity.this);
                     }
                 }, 3000);
        	}
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until the user has agreed, so the screen cannot be left without a
        // choice.
        if (bUserAgreed) {
            super.onBackPressed();
        }
    }

    /**
     * Applies one state to the bar and both buttons: enabled attaches this activity as their click
     * listener, while disabled removes it and makes them unclickable.
     */
    private void updateButtonBarState(boolean en) {
        mBtnBar.setClickable(en);
        mBtnBar.setEnabled(en);
        if (en){
            mButtonLeft.setOnClickListener(this);
            mButtonRight.setOnClickListener(this);

            mButtonLeft.setClickable(true);
            mButtonRight.setClickable(true);

            mButtonLeft.setEnabled(true);
            mButtonRight.setEnabled(true);
        }else {
            mButtonLeft.setOnClickListener(null);
            mButtonRight.setOnClickListener(null);

            mButtonLeft.setClickable(false);
            mButtonRight.setClickable(false);

            mButtonLeft.setEnabled(false);
            mButtonRight.setEnabled(false);
        }
    }
}
