// Stand-in for AgentWeb's com.just.agentweb.AgentWebUtils (the library is not served).
package com.just.agentweb;

import android.content.Context;

public class AgentWebUtils {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
