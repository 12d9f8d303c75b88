/*
 * Splash presenter contract: the base presenter lifecycle plus a single init step.
 */
package com.core.app.ui.splash;

import com.core.app.ui.base.Presenter;

public interface SplashPresenter<V> extends Presenter<V> {
  void init();
}
