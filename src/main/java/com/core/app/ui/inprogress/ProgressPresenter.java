/*
 * Presenter contract for the in-progress screen, adding a hook that receives the fragment itself.
 */
package com.core.app.ui.inprogress;

import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.Presenter;

public interface ProgressPresenter<V> extends Presenter<V> {

    void attachFragment(BaseFragment fragment);
}
