/*
 * Calls the home presenter makes on its screen: supplying the URL input, showing promotions,
 * samples, results or an error hint, and toggling the download button.
 */
package com.core.app.ui.home;

import android.text.Spanned;

import com.core.app.model.AppInfo;
import com.core.app.model.MediaItem;
import com.core.app.ui.base.BaseView;
import com.core.app.ui.widget.InputValueView;

import java.util.List;

public interface HomeView extends BaseView {
    InputValueView getUrlInput();

    void showPromotions(List<AppInfo> list);

    void showCopyPasteSamples(List<AppInfo> list);

    void showErrorHint(String helperText, Spanned errorMessage);

    void showResults(List<MediaItem> list);

    void setDownloadEnabled(boolean enabled);
}
