/*
 * Connects the fragment_home views to HomeFragment. The constructor finds each required view by
 * id, stores typed references in the fragment's fields and attaches debouncing click listeners
 * that call the matching fragment methods. Five views get listeners, and their View references are
 * kept here so unbind can remove them after nulling the six fields. A binding may be unbound only
 * once.
 */
package com.core.app.ui.home;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.app.ui.widget.InputValueView;
import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats null as a sign of a second call and rejects it.
   */
  private HomeFragment target;

  private View viewBtnDownload;

  private View viewNavOther;

  private View viewNavBar;

  private View viewBtnPaste;

  private View viewNavHow;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.promotionRecycleView = Utils.findRequiredViewAsType(source, R.id.promotionRecycleView, "field 'promotionRecycleView'", RecyclerView.class);
    target.inputUrlView = Utils.findRequiredViewAsType(source, R.id.inputUrlView, "field 'inputUrlView'", InputValueView.class);
    // A view that is both a field and a click target is found once as a View, cast for the field,
    // and given the listener on that same instance.
    view = Utils.findRequiredView(source, R.id.btnDownloadView, "field 'btnDownloadView' and method 'onDownloadPress'");
    target.btnDownloadView = Utils.castView(view, R.id.btnDownloadView, "field 'btnDownloadView'", Button.class);
    viewBtnDownload = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a rapid double tap yields
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadPress();
      }
    });
    // navOther's click goes to onOpenInstagram, which does nothing in the fragment.
    view = Utils.findRequiredView(source, R.id.nav_other, "field 'navOther' and method 'onOpenInstagram'");
    target.navOther = Utils.castView(view, R.id.nav_other, "field 'navOther'", AspectRatioImageView.class);
    viewNavOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenInstagram();
      }
    });
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
    target.supportCopyPasteRecycleView = Utils.findRequiredViewAsType(source, R.id.supportCopyPasteRecycleView, "field 'supportCopyPasteRecycleView'", RecyclerView.class);
    // nav_bar, btnPasteView and nav_how have no field. Their views are kept only so unbind() can
    // remove the listeners.
    view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
    viewNavBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPasteView, "method 'onPastePress'");
    viewBtnPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPastePress();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'howToDownLoad'");
    viewNavHow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.howToDownLoad();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields let the fragment's own checks, such as the one in onNativeAdLoaded, see that
    // the views are gone.
    target.promotionRecycleView = null;
    target.inputUrlView = null;
    target.btnDownloadView = null;
    target.navOther = null;
    target.nativeAdView = null;
    target.supportCopyPasteRecycleView = null;

    // Removing the listeners drops the references from the views back to the fragment held through
    // this binding.
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewNavOther.setOnClickListener(null);
    viewNavOther = null;
    viewNavBar.setOnClickListener(null);
    viewNavBar = null;
    viewBtnPaste.setOnClickListener(null);
    viewBtnPaste = null;
    viewNavHow.setOnClickListener(null);
    viewNavHow = null;
  }
}
