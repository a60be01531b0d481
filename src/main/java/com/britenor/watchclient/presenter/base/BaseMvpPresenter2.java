/*
 * Holds a single view reference for a presenter: attachMvpView stores it, detachMvpView clears it,
 * and getmMvpView returns it or throws when none is attached.
 */
package com.britenor.watchclient.presenter.base;

import com.britenor.watchclient.view.base.IMvpBaseView;

public abstract class BaseMvpPresenter2<V extends IMvpBaseView> {
    private V mView;

    public void attachMvpView(V view) {
        mView = view;
    }

    public void detachMvpView() {
        mView = null;
    }

    public V getmMvpView() {
        if (mView == null) {
            throw new IllegalStateException("view not attached");
        }
        return mView;
    }

}
