package com.core.app.ui.exo;

import com.core.app.ui.base.Presenter;

/**
 * Presenter contract of the player screen; it needs nothing beyond attachView and detachView.
 */
public interface ExoPlayerPresenterProvider<V> extends Presenter<V> {
}
