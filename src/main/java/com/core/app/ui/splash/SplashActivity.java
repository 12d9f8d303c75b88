/*
 * Splash screen that starts loading an interstitial ad, has its presenter record the app-open
 * time, and then, after a fixed delay, opens MainActivity and closes itself.
 */
package com.core.app.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.core.app.ApplicationImpl;
import com.core.app.ui.base.BaseActivity;
import com.core.app.ui.base.BaseView;
import com.core.app.ui.main.MainActivity;
import com.easy.all.videodownloader2021.R;

public class SplashActivity extends BaseActivity implements BaseView {

  /**
   * Null until initViews injects it, yet initPresenter and onDestroy both dereference it.
   */
  SplashPresenter<Object> presenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ApplicationImpl.getInterstitialAdManager().loadAd(this);
  }

  @Override
  protected void onDestroy() {
    presenter.detachView();
    super.onDestroy();
  }

  @Override
  protected void initPresenter() {
    presenter.init();
    // Posted on the main looper, so after 3000 ms the switch runs on the UI thread, and finish
    // drops the splash from the back stack.
    new Handler(getMainLooper()).postDelayed(()-> {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }, 3000);
  }

  @Override
  public void initViews() {
    getAppComponent().injectSplash(this);
    presenter.attachView(this);
    setUnbinder(ButterKnife.bind(this));
  }
}
