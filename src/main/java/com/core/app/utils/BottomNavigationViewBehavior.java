package com.core.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {
    public BottomNavigationViewBehavior() {
        super();
    }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
        // Scales the offset by child height over app bar height. For example, -50 with a 200px app
        // bar and a 100px child gives -25. Integer division truncates, and an app bar measured at
        // zero height throws ArithmeticException.
        int ratio = (behavior.getTopAndBottomOffset() * child.getMeasuredHeight()) / dependency.getMeasuredHeight();
        ViewCompat.setTranslationY(child, -ratio);
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Pins the child to the parent's bottom edge. For example, a 1920px parent and a 168px
        // child give a margin of 1752.
        p.topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();

        // Now let the CoordinatorLayout do its thing
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
