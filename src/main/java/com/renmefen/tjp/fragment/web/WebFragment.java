/*
 * Hosts a web page in an AgentWeb-managed WebView and connects it to native login, sharing,
 * payment, download and app-jump features. The target from the arguments is converted to
 * TargetType1, and its URL is signed when it belongs to yz_domain and a token is stored, then
 * loaded. A custom WebViewClient sends mail, phone, WeChat and Alipay URLs to intents or the
 * Alipay SDK, and a chrome client keeps the title, orientation and page permission requests in
 * step. Page scripts call the "cps" JSInterface; many of its actions start activities whose
 * results return through onActivityResult keyed by request code, and WeChat pay results are picked
 * up from preferences in onResume using the wxPayParaModel saved when payment started. Closing
 * goes through finishCallback when one is set, otherwise through finishActivity.
 */
package com.renmefen.tjp.fragment.web;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.ViewUtils;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.permissionx.guolindev.PermissionX;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.target.TargetType1;
import com.renmefen.tjp.decoration.view.base.TargetAppData;
import com.renmefen.tjp.model.UnionPayModel;
import com.renmefen.tjp.utils.SnackBarUtil;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.utils.Utils;
import com.renmefen.tjp.web.WebLayout;
import com.renmefen.tjp.wxapi.sp.WxSpImp;
import com.renmefen.tjp.yunzhong.YzUtils;
import com.renmefen.tjp.yunzhong.activity.YzShareActivity;
import com.renmefen.tjp.yunzhong.activity.YzWebShareActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.login.YzTokenModel;
import com.renmefen.tjp.yunzhong.model.pay.OrderPayInfoModel;
import com.renmefen.tjp.yunzhong.model.pay.wx.WxPayParaModel;
import com.renmefen.tjp.yunzhong.model.share.YzShareModel;
import com.renmefen.tjp.yunzhong.model.target.YzTargetType;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.login.YzLoginUtils;
import com.renmefen.tjp.yunzhong.utils.order.YzOrderUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 加载页面网页
 */
public class WebFragment extends BaseProjectFragment {

    /**
     * Null until findFragmentViewById builds it. The lifecycle hooks, back(), the home button and
     * the share callback check for null, while onKeyDown, shareWebPage, the pay handler and
     * wxPayCallback use it directly, so those paths assume the view has already been created.
     */
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    /**
     * title starts from argument "2" and is replaced by each non-empty page title; url holds the
     * last URL reported by onReceivedTitle.
     */
    private String title, url;
    /**
     * Written on the UI thread by onPageStarted and read by getKeyIAndroid, which WebView runs on
     * its JavaScript bridge thread; volatile makes the latest page URL visible to that thread.
     */
    private volatile String pageUrl;
    /**
     * Location-permission state persisted to yzSpImp: -1 means never asked, 1000 granted, 2000
     * denied, as set in orientationPermission.
     */
    private int count = -1;
    /**
     * isServiceClick is raised by the serviceClick bridge call and consumed once in onResume,
     * which steps the WebView back a page.
     */
    private boolean isOrientation,isServiceClick;
    /**
     * Kept from the last wxPay call so wxPayCallback can read its redirect URL when the fragment
     * resumes after WeChat returns.
     */
    private WxPayParaModel wxPayParaModel;

    /**
     * 参数
     */
    private Object target;
    /**
     * Built from argument "1" in onFragmentCreate; stays null without arguments, which sends
     * getUrl, getHomeUrl and the title to their fallbacks.
     */
    private TargetType1 targetType1;
    /**
     * Optional close hook; when set, the close button, back key and back() call it instead of
     * finishActivity.
     */
    private ConnectCallback finishCallback;

    /**
     * 截屏
     */
    public static final int EVENT_SCREENSHOT = 0x16;
    /**
     * Set by takeScreenShot and read again in onActivityResult to turn the consent result into a
     * MediaProjection, so takeScreenShot must run before an EVENT_SCREENSHOT result arrives.
     */
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;
    /**
     * Kept as a field so the finally block of the delayed capture can close whatever image was
     * acquired.
     */
    private Image image;

