/*
 * Feedback operations a presenter can call on a screen: toasts by resource id and a progress
 * indicator.
 */
package com.core.app.ui.base;

public interface BaseView {
    void showToastRes(int res);
    void showCustomToastRes(int res);
    void hideProgress();
    void showProgress();
}
