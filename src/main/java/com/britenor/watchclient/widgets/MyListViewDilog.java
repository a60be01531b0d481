/*
 * Single-choice list dialog that keeps its own copy of the items and shows them in a RecyclerView
 * through a DialogListViewAdapter. A tap moves the check, and confirm reports the adapter's
 * checked text to an OnSubmitListener. The constructor finds the first pre-checked item. Each
 * show() inflates the layout again, reuses one adapter and restores that initial check.
 * setTopTitle only works after show().
 */
package com.britenor.watchclient.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseAdapter;
import com.britenor.watchclient.adapter.common.DialogListViewAdapter;
import com.britenor.watchclient.bean.MultipleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * listview dialog
 */
public class MyListViewDilog extends Dialog {

    private Context context;

    private OnSubmitListener listener;
    private TextView tv_title, tv_confirm, tv_cancel;
    private RecyclerView recyclerView;
    private Handler handler;
    private List<MultipleBean> list = new ArrayList<>();
    private DialogListViewAdapter dialogListViewAdapter;
    /**
     * Index of the first item whose isCheck() is true, or -1 when none is checked or the list is
     * empty; every show restores the check to it.
     */
    private int firstChechPosition = -1;


    /**
     * The theme and cancelable constructors take no items, so the list stays empty and the check
     * index stays -1.
     */
    public MyListViewDilog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    public MyListViewDilog(Context context, List<MultipleBean> list) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Copies the caller's items into this dialog's own list. The MultipleBean objects
        // themselves are shared, so their isCheck values are the caller's.
        this.list.clear();
        this.list.addAll(list);
        //判断是否有选中的item
        for (int i = 0; i < this.list.size(); i++) {
            if (list.get(i).isCheck()) {
                firstChechPosition = i;
                break;
            }
        }
    }

    public MyListViewDilog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(context, R.layout.dialog_listview2, null);
        tv_title = view.findViewById(R.id.md_styled_dialog_title);
        recyclerView = view.findViewById(R.id.dialog_recyclerView);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        // The adapter is made once. Later shows hand it to the newly inflated list and reset the
        // check to the entry position, dropping the last pick.
        if (dialogListViewAdapter == null) {
            dialogListViewAdapter = new DialogListViewAdapter(context, list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // vertical divider
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            dialogListViewAdapter.setCheckPostion(firstChechPosition);
            recyclerView.setAdapter(dialogListViewAdapter);
        } else {
            // Each show inflates a new RecyclerView, so it gets its own layout manager and divider
            // while the existing adapter is only reattached.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(dialogListViewAdapter);
            dialogListViewAdapter.setCheckPostion(firstChechPosition);
            dialogListViewAdapter.notifyDataSetChanged();
        }

        // Rebound on every show. A tap moves the check only when a listener is set, so without one
        // the list ignores taps.
        dialogListViewAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    dialogListViewAdapter.setCheckPostion(position);
                    dialogListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click callbacks run on the main thread, so this Handler posts there. The checked
                // text is read only when the delayed run fires 200 ms later, so it reflects the
                // check at that moment.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String cheCkstr = dialogListViewAdapter.getCheckStr();
                        handler.removeCallbacks(this);
                        if (listener != null) {
                            listener.confirmCLick(cheCkstr);
                        }
                    }
                }, 200);
            }
        });

        // Cancel only notifies the listener and, like confirm, leaves dismissing to the caller.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancelClick();
                }
            }
        });

        // The content is attached last, after every view has been found and wired.
        dialogWindow.setContentView(view);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void setTopTitle(String title) {
        tv_title.setText(title);
    }


    public interface OnSubmitListener {
        void confirmCLick(String checkedText);

        void cancelClick();

    }
}
