// Stand-in for the AgentWeb Downloader library (not served by the registry): what one download
// was asked to do (URL, headers, retries, time limit, opening the file) and the file it writes.
package com.download.library;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {

    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    boolean quickProgress;
    boolean enableIndicator;
    boolean autoOpen;
    int retry;
    long blockMaxTime;
    File file;

    Extra() {
    }
}
