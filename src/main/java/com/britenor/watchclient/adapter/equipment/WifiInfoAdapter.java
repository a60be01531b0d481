package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.view.View;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.WifiInfo;

import java.util.List;

/**
 * WiFi list marking the current network and showing a 0 to 3 signal icon.
 */
public class WifiInfoAdapter extends SimpleAdapter<WifiInfo> {
    private String currentWifiName;
    /**
     * Starting with an empty name keeps the equals check below from meeting a null unless one is
     * passed in.
     */
    private WifiInfoAdapter(Context context, List<WifiInfo> datas) {
        super(context, R.layout.item_wifi, datas);
        currentWifiName = "";
    }
    public WifiInfoAdapter(Context context, List<WifiInfo> datas,String currentWifiName) {
        this(context,datas);
        this.currentWifiName=currentWifiName;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, WifiInfo item, int position) {
        viewHolder.getTextView(R.id.tv_wifiName).setText(item.getWifiName());

        // Matching is exact and case-sensitive on the network name.
        if (currentWifiName.equals(item.getWifiName())){
            viewHolder.getImageView(R.id.iv_current).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getImageView(R.id.iv_current).setVisibility(View.GONE);
        }

        // Values outside 0 to 3 set no icon here, so the view keeps the image it already holds.
        int strength = item.getStrength();
        //wifi信号强度图标：0(最弱)-3(最强)
        if(strength == 0) {
            viewHolder.getImageView(R.id.iv_right_icon).setImageResource(R.drawable.ic_signal_wifi_1_bar_lock);
        }else if(strength == 1){
            viewHolder.getImageView(R.id.iv_right_icon).setImageResource(R.drawable.ic_signal_wifi_2_bar_lock);
        }else if(strength == 2){
            viewHolder.getImageView(R.id.iv_right_icon).setImageResource(R.drawable.ic_signal_wifi_3_bar_lock);
        }else if(strength == 3){
            viewHolder.getImageView(R.id.iv_right_icon).setImageResource(R.drawable.ic_signal_wifi_4_bar_lock);
        }

    }

    /**
     * Takes effect on the next bind; call a refresh after changing it.
     */
    public void setCurrentWifiName(String currentWifiName) {
        this.currentWifiName = currentWifiName;
    }

}
