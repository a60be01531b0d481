package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.ServerPhoto;
import com.britenor.watchclient.util.glideOption.MyOption;

import java.util.List;

/**
 * Photo grid cell: width is half the screen, height is taken from the item.
 */
public class ServerPhotoAdapter extends SimpleAdapter<ServerPhoto.DataBean> {
    public ServerPhotoAdapter(Context context, List<ServerPhoto.DataBean> datas) {
        super(context, R.layout.item_serverphoto, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ServerPhoto.DataBean item, int position) {
        ImageView iv_photo = viewHolder.getImageView(R.id.iv_photo);
        // The cast requires the image's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_photo.getLayoutParams();
        // On a 1080-pixel-wide screen each photo is 540 pixels wide.
        layoutParams.width = getScreenWidth(getContext()) / 2;
        // The item's height is applied directly as a pixel size, with no scaling to the new width.
        layoutParams.height = item.getImage_height();
        iv_photo.setLayoutParams(layoutParams);
        Glide.with(getContext()).load(item.getImage_url()).apply(MyOption.getOption(R.drawable.empty)).into(iv_photo);
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width in pixels of the default display, read through WindowManager.
        return outMetrics.widthPixels;
    }
}
