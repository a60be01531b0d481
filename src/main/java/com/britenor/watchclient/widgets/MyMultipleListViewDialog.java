/*
 * A modal multi-select list dialog. The constructor copies the given beans into the dialog's own
 * list. Each show() inflates a fresh layout, attaches a vertical RecyclerView with dividers to a
 * single adapter that is kept across shows, and wires the buttons. Tapping a row toggles its check
 * in the adapter. Confirm reads the checked beans from the adapter after 200 ms and passes them to
 * the OnSubmitListener, and cancel only notifies it. Neither button dismisses the dialog, so the
 * listener has to. The views exist only after show(), so setTopTitle must be called after it.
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
import com.britenor.watchclient.adapter.common.DialogMultipleListViewAdapter;
import com.britenor.watchclient.bean.MultipleBean;

import java.util.ArrayList;
import java.util.List;

public class MyMultipleListViewDialog extends Dialog {
	private Context context;
	private TextView tv_title, tv_confirm, tv_cancel;
	private RecyclerView recyclerView;
	private DialogMultipleListViewAdapter dialogMultipleListViewAdapter;
	/**
	 * The dialog's own copy of the caller's beans, which the adapter reads. Adding to or removing
	 * from the caller's list after construction does not change what the dialog shows.
	 */
	private List<MultipleBean> list = new ArrayList<>();
	private OnSubmitListener listener;
	private Handler handler;

	public MyMultipleListViewDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public MyMultipleListViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * Only this constructor copies the beans, hides the title bar and turns off cancelling, so the
	 * back key does not close the dialog. The other two constructors leave the list empty and keep
	 * the theme defaults.
	 */
	public MyMultipleListViewDialog(Context context, List<MultipleBean> list) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.list.clear();
		this.list.addAll(list);
		setCancelable(false);
	}

	@Override
	public void show() {
		// super.show() runs first so the window exists before its background and content are
		// replaced. The content view is set last, after every listener is wired.
		super.show();
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = View.inflate(context, R.layout.dialog_listview2, null);
		tv_title = view.findViewById(R.id.md_styled_dialog_title);
		tv_confirm = view.findViewById(R.id.tv_confirm);
		tv_cancel = view.findViewById(R.id.tv_cancel);
		recyclerView = (RecyclerView) view.findViewById(R.id.dialog_recyclerView);
		// The adapter is created on the first show only; later calls hand it to the newly inflated
		// list.
		if (dialogMultipleListViewAdapter == null) {
			dialogMultipleListViewAdapter = new DialogMultipleListViewAdapter(context, list);
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			recyclerView.addItemDecoration(
					new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
			recyclerView.setAdapter(dialogMultipleListViewAdapter);
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			recyclerView.addItemDecoration(
					new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
			recyclerView.setAdapter(dialogMultipleListViewAdapter);
			// The rows are rebound so that checks toggled during an earlier show are drawn in the
			// newly inflated list.
			dialogMultipleListViewAdapter.notifyDataSetChanged();
		}
		dialogMultipleListViewAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Rows toggle only once a submit listener is set. Without one, a tap leaves every
				// check unchanged.
				if (listener != null) {
					dialogMultipleListViewAdapter.toggleCheck(position);
					dialogMultipleListViewAdapter.notifyItemChanged(position);
				}
			}
		});

		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked beans are read 200 ms after the tap, not at once. Each tap creates a
				// new Handler and stores it in the field that the runnable reads.
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						List<MultipleBean> list = dialogMultipleListViewAdapter.getCheckList();
						handler.removeCallbacks(this);
						if (listener != null) {
							listener.confirmCLick(list);
						}
					}
				}, 200);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.cancelClick();
				}
			}
		});
		window.setContentView(view);
	}

	public void setOnSubmitListener(OnSubmitListener listener) {
		this.listener = listener;
	}

	/**
	 * tv_title is looked up in show(), so calling this before show() throws a
	 * NullPointerException.
	 */
	public void setTopTitle(String title) {
		this.tv_title.setText(title);
	}

	public interface OnSubmitListener {

		void confirmCLick(List<MultipleBean> list);

		void cancelClick();
	}
}
