// Stand-in for the AgentWeb library (not served by the registry): loads pages into the hosted
// WebView.
package com.just.agentweb;

public interface IUrlLoader {

    void loadUrl(String url);

    void loadData(String data, String mimeType, String encoding);

    void reload();
}
