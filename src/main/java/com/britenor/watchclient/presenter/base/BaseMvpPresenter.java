package com.britenor.watchclient.presenter.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.britenor.watchclient.view.base.IMvpBaseView;

/**
 * Presenter base whose getmMvpView() answers null while no view is attached.
 */
public abstract class BaseMvpPresenter<V extends IMvpBaseView> extends BaseMvpPresenter2<V> {
    private V mvpView;

    @Override
    public void attachMvpView(V view) {
        super.attachMvpView(view);
        mvpView = view;
    }

    @Override
    public void detachMvpView() {
        super.detachMvpView();
        mvpView = null;
    }

    @Override
    public V getmMvpView() {
        return mvpView;
    }

    /**
     * True while the attached view's activity is neither finishing nor destroyed.
     */
    public boolean isActivityAlive() {
        Activity activity = null;
        if (mvpView instanceof Activity) {
            activity = (Activity) mvpView;
        } else if (mvpView instanceof Fragment) {
            activity = ((Fragment) mvpView).getActivity();
        }
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
