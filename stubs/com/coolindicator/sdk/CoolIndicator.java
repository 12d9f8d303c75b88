// Stand-in for com.coolindicator.sdk.CoolIndicator (the library is not served): a thin horizontal
// progress bar for page loads that creeps forward while a page loads and runs to the end and
// hides when it is done.
package com.coolindicator.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public class CoolIndicator extends ProgressBar {
    private ObjectAnimator animator;

    public CoolIndicator(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
        setVisibility(GONE);
    }

    public static CoolIndicator create(Activity activity) {
        return new CoolIndicator(activity);
    }

    /** Shows the bar from 0 and moves it towards 90% while the page loads. */
    public void start() {
        cancelAnimation();
        setVisibility(VISIBLE);
        setProgress(0);
        animator = ObjectAnimator.ofInt(this, "progress", 0, 90);
        animator.setDuration(6000);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.start();
    }

    /** Runs the bar to 100% and hides it; nothing when it is not shown. */
    public void complete() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        cancelAnimation();
        animator = ObjectAnimator.ofInt(this, "progress", getProgress(), 100);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                setProgress(0);
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners go first, so a cancelled completion does not hide a restarted bar.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
