package com.core.app.repository.config;

import android.content.Context;

/**
 * The RemoteConfig bound in the app component. It is built from the application context, which
 * it does not keep, since nothing reads remote values through it.
 */
public class RemoteConfigSource implements RemoteConfig {

    public RemoteConfigSource(Context context) {
    }
}
