package com.core.app.ui.browser;

import com.core.app.model.AppInfo;
import com.core.app.ui.base.BaseView;

import java.util.List;

public interface SupportListView extends BaseView {
    void showSupportList(List<AppInfo> validList);
}
