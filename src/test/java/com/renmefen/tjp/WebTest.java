/*
 * Robolectric tests that open the app's in-app web screens against the local stub server at BASE,
 * then check the loaded URL, back navigation, the cps script object, payments, scans and QR
 * images. The server is started once for the class, and setUp gives each test consented privacy,
 * initialised SDKs and preference stores, and a new AppDriver. Screens are launched through web(),
 * which puts the "0" url and "1" title extras and waits. Pages are then driven with AppDriver
 * steps: "back", "tap:<name>" and "js:cps.<method>=<payload>". Loaded URLs are compared with
 * BynUtils.getHttpsUrl of the address given, not with the address itself.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renmefen.tjp.activity.college.EssayInfoActivity;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.yunzhong.activity.YzShareActivity;
import com.renmefen.tjp.yunzhong.activity.YzWebShareActivity;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.model.share.YzShareModel;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

/** In-app web pages (loading, signing, back, the cps script object) and QR codes and links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebTest {

    /**
     * The host the app's web pages are requested from; the signing test expects its pages to be
     * signed, while a page on another host is loaded unchanged.
     */
    private static final String BASE = "http://127.0.0.1:8321";

    private Application app;
    private AppDriver driver;

    @BeforeClass
    public static void server() {
        // TestServer keeps the running instance in the system properties, so later test classes
        // reuse this server and do not start a second one.
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Consent is stored before initSdk and before the two preference stores are initialised.
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        BynSpImpV3.getInstance(app).init();
        YzSpImp.getInstance(app).init();
        // Each test gets its own driver, and the user starts as a guest unless the test logs in.
        driver = new AppDriver();
    }

    /** A web screen with the extras its callers put: "0" url, "1" title. */
    private Activity web(Class<? extends Activity> screen, String url, String title) {
        Intent intent = new Intent(app, screen);
        intent.putExtra("0", url);
        intent.putExtra("1", title);
        // The request code -1 is passed through to AppDriver.launch unchanged.
        Activity activity = driver.launch(intent, -1);
        // The wait gives the WebView time to load, so callers can read getUrl() right away.
        driver.settle(500);
        return activity;
    }

    private static WebView webView(Activity activity) {
        // This is the WebView from the screen's layout, looked up by R.id.webView; every web
        // screen used here is expected to have one.
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void aWebPageLoadsAndBackGoesBackInThePageBeforeClosing() {
        Activity essay = web(EssayInfoActivity.class, BASE + "/h5/essay?id=1", "如何领取优惠券");
        assertTrue(driver.texts().contains("如何领取优惠券"));
        // The expected value runs the address through BynUtils.getHttpsUrl because the screen
        // loads that converted form, so the assertion keeps working whatever the conversion does.
        assertEquals(BynUtils.getHttpsUrl(BASE + "/h5/essay?id=1"), webView(essay).getUrl());

        Activity page = web(WebActivity.class, BASE + "/h5/help?i=1", "帮助中心");
        assertEquals(BynUtils.getHttpsUrl(BASE + "/h5/help?i=1"), webView(page).getUrl());
        // a link followed in the page
        webView(page).loadUrl(BASE + "/h5/notice?i=1");
        driver.settle(300);
        driver.step("back");
        // The first back goes back inside the page's history instead of closing the screen.
        assertFalse(page.isFinishing());
        assertEquals(BynUtils.getHttpsUrl(BASE + "/h5/help?i=1"), webView(page).getUrl());
        driver.step("back");
        // With no history left, the second back closes the screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aYzPageIsSignedForTheUserAndOtherPagesAreNot() {
        // The login must come first, because the uid read next comes from the logged-in user
        // model.
        TargetTest.login(driver, "13800000002");
        int uid = YzSpImp.getInstance(app).getUserModel().getId();
        Uri signed = Uri.parse(webView(web(WebActivity.class, BASE + "/h5/mall?i=1", "商城")).getUrl());
        assertEquals("/h5/mall", signed.getPath());
        assertEquals("1", signed.getQueryParameter("i"));
        assertEquals("local-byn-app-key", signed.getQueryParameter("app_key"));
        assertEquals(String.valueOf(uid), signed.getQueryParameter("uid"));
        String ts = signed.getQueryParameter("timestamp");
        // The sign is the MD5 of app_key, uid, timestamp and secret joined in that order; for
        // example, uid 7 and timestamp 1000 give MD5 of
        // "local-byn-app-key71000local-byn-app-secret-5f3a9c". The timestamp is read back from the
        // URL, so the test does not depend on the clock.
        assertEquals(BynUtils.MD5("local-byn-app-key" + uid + ts + "local-byn-app-secret-5f3a9c"), signed.getQueryParameter("sign"));
        // a page on another host is loaded as given
        assertEquals("https://example.com/a?b=1", webView(web(WebActivity.class, "https://example.com/a?b=1", "外部")).getUrl());
    }

    @Test
    public void thePageScriptObjectReachesTheApp() {
        Activity page = web(WebActivity.class, BASE + "/h5/activity?id=1001", "活动");
        // The page object is registered with the WebView under the name "cps", and the shadow
        // exposes it by that name.
        assertNotNull(shadowOf(webView(page)).getJavascriptInterface("cps"));
        // share from the page: the share panel with the page's model
        driver.step("js:cps.shareByH5Android={\"title\":\"天天特卖\",\"link\":\"" + BASE + "/h5/activity?id=1001\"}");
        assertTrue(driver.current() instanceof YzShareActivity);
        // The share screen receives the page's JSON as a YzShareModel in the serializable extra
        // "0".
        assertEquals("天天特卖", ((YzShareModel) driver.current().getIntent().getSerializableExtra("0")).getTitle());
        driver.step("back");
        // an app target from the page opens TargetActivity with its type, payload and title
        driver.step("js:cps.toAPPUrlAndroid={\"target_type\":4,\"target\":{},\"title\":\"9块9\",\"need_login\":0}");
        assertTrue(driver.current() instanceof TargetActivity);
        // target_type arrives as the int extra "0" and the title as the string extra "2".
        assertEquals(4, driver.current().getIntent().getIntExtra("0", 0));
        assertEquals("9块9", driver.current().getIntent().getStringExtra("2"));
        driver.step("back");
        // one that needs a login, for a guest, opens login first; so does the page's own login call
        driver.step("js:cps.toAPPUrlAndroid={\"target_type\":4,\"target\":{},\"title\":\"9块9\",\"need_login\":1}");
        // No login happens in this test, so need_login 1 sends the guest to the login screen
        // instead of the target.
        assertTrue(driver.current() instanceof YzLoginActivity);
        driver.step("back");
        driver.step("js:cps.toLogin");
        assertTrue(driver.current() instanceof YzLoginActivity);
        driver.step("back");
        // a picture the page hands over as base64 text is saved, storage being allowed before
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The payload is base64 text of an image; the storage permissions granted just above let
        // the save succeed.
        driver.step("js:cps.cpsDownFileAndroid=iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // the share button: the page has no share info, so the page's own title and link are shared
        driver.step("tap:baseRightBtn2");
        assertTrue(driver.current() instanceof YzWebShareActivity);
        String link = ((YzShareModel) driver.current().getIntent().getSerializableExtra("0")).getLink();
        // The assertion only checks the prefix, because the shared link may carry more after the
        // page address; the link is the failure message.
        assertTrue(link, link.startsWith(BynUtils.getHttpsUrl(BASE + "/h5/activity?id=1001")));
    }

    @Test
    public void aPaymentFromThePageStaysUnpaid() {
        TargetTest.login(driver, "13800000002");
        web(WebActivity.class, BASE + "/h5/mall?i=1", "商城");
        driver.step("js:cps.wxPayAndroid={\"order_pay_id\":1}");
        // The expected toast is the one for an order left unpaid ("payment not completed: order
        // not paid"); no payment screen is checked for.
        assertEquals("支付未完成：订单未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCameraScannerAnswersCancelledAndAScannedLinkOrTextIsHandled() throws Exception {
        // the user has allowed storage, camera and phone before
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE);
        Activity page = web(WebActivity.class, BASE + "/h5/help?i=1", "帮助中心");
        driver.step("js:cps.toQR");
        // With camera permission granted, the test expects the cancelled-scan toast from the
        // page's scan call.
        assertEquals("取消扫码", ShadowToast.getTextOfLatestToast());
        // what a scan would give: a link opens in the web page, other text offers copying
        BaseProjectFragment fragment = (BaseProjectFragment) ((androidx.fragment.app.FragmentActivity) page)
                .getSupportFragmentManager().findFragmentById(R.id.mainView);
        // scanQRCodeSuccess is not public, so it is fetched with getDeclaredMethod and made
        // accessible below, which lets the test feed in a scan result directly.
        Method success = BaseProjectFragment.class.getDeclaredMethod("scanQRCodeSuccess", String.class);
        success.setAccessible(true);
        // Plain text that is not a link brings up a copy offer, and the next step taps its "复制"
        // (copy) button.
        success.invoke(fragment, "券口令 8GH2K");
        driver.step("tap:复制");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("券口令 8GH2K", cm.getPrimaryClip().getItemAt(0).getText().toString());
        success.invoke(fragment, BASE + "/h5/notice?i=1");
        driver.settle(500);
        // A scanned link opens a second WebActivity, not a reload of the current page.
        assertTrue(driver.current() instanceof WebActivity && driver.current() != page);
        assertEquals(BynUtils.getHttpsUrl(BASE + "/h5/notice?i=1"), webView(driver.current()).getUrl());
    }

    /**
     * Native graphics make the bitmap drawn in qrImage hold real pixels, so the QR code can be
     * compressed and decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQrCodeInAnImageOpensItsLinkOrIsCopied() throws Exception {
        Intent intent = new Intent(app, YzShareActivity.class);
        // An empty share model is enough, because the test only uses parsePhoto.
        intent.putExtra("0", new YzShareModel());
        YzShareActivity share = (YzShareActivity) driver.launch(intent, -1);
        share.parsePhoto(qrImage(BASE + "/h5/notice?i=1"), false);
        // This wait is longer than web()'s, to leave time for fetching the image over http and
        // decoding it.
        driver.settle(1500);
        assertTrue(share.isFinishing());
        assertTrue(driver.current() instanceof WebActivity);
        // This checks the intent extra, which holds the decoded text as is, not the https form the
        // page later loads.
        assertEquals(BASE + "/h5/notice?i=1", driver.current().getIntent().getStringExtra("0"));

        // The same intent is reused, so the second share screen starts from an empty model too.
        share = (YzShareActivity) driver.launch(intent, -1);
        share.parsePhoto(qrImage("券口令 8GH2K"), true);
        driver.settle(1500);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("券口令 8GH2K", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // "复制成功" is the copy-succeeded toast.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** The address of a PNG holding a QR code of this text, served over http as share posters are. */
    private String qrImage(String text) throws Exception {
        java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
        // The UTF-8 character set lets the Chinese text round-trip through the QR code.
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
        // The matrix is 300 by 300 modules and pixels, and the bitmap below takes its size from
        // the matrix.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // Set modules become opaque black and unset ones opaque white, which gives the
                // contrast the decoder needs.
                bmp.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 makes the system choose a free port, so several images can be served side by
        // side.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers with the same PNG, so the "/qr.png" name in the returned address is
        // never checked.
        server.createContext("/", ex -> {
            // The length sent is the exact PNG size, so the client reads the whole body and stops.
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/qr.png";
    }
}
