// Stand-in for the AgentWeb library (not served by the registry): the WebChromeClient AgentWeb sets
// on its WebView. It moves the progress indicator and shows a page's full-screen view (video)
// over the whole window until it is hidden or Back is pressed; subclasses call super for these.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Set by AgentWeb when it takes this client. */
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agentWeb != null) {
            agentWeb.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (agentWeb != null) {
            agentWeb.showCustomView(view, callback);
        } else {
            callback.onCustomViewHidden();
        }
    }

    @Override
    public void onHideCustomView() {
        if (agentWeb != null) {
            agentWeb.hideCustomView();
        }
    }
}
