// Stand-in for the AgentWeb library (not served by the registry): passes the screen's lifecycle on
// to the hosted WebView.
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
