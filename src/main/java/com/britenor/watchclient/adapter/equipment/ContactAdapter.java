/*
 * Adapter that shows each contact of the watch as a row with its name and phone number. It adds no
 * listeners beyond those that BaseAdapter wires.
 */
package com.britenor.watchclient.adapter.equipment;

import android.content.Context;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.Contact;

import java.util.List;

/**
 * One row per contact of the watch: name and number.
 */
public class ContactAdapter extends SimpleAdapter<Contact.DataBean> {

    public ContactAdapter(Context context, List<Contact.DataBean> datas) {
        super(context, R.layout.item_contact, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Contact.DataBean item, int position) {
        viewHolder.getTextView(R.id.tv_name).setText(item.getName());
        viewHolder.getTextView(R.id.tv_phone).setText(item.getPhone());
    }
}
