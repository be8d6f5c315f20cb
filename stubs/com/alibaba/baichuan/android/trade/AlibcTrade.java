// Stand-in for the Baichuan trade SDK (served by no Maven registry): opens a Taobao trade URL as
// it goes when the Taobao app is not installed. With the H5 fail mode and a WebView given, the URL
// is loaded in that WebView with the clients given; with no WebView to fall back to, the callback
// gets onFailure(-1, message). The answer comes on the main thread after openByUrl returns.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** Failure code of a page that could not be opened. */
    private static final int CODE_OPEN_FAILED = -1;

    public static void openByUrl(Activity activity, String identity, final String url, final WebView webView,
                                 final WebViewClient webViewClient, final WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, final AlibcTradeCallback callback) {
        // The Taobao app is never installed here, so a native open always fails over.
        final boolean jumpH5 = showParams != null
                && showParams.getNativeOpenFailedMode() == AlibcFailModeType.AlibcNativeFailModeJumpH5;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (jumpH5 && webView != null) {
                    if (webViewClient != null) {
                        webView.setWebViewClient(webViewClient);
                    }
                    if (webChromeClient != null) {
                        webView.setWebChromeClient(webChromeClient);
                    }
                    webView.loadUrl(url);
                } else {
                    fail(callback, "未安装淘宝客户端，无法打开");
                }
            }
        });
    }

    private static void fail(AlibcTradeCallback callback, String msg) {
        if (callback != null) {
            callback.onFailure(CODE_OPEN_FAILED, msg);
        }
    }
}
