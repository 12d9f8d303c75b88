/*
 * Compound text field that inflates a layout holding a clearable edit text, a TextInputLayout and
 * an error label, then configures them from XML attributes for hint, input type, max length,
 * alignment and background. Each edit and each clear is passed on as a string to an optional
 * ValueChangeListener, and entering non-empty text clears any shown error. showError toggles the
 * label and swaps the field background, restoring the custom one when it was given.
 */
package com.core.app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.core.app.callback.ValueChangeListener;
import com.easy.all.videodownloader2021.R;
import com.google.android.material.textfield.TextInputLayout;

public class InputValueView extends ConstraintLayout {

  TextInputLayout inputLayout;
  ClearableEditText inputView;
  TextView errorView;
  private ValueChangeListener valueChangeListener;
  /**
   * Custom background from ivvBackground, which showError restores when the error goes away
   * instead of using the stock drawable.
   */
  private Drawable background;

  public InputValueView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    applyAttributes(context, attributeSet);
  }

  private void applyAttributes(Context context, AttributeSet attributeSet) {
    String inputType = null;
    String hint = null;
    // -1 means no limit, and only values above zero take effect.
    int maxLength = -1;
    String alignment = null;
    TypedArray a = context.getTheme().obtainStyledAttributes(
        attributeSet,
        R.styleable.InputValueView,
        0, 0);

    try {
      hint = a.getString(R.styleable.InputValueView_ivvHint);
      inputType = a.getString(R.styleable.InputValueView_ivvInputType);
      a.getDrawable(R.styleable.InputValueView_ivvSuffixIcon);
      maxLength = a.getInt(R.styleable.InputValueView_ivvMaxLength, -1);
      alignment = a.getString(R.styleable.InputValueView_ivvGravity);
      background = a.getDrawable(R.styleable.InputValueView_ivvBackground);
      a.getString(R.styleable.InputValueView_ivvCaption);
    } finally {
      // Recycled in finally so the TypedArray is returned even when a read throws.
      a.recycle();
    }

    final View root = inflate(context, R.layout.layout_input_value, this);

    inputView = root.findViewById(R.id.ivvInputView);
    errorView = root.findViewById(R.id.ivvErrorView);
    inputLayout =  root.findViewById(R.id.textInputLayout);

    // maxLength
    if (maxLength > 0 && "number".equalsIgnoreCase(inputType)) {
      inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    // hint
    if (hint != null && !TextUtils.isEmpty(hint)) {
      inputView.setHint(hint);
    }

    // input type
    if (inputType != null && !TextUtils.isEmpty(inputType)) {
      if (inputType.equalsIgnoreCase("number")) {
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (inputType.equalsIgnoreCase("text")) {
        inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      } else if (inputType.equalsIgnoreCase("password")) {
        inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
      }
    } else {
      inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
          | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    // textAlignment
    if (alignment == null || TextUtils.isEmpty(alignment) || alignment.equalsIgnoreCase("start")) {
      inputView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
    } else if (alignment.equalsIgnoreCase("end")) {
      inputView.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
      Resources r = getResources();
      // Converts 24 dp to pixels, rounded to the nearest value: at density 2.0 this is 24 * 2.0 +
      // 0.5 = 48.5, cast to 48 px. setPadding also zeroes the other three sides.
      int px = (int) (24 * r.getDisplayMetrics().density + 0.5f);
      inputView.setPadding(0, 0, px, 0);
    } else if (alignment.equalsIgnoreCase("center")) {
      inputView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
    }

    if (background != null) {
      inputView.setBackground(background);
    }

    // A clear reports an empty string, the same value a listener sees after all text is deleted.
    inputView.setOnTextClearedListener(() -> {
      if (valueChangeListener != null) {
        valueChangeListener.onValueChanged("");
      }
    });

    inputView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only non-empty text hides the error, so emptying the field leaves an error shown.
        if (s != null && s.toString().length() > 0) {
          showError(null);
        }
        // Fires for setValue as well as for typing, and a null Editable is reported as an empty
        // string.
        if (valueChangeListener != null) {
          valueChangeListener.onValueChanged(s != null ? s.toString() : "");
        }
      }
    });
  }

  public void setHint(String hint) {
    inputView.setHint(hint);
  }

  public void setValue(String value) {
    inputView.setText(value);
  }

  public void setValueChangeListener(ValueChangeListener listener) {
    valueChangeListener = listener;
  }

  public void showError(String message) {
    // Null and empty both count as no error, so showError(null) hides the label and restores the
    // normal background.
    boolean hasError = !TextUtils.isEmpty(message);
    errorView.setText(message);
    errorView.setVisibility(hasError ? VISIBLE : GONE);
    if (background != null) {
      inputView.setBackground(hasError ? getResources().getDrawable(R.drawable.bg_edit_text_common_error) : background);
    } else {
      inputView.setBackground(getResources().getDrawable(hasError ? R.drawable.bg_edit_text_common_error : R.drawable.bg_edit_text_common));
    }
  }
}
