/*
 * Presenter lifecycle contract: a view is attached, then later detached.
 */
package com.core.app.ui.base;

public interface Presenter<V> {

    void attachView(V v);
    void detachView();
}
