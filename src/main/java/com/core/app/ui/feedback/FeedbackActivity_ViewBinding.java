/*
 * Wires the feedback layout into FeedbackActivity. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields. It also routes submit and back clicks
 * through debouncing listeners to onViewClicked. unbind reverses this by nulling the fields and
 * removing the listeners, and it may run only once.
 */
package com.core.app.ui.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private FeedbackActivity target;

  private View viewBtnSubmit;

  private View viewBackButton;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tvScreenTitle, "field 'tvScreenTitle'", TextView.class);
    target.browserVideoCb = Utils.findRequiredViewAsType(source, R.id.browserVideoCb, "field 'browserVideoCb'", CheckBox.class);
    target.browserPhotoCb = Utils.findRequiredViewAsType(source, R.id.browserPhotoCb, "field 'browserPhotoCb'", CheckBox.class);
    target.noDownloadResourceVideoCb = Utils.findRequiredViewAsType(source, R.id.noDownloadResourceVideoCb, "field 'noDownloadResourceVideoCb'", CheckBox.class);
    target.tooManyAdsCB = Utils.findRequiredViewAsType(source, R.id.tooManyAdsCB, "field 'tooManyAdsCB'", CheckBox.class);
    target.otherCB = Utils.findRequiredViewAsType(source, R.id.otherCB, "field 'otherCB'", CheckBox.class);
    target.otherFeedBackIp = Utils.findRequiredViewAsType(source, R.id.otherFeedBackIp, "field 'otherFeedBackIp'", EditText.class);
    // btnSubmit is both a field and a click target, so it is found once as a plain View, then
    // cast, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // Both listeners pass the clicked view, so onViewClicked can tell submit from back by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // backButton has no field. Its view is kept only so unbind() can remove the listener.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.browserVideoCb = null;
    target.browserPhotoCb = null;
    target.noDownloadResourceVideoCb = null;
    target.tooManyAdsCB = null;
    target.otherCB = null;
    target.otherFeedBackIp = null;
    target.btnSubmit = null;

    // Removing the listeners means the views no longer reach the activity through this binding.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
