/*
 * Gives each MVP fragment a presenter for its whole lifetime and a one-time hook for first
 * display. lazyInit runs from onResume when the fragment is visible, or from onHiddenChanged when
 * it is shown while resumed, whichever comes first. onDestroy detaches the presenter and cancels
 * requests tagged with the class name.
 */
package com.britenor.watchclient.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.britenor.watchclient.presenter.base.BaseMvpPresenter2;
import com.britenor.watchclient.util.KeybordUtil;
import com.britenor.watchclient.view.base.IMvpBaseView;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Fragment base: the presenter is attached from onCreate on; onLazyInitView runs once, when the
 * fragment is first shown.
 */
public abstract class BaseMvpFragment2<V extends IMvpBaseView, P extends BaseMvpPresenter2<V>> extends Fragment {
    /**
     * The runtime subclass's simple name, so each subclass, and every instance of it, shares one
     * request tag.
     */
    protected String simpleName = getClass().getSimpleName();
    private P presenter;
    private boolean lazyInitDone = false;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The cast is unchecked, so each subclass must itself implement V.
        presenter.attachMvpView((V) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            lazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyInit();
        }
    }

    private void lazyInit() {
        // The flag makes onLazyInitView run at most once per instance through this path;
        // subclasses that call it directly bypass the guard.
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        presenter.detachMvpView();
        OkHttpUtils.getInstance().cancelTag(simpleName);
        super.onDestroy();
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity != null) {
            KeybordUtil.hideSoftInput(activity);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();
}