    @Override
    public int setFragmentContentView() {
        return R.layout.target_web_fragment;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void onFragmentCreate() {
        if (getArguments() != null) {
            // Argument key "1" carries the target. ObjectMapper.convertValue maps it onto
            // TargetType1 by property name, so a map or bean with matching keys works; an
            // incompatible shape makes Jackson throw IllegalArgumentException.
            target = getArguments().getSerializable("1");
            ObjectMapper oMapper = new ObjectMapper();
            targetType1 = oMapper.convertValue(target, TargetType1.class);
        }
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void findFragmentViewById(View view, @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden on entry and lets the window resize when it opens, so
        // page inputs are not covered.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mLinearLayout = view.findViewById(R.id.mLinearLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A negative top margin equal to the status bar height lifts the web container up by that
        // height, so the page draws beneath the status bar.
        layoutParams.setMargins(0, -getStatusBarHeight(requireContext()), 0, 0);
        mLinearLayout.setLayoutParams(layoutParams);
        // getSettings() supplies the custom download handling; STRICT_CHECK, ASK and
        // interceptUnkownUrl make AgentWeb check strictly, ask before handing a link to another
        // app and stop schemes that no app can open.
        mAgentWeb = AgentWeb.with(this)//是否使用有fragment的AgentWeb
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setAgentWebWebSettings(getSettings())//设置 IAgentWebSettings
                .setMainFrameErrorView(R.layout.error_404,-1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格检验模式
                .setWebLayout(new WebLayout(getActivity()))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .get();
        // The suffix is appended directly with no separator, so a default agent ending in
        // "Safari/537.36" becomes "Safari/537.36yz_cps02".
        String userAgent = mAgentWeb.getWebCreator().getWebView().getSettings().getUserAgentString();
        String userAgentYz = userAgent + "yz_cps02";
        mAgentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(userAgentYz);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放。
        mAgentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setBlockNetworkImage(false);//解决图片不显示
        mAgentWeb.getWebCreator().getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置布局算法
        mAgentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //注入对象  String objectName 桥连对象名 Object o 桥连对象
        mAgentWeb.getJsInterfaceHolder().addJavaObject("cps", new JSInterface());
        // isLoadData returns false here, so getUrl() is loaded as an address; an override
        // returning true makes the same string load as inline HTML instead.
        if (isLoadData()) {
            mAgentWeb.getUrlLoader().loadData(getUrl(), "text/html", "utf-8");
        } else {
            mAgentWeb.getUrlLoader().loadUrl(getUrl());
        }
    }

    @Override
    public void setFragmentListener() {
        //设置标题
        if (targetType1 != null) {
            // Title priority: the target's title, else argument "2", else the default "网页";
            // onReceivedTitle later replaces it with any non-empty page title.
            setTitleView(!TextUtils.isEmpty(targetType1.getTitle()) ? targetType1.getTitle() : "网页");
        } else {
            if (getArguments() != null) {
                title = getArguments().getString("2");
                setTitleView(title);
            } else {
                setTitleView("网页");
            }
        }

        setLeft1Btn(R.drawable.icon_home2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAgentWeb != null) {
                    // Loads getHomeUrl into the same WebView, so the home page is added to its
                    // history and the back key can still return to earlier pages.
                    mAgentWeb.getWebCreator().getWebView().loadUrl(getHomeUrl());
                }
            }
        });
        // hideClose is true only when the stored flag equals 1; in that case the close button is
        // hidden and no click listener is set.
        if (!hideClose()) {
            getRightBtn1().setVisibility(View.VISIBLE);
            //关闭
            setRight1Btn(R.drawable.icon_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same closing rule as the back key: finishCallback when present, otherwise
                    // finishActivity.
                    if (finishCallback == null) {
                        finishActivity();
                    } else {
                        finishCallback.finishCallback();
                    }
                }
            });
        } else {
            getRightBtn1().setVisibility(View.GONE);
        }
        // hideShare returns false here, so the share button is always added unless an override
        // returns true.
        if (!hideShare()) {
            //分享
            setRight2Btn(R.drawable.icon_more2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWebPage();
                }
            });
        }
        mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((WebView) view).getHitTestResult();
                // Returning false leaves the long press unconsumed, so the WebView's own
                // long-press handling still runs.
                return false;
            }
        });
    }

    /**
     * 加载数据
     */
    public boolean isLoadData() {
        // Override hook; returning true makes findFragmentViewById load getUrl() as HTML text with
        // loadData instead of loadUrl.
        return false;
    }

    /**
     * Returns "" when there is no target or its URL is empty. A URL starting with yz_domain is
     * wrapped by the yz_sign_url format with the app key, user id, timestamp and sign, but only
     * while yzSpImp holds a token; every result is passed through BynUtils.getHttpsUrl.
     */
    public String getUrl() {
        if (targetType1 != null && !TextUtils.isEmpty(targetType1.getUrl())) {
            String urlT = targetType1.getUrl();
            if (urlT.startsWith(getString(R.string.yz_domain))) {
                if (!TextUtils.isEmpty(yzSpImp.getToken())) {
                    urlT = String.format(getString(R.string.yz_sign_url), urlT, getResources().getString(R.string.byn_app_key), getLoginUserId(), YzUtils.getTimestamp(), YzUtils.getSign(getContext()));
                }
            }
            return BynUtils.getHttpsUrl(urlT);
        }
        return "";
    }

    public String getHomeUrl() {
        // Formats the mall address from yz_domain and yz_i; unlike getUrl, signing here depends on
        // TjpUtils.isEmptyBynToken rather than on yzSpImp's token.
        String urlT = String.format(getResources().getString(R.string.yz_mall_url), getResources().getString(R.string.yz_domain), getResources().getString(R.string.yz_i));
        if (urlT.startsWith(getString(R.string.yz_domain))) {
            if (!TjpUtils.isEmptyBynToken(getContext())) {
                urlT = String.format(getString(R.string.yz_sign_url), urlT, getResources().getString(R.string.byn_app_key), getLoginUserId(), YzUtils.getTimestamp(), YzUtils.getSign(getContext()));
                return BynUtils.getHttpsUrl(urlT);
            }
        }
        // Without a byn token the home button loads the target's own URL when a target exists, and
        // the unsigned mall address otherwise.
        return BynUtils.getHttpsUrl(targetType1 != null ? targetType1.getUrl() : urlT);
    }

    /**
     * 支付宝跳转
     */
    private void startAlipayActivity(String url) {
        try {
            // Parses an intent: style URI. Adding CATEGORY_BROWSABLE and clearing the component
            // and selector means the intent can only reach activities that declare browsable
            // filters, never a component named inside the URL; any parse or launch failure is
            // printed and the page stays put.
            Intent aliPay = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            aliPay.addCategory(Intent.CATEGORY_BROWSABLE);
            aliPay.setComponent(null);
            aliPay.setSelector(null);
            startActivity(aliPay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private final WebViewClient mWebViewClient = new WebViewClient() {
        @RequiresApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                Uri uri = request.getUrl();
                String url = uri.toString();
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                    return true;
                } else if (uri.toString().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                } else if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", getResources().getString(R.string.yz_domain));
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays://") || url.contains("platformapi/startapp")) {
                    startAlipayActivity(url);
                    return true;
                } else if (url.startsWith("https://mapi.alipay.com") || url.startsWith("https://mclient.alipay.com")) {
                    // Alipay H5 cashier addresses are offered to the Alipay SDK first; toPay loads
                    // the URL itself when the SDK does not take it.
                    toPay(url, view);
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updated at every page start, redirects included, so getKeyIAndroid judges the token
            // release against the page currently loading.
            pageUrl = url;
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String mTitle) {
            super.onReceivedTitle(view, mTitle);
            // Skipped in loadData mode, where the WebView has no meaningful address; otherwise the
            // URL is recorded and only a non-empty title replaces the toolbar text.
            if (!isLoadData()) {
                System.out.println("url=" + view.getUrl());
                url = view.getUrl();
                if (!TextUtils.isEmpty(mTitle)) {
                    title = mTitle;
                    setTitleView(title);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Entering full-screen video forces landscape, and leaving it forces portrait,
            // whatever the orientation was before.
            requestedOrientation(true);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            requestedOrientation(false);
        }

        /**
         * 授权资源请求（拍照、录音），声纹、签名
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Requests microphone, camera and storage together whatever resources the page asked
            // for; the rationale step simply asks again, a grant passes all requested resources to
            // the page, and a denial refuses them and opens the app settings when any permission
            // is denied forever.
            PermissionUtils.permission(PermissionConstants.MICROPHONE, PermissionConstants.CAMERA, PermissionConstants.STORAGE).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest callback) {
                    callback.again(true);
                }
            }).callback(new PermissionUtils.FullCallback() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    request.grant(request.getResources());
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    request.deny();
                    if (!permissionsDeniedForever.isEmpty()) {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }
            }).request();
        }
    };

    @Override
    public void onResume() {
        // AgentWeb is resumed before super.onResume; a pending service click steps the WebView
        // back one page and clears the flag so it happens once, and wxPayCallback then checks for
        // a stored WeChat pay result on every resume.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
            if (isServiceClick) {
                Log.d("WebFragment","12121212121212");
                mAgentWeb.getWebCreator().getWebView().goBack();
                isServiceClick = false;
            }
        }
        super.onResume();
        setSysTranslucentTitleColor(0,getRoot_view(),true);
        wxPayCallback();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // Releases the WebView through AgentWeb; resetting isServiceClick stops a recreated
            // view from stepping back on its first resume.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        isServiceClick = false;
        super.onDestroyView();
    }

    public void post() {

    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(
                context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Compares only host names, ignoring case, scheme, port and path; a host that differs only in
     * letter case matches, a subdomain does not, and a null or empty page URL or a yz_domain
     * without a host gives false.
     */
    private boolean isOwnDomain(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String ownHost = Uri.parse(getString(R.string.yz_domain)).getHost();
        return ownHost != null && ownHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * 定位申请
     */
    private void orientationPermission() {
        List<String> locationList = new ArrayList<>();
        locationList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // The explanatory Snackbar stays up while the system dialog shows and is dismissed in the
        // result callback.
        Snackbar snackbar = SnackBarUtil.show(getActivity(), getView(), "定位权限说明", "便于根据您的位置展示周边门店或热销商品");
        PermissionX.init(getActivity())
                .permissions(locationList)
                .explainReasonBeforeRequest()
                .request((allGranted, grantedList, deniedList) -> {
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    // The outcome is stored as 1000 with true or 2000 with false and persisted, so
                    // later orientationAndroid calls see a count other than -1 and do not ask
                    // again.
                    if (allGranted) {
                        count = 1000;
                        isOrientation = true;
                    } else {
                        count = 2000;
                        isOrientation = false;
                        ToastUtils.showLong("权限未获得通过！");
                    }
                    yzSpImp.setOrientation(count);
                    yzSpImp.setOrientationType(isOrientation);
                });
    }

    /**
     * WebView calls these methods on its JavaScript bridge thread, not the main thread; the ones
     * that show permission dialogs or navigate hand the work to the UI thread first.
     */
    class JSInterface {
        /**
         * 跳转登录
         */
        @JavascriptInterface
        public void toLogin() {
            // Request code 1000: on RESULT_OK onActivityResult reloads getUrl, which can now sign
            // the address with the newly stored token.
            onStartActivityForResult(1000, getLoginActivity());
        }

        @JavascriptInterface
        public void shareByH5Android(String json) {
            Map<Object, Object> map = new HashMap<>();
            // The share JSON goes to YzShareActivity under key "0"; request code 3000 makes a
            // successful return clear the caches and reload the page.
            map.put("0", gson.fromJson(json, YzShareModel.class));
            onStartActivityForResult(3000, YzShareActivity.class, map);
        }

        /**
         * 客服
         */
        @JavascriptInterface
        public void serviceClick() {
            // Only raises a flag; the step back happens in onResume when the user returns to this
            // screen.
            onClickService();
        }

        @JavascriptInterface
        public void switchLandscape(boolean isSwitch) {
        }

        /**
         * 返回键，上一页
         */
        @JavascriptInterface
        public void routeBackUrlAndroid() {
            back();
        }

        /**
         * 获取定位权限
         */
        @JavascriptInterface
        public String orientationAndroid() {
            // This local count shadows the field. Once a choice was stored, the answer comes from
            // the live permission check, so a grant revoked in settings reports "2000"; on the
            // first call the request is posted to the UI thread and "-1" is returned at once, so
            // the page must ask again to learn the outcome.
            int count = yzSpImp.getOrientation();
            isOrientation = yzSpImp.getOrientationType();
            if (count != -1) {
                return hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ? "1000" : "2000";
            } else {
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        orientationPermission();
                    }
                });
                return String.valueOf(count);
            }
        }

        /**
         * 小程序跳转
         */
        @JavascriptInterface
        public void miniWXAndroid(String json) {
            miniWxPay(json);
        }

        /**
         * js调用微信支付
         */
        @JavascriptInterface
        public void wxPayAndroid(String json) {
            // Receives only the order pay id and fetches the payment parameters from the server
            // through wxPayInitPara.
            wxPayInitPara(json);
        }

        /**
         * js调用微信支付
         */
        @JavascriptInterface
        public void wxPayFillingAndroid(String json) {
            // Here the page already holds complete WeChat payment parameters, so they go straight
            // to wxPay without a server call.
            WxPayParaModel wxPayParaModel = gson.fromJson(json, WxPayParaModel.class);
            wxPay(wxPayParaModel);
        }

        /**
         * js调用云闪付
         */
        @JavascriptInterface
        public void unionPayAndroid(String json) {
            unionPay(json);
        }

        /**
         * 退出当前登录账户
         */
        @JavascriptInterface
        public void toQuitAndroid() {
            // Resets the three preference stores and the WebView disk cache before jumping, so the
            // next screen starts with no stored login.
            bynSpImp.init();
            bynSpImpV3.init();
            YzSpImp.getInstance(getContext()).init();
            AgentWebConfig.clearDiskCache(getContext());
            jumpActivityAndFinish(getMainActivity(), true);
        }

        @JavascriptInterface
        public void toAPPUrlAndroid(String json) {
            // Keys "0", "1" and "2" carry the target type, target and title for TargetActivity;
            // when need_login is 1 and no byn token is stored, the login screen opens instead with
            // request code 1000.
            TargetAppData targetAppData = gson.fromJson(json, TargetAppData.class);
            Map<Object, Object> objectMap = new HashMap<>();
            objectMap.put("0", targetAppData.getTarget_type());
            objectMap.put("1", targetAppData.getTarget());
            objectMap.put("2", targetAppData.getTitle());
            if (targetAppData.getNeed_login() == 1 && TjpUtils.isEmptyBynToken(getContext())) {
                onStartActivityForResult(1000, getLoginActivity());
            } else {
                jumpActivity(TargetActivity.class, false, objectMap);
            }
        }

        /**
         * 获取Key
         */
        @JavascriptInterface
        public String getKeyIAndroid() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("i", requireActivity().getResources().getString(R.string.yz_i));
                jsonObject.put("domain", requireActivity().getResources().getString(R.string.yz_domain));
                // The token is released only when the current page is on yz_domain's host and a
                // token is stored, so a page on another host gets {"i":…, "domain":…, "token":""}.
                jsonObject.put("token", !isOwnDomain(pageUrl) || TextUtils.isEmpty(YzSpImp.getInstance(getContext()).getToken()) ? "" : YzSpImp.getInstance(getContext()).getToken());
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("JSONException=" + e.getMessage());
                System.out.println("JSONException=" + e.getMessage());
            }
            return jsonObject.toString();
        }

        /**
         * 跳转抖音
         *
         * @param deepLink 深度链接
         */
        @JavascriptInterface
        public void androidToTikTok(String deepLink) {
            toDy(deepLink);
        }

        /**
         * js调用支付宝支付
         */
        @JavascriptInterface
        public void aliPayToPay(String orderInfo, String orderId, String url) {
            // The SDK pay call and its result handling run in toPay; the page's url becomes the
            // return address loaded after payment.
            toPay(orderInfo, orderId, url);
        }

        /**
         * js调用调用扫描摄像头
         */
        @JavascriptInterface
        public void toQR() {
            toQRCode();
        }

        /**
         * 打开淘宝
         */
        @JavascriptInterface
        public void androidTB(String deepLink, String url, String ali_item_id) {
            // goTaoBaoApp runs 1500 ms later with the url and item id.
            toTaoBao(deepLink, url, ali_item_id);
        }

        /**
         * 打开PDD
         */
        @JavascriptInterface
        public void androidToPDD(String deepLink, String url, String ali_item_id) {
            toPdd(deepLink, url, ali_item_id);
        }

        /**
         * 打开JD
         */
        @JavascriptInterface
        public void androidToJD(String deepLink, String url, String ali_item_id) {
            toJd(deepLink, url, ali_item_id);
        }

        /**
         * js调用新开页面
         */
        @JavascriptInterface
        public void toUrlAndroid(String url) {
        }

        @JavascriptInterface
        public void downImageAndroid(String url) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type 100 marks an image: a base64-style value is inserted into the media
                    // store. Type 200 from cpsDownFileAndroid saves a non-http value to a named
                    // file instead.
                    permissionsRequest(url, 100);
                }
            });
        }

        /**
         * 下载文件
         */
        @JavascriptInterface
        public void cpsDownFileAndroid(String url) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    permissionsRequest(url, 200);
                }
            });
        }

        /**
         * 切换账号
         */
        @JavascriptInterface
        public void changeAccountAndroid(String token) {
            changeAccount(token);
        }

        /**
         * 返回app名称
         */
        @JavascriptInterface
        public String getAppName() {
            return getResources().getString(R.string.app_name);
        }
    }

    public void takeScreenShot() {
        // The system shows a consent screen; its result arrives in onActivityResult under
        // EVENT_SCREENSHOT, where the stored manager turns it into a projection.
        mediaProjectionManager = (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureInten = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureInten, EVENT_SCREENSHOT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Return from the login screen: reload getUrl so the page is signed with the fresh token.
        if (requestCode == 1000 && resultCode == AppCompatActivity.RESULT_OK) {
            if (mAgentWeb != null) {
                mAgentWeb.getWebCreator().getWebView().loadUrl(getUrl());
            }
        } else if (requestCode == EVENT_SCREENSHOT) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            int SCREEN_WIDTH = displayMetrics.widthPixels;
            int SCREEN_HIGHT = displayMetrics.heightPixels;
            // Reader sized to the display in RGBA_8888 with up to two buffered images, backing the
            // virtual display that mirrors the screen.
            final ImageReader mImageReader = ImageReader.newInstance(SCREEN_WIDTH, SCREEN_HIGHT, PixelFormat.RGBA_8888, 2);
            // getMediaProjection gives null when the consent result is not RESULT_OK, so a
            // declined capture closes the reader and returns without capturing.
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                mImageReader.close();
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", SCREEN_WIDTH, SCREEN_HIGHT, displayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
            // The 100 ms delay gives the virtual display time to render a frame; if none is ready,
            // acquireLatestImage returns null, nothing is shared and the finally block still
            // releases everything.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        image = mImageReader.acquireLatestImage();
                        if (image != null){
                            Image.Plane[] planes = image.getPlanes();
                            ByteBuffer buffer = planes[0].getBuffer();
                            int width = image.getWidth();
                            int height = image.getHeight();
                            Log.e("whh0914", "image width=" + width + ", height=" + height);
                            int pixelStride = planes[0].getPixelStride();
                            int rowStride = planes[0].getRowStride();
                            // Rows can be padded beyond pixelStride * width, so the bitmap is
                            // widened by the padding in pixels for copyPixelsFromBuffer to consume
                            // the buffer row by row. Example: width 1080, pixel stride 4, row
                            // stride 4352 gives 32 bytes of padding and a 1088-pixel-wide bitmap.
                            int rowPadding = rowStride - pixelStride * width;
                            Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                            bmp.copyPixelsFromBuffer(buffer);
                            bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() , bmp.getHeight() , false);
                            if (bmp != null) {
                                Log.e("whh0914","屏幕截图成功!");
                                String fileName = System.currentTimeMillis() + ".png";
                                // Saved under a millisecond timestamp name such as
                                // "1700000000000.png", and the path becomes the share image
                                // through shareWebPage(String).
                                String imagePath = Utils.saveBitmap(bmp, fileName);

                                shareWebPage(imagePath);
                            }
                            bmp.recycle();
                        }
                    }catch (Exception e){
                        Log.e("whh0914","截图出现异常："+e.toString());
                    }finally {
                        // Runs on success, on a null image and on exceptions, releasing the image,
                        // reader and virtual display and stopping the projection.
                        if (image != null){
                            image.close();
                        }
                        if (mImageReader != null){
                            mImageReader.close();
                        }
                        if (virtualDisplay != null){
                            virtualDisplay.release();
                        }
                        mImageReader.setOnImageAvailableListener(null,null);
                        mediaProjection.stop();
                    }
                }
            },100);
        }else if (requestCode==3000&&resultCode == AppCompatActivity.RESULT_OK){
            //点击分享回调
            if (mAgentWeb!=null){
                // Return from a share screen with RESULT_OK: both the WebView cache and the disk
                // cache are cleared before reloading, so the page fetches fresh content.
                mAgentWeb.clearWebCache();
                AgentWebConfig.clearDiskCache(getContext());
                mAgentWeb.getUrlLoader().reload();
            }
        }else {
            // Every other result, including codes 1000 and 3000 without RESULT_OK, is treated as a
            // possible UnionPay result; cuPayResult ignores a null Intent.
            cuPayResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 云闪付返回
     */
    private void cuPayResult(Intent data) {
        if (data == null) {
            return;
        }
        // A pay_result other than success, fail or cancel leaves the message empty, but the dialog
        // is still shown.
        String msg = "";
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            msg = "支付成功！";
        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 分享
     */
    private void shareWebPage() {
        // Asks the page's postShareInfo() for share data; evaluateJavascript delivers the result
        // as JSON text and gives "null" when the function returns nothing, which falls back to a
        // share built from the page title and URL.
        mAgentWeb.getWebCreator().getWebView().evaluateJavascript("javascript:postShareInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                    YzShareModel shareModel = gson.fromJson(value, YzShareModel.class);
                    shareWebPageBase(shareModel);
                } else {
                    shareWebPage("");
                }
            }
        });
    }

    /**
     * 分享h5内容
     */
    private void shareWebPage(String path) {
        // Builds a share from the WebView's title and current URL with empty description and
        // image; path is the screenshot file or "". Any exception is printed and nothing is
        // shared.
        try {
            YzShareModel yzShareModel = new YzShareModel();
            yzShareModel.setTitle(mAgentWeb.getWebCreator().getWebView().getTitle());
            yzShareModel.setDesc("");
            yzShareModel.setImgUrl("");
            yzShareModel.setPath(path);
            yzShareModel.setLink(getShareUrl(mAgentWeb.getWebCreator().getWebView().getUrl()));
            shareWebPageBase(yzShareModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareWebPageBase(YzShareModel yzShareModel) {
        Map<Object, Object> objectMap = new HashMap<>();
        objectMap.put("0", yzShareModel);
        // Request code 3000 makes a successful return clear the caches and reload the page.
        onStartActivityForResult(3000, YzWebShareActivity.class, objectMap);
    }

    /**
     * Only yz_domain URLs get the user id as mid. Example with user id 42: "…/goods?id=5" becomes
     * "…/goods?id=5&mid=42", and "…/goods?mid=7&id=5" becomes "…/goods?mid=42&id=5" through
     * replace.
     */
    private String getShareUrl(String url) {
        if (url.startsWith(getString(R.string.yz_domain))) {
            String mid = Uri.parse(url).getQueryParameter("mid");
            if (TextUtils.isEmpty(mid)) {
                url = String.format("%s%smid=%s", url, url.contains("?") ? "&" : "?", getLoginUserId());
            } else {
                url = replace(url, "mid", String.valueOf(getLoginUserId()));
            }
        }
        return url;
    }

    public static String replace(String oldStr, String replace, String newReplace) {
        if (!TextUtils.isEmpty(oldStr) && !TextUtils.isEmpty(replace)) {
            // The pattern matches the key, "=" and everything up to the next "&", and replaceAll
            // rewrites every occurrence; an empty source string or key returns oldStr unchanged.
            String strRegex = "(" + replace + "=[^&]*)";
            return oldStr.replaceAll(strRegex, replace + "=" + newReplace);
        } else {
            return oldStr;
        }
    }

    /**
     * 支付宝H5支付跳转回来
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String returnUrl = (String) msg.obj;
            switch (msg.what) {
                // 支付失败
                case 0:
                    showToast("支付失败");
                    mAgentWeb.getWebCreator().getWebView().loadUrl(TextUtils.isEmpty(returnUrl) ? getUrl() : returnUrl);
                    break;
                // 支付成功
                case 1:
                    mAgentWeb.getWebCreator().getWebView().loadUrl(TextUtils.isEmpty(returnUrl) ? getUrl() : returnUrl);
                    showToast("支付成功");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 调用支付宝H5支付
     */
    private void toPay(String url, WebView view) {
        PayTask task = new PayTask(getActivity());
        // payInterceptorWithUrl reports whether the SDK took over the URL; only result code "9000"
        // is treated as success, and the outcome reaches the WebView through payHandler.
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                Message message = new Message();
                message.obj = result.getReturnUrl();
                if (TextUtils.equals(result.getResultCode(), "9000")) {
                    message.what = 1;
                } else {
                    message.what = 0;
                }
                payHandler.sendMessage(message);
            }
        });
        // If the SDK does not take over the URL, the WebView loads it as a normal page.
        if (!isIntercepted) {
            view.loadUrl(url);
        }
    }

    /**
     * 调用支付宝SDK支付
     */
    private void toPay(String orderInfo, String orderId, String url) {
        PayTask task = new PayTask(getActivity());
        Message msg = new Message();
        msg.obj = url;
        // payV2 waits until the payment flow ends and returns a result map; here it is reached
        // from aliPayToPay on the bridge thread. A null map, a missing resultStatus or any status
        // other than "9000" counts as failure.
        Map<String, String> result = task.payV2(orderInfo, true);
        if (result == null || result.get("resultStatus") == null || !result.get("resultStatus").equals("9000")) {
            msg.what = 0;
        } else {
            msg.what = 1;
        }
        payHandler.sendMessage(msg);
    }


    /**
     * 弹框扫描二维码
     */
    private void toQRCode() {
        mlKitQrCode();
    }

    /**
     * 微信小程序跳转
     */
    private void miniWxPay(String json) {
        // Both mini_id and mini_route must be present, otherwise nothing happens; unparseable JSON
        // shows the "支付参数错误" toast.
        if (TextUtils.isEmpty(json)) {
            showToast("支付参数错误");
            return;
        }
        try {
            YzTargetType yzTargetType = gson.fromJson(json, YzTargetType.class);
            if (TextUtils.isEmpty(yzTargetType.getMini_id()) || TextUtils.isEmpty(yzTargetType.getMini_route())) {
                return;
            }
            intentWXMiniProgram(yzTargetType);
        } catch (Exception e) {
            e.getMessage();
            showToast("支付参数错误");
        }
    }

    private void intentWXMiniProgram(YzTargetType yzTargetType) {
        // A fresh API object is made on each call and sendReq runs on a new thread, opening the
        // release build of the mini program.
        api = WXAPIFactory.createWXAPI(getContext(), getResources().getString(R.string.wx_app_id), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = yzTargetType.getMini_id(); //填小程序原始id
                req.path = yzTargetType.getMini_route();  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        }).start();
    }

    /**
     * 微信支付
     */
    private void wxPayInitPara(String json) {
        if (TextUtils.isEmpty(json)) {
            showToast("支付参数错误");
            return;
        }
        OrderPayInfoModel orderPayInfoModel = gson.fromJson(json, OrderPayInfoModel.class);
        showSweetDialogLoading("处理中...");
        // The server turns order_pay_id into WeChat parameters; success passes them to wxPay,
        // failure shows the server message, and onComplete hides the loading dialog in both cases.
        YzOrderUtils.getInstance(getContext()).orderPayByWx(getLoginUserId(), orderPayInfoModel.getOrder_pay_id(), new YzHttpCallback() {

            @Override
            public void onSuccessCallback(String msg, YzBaseModel yzBaseModel) {
                WxPayParaModel wxPayParaModel = gson.fromJson(yzBaseModel.data, WxPayParaModel.class);
                wxPay(wxPayParaModel);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String msg) {
            }
        });
    }

    private IWXAPI api;

    public void wxPay(WxPayParaModel wxPayParaModel) {
        // Saved before sending so wxPayCallback can read the redirect URL when the fragment
        // resumes after WeChat returns.
        this.wxPayParaModel = wxPayParaModel;
        api = WXAPIFactory.createWXAPI(getContext(), getResources().getString(R.string.wx_app_id), false);
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayReq payReq = new PayReq();
                // Fields come from the server config; packageValue and signType are fixed values
                // and are not supplied by the server.
                payReq.appId = wxPayParaModel.getConfig().getAppId();
                payReq.partnerId = wxPayParaModel.getConfig().getPartnerid();
                payReq.prepayId = wxPayParaModel.getConfig().getPrepayId();
                payReq.packageValue = "Sign=WXPay";
                payReq.signType = "MD5";
                payReq.nonceStr = wxPayParaModel.getConfig().getNonceStr();
                payReq.timeStamp = wxPayParaModel.getConfig().getTimestamp();
                payReq.sign = wxPayParaModel.getConfig().getPaySign();
                api.sendReq(payReq);
            }
        });
    }

    private void wxPayCallback() {
        // Reads the WeChat pay result code kept in WxSpImp and resets that store at once, so each
        // result is handled by one resume only.
        String wxPayCode = WxSpImp.getInstance(getContext()).getPayCode();
        if (!TextUtils.isEmpty(wxPayCode)) {
            WxSpImp.getInstance(getContext()).init();
            // Only a code of 0 counts as success, and only when this fragment started the payment;
            // the redirect URL is loaded, or else the mall address, signed when a byn token
            // exists.
            if (Integer.parseInt(wxPayCode) == 0) {
                if (wxPayParaModel != null) {
                    String urlT = wxPayParaModel.getRedirect_url();
                    if (TextUtils.isEmpty(urlT)) {
                       urlT = String.format(getResources().getString(R.string.yz_mall_url), getResources().getString(R.string.yz_domain), getResources().getString(R.string.yz_i));
                        if (urlT.startsWith(getString(R.string.yz_domain))) {
                            if (!TjpUtils.isEmptyBynToken(getContext())) {
                                urlT = String.format(getString(R.string.yz_sign_url), urlT, getResources().getString(R.string.byn_app_key), getLoginUserId(), YzUtils.getTimestamp(), YzUtils.getSign(getContext()));
                            }
                        }
                    }
                    mAgentWeb.getWebCreator().getWebView().loadUrl(urlT);
                }
            }
        }
    }

    /**
     * 云闪付
     */
    private void unionPay(String json) {
        // An empty string or "[]" is rejected before parsing. The wallet check uses mode "00" with
        // the merchant number, and startPay runs only with a non-empty transaction number; the
        // result comes back through onActivityResult to cuPayResult.
        if (TextUtils.isEmpty(json) || json.equals("[]")) {
            ToastUtils.showLong("请求数据出错，请稍后再试！");
            return;
        }
        UnionPayModel unionPayModel = gson.fromJson(json, UnionPayModel.class);
        String payTn = unionPayModel.getRc_Result();
        boolean isPayInstalled = UPPayAssistEx.checkWalletInstalled(getActivity(), "00", unionPayModel.getR1_MerchantNo());
        if (!isPayInstalled) {
            ToastUtils.showLong("请先安装云闪付哦！");
            return;
        }
        if (!TextUtils.isEmpty(payTn)) {
            UPPayAssistEx.startPay(requireActivity(), null, null, payTn, "00");
        }
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    /**
     * 是否隐藏关闭按钮
     */
    public boolean hideClose() {
        // Hidden only when the stored flag is exactly 1.
        return yzSpImp.getHideH5Close() == 1 ? true : false;
    }

    /**
     * 点击客服回退
     */
    private void onClickService(){
        isServiceClick = true;
        Log.d("WebFragment","111111111111");
    }

    /**
     * 是否禁用分享
     */
    public boolean hideShare() {
        return false;
    }

    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb first uses the key itself, for example to go back in page history; otherwise
        // the back key closes through finishCallback or finishActivity, and false is still
        // returned in that case.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            Log.d("WebFragment","22222222222222222");
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (finishCallback == null) {
                Log.d("WebFragment","333333333333");
                finishActivity();
            } else {
                Log.d("WebFragment","44444444444444");
                finishCallback.finishCallback();
            }
        }
        Log.d("WebFragment","55555555555");
        return false;
    }


    /**
     * 后退按钮
     */
    public void back() {
        // Called from the JavaScript bridge thread, so the work moves to the UI thread;
        // mAgentWeb.back() returns false when there is no page history left, which closes the
        // screen.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null) {
                    Log.d("WebFragment","6666666666666");
                    if (!mAgentWeb.back()) {
                        if (finishCallback == null) {
                            Log.d("WebFragment","7777777777");
                            finishActivity();
                        } else {
                            Log.d("WebFragment","888888888888");
                            finishCallback.finishCallback();
                        }
                    }
                } else {
                    if (finishCallback == null) {
                        Log.d("WebFragment","99999999999");
                        finishActivity();
                    } else {
                        Log.d("WebFragment","10101010101010");
                        finishCallback.finishCallback();
                    }
                }
            }
        });
    }

    /**
     * 横向切换
     */
    private void requestedOrientation(boolean isLandscape) {
        if (isLandscape) {
            // requireActivity() throws once the fragment is detached, while getActivity() in the
            // portrait branch returns null then.
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 抖音跳转
     */
    private void toDy(String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }
        showSweetDialogLoading("跳转中...");
        Intent intent = new Intent();
        intent.setData(Uri.parse(deepLink));
        // resolveActivity keeps the intent only when some app can handle the deep link; otherwise
        // nothing opens and there is no fallback, and the loading dialog is dismissed either way.
        intent = intent.resolveActivity(requireContext().getPackageManager()) != null ? intent : null;
        if (intent != null) {
            requireContext().startActivity(intent);
        }
        dismissInitSweetAlertDialog();
    }

    /**
     * 淘宝跳转
     *
     * @param deepLink           深度链接
     * @param url                url
     * @param ali_item_id        商品id
     */
    private void toTaoBao(String deepLink, String url, String ali_item_id) {
        Handler handler = new Handler();
        // The Handler is bound to the calling thread's looper; the page opens 1500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goTaoBaoApp(url, ali_item_id);
            }
        }, 1500);
    }

    private void goTaoBaoApp(String url, String ali_item_id) {
        AlibcDetailPage alibcDetailPage = new AlibcDetailPage(ali_item_id);
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // Opens url natively in the client app through AlibcTrade with the package name as back
        // URL, falling back to an H5 page when the native open fails; all affiliate ids are empty,
        // and only failure code -1 shows its message.
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl(requireContext().getPackageName());
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("");
        alibcTaokeParams.setAdzoneid("");
        Map<String, String> trackParams = new HashMap<>();
        AlibcTrade.openByUrl(getActivity(), "", url, null,
                new android.webkit.WebViewClient(),
                new android.webkit.WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        showToast("request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == -1) {
                            //在这里处理您的错误
                            showToast(msg);
                        }
                    }
                });
    }

    /**
     * 京东跳转
     *
     * @param deepLink           深度链接
     * @param url                url
     * @param ali_item_id        商品id
     */
    private void toJd(String deepLink, String url, String ali_item_id) {
        Handler handler = new Handler();
        // Runs goJdApp after 3000 ms on the calling thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goJdApp(deepLink, url, ali_item_id);
            }
        }, 3000);
    }

    private void goJdApp(String deepLink, String url, String ali_item_id) {
        Intent intent = new Intent();//跳转
        intent.setData(Uri.parse(deepLink));
        // The deep link wins when an app can handle it; otherwise url opens in WebActivity with
        // key "1" as its title, and with neither a toast asks the user to install the app.
        intent = intent.resolveActivity(requireContext().getPackageManager()) != null ? intent : null;
        if (intent != null) {
            requireContext().startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(url)) {
                Map<Object, Object> objectObjectMap = new HashMap<>();
                objectObjectMap.put("0", url);
                objectObjectMap.put("1", "京东");
                jumpActivity(WebActivity.class, false, objectObjectMap);
            } else {
                showToast("请先下载京东APP");
            }
        }
    }

    /**
     * 拼多多跳转
     *
     * @param deepLink           深度链接
     * @param url                url
     * @param ali_item_id        商品id
     */
    private void toPdd(String deepLink, String url, String ali_item_id) {
        Handler handler = new Handler();
        // Runs goPddApp after 3000 ms on the calling thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goPddApp(deepLink, url, ali_item_id);
            }
        }, 3000);
    }

    private void goPddApp(String deepLink, String url, String ali_item_id) {
        Intent intent = new Intent();//跳转
        intent.setData(Uri.parse(deepLink));
        // Same order as goJdApp: resolvable deep link first, then url in WebActivity titled under
        // key "1", then a toast.
        intent = intent.resolveActivity(requireContext().getPackageManager()) != null ? intent : null;
        if (intent != null) {
            requireContext().startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(url)) {
                Map<Object, Object> objectObjectMap = new HashMap<>();
                objectObjectMap.put("0", url);
                objectObjectMap.put("1", "拼多多");
                jumpActivity(WebActivity.class, false, objectObjectMap);
            } else {
                showToast("请先下载拼多多APP");
            }
        }
    }

    /**
     * 保存图片申请
     */
    private void permissionsRequest(String url, int type) {
        List<String> storageList = new ArrayList<>();
        storageList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storageList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        String tips = "便于您使用该功能上传您的照片/图片/视频及用于更换头像、发布评论/分享、下载、与客服沟通等场景中读取和写入相册和文件内容。";
        Snackbar snackbar = SnackBarUtil.show(getActivity(), getView(), "存储空间权限说明", tips);
        // Asks for read and write storage together, with reason and settings-redirect dialogs; the
        // download runs only when both are granted, and the Snackbar is dismissed in every
        // outcome.
        PermissionX.init(getActivity())
                .permissions(storageList)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    scope.showRequestReasonDialog(deniedList, getString(R.string.app_name) + "需要您同意以下权限才能正常使用存储空间", "确定", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "请在设置中允许以下权限", "确定");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    if (allGranted) {
                        downloadGoodsImg(url, type);
                    } else {
                        ToastUtils.showLong("权限未获得通过！");
                    }
                });
    }

    private void downloadGoodsImg(String url, int type) {
        // An empty storage directory stops before any work.
        if (TextUtils.isEmpty(getStoragePathDir())) {
            ToastUtils.showLong("保存失败，请稍后再试！");
            return;
        }
        if (url.startsWith("https") || url.startsWith("HTTPS") || url.startsWith("http") || url.startsWith("HTTP")) {
            downloadImage(url);
        } else {
            String fileName = "";
            Bitmap bitmap = Utils.stringToBitmap(url);
            if (type == 100) {
                // Type 100 inserts into the media store; other types save a file named from
                // getFileName plus getFileSuffix and ask the media scanner to index that path.
                MediaStore.Images.Media.insertImage(requireActivity().getContentResolver(), bitmap, null, null);
                requireActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/namecard/")));
            } else {
                fileName = getFileName(url) + getFileSuffix(url);
                String path = Utils.saveBitmap(bitmap, fileName);
                requireActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            }
            // The success toast is shown without checking the insert or save result.
            showToast("保存成功");
        }
    }

    /**
     * 切换账号
     *
     * @param token 切换后的token
     */
    private void changeAccount(String token) {
        showSweetDialogLoading("切换中...");
        // After loginByToken succeeds, the token, ratio fields and download URL are stored first;
        // then is_bird 1 calls bynOutLoginV3 with the uid and any other value calls getUserInfoV3.
        YzLoginUtils.getInstance(getContext()).loginByToken(token, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, YzBaseModel model) {
                YzTokenModel tokenModel = gson.fromJson(model.data, YzTokenModel.class);
                yzSpImp.setToken(tokenModel.getToken());
                yzSpImp.setRatio(tokenModel.getRatio());
                yzSpImp.setRatioType(tokenModel.getRatio_type());
                yzSpImp.setRatioName(tokenModel.getRatio_name());
                yzSpImp.setAgentRatio(tokenModel.getAgent_ratio());
                yzSpImp.setAppUrl(tokenModel.getDownload_url());
                if (tokenModel.getIs_bird() == 1) {
                    bynOutLoginV3(tokenModel.getUid());
                } else {
                    getUserInfoV3();
                }
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String msg) {

            }
        });
    }

    private void downloadImage(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        final Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on its own thread: the bitmap is decoded and the response
        // closed there, and the media-store insert and toasts are posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ViewUtils.runOnUiThread(() -> {
                    showToast("保存失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                ViewUtils.runOnUiThread(() -> {
                    MediaStore.Images.Media.insertImage(requireActivity().getContentResolver(), bitmap, null, null);
                    requireActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/namecard/")));
                    showToast("保存成功");
                });
            }
        });
    }

    public void setFinishCallback(ConnectCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Set through setFinishCallback; when present it replaces finishActivity on the close button,
     * back key and back().
     */
    public interface ConnectCallback {
        void finishCallback();
    }

    private final FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            System.out.println("pending");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            int progress = (int) task.getTag();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            fileDownloadCompleted(task.getPath());
            showToast("下载成功");
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            System.out.println("paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            showToast("error=" + e.getMessage());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            System.out.println("warn");
        }
    };

    public IAgentWebSettings getSettings() {
        // bindAgentWebSupport stores the AgentWeb in this inner field, which shadows the
        // fragment's own field; setDownloader needs it for the permission interceptor. Downloads
        // go through DownloadImpl, bound to the application context, with 5 retries, an indicator,
        // quick progress, auto-open without MD5 checking and a block max time of 10 * 10000 =
        // 100000.
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, android.webkit.DownloadListener downloadListener) {
                return super.setDownloader(webView,
                        new DefaultDownloadImpl(WebFragment.this.requireActivity(), webView, mAgentWeb.getPermissionInterceptor()) {
                            @Override
                            protected ResourceRequest createResourceRequest(String url) {

                                DownloadImpl downloadMgrInner = DownloadImpl.getInstance(requireContext());

                                return downloadMgrInner.with(requireActivity().getApplicationContext()).url(url).quickProgress()
                                        .addHeader("", "")
                                        .setEnableIndicator(true)
                                        .autoOpenIgnoreMD5()
                                        .setRetry(5)
                                        .setBlockMaxTime(10 * 10000);
                            }

                            @Override
                            protected void taskEnqueue(ResourceRequest resourceRequest) {
                                resourceRequest.enqueue(new DownloadListenerAdapter() {

                                    @Override
                                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {

                                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                    }


                                    @Override
                                    @DownloadingListener.MainThread
                                    public void onProgress(String url, long loaded, long length, long usedTime) {


                                        super.onProgress(url, loaded, length, usedTime);
                                    }


                                    @Override
                                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                        return super.onResult(throwable, path, url, extra);
                                    }
                                });

                            }

                        });
            }
        };
    }

}
