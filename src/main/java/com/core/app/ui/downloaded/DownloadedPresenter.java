/*
 * Presenter for the downloaded screen that adds nothing to BasePresenter beyond implementing
 * DownloadedContract.
 */
package com.core.app.ui.downloaded;

import com.core.app.repository.AppRepository;
import com.core.app.ui.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

public class DownloadedPresenter<V> extends BasePresenter<V> implements
        DownloadedContract<V> {

    /**
     * Passes the repository and disposable container unchanged to the base constructor.
     */
    public DownloadedPresenter(AppRepository dataManager, CompositeDisposable disposables) {
        super(dataManager, disposables);
    }
}
