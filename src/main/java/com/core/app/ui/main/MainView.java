package com.core.app.ui.main;

import com.core.app.ui.base.BaseView;

public interface MainView extends BaseView {


    /**
     * oldPosition is the previously selected menu item id, not a page index.
     */
    void switchTabWithAd(int itemId, int oldPosition);

    void showUpdateDialog();
}
