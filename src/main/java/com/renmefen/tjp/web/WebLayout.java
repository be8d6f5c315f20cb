package com.renmefen.tjp.web;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.IWebLayout;
import com.renmefen.tjp.R;

/**
 * Gives AgentWeb a layout inflated once in the constructor; both getters return those same objects
 * on every call.
 */
public class WebLayout implements IWebLayout {

    private Activity mActivity;
    private LinearLayout refreshLayout;
    private WebView mWebView = null;

    public WebLayout(Activity mActivity) {
        this.mActivity = mActivity;
        // The layout's root must be a LinearLayout or this cast throws.
        refreshLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_twk_web, null);
        mWebView = refreshLayout.findViewById(R.id.webView);
    }

    @Override
    public ViewGroup getLayout() {
        return refreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
