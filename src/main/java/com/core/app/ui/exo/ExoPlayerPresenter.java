package com.core.app.ui.exo;

import com.core.app.repository.AppRepository;
import com.core.app.ui.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Adds nothing to BasePresenter. It only supplies the ExoPlayerPresenterProvider type for
 * injection.
 */
public class ExoPlayerPresenter<V> extends BasePresenter<V> implements ExoPlayerPresenterProvider<V> {

    public ExoPlayerPresenter(AppRepository appRepository, CompositeDisposable disposables) {
        super(appRepository, disposables);
    }
}
