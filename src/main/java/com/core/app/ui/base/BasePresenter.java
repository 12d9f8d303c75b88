/*
 * Holds a repository, a disposable container and the currently attached view for a presenter.
 * detachView disposes the container and clears the view. A disposed CompositeDisposable disposes
 * anything added to it afterwards at once, so the presenter cannot run new subscriptions after
 * detaching.
 */
package com.core.app.ui.base;

import com.core.app.repository.AppRepository;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> implements Presenter<V> {
    private final AppRepository dataManager;
    private final CompositeDisposable disposables;
    private V view;

    public BasePresenter(AppRepository dataManager, CompositeDisposable disposables) {
        this.disposables = disposables;
        this.dataManager = dataManager;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void attachView(V v) {
        this.view = v;
    }

    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    public AppRepository getDataManager() {
        return this.dataManager;
    }

    /**
     * Null before attachView and after detachView, so callers must check it before use.
     */
    public V getView() {
        return this.view;
    }
}
