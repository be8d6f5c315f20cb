// Stand-in for the AgentWeb Downloader library (not served by the registry): the listener of a
// download, with empty callbacks to override. onResult returning true means the caller has handled
// the finished file, so it is not opened automatically.
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter implements DownloadingListener {

    /** The server has answered; contentLength is -1 when unknown. */
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength, Extra extra) {
    }

    @Override
    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /** throwable is null on success, path the file written (null on failure). */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
