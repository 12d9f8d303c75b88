/*
 * Looks up the two guide image views of HowToDailyMotionFragment by id in the source view, assigns
 * them to its fields, and clears them again on unbind.
 */
package com.core.app.ui.howto;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HowToDailyMotionFragment_ViewBinding implements Unbinder {
    private HowToDailyMotionFragment target;

    public HowToDailyMotionFragment_ViewBinding(HowToDailyMotionFragment target, View source) {
        this.target = target;

        target.guide01 = Utils.findRequiredViewAsType(source, R.id.guide_01, "field 'guide01'", AspectRatioImageView.class);
        target.guide02 = Utils.findRequiredViewAsType(source, R.id.guide_02, "field 'guide02'", AspectRatioImageView.class);
    }

    /**
     * target is nulled on the first call, so a second unbind throws IllegalStateException instead
     * of clearing twice.
     */
    @Override
    public void unbind() {
        HowToDailyMotionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guide01 = null;
        target.guide02 = null;
    }
}
