package com.core.app.ui.base;

import com.core.app.repository.AppComponent;

import e.b.k.a_2;

/**
 * Holds a view between attachView and detachView, together with the shared data access and
 * disposables.
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {
    private final AppComponent dataManager;
    private final a_2 disposables;
    private V view;

    public BasePresenter(AppComponent appComponent, a_2 disposables) {
        this.disposables = disposables;
        this.dataManager = appComponent;
    }

    @Override
    public void detachView() {
        disposables.d();
        this.view = null;
    }

    @Override
    public void attachView(V v) {
        this.view = v;
    }

    public a_2 getDisposables() {
        return this.disposables;
    }

    public AppComponent getDataManager() {
        return this.dataManager;
    }

    /**
     * Null before attachView and after detachView, so callers must check.
     */
    public V getView() {
        return this.view;
    }
}
