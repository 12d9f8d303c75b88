// Stand-in for AgentWeb's com.just.agentweb.PermissionInterceptor (the library is not served):
// asked before a page gets a permission; returning true denies it.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
