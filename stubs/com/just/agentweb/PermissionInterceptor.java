// Stand-in for the AgentWeb library (not served by the registry): may stop an action of the page
// that needs permissions (here: a download); returning true stops it.
package com.just.agentweb;

public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
