package com.core.app.ui.downloaded;

import com.core.app.ui.base.Presenter;

/**
 * Presenter contract for the downloaded files screen.
 */

public interface DownloadedContract<V> extends Presenter<V> {

}
