// Stand-in for the AgentWeb library (not served by the registry): clears the WebView's disk cache
// (the WebView folders under the app's cache directory).
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        File cacheDir = context.getCacheDir();
        delete(new File(cacheDir, "WebView"));
        delete(new File(cacheDir, "org.chromium.android_webview"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }
}
