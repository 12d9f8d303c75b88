/*
 * Looks up the five guide image views of HowToFacebookFragment by id in the source view, assigns
 * them to its fields, and nulls them again on unbind.
 */
package com.core.app.ui.howto;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HowToFacebookFragment_ViewBinding implements Unbinder {
    private HowToFacebookFragment target;

    /**
     * Each lookup fails at once if the id is missing from the layout or the view is not an
     * AspectRatioImageView.
     */
    public HowToFacebookFragment_ViewBinding(HowToFacebookFragment target, View source) {
        this.target = target;

        target.guide00 = Utils.findRequiredViewAsType(source, R.id.guide_00, "field 'guide00'", AspectRatioImageView.class);
        target.guide01 = Utils.findRequiredViewAsType(source, R.id.guide_01, "field 'guide01'", AspectRatioImageView.class);
        target.guide02 = Utils.findRequiredViewAsType(source, R.id.guide_02, "field 'guide02'", AspectRatioImageView.class);
        target.guide03 = Utils.findRequiredViewAsType(source, R.id.guide_03, "field 'guide03'", AspectRatioImageView.class);
        target.guide04 = Utils.findRequiredViewAsType(source, R.id.guide_04, "field 'guide04'", AspectRatioImageView.class);
    }

    /**
     * target is nulled first, so calling this twice throws IllegalStateException.
     */
    @Override
    public void unbind() {
        HowToFacebookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guide00 = null;
        target.guide01 = null;
        target.guide02 = null;
        target.guide03 = null;
        target.guide04 = null;
    }
}
