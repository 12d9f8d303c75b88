/*
 * Progress bar for AgentWeb pages that wraps a CoolIndicator in the BaseIndicatorView frame, sized
 * full width and 3 dp tall. show makes the view visible and starts the animation, hide asks the
 * indicator to complete, and progress values passed in are ignored.
 */
package com.core.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.coolindicator.sdk.CoolIndicator;
import com.easy.all.videodownloader2021.R;
import com.just.agentweb.AgentWebUtils;
import com.just.agentweb.BaseIndicatorView;

public class LoadingIndicatorView extends BaseIndicatorView {
    private CoolIndicator indicator = null;

    public LoadingIndicatorView(Context context) {
        this(context, null);
    }

    public LoadingIndicatorView(Context context, AttributeSet attributeSet) {
        // Passes -1 as the style, which the three-argument constructor hands to the superclass
        // unchanged.
        this(context, attributeSet, -1);
    }

    public LoadingIndicatorView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // The context is cast to Activity, so creating this view with any other kind of context
        // throws ClassCastException.
        indicator = CoolIndicator.create((Activity) context);

        // The theme-aware getDrawable overload exists only from Lollipop on, so older versions use
        // the single-argument call.
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getResources().getDrawable(R.drawable.default_drawable_indicator, context.getTheme()) : context.getResources().getDrawable(R.drawable.default_drawable_indicator);

        indicator.setProgressDrawable(drawable);
        addView(indicator, offerLayoutParams());

    }

    @Override
    public void hide() {
        // Visibility is left unchanged here, since only show sets it.
        indicator.complete();
    }

    @Override
    public void setProgress(int newProgress) {
    }

    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AgentWebUtils.dp2px(getContext(), 3));
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        indicator.start();
    }
}
