package com.core.app.ui.home;

import com.core.app.model.MediaItem;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.Presenter;

import java.util.List;

/**
 * Actions the home screen forwards to its presenter. start must be called before the other
 * two.
 */
public interface HomeContract<V extends HomeView> extends Presenter<V> {
    void start(BaseFragment fragment);

    void submitUrl();

    void downloadSelected(List<MediaItem> list);
}
