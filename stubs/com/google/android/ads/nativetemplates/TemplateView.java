// Stand-in for the Google native-ad templates' com.google.android.ads.nativetemplates.TemplateView
// (a source module, never published): shows an "Ad" label with the native ad's headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    private NativeAd nativeAd;
    private final TextView headlineView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        headlineView.setPadding(padding, padding, padding, padding);
        headlineView.setVisibility(GONE);
        addView(headlineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles != null && styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    /**
     * Only the headline is shown here, unlike the real template, which also fills body, icon,
     * rating and call-to-action views.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        String headline = nativeAd == null ? null : nativeAd.getHeadline();
        headlineView.setText(headline == null || headline.isEmpty() ? "Ad" : "Ad  " + headline);
        headlineView.setVisibility(nativeAd == null ? GONE : VISIBLE);
    }
}
