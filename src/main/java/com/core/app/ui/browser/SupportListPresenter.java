package com.core.app.ui.browser;

import android.text.TextUtils;

import com.core.app.repository.AppRepository;
import com.core.app.model.AppInfo;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.BasePresenter;
import com.core.app.utils.AppUtils;
import com.core.app.utils.LogUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SupportListPresenter<V extends SupportListView> extends BasePresenter<V>
    implements SupportListContract<V> {

  public SupportListPresenter(AppRepository dataManager, CompositeDisposable disposables) {
    super(dataManager, disposables);
  }

  @Override public void loadSupportList(BaseFragment host) {
    try {
      String browserAppListJson =
          FirebaseRemoteConfig.getInstance().getString("com_easy_all_videodownloader_browser");
      // Fall back to the bundled asset when remote config has no value
      if (TextUtils.isEmpty(browserAppListJson)) {
        browserAppListJson = AppUtils.readAsset(host.getBaseActivity(), "support_download.json");
      }
      Type dataType = new TypeToken<List<AppInfo>>() {
      }.getType();
      List<AppInfo> supportList = AppUtils.fromJson(browserAppListJson, dataType);

      long currentTime = System.currentTimeMillis();
      long installTime = currentTime - getDataManager().getOpenAppTime();

      List<AppInfo> validList = new ArrayList<>();
      for (AppInfo item : supportList) {
        if (installTime > item.delay) {
          validList.add(item);
        }
      }

      if (validList.size() > 0) {
        getView().showSupportList(validList);
      }
    } catch (Exception ex) {
      LogUtils.logError("Cannot parse support list");
    }
  }
}
