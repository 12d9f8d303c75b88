package com.core.app.ui.main;

import com.core.app.ui.base.BaseActivity;
import com.core.app.ui.base.Presenter;

/**
 * Interface definition for a callback to be invoked for MainActivity Actions.
 */
public interface MainPresenter<V extends MainView> extends Presenter<V> {


    void setActivity(BaseActivity mainActivity);
    /**
     * The result is returned to the navigation listener and decides whether the tapped item
     * becomes selected.
     */
    boolean navigateTab(int itemId, int previousItemId);

    void checkForUpdate(boolean ratingShown);
}
