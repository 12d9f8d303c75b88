// Stand-in for AgentWeb's com.just.agentweb.BaseIndicatorView (the library is not served): the
// page-load indicator AgentWeb puts over the web view; shown when a page starts, told the
// progress, hidden when the page is done.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {
    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Callers pass -1 for "no default style"; the framework's value for that is 0.
        super(context, attrs, Math.max(defStyleAttr, 0));
    }

    public abstract void show();

    public abstract void hide();

    public abstract void setProgress(int newProgress);

    /** Where the indicator sits over the web view; null means the frame's default. */
    public abstract FrameLayout.LayoutParams offerLayoutParams();
}
