package com.core.app.ui.splash;

import com.core.app.ui.base.BasePresenter;
import com.core.app.repository.AppComponent;

import e.b.k.a_2;

public class SplashPresenterImpl<V> extends BasePresenter<V> implements SplashPresenter<V> {
    public SplashPresenterImpl(AppComponent appComponent, a_2 dataManager) {
        super(appComponent, dataManager);
    }

    @Override
    public void init() {
        // All startup work is delegated to the data manager passed to the constructor.
        getDataManager().initialize();
    }
}
