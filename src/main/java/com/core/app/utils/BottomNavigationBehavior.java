/*
 * Hides the bottom navigation bar while content scrolls down and shows it again when content
 * scrolls up, as a CoordinatorLayout behaviour attached to a BottomNavigationView. It accepts only
 * vertical nested scrolls. Each pre-scroll step then animates the bar's translationY, either to
 * its own height or back to zero.
 */
package com.core.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Every FrameLayout sibling counts as a dependency, so CoordinatorLayout lays this bar out
        // after those views.
        return dependency instanceof FrameLayout;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // A positive dy means the content is moving toward its end, and a dy of zero changes
        // nothing. The consumed array is left untouched, so the scrolling view still gets the full
        // distance.
        if (dy < 0) {
            showBar(child);
        } else if (dy > 0) {
            hideBar(child);
        }
    }

    private void hideBar(BottomNavigationView view) {
        // Moving the bar by its own height puts it fully below its laid-out position; a height of
        // 0 before layout leaves it in place.
        view.animate().translationY(view.getHeight());
    }

    private void showBar(BottomNavigationView view) {
        view.animate().translationY(0);
    }
}
