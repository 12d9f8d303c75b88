package com.core.app.ui.howto;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

/**
 * Binds and clears the two guide image fields of HowToPinFragment.
 */
public class HowToPinFragment_ViewBinding implements Unbinder {
    private HowToPinFragment target;

    public HowToPinFragment_ViewBinding(HowToPinFragment target, View source) {
        this.target = target;

        // Field names and ids differ: guide01 reads guide_03 and guide02 reads guide_04.
        target.guide01 = Utils.findRequiredViewAsType(source, R.id.guide_03, "field 'guide01'", AspectRatioImageView.class);
        target.guide02 = Utils.findRequiredViewAsType(source, R.id.guide_04, "field 'guide02'", AspectRatioImageView.class);
    }

    @Override
    public void unbind() {
        HowToPinFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guide01 = null;
        target.guide02 = null;
    }
}
