// Stand-in for the AgentWeb library (not served by the registry): adds Java objects to the page's
// JavaScript under a name (WebView.addJavascriptInterface).
package com.just.agentweb;

public interface JsInterfaceHolder {

    JsInterfaceHolder addJavaObject(String name, Object object);
}
