// Stand-in for the AgentWeb library (not served by the registry): a layout of the caller's own
// that holds the WebView AgentWeb is to use; AgentWeb puts getLayout() into its parent.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
