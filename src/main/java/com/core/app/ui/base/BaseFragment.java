/*
 * Base for the app's fragments. It inflates the layout, runs view and presenter setup once the
 * view exists, and delegates toasts, snackbars, progress and keyboard hiding to the hosting
 * BaseActivity. The activity reference is captured in onAttach and cleared in onDetach. Most
 * delegating helpers silently do nothing while that reference is null. The broadcast helpers use
 * the application context and are skipped when the fragment has no context. It also adds child
 * fragments to a back stack and loads native ads into an overridable hook.
 */
package com.core.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import com.core.app.broadcast.BroadcastManager;
import com.core.app.di.component.UiComponent;
import com.core.app.utils.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public abstract class BaseFragment extends Fragment implements BaseView {
    private Unbinder unbinder;
    /**
     * Non-null only between onAttach and onDetach, and only when the host is a BaseActivity.
     */
    private BaseActivity baseActivity;

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View v);

    protected abstract void initPresenter();

    public void showCustomToast(String msg) {
        if (baseActivity != null)
            baseActivity.showCustomToast(msg);
    }

    /**
     * With no context, the subscription is dropped without notice.
     */
    public void subscribe(final String message, final BroadcastManager.Listener listener) {
        Context context = this.getContext();
        if (context != null) {
            BroadcastManager.getInstance().subscribe(context.getApplicationContext(), message, listener);
        }
    }

    public void broadcast(final String message, final Bundle extras) {
        Context context = this.getContext();
        if (context != null) {
            BroadcastManager.getInstance().send(context.getApplicationContext(), message, extras);
        }
    }

    public void unsubscribe(final String message) {
        Context context = this.getContext();
        if (context != null) {
            BroadcastManager.getInstance().unsubscribe(context.getApplicationContext(), message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments built on this base contribute no options menu items.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(this.getLayoutId(), container, false);
    }

    public void onDetach() {
        baseActivity = null;
        super.onDetach();
    }

    public void onNativeAdLoaded(NativeAd ad) {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initViews and receives the hosting activity, which is null when the host is
        // not a BaseActivity.
        c.d.a.a_2.d(getBaseActivity(), view);
        initViews(view);
        // Presenter setup follows view setup, the same order BaseActivity uses.
        initPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity leaves baseActivity null, which turns the delegating
        // helpers into no-ops.
        if (context instanceof BaseActivity) {
            this.baseActivity = (BaseActivity) context;
            // Notifies the activity on every attach, not only the first.
            this.baseActivity.onViewReady();
        }
    }

    @Override
    public void onDestroy() {
        // Bindings are released when the fragment itself is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        if (baseActivity != null)
            baseActivity.hideProgress();
    }

    @Override
    public void showProgress() {
        if (baseActivity != null)
            baseActivity.showProgress();
    }

    public void showSnackbar(String msg) {
        if (baseActivity != null)
            baseActivity.showSnackbar(msg);
    }

    @Override
    public void showToastRes(int id) {
        if (baseActivity != null)
            baseActivity.showToastRes(id);
    }

    @Override
    public void showCustomToastRes(int id) {
        if (baseActivity != null)
            baseActivity.showCustomToastRes(id);
    }

    public void showSnackbarRes(int id) {
        if (baseActivity != null)
            baseActivity.showSnackbarRes(id);
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void resetView() {
        hideKeyboard();
        // Hides the keyboard first so it does not stay open over the screen revealed by popping
        // the parent's back stack.
        getParentFragmentManager().popBackStack();
    }

    public void hideKeyboard() {
        if (baseActivity != null) {
            baseActivity.hideKeyboard();
        }
    }

    public void addChildFragment(final Fragment fragment, final String tag, final int containerId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        // Using the tag as the back-stack name lets a back press remove this child again.
        transaction.addToBackStack(tag);
        // Allows committing after state has been saved, at the cost that the transaction may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        LogUtils.logError("Add Child Fragment");
    }

    public UiComponent getAppComponent() {
        // This is not null-checked, so calling it while detached throws a NullPointerException.
        return baseActivity.getAppComponent();
    }

    public void loadNativeAd(String adUnitId) {
        // Uses the hosting activity as the context, so the fragment must be attached when this is
        // called.
        AdLoader.Builder builder = new AdLoader.Builder(getBaseActivity(), adUnitId);

        builder.forNativeAd(nativeAd -> {
            // An ad delivered after the fragment has detached is destroyed instead of being shown.
            if (isDetached()) {
                nativeAd.destroy();
                return;
            }

           // The show event is logged before the hook is called, so subclasses that override
           // onNativeAdLoaded still record it.
           LogUtils.logAnalyticsEvent("NATIVE_AD", "AD_SHOW");
            onNativeAdLoaded(nativeAd);
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Handle the failure by logging.
                LogUtils.logError("Native Ad onAdFailedToLoad " + error.getMessage());
            }
        });

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

        // The request event is logged right after loading starts; results arrive later through the
        // listeners.
        LogUtils.logAnalyticsEvent("NATIVE_AD", "AD_REQ");
    }
}
