/*
 * Shows the privacy policy screen: it sets the title, loads a bundled HTML asset into a WebView,
 * hides a spinner once the page finishes, and closes on the back button.
 */
package com.core.app.ui.privacy;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ui.base.BaseActivity;
import com.easy.all.videodownloader2021.R;

public class PrivacyActivity extends BaseActivity {

  @BindView(R.id.webView)
  WebView webView;
  @BindView(com.just.agentweb.R.id.progress_circular)
  ProgressBar progressCircular;
  @BindView(R.id.tvScreenTitle)
  TextView tvScreenTitle;

  @Override
  public int getLayoutId() {
    return R.layout.activity_privacy_policy;
  }

  @OnClick(R.id.backButton)
  public void onViewClicked() {
    finish();
  }

  @Override
  protected void initPresenter() {
    // Needs initViews to have run first, because tvScreenTitle, webView and progressCircular stay
    // null until ButterKnife.bind fills them.
    tvScreenTitle.setText(R.string.nav_privacy_policy);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressCircular.setVisibility(View.GONE);
      }
    });
    // The client is set before loading so that the first onPageFinished is caught and the spinner
    // is hidden.
    webView.loadUrl("file:///android_asset/privacy.html");
  }

  @Override
  public void initViews() {
    setUnbinder(ButterKnife.bind(this));
  }
}
