// Stand-in for the AgentWeb library (not served by the registry): the hosted WebView's download
// listener. A link that starts a download becomes a Downloader ResourceRequest
// (createResourceRequest, with the page's user agent added) that taskEnqueue starts, unless the
// permission interceptor stops it.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.ResourceRequest;

public class DefaultDownloadImpl implements DownloadListener {

    private static final String ACTION_DOWNLOAD = "download";

    private final Activity activity;
    private final WebView webView;
    private final PermissionInterceptor permissionInterceptor;

    public DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.webView = webView;
        this.permissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        if (permissionInterceptor != null
                && permissionInterceptor.intercept(url, new String[0], ACTION_DOWNLOAD)) {
            return;
        }
        ResourceRequest request = createResourceRequest(url);
        if (!TextUtils.isEmpty(userAgent)) {
            request.addHeader("User-Agent", userAgent);
        }
        taskEnqueue(request);
    }

    protected ResourceRequest createResourceRequest(String url) {
        return DownloadImpl.getInstance(activity).with(activity).url(url);
    }

    protected void taskEnqueue(ResourceRequest resourceRequest) {
        resourceRequest.enqueue(new DownloadListenerAdapter());
    }
}
