/*
 * Dispatches process lifecycle events to AppOpenManager: only ON_START is handled, by calling its
 * onStart, and the any-event pass does nothing.
 */
package com.core.app.ads_mangager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if(onAny) {
        } else {
            if(event == Lifecycle.Event.ON_START) {
                // When a logger is given it decides whether onStart may run, so the method is not
                // called twice for one event.
                if(!hasLogger || logger.approveCall("onStart", 1)) {
                    this.mReceiver.onStart();
                }
            }

        }
    }
}
