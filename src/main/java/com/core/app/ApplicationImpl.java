/*
 * Sets up process-wide services when the app starts and hands some of them out through static
 * getters. onCreate builds the dependency component and injects this application, installs the
 * Calligraphy interceptor into ViewPump, creates the Fetch download manager, records the
 * application context, starts the Mobile Ads SDK and a Remote Config fetch, then creates both ad
 * managers. The static fields are assigned only inside onCreate, so their getters return null if
 * called before it runs.
 */
package com.core.app;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.core.app.ads_mangager.AppOpenManager;
import com.core.app.ads_mangager.InterstitialAdManager;
import com.core.app.data.network.HttpClientFactory;
import com.core.app.di.component.AppComponent;
import com.core.app.di.component.AppComponentImpl;
import com.core.app.di.AppModule;
import com.core.app.utils.LogUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

public class ApplicationImpl extends MultiDexApplication {


    private static Fetch fetch;
    private static Context appContext;
    private static InterstitialAdManager interstitialAdManager;
    private static AppOpenManager appOpenManager;
    private AppComponent component;

    /**
     * Read by AppOpenManager only while the current activity is a BaseActivity; setting it true
     * there keeps the app-open ad from showing.
     */
    public static boolean skipAppOpenAd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentImpl.AppComponentBuilder builder = AppComponentImpl.builder();
        builder.appModule(new AppModule(this));
        component = builder.build();
        component.injectApp(this);

        ViewPump.Builder calligraphyBuilder = ViewPump.builder();
        calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(calligraphyConfig));
        ViewPump.init(calligraphyBuilder.build());

        OkHttpDownloader httpDownloader = new OkHttpDownloader(Downloader.FileDownloaderType.PARALLEL);
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(10)
                .setHttpDownloader(httpDownloader)
                .setNamespace("INSTA_NAMESPACE")
                .build();
        // Holds this first instance in the static field; getFetch replaces it only once it is null
        // or closed.
        fetch = Fetch.Impl.getInstance(fetchConfiguration);

        // getFetch's rebuild path builds its configuration from this context, so it only works
        // after this assignment.
        appContext = this;

        // Khởi tạo Google Mobile Ads SDK
        MobileAds.initialize(this, initializationStatus -> {
            LogUtils.logError("Init Admod Status Complete");

        });
        List testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(configuration);

        // Runs before the ad managers are created because their interval checks read Remote
        // Config; the fetch is asynchronous, so reads made before it completes see previously
        // activated or default values.
        initRemoteConfig();

        // The constructor registers for activity and process lifecycle callbacks, so from here on
        // foreground events can trigger an app-open ad; loadAd sends the first request.
        appOpenManager = new AppOpenManager(this);
        appOpenManager.loadAd();

        interstitialAdManager = new InterstitialAdManager();

    }

    private void initRemoteConfig() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Fetches within 60 seconds of the last successful one are served from the cache instead
        // of the network.
        configSettings.setMinimumFetchIntervalInSeconds(60L);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());
        mFirebaseRemoteConfig.fetchAndActivate();
    }


    public static Context getContext() {
        return appContext;
    }

    public static Fetch getFetch() {
        // A new instance uses an OkHttp client from HttpClientFactory but keeps the same namespace
        // and limit of 10 parallel downloads as the one built in onCreate.
        if (fetch == null || fetch.isClosed()) {

            OkHttpClient okHttpClient = HttpClientFactory.createClientBuilder().build();

            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(ApplicationImpl.getContext())
                    .setDownloadConcurrentLimit(10)
                    .setHttpDownloader(new OkHttpDownloader(okHttpClient, Downloader.FileDownloaderType.PARALLEL))
                    .setNamespace("INSTA_NAMESPACE")
                    .build();
            fetch = Fetch.Impl.getInstance(fetchConfiguration);
        }
        return fetch;
    }


    public static InterstitialAdManager getInterstitialAdManager() {
        return interstitialAdManager;
    }


    CalligraphyConfig calligraphyConfig;

    public AppComponent getComponent() {
        return component;
    }
}
