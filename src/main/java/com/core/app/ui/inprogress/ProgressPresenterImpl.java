/*
 * Presenter for the in-progress screen. It passes its repository and disposable container to
 * BasePresenter, and attachFragment keeps no reference to the fragment it receives.
 */
package com.core.app.ui.inprogress;

import com.core.app.repository.AppRepository;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

public class ProgressPresenterImpl<V> extends BasePresenter<V> implements ProgressPresenter<V>{

    public ProgressPresenterImpl(AppRepository dataManager, CompositeDisposable disposables) {
        super(dataManager, disposables);
    }

    @Override
    public void attachFragment(BaseFragment fragment) {

    }
}
