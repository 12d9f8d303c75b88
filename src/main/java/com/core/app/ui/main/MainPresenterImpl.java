/*
 * Presenter for the main screen: it passes tab selections on to the attached view and decides
 * whether to offer an update from a remote config value. Both paths do nothing when no view is
 * attached.
 */
package com.core.app.ui.main;

import com.core.app.repository.AppRepository;
import com.core.app.ui.base.BaseActivity;
import com.core.app.ui.base.BasePresenter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.core.app.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Implementation of the ui.main {@link MainPresenter MainPresenter} interface.
 */
public class MainPresenterImpl<V extends MainView> extends BasePresenter<V> implements MainPresenter<V> {

    private BaseActivity activity;

    public MainPresenterImpl(AppRepository dataManager, CompositeDisposable disposables) {
        super(dataManager, disposables);
    }

    @Override
    public void setActivity(BaseActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean navigateTab(int itemId, int previousItemId) {

        if (getView() != null)
        getView().switchTabWithAd(itemId, previousItemId);

        return true;
    }

    @Override
    public void checkForUpdate(boolean ratingShown) {
        // A rating prompt already shown this launch suppresses the update dialog.
        if (ratingShown) return;

        long versionCurrent = 10;
        long versionRemote = FirebaseRemoteConfig.getInstance().getLong("com_easy_all_videodownloader_version");


        // Example: a remote value of 11 against 10 gives true and shows the dialog; a value of 10
        // or less, including 0 when the key has no value, gives false.
        boolean isUpdateAvailable = versionRemote > versionCurrent;

        LogUtils.logError("AppStore Version = " + versionRemote);

        if (isUpdateAvailable && getView() != null) {

            getView().showUpdateDialog();

        }
    }
}
