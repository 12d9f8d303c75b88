package com.core.app.callback;

/**
 * Result of the two-button alert: onCancel for the negative button, onConfirm for the positive
 * one.
 */
public interface ConfirmListener {
    void onCancel();
    void onConfirm();
}
