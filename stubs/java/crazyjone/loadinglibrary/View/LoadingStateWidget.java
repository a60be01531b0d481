// Stand-in for the loading-state library, written from this app's calls: shows the attached view, or in
// its place (same parent, same layout params) a text for the empty, network (tap retries) or loading state.
package crazyjone.loadinglibrary.View;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoadingStateWidget {
    private View content;
    private TextView stateView;
    private RetryListener retryListener;

    public interface RetryListener {
        void onRetry();
    }

    public void setSetting(StatuWidgetSetting setting) {
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void Attach(View view) {
        content = view;
        stateView = new TextView(view.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.addView(stateView, parent.indexOfChild(view) + 1, view.getLayoutParams());
    }

    public void normalState() {
        content.setVisibility(View.VISIBLE);
        stateView.setVisibility(View.GONE);
    }

    public void emptyState() {
        show("暂无数据", null);
    }

    public void networkState() {
        show("网络异常,点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public void loadingState() {
        show("加载中...", null);
    }

    private void show(String text, View.OnClickListener onClick) {
        content.setVisibility(View.GONE);
        stateView.setText(text);
        stateView.setOnClickListener(onClick);
        stateView.setClickable(onClick != null);
        stateView.setVisibility(View.VISIBLE);
    }
}
