// Stand-in for the AgentWeb library (not served by the registry): how links to other apps are
// treated. Web links load in the WebView; another scheme (intent:, weixin:, …) opens the app that
// handles it after asking the user (ASK). A link no app handles goes to its browser_fallback_url
// when it has one, and is otherwise dropped when interceptUnkownUrl was set, or left to the
// WebView.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

public class DefaultWebClient {

    private static final String TAG = "DefaultWebClient";

    public enum OpenOtherPageWays {
        /** Ask the user before another app is opened. */
        ASK
    }

    private DefaultWebClient() {
    }

    /**
     * true when the URL was dealt with here and the WebView is not to load it.
     */
    static boolean handleUrl(AgentWeb agentWeb, WebView view, String url) {
        if (agentWeb == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("about") || scheme.equals("data")
                || scheme.equals("file") || scheme.equals("javascript") || scheme.equals("blob")) {
            return false;
        }
        final Activity activity = agentWeb.getActivity();
        final Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return agentWeb.isInterceptUnknownUrl();
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        boolean handled = activity != null
                && intent.resolveActivity(activity.getPackageManager()) != null;
        if (!handled) {
            String fallback = intent.getStringExtra("browser_fallback_url");
            if (!TextUtils.isEmpty(fallback)) {
                view.loadUrl(fallback);
                return true;
            }
            return agentWeb.isInterceptUnknownUrl();
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("此网页想要打开其他应用，是否前往？")
                .setNegativeButton("取消", null)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start(activity, intent);
                    }
                })
                .show();
        return true;
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + intent, e);
        }
    }
}
