package com.core.app.repository.config;

/**
 * Remote feature settings as the repository sees them. Screens read the values through
 * FirebaseRemoteConfig directly, so no accessor is declared here.
 */
public interface RemoteConfig {
}
