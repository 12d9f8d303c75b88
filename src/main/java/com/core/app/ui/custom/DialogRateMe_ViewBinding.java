/*
 * Binds a DialogRateMe to its layout by assigning the required dontAgain checkbox and sending
 * clicks on both buttons to the one onViewClicked handler. The clicked view is passed along so the
 * handler can tell the buttons apart. unbind may run only once; it clears the field and detaches
 * both listeners so neither side keeps the other alive.
 */
package com.core.app.ui.custom;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class DialogRateMe_ViewBinding implements Unbinder {
  private DialogRateMe target;

  /**
   * Kept only so unbind can detach the listener set in the constructor.
   */
  private View cmdNoView;

  private View cmdYesView;

  @UiThread
  public DialogRateMe_ViewBinding(final DialogRateMe target, View source) {
    this.target = target;

    View view;
    target.dontAgain = Utils.findRequiredViewAsType(source, R.id.dont_again, "field 'dontAgain'", CheckBox.class);
    // findRequiredView throws if the id is absent, and the string names the member in that error.
    view = Utils.findRequiredView(source, R.id.cmd_no, "method 'onViewClicked'");
    cmdNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cmd_yes, "method 'onViewClicked'");
    cmdYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRateMe target = this.target;
    // The first call nulls target, so a second call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dontAgain = null;

    cmdNoView.setOnClickListener(null);
    cmdNoView = null;
    cmdYesView.setOnClickListener(null);
    cmdYesView = null;
  }
}
