/*
 * Adapter for lists where every item uses the same layout. onCreateViewHolder inflates layoutId,
 * and each bind first runs BaseAdapter's listener wiring and then hands the holder and item to
 * convert. The list is kept by reference, so changes to it show once the caller notifies the
 * adapter.
 */
package com.britenor.watchclient.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * One row layout for every item; subclasses fill a row in convert.
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {
    protected Context context;
    protected int layoutId;
    protected List<T> datas;

    public SimpleAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind reaches datas.get.
        return datas == null ? 0 : datas.size();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    protected abstract void convert(BaseViewHolder viewHolder, T item, int position);
}
