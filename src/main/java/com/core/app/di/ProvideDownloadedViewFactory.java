/*
 * Supplies DownloadedContract<Object> by taking a DownloadedPresenter<Object> from
 * presenterProvider on each get() and passing it through ActivityModule.downloadedView.
 */
package com.core.app.di;

import com.core.app.ui.downloaded.DownloadedContract;
import com.core.app.ui.downloaded.DownloadedPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDownloadedViewFactory implements Provider<DownloadedContract<Object>> {
    private final ActivityModule module;

    private final Provider<DownloadedPresenter<Object>> presenterProvider;

    public ProvideDownloadedViewFactory(
            ActivityModule module, Provider<DownloadedPresenter<Object>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public DownloadedContract<Object> get() {
        return proxyDownloadedView(module, presenterProvider.get());
    }

    /**
     * Neither this method nor the module method stores anything, so whether repeated get() calls
     * share one presenter depends only on presenterProvider; a null presenter makes checkNotNull
     * throw.
     */
    public static DownloadedContract<Object> proxyDownloadedView(
            ActivityModule instance, DownloadedPresenter<Object> presenter) {
        return Preconditions.checkNotNull(
                instance.downloadedView(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
