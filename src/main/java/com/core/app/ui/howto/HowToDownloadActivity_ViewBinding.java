/*
 * Assigns the title, tab and pager views of HowToDownloadActivity by id and routes back-button
 * clicks to onViewClicked. On unbind it clears those fields and detaches the listener.
 */
package com.core.app.ui.howto;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.google.android.material.tabs.TabLayout;

public class HowToDownloadActivity_ViewBinding implements Unbinder {
    private HowToDownloadActivity target;
    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View backButtonView;

    public HowToDownloadActivity_ViewBinding(final HowToDownloadActivity target, View source) {
        this.target = target;

        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tvScreenTitle, "field 'tvScreenTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager2.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
        backButtonView = view;
        // DebouncingOnClickListener ignores quick repeat taps, so a double tap does not call
        // finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * A second call throws, because target is nulled on the first.
     */
    @Override
    public void unbind() {
        HowToDownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScreenTitle = null;
        target.tabLayout = null;
        target.pager = null;

        // Removing the listener drops the reference from the button back to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
