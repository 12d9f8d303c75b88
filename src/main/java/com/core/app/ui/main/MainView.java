package com.core.app.ui.main;

import com.core.app.ui.base.BaseView;

public interface MainView extends BaseView {


    /**
     * previousItemId is the previously selected menu item id.
     */
    void switchTabWithAd(int itemId, int previousItemId);

    void showUpdateDialog();
}
