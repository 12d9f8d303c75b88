/*
 * Base for the app's activities. It sets the layout, builds the per-activity dependency component
 * and runs setup hooks in a fixed order. It gives subclasses and attached fragments shared UI
 * helpers for toasts, snackbars, alert dialogs, a single progress dialog and keyboard hiding. It
 * also forwards permission results to a registered handler, sends broadcasts through
 * BroadcastManager, and loads native ads into an overridable onNativeAdLoaded hook. BaseFragment
 * calls many of these helpers through its attached activity.
 */
package com.core.app.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.core.app.ApplicationImpl;
import com.core.app.broadcast.BroadcastManager;
import com.core.app.callback.ConfirmListener;
import com.core.app.di.component.UiComponent;
import com.core.app.di.component.UiComponentImpl;
import com.core.app.di.ActivityModule;
import com.core.app.utils.AppUtils;
import com.core.app.utils.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.just.agentweb.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Built in onCreate and null before that, so getAppComponent must not be used earlier.
     */
    private UiComponent appComponent;
    private Unbinder unbinder;
    /**
     * The one dialog shared by showProgress and hideProgress; it is replaced on each showProgress.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by PermissionHandler's constructor; only the most recently registered handler receives
     * results.
     */
    private ActivityCompat.OnRequestPermissionsResultCallback permissionHandler;

    public void showSnackbar(final String msg) {
        // Anchored to the window's content root, so it works for any layout set by getLayoutId.
        Snackbar snack = Snackbar.make(findViewById(android.R.id.content), msg, BaseTransientBottomBar.LENGTH_SHORT);
        View view = snack.getView();
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snack.show();
    }

    public void showCustomToast(final String msg) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the toast hosts the view itself.
        View layout = inflater.inflate(com.easy.all.videodownloader2021.R.layout.layout_toast_image, null);
        TextView toastText = layout.findViewById(com.easy.all.videodownloader2021.R.id.toast_text);
        toastText.setText(msg);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void broadcast(final String message, final Bundle extras) {
        // The application context is passed, so the send does not depend on this activity staying
        // alive.
        BroadcastManager.getInstance().send(this.getApplicationContext(), message, extras);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setPermissionHandler(ActivityCompat.OnRequestPermissionsResultCallback permissionHandler) {
        this.permissionHandler = permissionHandler;
    }

    protected abstract void initPresenter();

    public abstract void initViews();

    public abstract int getLayoutId();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so that its views can be found.
        setContentView(getLayoutId());
        // Combines an activity-scoped module with the application component. The application
        // object must be an ApplicationImpl, or the cast fails.
        appComponent = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(((ApplicationImpl) this.getApplication()).getComponent()).build();
        initDependencies();
        hideKeyboard();
        initToolbar();
        // Views are set up before initPresenter, so presenter setup can rely on them.
        initViews();
        initPresenter();
    }

    /**
     * Hook called by BaseFragment each time a fragment attaches to this activity.
     */
    public void onViewReady() {
        // do nothing
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without a registered handler, only the superclass handling runs.
        if (permissionHandler != null) {
            permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void onDestroy() {
        // Bindings are released before destruction so that the binder drops its view references.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Closing the dialog here keeps it from outliving the activity's window.
        hideProgress();
        super.onDestroy();
    }

    private void initToolbar() {}

    @Override
    public void hideProgress() {
        // Can be called repeatedly; it does nothing if no dialog was ever shown or the dialog is
        // already closed.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.cancel();
    }

    @Override
    public void showProgress() {
        // Closing any previous dialog first keeps at most one progress dialog on screen.
        hideProgress();
        progressDialog = AppUtils.showProgressDialog(this);
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showSnackbarRes(int id) {
        showSnackbar(getString(id));
    }

    @Override
    public void showToastRes(int id) {
        showToast(getString(id));
    }

    @Override
    public void showCustomToastRes(int id) {
        showCustomToast(getString(id));
    }

    public void initDependencies() {
        c.d.a.a_2.c(this);
    }

    public UiComponent getAppComponent() {
        return this.appComponent;
    }

    /**
     * A null or empty text leaves out that title, message or button. Because the dialog is not
     * cancelable, at least one button text is needed for the user to close it. listener may be
     * null.
     */
    public void showAlertDialog(String title, String msg, String negText, String posText, final ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (!TextUtils.isEmpty(negText)) {
            builder.setNegativeButton(negText, (dialog, which) -> {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            });
        }
        if (!TextUtils.isEmpty(posText)) {
            builder.setPositiveButton(posText, (dialog, which) -> {
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.dismiss();
            });
        }
        builder.show();
    }

    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token, so with no focus this
        // does nothing.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void loadNativeAd(String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // The ad can arrive after the activity is gone. In that case it is destroyed to
                // release its resources instead of being shown.
                if (isDestroyed()) {
                    ad.destroy();
                    return;
                }

                // The explicit outer reference is needed because the anonymous listener declares a
                // method of the same name.
                BaseActivity.this.onNativeAdLoaded(ad);
            }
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
    }

    /**
     * The default hook only records the show event, so an override that does not call super skips
     * that analytics event.
     */
    public void onNativeAdLoaded(NativeAd ad) {
        LogUtils.logAnalyticsEvent("NATIVE_AD", "AD_SHOW");
    }
}
