/*
 * Looks up the two guide image views of HowToPinFragment by id in the source view, assigns them to
 * its fields, and nulls them on unbind.
 */
package com.core.app.ui.howto;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HowToPinFragment_ViewBinding implements Unbinder {
    private HowToPinFragment target;

    public HowToPinFragment_ViewBinding(HowToPinFragment target, View source) {
        this.target = target;

        target.guide03 = Utils.findRequiredViewAsType(source, R.id.guide_03, "field 'guide03'", AspectRatioImageView.class);
        target.guide04 = Utils.findRequiredViewAsType(source, R.id.guide_04, "field 'guide04'", AspectRatioImageView.class);
    }

    /**
     * A second call throws IllegalStateException, because target is cleared on the first.
     */
    @Override
    public void unbind() {
        HowToPinFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guide03 = null;
        target.guide04 = null;
    }
}
