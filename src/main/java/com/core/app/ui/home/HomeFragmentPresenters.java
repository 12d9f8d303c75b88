/*
 * Assigns the home presenter into the fragment's package-private field.
 */
package com.core.app.ui.home;

public final class HomeFragmentPresenters {

  public static void setPresenter(HomeFragment instance, HomeContract<HomeView> presenter) {
    instance.presenter = presenter;
  }
}
