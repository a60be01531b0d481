/*
 * Shrinks its window to a single pixel in the top-left corner and, while alive, publishes itself
 * in MyApplication.onePiexlActivity. On creation it starts RongyunProviderService with
 * needSetProvider=true when RongIM reports the connection as disconnected or kicked offline by
 * another client. onDestroy stops that service only when this instance started it, then clears the
 * static reference.
 */
package com.britenor.watchclient.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.service.RongyunProviderService;
import com.britenor.watchclient.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 1像素Activity
 */
public class OnePiexlActivity extends Activity{
	Intent serviceIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the latest instance is kept here; onDestroy sets the field back to null.
		MyApplication.onePiexlActivity=this;
		Window window = getWindow();
		// 放在左上角
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		// x,y表示偏移量
		params.x = 0;
		params.y = 0;
		// 宽高设为1个像素
		params.height = 1;
		params.width = 1;
		// The edited params take effect on the window only once they are written back here.
		window.setAttributes(params);
		IntentFilter filter=new IntentFilter();
		registerReceiver(endReceiver,filter);
		if(RongIM.getInstance().getCurrentConnectionStatus()== RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED||RongIM.getInstance().getCurrentConnectionStatus()==RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT){
			if(RongIM.getInstance().getCurrentConnectionStatus()!=RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING){
				// serviceIntent stays null unless this branch runs, which is how onDestroy knows
				// whether to call stopService.
				serviceIntent=new Intent(this, RongyunProviderService.class);
				serviceIntent.putExtra("needSetProvider", true);
				startService(serviceIntent);
			}
		}
		LogUtil.logE("OnePiexlActivity onCreate");
	}
	@Override
	protected void onDestroy() {
		if(endReceiver!=null){
			unregisterReceiver(endReceiver);
		}
		if(serviceIntent!=null){
			stopService(serviceIntent);
		}
		MyApplication.onePiexlActivity=null;
		LogUtil.logE("OnePiexlActivity onDestroy");
		super.onDestroy();
	}
	private BroadcastReceiver endReceiver;
	class EndBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context,
				Intent intent) {
			
		}
		
	}
}
