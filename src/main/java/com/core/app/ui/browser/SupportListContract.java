package com.core.app.ui.browser;

import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.Presenter;

public interface SupportListContract<V extends SupportListView> extends Presenter<V> {
    void loadSupportList(BaseFragment host);
}
