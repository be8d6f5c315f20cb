// Stand-in for the AgentWeb library (not served by the registry): sets up the hosted WebView's
// settings.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);
}
