package com.britenor.watchclient.ui.activity.base;

import android.os.Bundle;

import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.view.base.IMvpBaseView;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Creates the presenter and attaches this view before the subclass's onCreate code runs; detaches
 * it and cancels the requests tagged with simpleName when destroyed.
 */
public abstract class BaseMvpActivity<V extends IMvpBaseView, P extends BaseMvpPresenter<V>> extends BaseActivity {
    protected String simpleName = getClass().getSimpleName();
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachMvpView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachMvpView();
        OkHttpUtils.getInstance().cancelTag(simpleName);
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();
}
