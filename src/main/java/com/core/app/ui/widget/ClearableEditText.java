package com.core.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Edit text with a clear control at its end. The control shows only while there is text; tapping
 * it empties the field and then tells the OnTextClearedListener.
 */
public class ClearableEditText extends TextInputEditText {

  /**
   * Told after the clear control has emptied the text.
   */
  public interface OnTextClearedListener {
    void onTextCleared();
  }

  private Drawable clearDrawable;
  private OnTextClearedListener onTextClearedListener;
  // True while a touch that went down on the clear control is still in progress.
  private boolean clearPressed;

  public ClearableEditText(Context context) {
    super(context);
    init(context);
  }

  public ClearableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
    if (clearDrawable != null) {
      clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
    }
    updateClearControl();
  }

  public void setOnTextClearedListener(OnTextClearedListener listener) {
    onTextClearedListener = listener;
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    updateClearControl();
  }

  private void updateClearControl() {
    // The super constructor sets the text before init runs, so the drawable may not exist yet.
    if (clearDrawable == null) {
      return;
    }
    Drawable[] drawables = getCompoundDrawablesRelative();
    Drawable end = length() > 0 ? clearDrawable : null;
    // Only the end slot is ours: it is left alone when it holds someone else's drawable.
    if (drawables[2] == end || (drawables[2] != null && drawables[2] != clearDrawable)) {
      return;
    }
    setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      clearPressed = isClearControlTouched(event);
    }
    if (!clearPressed) {
      return super.onTouchEvent(event);
    }
    // A touch that starts on the control stays with it; lifting it there clears the text.
    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
      clearPressed = false;
      if (isClearControlTouched(event)) {
        setText("");
        if (onTextClearedListener != null) {
          onTextClearedListener.onTextCleared();
        }
      }
    } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      clearPressed = false;
    }
    return true;
  }

  private boolean isClearControlTouched(MotionEvent event) {
    if (clearDrawable == null || getCompoundDrawablesRelative()[2] != clearDrawable) {
      return false;
    }
    // The end slot is on the right, or on the left in a right-to-left layout.
    if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      return event.getX() <= getCompoundPaddingLeft();
    }
    return event.getX() >= getWidth() - getCompoundPaddingRight();
  }
}
