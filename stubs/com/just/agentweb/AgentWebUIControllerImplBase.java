// Stand-in for AgentWeb's com.just.agentweb.AgentWebUIControllerImplBase (the library is not
// served): the UI AgentWeb shows around the web view: the error page over it when the main frame
// fails, and the question before a link leaves for another app.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWebUIControllerImplBase {
    private final Activity activity;
    private FrameLayout webParent;
    private int errorLayout;
    private int errorClickId;
    private Runnable retry;
    private View errorView;

    public AgentWebUIControllerImplBase(Activity activity) {
        this.activity = activity;
    }

    void bindWebParent(FrameLayout webParent, int errorLayout, int errorClickId, Runnable retry) {
        this.webParent = webParent;
        this.errorLayout = errorLayout;
        this.errorClickId = errorClickId;
        this.retry = retry;
    }

    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        if (webParent == null || errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(webParent.getContext()).inflate(errorLayout, webParent, false);
            // Clickable so touches stop here instead of reaching the failed page below.
            errorView.setClickable(true);
            View clickView = errorClickId != 0 ? errorView.findViewById(errorClickId) : null;
            (clickView != null ? clickView : errorView).setOnClickListener(v -> retry.run());
            webParent.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    public void onShowMainFrame() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** Asks before the link opens another app; open runs only when the user agrees. The framework
     * dialog needs no particular theme on the activity. */
    public void onOpenPagePrompt(WebView view, String url, Runnable open) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.agentweb_leave_app_and_go_other_page)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> open.run())
                .show();
    }
}
