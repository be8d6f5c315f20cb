// Stand-in for the AgentWeb Downloader library (not served by the registry): progress of a
// download. Every callback of this stand-in comes on the main thread, as @MainThread marks.
package com.download.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface DownloadingListener {

    /**
     * Marks a callback that runs on the main thread.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface MainThread {
    }

    /** loaded and length in bytes (length -1 when unknown), usedTime in milliseconds. */
    void onProgress(String url, long loaded, long length, long usedTime);
}
