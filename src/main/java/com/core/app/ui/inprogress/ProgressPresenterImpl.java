package com.core.app.ui.inprogress;

import com.core.app.repository.AppComponent;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.BasePresenter;

import e.b.k.a_2;

public class ProgressPresenterImpl<V extends Object> extends BasePresenter<V> implements ProgressPresenter<V>{

    public ProgressPresenterImpl(AppComponent appComponent, a_2 activity) {
        super(appComponent, activity);
    }

    /**
     * Does nothing; the fragment passed in is not kept.
     */
    @Override
    public void attachFragment(BaseFragment fragment) {

    }
}
