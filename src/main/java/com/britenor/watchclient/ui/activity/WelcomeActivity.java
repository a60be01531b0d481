/*
 * Decides where the app goes next at launch. It finishes at once when launched only to bring an
 * existing task forward, and sends the user to PrivacyStatementActivity until the statement has
 * been agreed. It opens MainActivity in a fresh task for a video call, and goes straight to
 * MainActivity when MyApplication.SKIP_WELCOME is set and the user is logged in. Otherwise it
 * shows a full-screen version label: on the first run it requests runtime permissions and routes
 * after the result, and on later runs it routes after one second. The delayed routes all end in
 * startMainActivity, which picks MainActivity or LoginActivity from the stored login flag.
 */
package com.britenor.watchclient.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.ui.activity.base.BaseWelcomeActivity;
import com.britenor.watchclient.ui.activity.user.LoginActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.ApplicationInfoUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.util.common.Cons;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class WelcomeActivity extends BaseWelcomeActivity {
    /**
     * All delayed routing is posted on this handler, so onDestroy can cancel it in one call.
     */
    private Handler handler = new Handler();

    @BindView(R.id.tv_isDebug)
    TextView tvIsDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set when an existing task was only brought forward, so
        // this instance finishes without routing.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
        }else if (SharedPreferencesUtil.getValue(WelcomeActivity.this, PrivacyStatementActivity.KEY_SHOW_PRIVACY_STATEMENT, true) || !SharedPreferencesUtil.getValue(WelcomeActivity.this, PrivacyStatementActivity.KEY_PRIVACY_STATEMENT_AGREED, false)) {
            Intent i = new Intent(this, PrivacyStatementActivity.class);
            i.putExtra(PrivacyStatementActivity.BAUDLE_KEY_INIT_SHOW, true);
            startActivity(i);
            finish();
        } else {
            // A video-call launch skips the welcome and permission steps entirely.
            boolean isVideoCall = getIntent().getBooleanExtra("isVideoCall",false);
            if(isVideoCall){
                Intent it = new Intent(WelcomeActivity.this, MainActivity.class);
                //将Intent.FLAG_ACTIVITY_CLEAR_TASK添加到Intent中，那么任务中所有的activity均被关闭，然后再启动目标activity
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);
                finish();
                return;
            }

            boolean isLogin = SharedPreferencesUtil.getValue(this,"isLogin",false);
            if (MyApplication.SKIP_WELCOME && isLogin) {
                Intent intent = new Intent(this, MainActivity.class);
                ActivityChangeUtil.startActivity(WelcomeActivity.this,intent);
                WelcomeActivity.this.finish();
            } else {
                // The flag is cleared here, so a later creation in the same process skips the
                // welcome only if the flag is set to true again.
                MyApplication.SKIP_WELCOME = false;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // isFirst defaults to true, so the permission request runs on a fresh install and
                // on any launch after a denial, which stores true again.
                boolean isFirst = SharedPreferencesUtil.getValue(this, "isFirst",true);
                if(isFirst) {
                    setContentView(R.layout.activity_welcome);
                    ButterKnife.bind(this);

                    if (Cons.ISTest)
                        tvIsDebug.setText("V" + ApplicationInfoUtil.getVerName(this)+"_beta");
                    else
                        tvIsDebug.setText("V" + ApplicationInfoUtil.getVerName(this));


                    // Request code 10 links this request to the @PermissionSuccess and
                    // @PermissionFail methods below, which PermissionGen calls once the results
                    // arrive through onRequestPermissionsResult.
                    PermissionGen.with(WelcomeActivity.this)
                            .addRequestCode(10)
                            .permissions(
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.VIBRATE,
                                    Manifest.permission.CALL_PHONE,
                                    Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.GET_TASKS,
                                    Manifest.permission.DISABLE_KEYGUARD)
                            .request();
                }else {
                    setContentView(R.layout.activity_welcome);
                    ButterKnife.bind(this);

                    if (Cons.ISTest)
                        tvIsDebug.setText("V" + ApplicationInfoUtil.getVerName(this)+"_beta");
                    else
                        tvIsDebug.setText("V" + ApplicationInfoUtil.getVerName(this));
                    // Later runs show the version label for 1000 ms before routing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    }, 1000);
                }
            }
        }
    }

    //开启新的Activity
    private void startMainActivity(){
        // Reads the login flag at routing time rather than in onCreate, then hands this activity
        // to myApplication.removeActivity and finishes it so it does not stay behind the next
        // screen.
        boolean isLogin = SharedPreferencesUtil.getValue(this,"isLogin",false);
        if(isLogin){
            Intent intent = new Intent(this, MainActivity.class);
            ActivityChangeUtil.startActivity(WelcomeActivity.this,intent);
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            ActivityChangeUtil.startActivity(WelcomeActivity.this,intent);
        }
        myApplication.removeActivity(this);
        WelcomeActivity.this.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, PermissionGen never receives the results and neither annotated
        // method runs.
        PermissionGen.onRequestPermissionsResult(WelcomeActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 10)
    public void onPermissionsGranted(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Storing false means the next launch skips the permission request and waits only
                // the fixed 1000 ms.
                SharedPreferencesUtil.putValue(WelcomeActivity.this,"isFirst",false);
                startMainActivity();
            }
        }, 1000);
    }
    @PermissionFail(requestCode = 10)
    public void onPermissionsDenied(){
        // Routing still goes ahead after a denial; the toast warns that features may not work
        // properly.
        ToastUtil.getLongToast(this,"拒绝开启相应的权限,可能造成程序功能无法正常使用");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Keeping isFirst true makes the next launch request the permissions again.
                SharedPreferencesUtil.putValue(WelcomeActivity.this,"isFirst",true);
                startMainActivity();
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Without this, a pending startMainActivity runnable would still run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);// 页面销毁时将handler创建的所有消息以及任务全部清理掉，防止内存泄露。
        super.onDestroy();
    }
}
