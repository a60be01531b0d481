/*
 * Adapter for a single-choice dialog list. checkPostion holds the one marked row (-1 for none),
 * convert shows the check image only on that row, and getCheckStr reads back that row's name.
 * setCheckPostion does not refresh any rows, so the caller notifies the adapter after changing it.
 */
package com.britenor.watchclient.adapter.common;

import android.content.Context;
import android.view.View;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.MultipleBean;

import java.util.List;

/**
 * Rows of a single-choice list dialog; one row at a time is checked.
 */
public class DialogListViewAdapter extends SimpleAdapter<MultipleBean> {
    private int checkPostion = -1;

    public DialogListViewAdapter(Context context, List<MultipleBean> datas) {
        super(context, R.layout.item_dialog_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MultipleBean item, int position) {
        viewHolder.getTextView(R.id.tv_name).setText(item.getName());
        // INVISIBLE rather than GONE keeps the image's space, so the name does not shift when the
        // check moves to another row.
        viewHolder.getImageView(R.id.iv_isCheck).setVisibility(position == checkPostion ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCheckPostion(int checkPostion) {
        this.checkPostion = checkPostion;
    }

    /** The checked row's text, or "" when none is checked. */
    public String getCheckStr() {
        return checkPostion < 0 ? "" : datas.get(checkPostion).getName();
    }
}
