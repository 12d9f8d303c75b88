package com.core.app.ui.inprogress;

import com.core.app.repository.AppRepository;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

public class ProgressPresenterImpl<V extends Object> extends BasePresenter<V> implements ProgressPresenter<V>{

    public ProgressPresenterImpl(AppRepository appComponent, CompositeDisposable activity) {
        super(appComponent, activity);
    }

    /**
     * Does nothing; the fragment passed in is not kept.
     */
    @Override
    public void attachFragment(BaseFragment fragment) {

    }
}
