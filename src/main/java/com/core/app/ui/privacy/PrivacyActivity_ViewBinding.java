/*
 * Wires PrivacyActivity's annotated fields and its back-button click to views found under a root
 * view, and undoes that on unbind. The constructor fills the fields and keeps the back button so
 * unbind can detach its listener, and unbind succeeds only once.
 */
package com.core.app.ui.privacy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class PrivacyActivity_ViewBinding implements Unbinder {

  private PrivacyActivity target;

  private View backButtonView;

  public PrivacyActivity_ViewBinding(PrivacyActivity activity, View view) {
    target = activity;
    activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
    activity.progressCircular = Utils.findRequiredViewAsType(view, com.just.agentweb.R.id.progress_circular, "field 'progressCircular'", ProgressBar.class);
    activity.tvScreenTitle = Utils.findRequiredViewAsType(view, R.id.tvScreenTitle, "field 'tvScreenTitle'", TextView.class);
    // The view parameter is reused for the back button, which is kept in backButtonView because
    // unbind needs it to remove the listener.
    view = Utils.findRequiredView(view, R.id.backButton, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity privacyActivity = target;
    if (privacyActivity != null) {
      target = null;
      privacyActivity.webView = null;
      privacyActivity.progressCircular = null;
      privacyActivity.tvScreenTitle = null;
      backButtonView.setOnClickListener(null);
      backButtonView = null;
      return;
    }
    // Reached when target is already null, so a second unbind fails loudly instead of passing.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
