// Stand-in for the AgentWeb library (not served by the registry): sets the listener the hosted
// WebView calls when a link starts a download.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
