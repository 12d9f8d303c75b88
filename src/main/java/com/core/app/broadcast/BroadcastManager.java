/*
 * Routes app-local broadcasts to one listener per event name through LocalBroadcastManager.
 * subscribe stores the listener and registers a receiver the first time an event is seen; send
 * broadcasts only for events that have a receiver; each receiver looks up the current listener for
 * its action when a broadcast arrives. The two maps, both keyed by event name, are the state that
 * ties these together.
 */
package com.core.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

public class BroadcastManager {

    private BroadcastManager() {}

    private HashMap<String, Listener> listeners = new HashMap<>();
    private HashMap<String, BroadcastReceiver> receivers = new HashMap<>();

    private static class InstanceHolder {
        /**
         * Created when getInstance is first called, through the holder class's initialization.
         */
        private static final BroadcastManager INSTANCE = new BroadcastManager();
    }

    public static BroadcastManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If no listener is mapped for the action, or it maps to null as after subscribing
                // with a null listener, the receiver is unregistered instead of delivering.
                if(!listeners.containsKey(intent.getAction())) {
                    unregisterReceiver(context, intent.getAction());
                    return;
                }
                Listener listener = listeners.get(intent.getAction());
                if(listener != null) {
                    Bundle bundle = intent.getExtras();
                    // The listener gets the intent's extras, which is the bundle passed to send.
                    listener.onEvent(bundle);
                } else {
                    unregisterReceiver(context, intent.getAction());
                    listeners.remove(intent.getAction());
                }
            }
        };
    }

    private void unregisterReceiver(Context context, String action) {
        BroadcastReceiver receiver = receivers.get(action);
        if(receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receivers.remove(action);
        }
    }

    public void unsubscribe(Context context, String event) {
        listeners.remove(event);
        unregisterReceiver(context, event);
    }

    public void send(Context context, String event, Bundle bundle) {
        // Events nobody subscribed to are dropped rather than broadcast.
        if(receivers.containsKey(event)) {
            Intent intent = new Intent(event);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public void subscribe(Context context, String event, Listener listener) {
        // A second subscribe for the same event replaces the earlier listener and reuses the
        // existing receiver.
        listeners.put(event, listener);
        if(!receivers.containsKey(event)) {
            BroadcastReceiver receiver = createReceiver();
            receivers.put(event, receiver);
            IntentFilter filter = new IntentFilter(event);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    public interface Listener {
        void onEvent(Bundle bundle);
    }
}
