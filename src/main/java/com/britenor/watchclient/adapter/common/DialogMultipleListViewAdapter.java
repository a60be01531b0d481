/*
 * Adapter for a multiple-choice dialog list whose check state lives in each MultipleBean, not in
 * the adapter. toggleCheck flips a bean, convert draws its check image, and getCheckList collects
 * the checked ones.
 */
package com.britenor.watchclient.adapter.common;

import android.content.Context;
import android.view.View;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.MultipleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a multiple-choice list dialog; a tap turns a row's check on or off.
 */
public class DialogMultipleListViewAdapter extends SimpleAdapter<MultipleBean> {

    public DialogMultipleListViewAdapter(Context context, List<MultipleBean> datas) {
        super(context, R.layout.item_dialog_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MultipleBean item, int position) {
        viewHolder.getTextView(R.id.tv_name).setText(item.getName());
        viewHolder.getImageView(R.id.iv_isCheck).setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only the bean changes; the caller notifies the adapter to redraw the row.
     */
    public void toggleCheck(int position) {
        datas.get(position).setCheck(!datas.get(position).isCheck());
    }

    public List<MultipleBean> getCheckList() {
        // Builds a new list in list order holding the same bean objects. It is empty when nothing
        // is checked.
        List<MultipleBean> checkList = new ArrayList<>();
        for (MultipleBean bean : datas) {
            if (bean.isCheck()) {
                checkList.add(bean);
            }
        }
        return checkList;
    }
}
