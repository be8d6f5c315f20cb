// Stand-in for the AgentWeb library (not served by the registry): hosts a real
// android.webkit.WebView (the IWebLayout's, or a new one) in the parent given, with a thin progress
// indicator and an error page over it, the settings, clients and download listener given. It
// loads URLs and data, adds JavaScript objects, goes back in the WebView's history (back(), and
// handleKeyEvent for the Back key), and passes the screen's lifecycle on to the WebView.
package com.just.agentweb;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

public class AgentWeb {

    private static final String TAG = "AgentWeb";

    public enum SecurityType {
        /** Only JavaScript objects with @JavascriptInterface methods are added. */
        STRICT_CHECK
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private final int errorLayoutId;
    private final int errorClickId;
    private final SecurityType securityType;
    private final boolean interceptUnknownUrl;

    private View errorView;
    private String errorUrl;
    private View customView;
    private android.webkit.WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenFrame;

    private AgentWeb(AgentBuilder builder) {
        activity = builder.fragment.requireActivity();
        errorLayoutId = builder.errorLayoutId;
        errorClickId = builder.errorClickId;
        securityType = builder.securityType;
        interceptUnknownUrl = builder.interceptUnknownUrl;

        frame = new FrameLayout(activity);
        WebView view = null;
        if (builder.webLayout != null) {
            ViewGroup layout = builder.webLayout.getLayout();
            detach(layout);
            frame.addView(layout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view = builder.webLayout.getWebView();
        }
        if (view == null) {
            view = new WebView(activity);
            frame.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView = view;

        if (builder.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            indicator = null;
        }

        if (builder.parent != null) {
            if (builder.layoutParams != null) {
                builder.parent.addView(frame, builder.layoutParams);
            } else {
                builder.parent.addView(frame);
            }
        }

        IAgentWebSettings settings = builder.settings;
        if (settings == null) {
            settings = new AbsAgentWebSettings() {
                @Override
                protected void bindAgentWebSupport(AgentWeb agentWeb) {
                }
            };
        }
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        settings.toSetting(webView);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView,
                    new DefaultDownloadImpl(activity, webView, null));
        }

        WebViewClient webViewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webViewClient.agentWeb = this;
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        webChromeClient.agentWeb = this;
        webView.setWebChromeClient(webChromeClient);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // ---- what the app uses -----------------------------------------------------------------

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                if (securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                    Log.w(TAG, name + " has no @JavascriptInterface method; not added");
                    return this;
                }
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    private static boolean hasJavascriptInterface(Object object) {
        if (object == null) {
            return false;
        }
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                hideError();
                webView.loadUrl(url);
            }

            @Override
            public void loadData(String data, String mimeType, String encoding) {
                hideError();
                webView.loadData(data, mimeType, encoding);
            }

            @Override
            public void reload() {
                hideError();
                webView.reload();
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                hideCustomView();
                webView.stopLoading();
                detach(frame);
                detach(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        };
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    /**
     * Back key: leaves a full-screen view, else goes back in the history. true when it did.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    /**
     * Leaves a full-screen view, else goes back in the history. false when there is nothing to go
     * back to.
     */
    public boolean back() {
        if (customView != null) {
            hideCustomView();
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * No permission interceptor is set through this stand-in, so this is null.
     */
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    // ---- used by the clients -----------------------------------------------------------------

    Activity getActivity() {
        return activity;
    }

    boolean isInterceptUnknownUrl() {
        return interceptUnknownUrl;
    }

    void setProgress(int progress) {
        if (indicator == null) {
            return;
        }
        indicator.setProgress(progress);
        indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    void onPageFinished(String url) {
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
        if (errorUrl == null || !errorUrl.equals(url)) {
            hideError();
        }
    }

    void onMainFrameError(String url) {
        errorUrl = url;
        if (errorLayoutId == 0 || errorLayoutId == -1) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayoutId, frame, false);
            View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (clickView == null) {
                clickView = errorView;
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideError();
                    webView.reload();
                }
            });
            errorView.setClickable(true);
            frame.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorUrl = null;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    void showCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        fullscreenFrame = new FrameLayout(activity);
        fullscreenFrame.setBackgroundColor(0xff000000);
        detach(view);
        fullscreenFrame.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(fullscreenFrame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void hideCustomView() {
        if (customView == null) {
            return;
        }
        android.webkit.WebChromeClient.CustomViewCallback callback = customViewCallback;
        customView = null;
        customViewCallback = null;
        detach(fullscreenFrame);
        fullscreenFrame = null;
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }

    // ---- building ----------------------------------------------------------------------------

    /**
     * Collects what the AgentWeb is to be made with; createAgentWeb makes it.
     */
    public static class AgentBuilder {

        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private IAgentWebSettings settings;
        private int errorLayoutId = -1;
        private int errorClickId = -1;
        private SecurityType securityType;
        private IWebLayout webLayout;
        private boolean interceptUnknownUrl;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            this.useIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /**
         * Layout shown over the page when the main page fails to load; a tap on the view with
         * clickViewId (the whole layout for -1) loads it again.
         */
        public AgentBuilder setMainFrameErrorView(int layoutId, int clickViewId) {
            this.errorLayoutId = layoutId;
            this.errorClickId = clickViewId;
            return this;
        }

        /**
         * STRICT_CHECK adds only JavaScript objects that have @JavascriptInterface methods.
         */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /** Links to other apps are opened after asking the user (the one way there is). */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            // This stub ignores the argument and keeps no setting, so DefaultWebClient always asks
            // before opening another app; the AgentWeb library stores the chosen way and its web
            // client acts on it.
            return this;
        }

        /** Links that no app handles are dropped instead of being loaded. */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /**
     * A made AgentWeb, handed out by get() once ready() has been called.
     */
    public static class PreAgentWeb {

        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * This stub does nothing here because the AgentWeb constructor has already applied the
         * settings, clients and download listener. In the AgentWeb library, ready() is the call
         * that applies them.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }
}
