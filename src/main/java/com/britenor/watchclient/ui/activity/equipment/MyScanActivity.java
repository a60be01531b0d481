/*
 * Reads a QR code, either live through the ZBar camera view or from a gallery image, and stores
 * the decoded text as imei. It then asks the presenter to check that value for the logged-in user.
 * A passed check opens BindRelationshipActivity with the imei and the parsed result, and a failed
 * check shows a toast and restarts scanning. Gallery images are decoded by ZXing first and by ZBar
 * if that finds nothing, and each decode ends in a "check" broadcast that the receiver turns into
 * the presenter call. The static decode tasks share imei, picturePath, bitmap and mContext with
 * the activity, so those fields must be set before a task runs.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.presenter.equipment.MyScanPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.util.ZbarDecodeUtils;
import com.britenor.watchclient.util.ZxingQRCodeDecoder;
import com.britenor.watchclient.view.equipment.IMyScanView;
import com.britenor.watchclient.widgets.MyTitle;

import java.util.ArrayList;

public class MyScanActivity extends BaseMvpActivity<IMyScanView, MyScanPresenter> implements
        IMyScanView, QRCodeView.Delegate {

    private QRCodeView mQRCodeView;

    private static final String TAG = MyScanActivity.class.getSimpleName();

    private MyBroadCastReceiver myBroadCastReceiver;
    private MyAsyncTask myAsyncTask;
    /**
     * Static so the static MyAsyncTask can store the ZBar fallback task here, where onDestroy can
     * still cancel it.
     */
    private static MyAsyncTask2 myAsyncTask2;

    /**
     * Last decoded code text, written by the camera callback and both decode tasks, and read by
     * the broadcast receiver and resultCheckSuccess.
     */
    private static String imei;

    private static Bitmap bitmap;

    /**
     * The static decode tasks hold no activity reference and use this one to send broadcasts and
     * show toasts.
     */
    private static Activity mContext;

    @BindView(R.id.myTitle)
    MyTitle myTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myscan);
        ButterKnife.bind(this);
        mContext = this;

        myTitle.setTitle("扫描设备二维码");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("相册");

        setListeners();

        // The layout's scanner view is used as a ZBarView, so camera frames are decoded with ZBar;
        // results arrive in onScanQRCodeSuccess.
        mQRCodeView = (ZBarView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);

        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The decode tasks send this action through mContext.sendBroadcast; the receiver is
        // unregistered in onDestroy.
        intentFilter.addAction("check");
        registerReceiver(myBroadCastReceiver, intentFilter);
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
                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(MyScanActivity.this)
                        .build();

                // Request code 2 is the one onActivityResult accepts for the picked photo.
                ActivityChangeUtil.startActivityForResult(MyScanActivity.this, photoPickerIntent, 2);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs only between onStart and onStop, and startSpot begins decoding frames.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopSpot();
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.setFocusable(false);
        mQRCodeView.onDestroy();
        if (myAsyncTask != null) {
            myAsyncTask.cancel(true);
        }
        if (myAsyncTask2 != null) {
            myAsyncTask2.cancel(true);
        }
        if (myBroadCastReceiver != null) {
            unregisterReceiver(myBroadCastReceiver);
        }
        // The decode tasks are cancelled above, so the static reference can go with this screen.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        imei = result;
        getPresenter().check(simpleName, imei, MyApplication.loginUserName);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    static String picturePath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any returning result, so the scan frame is shown again even when the picker was
        // cancelled.
        mQRCodeView.showScanRect();
        if (resultCode == RESULT_OK && requestCode == 2) {
            ArrayList<String> picturePathsList = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // Only the first selected photo is decoded, and picturePath is static so the static
            // task can read it.
            picturePath = picturePathsList.get(0);

            myAsyncTask = new MyAsyncTask();
            myAsyncTask.execute();
        }
    }

    @OnClick({R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                Intent intent = new Intent(MyScanActivity.this, EquipmentAddActivity.class);
                ActivityChangeUtil.startActivity(MyScanActivity.this, intent);
                break;
        }
    }

    @Override
    public void requestLoading() {

    }

    @Override
    public void resultCheckSuccess(String result) {
        // The check result must be a numeric string; its parsed value is forwarded as error_no.
        // When imei is empty nothing opens and the screen stays.
        int error_no = Integer.parseInt(result);
        if (!imei.equals("")) {
            Intent intent = new Intent(MyScanActivity.this, BindRelationshipActivity.class);
            intent.putExtra("imei", imei);
            intent.putExtra("error_no", error_no);
            ActivityChangeUtil.startActivity(MyScanActivity.this, intent);
            finish();
        }
    }

    @Override
    public void resultCheckFailure(String result) {
        ToastUtil.getShortToast(MyScanActivity.this, result);
        // Restarts the camera and decoding so the user can scan another code after a rejected one.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("check".equals(action)) {
                // Runs the same check as a camera scan, using the imei that the decode task stored
                // just before broadcasting.
                getPresenter().check(simpleName, imei, MyApplication.loginUserName);
            }
        }
    }

    static class MyAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; a null or empty result sends the image on to the ZBar
            // fallback.
            return ZxingQRCodeDecoder.syncDecodeQRCode(picturePath);
        }

        @Override
        protected void onPostExecute(String result) {
            if (TextUtils.isEmpty(result)) {
                //Zxing解析不了的话，使用ZBar
                myAsyncTask2 = new MyAsyncTask2();
                myAsyncTask2.execute();
            } else {
                imei = result;
                Intent intent = new Intent();
                intent.setAction("check");
                mContext.sendBroadcast(intent);
            }
        }

    }

    static class MyAsyncTask2 extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // The image is reloaded as a bitmap ZBar can decode, and the result is kept in the
            // static bitmap field.
            bitmap = ZxingQRCodeDecoder.getDecodeAbleBitmap(picturePath);
            ZbarDecodeUtils zbarDecodeUtils = new ZbarDecodeUtils(10003);
            return zbarDecodeUtils.decodeWithZbar(bitmap);
        }

        @Override
        protected void onPostExecute(String result) {
            if (TextUtils.isEmpty(result)) {
                // Both decoders found nothing, so only a toast is shown and the camera keeps
                // scanning.
                ToastUtil.getShortToast(mContext, "识别二维码失败");
            } else {
                imei = result;
                Intent intent = new Intent();
                intent.setAction("check");
                mContext.sendBroadcast(intent);
            }
        }
    }

    @Override
    protected MyScanPresenter createPresenter() {
        return new MyScanPresenter();
    }
}
