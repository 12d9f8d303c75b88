// Stand-in for AgentWeb's com.just.agentweb.NestedScrollAgentWebView (the library is not served):
// an AgentWebView that reports its vertical drags as nested scrolls, so a CoordinatorLayout parent
// can collapse an AppBarLayout while the page scrolls and expand it at the top of the page.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NestedScrollAgentWebView extends AgentWebView {
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;

    public NestedScrollAgentWebView(Context context) {
        this(context, null);
    }

    public NestedScrollAgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen coordinates, which stay right while the parent moves this view.
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = lastY - y;
                lastY = y;
                if (!dispatchNestedPreScroll(0, dy, consumed, offset) && dy < 0 && !canScrollVertically(-1)) {
                    dispatchNestedScroll(0, 0, 0, dy, offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
