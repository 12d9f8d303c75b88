package com.core.app.ui.downloaded;

import com.core.app.repository.AppComponent;
import com.core.app.ui.base.BasePresenter;

import e.b.k.a_2;

/**
 * Adds nothing to BasePresenter. It only supplies the DownloadedContract type for injection.
 */
public class DownloadedPresenter<V extends Object> extends BasePresenter<V> implements
        DownloadedContract<V> {

    public DownloadedPresenter(AppComponent appComponent, a_2 dataManager) {
        super(appComponent, dataManager);
    }
}
