/*
 * Splash presenter whose init only asks the repository, reached through the base presenter, to
 * save the app-open time.
 */
package com.core.app.ui.splash;

import com.core.app.ui.base.BasePresenter;
import com.core.app.repository.AppRepository;

import io.reactivex.disposables.CompositeDisposable;

public class SplashPresenterImpl<V> extends BasePresenter<V> implements SplashPresenter<V> {
    public SplashPresenterImpl(AppRepository dataManager, CompositeDisposable disposables) {
        super(dataManager, disposables);
    }

    @Override
    public void init() {
        getDataManager().saveOpenAppTime();
    }
}
