/*
 * Base RecyclerView adapter that wires each row's click and long-click to two optional listeners.
 * Subclasses call super.onBindViewHolder so the wiring happens on every bind. The setters only
 * store the reference, so a listener set after rows are bound reaches them on their next bind.
 */
package com.britenor.watchclient.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView adapter with row click and long-click listeners.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    /** Sets only the listeners given, so that a SwipeMenuRecyclerView's own row listeners stay. */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The position is read with getLayoutPosition when the tap happens, not when the row was
        // bound, so a row that has moved since binding still reports where it now sits.
        if (onItemClickListener != null) holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        if (onItemLongClickListener != null) holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so no click follows it. Returning false
                // lets the event go on when the listener was cleared after binding.
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
