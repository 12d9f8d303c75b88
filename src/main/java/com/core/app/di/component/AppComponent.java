package com.core.app.di.component;

import com.core.app.ApplicationImpl;
import com.core.app.repository.AppRepository;

/**
 * Application-level component. The UI component asks it for the one shared repository that every
 * presenter receives.
 */
public interface AppComponent {

    void injectApp(ApplicationImpl application);

    AppRepository appRepository();
}
