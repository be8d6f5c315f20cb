// Stand-in for the AgentWeb library (not served by the registry): the WebViewClient AgentWeb sets
// on its WebView. Subclasses call super for what they leave to AgentWeb: links to other apps
// (see DefaultWebClient) and the error page shown when the main page fails to load.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /** Set by AgentWeb when it takes this client. */
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return DefaultWebClient.handleUrl(agentWeb, view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return DefaultWebClient.handleUrl(agentWeb, view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (agentWeb != null) {
            agentWeb.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.onMainFrameError(request.getUrl().toString());
        }
    }
}
