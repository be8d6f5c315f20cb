// Stand-in for the AgentWeb Downloader library (not served by the registry): one download to
// set up and enqueue. The indicator flag is kept; no system notification is shown.
package com.download.library;

import android.content.Context;
import android.text.TextUtils;

public class ResourceRequest {

    private final Context context;
    private final Extra extra = new Extra();

    ResourceRequest(Context context) {
        this.context = context;
    }

    public ResourceRequest url(String url) {
        extra.url = url;
        return this;
    }

    /** Reports progress often instead of about twice a second. */
    public ResourceRequest quickProgress() {
        extra.quickProgress = true;
        return this;
    }

    /** A header sent with the request; a header without a name is left out. */
    public ResourceRequest addHeader(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            extra.headers.put(name, value == null ? "" : value);
        }
        return this;
    }

    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        extra.enableIndicator = enableIndicator;
        return this;
    }

    /** Opens the file once downloaded, without checking its MD5. */
    public ResourceRequest autoOpenIgnoreMD5() {
        extra.autoOpen = true;
        return this;
    }

    /** Further attempts after a failed one. */
    public ResourceRequest setRetry(int retry) {
        extra.retry = Math.max(0, retry);
        return this;
    }

    /** Longest wait, in milliseconds, for data while the connection is blocked. */
    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        extra.blockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        DownloadImpl.getInstance(context).enqueue(context, extra, listener);
    }
}
