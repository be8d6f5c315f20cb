/*
 * Supplies AgentWeb with a custom page layout. The constructor inflates fragment_twk_web once and
 * keeps both its root and the WebView found inside it. Both getters return those same two
 * instances on every call.
 */
package com.renmefen.tjp.web;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.IWebLayout;
import com.renmefen.tjp.R;

public class WebLayout implements IWebLayout {

    private Activity mActivity;
    private LinearLayout rootLayout;
    private WebView mWebView = null;

    public WebLayout(Activity mActivity) {
        this.mActivity = mActivity;
        rootLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_twk_web, null);
        mWebView = rootLayout.findViewById(R.id.webView);
    }

    @Override
    public ViewGroup getLayout() {
        return rootLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
