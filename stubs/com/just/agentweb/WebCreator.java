// Stand-in for the AgentWeb library (not served by the registry): gives the WebView AgentWeb hosts.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {

    WebView getWebView();
}
