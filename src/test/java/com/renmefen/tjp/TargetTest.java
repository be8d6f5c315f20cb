/*
 * Launches TargetActivity with a type int, a Serializable payload and a title in the extras "0",
 * "1" and "2". It then checks which fragment lands in R.id.mainView, or which activity the screen
 * hands over to before closing. Each test runs after setUp, which stores consent, runs
 * MyApp.initSdk, starts ARouter again and resets the byn and yz stores. The target helper
 * registers a Watch callback around each launch, so it can return the TargetActivity even after
 * that activity has finished and another one is current. Payloads are HashMaps built by map, and
 * the life tests sign in through the yz login screen first.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.college.EssayListByIdActivity;
import com.renmefen.tjp.activity.coupon.CouponInfoActivity;
import com.renmefen.tjp.activity.coupon.CouponListActivity;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.fragment.coupon.CouponIndexFragment;
import com.renmefen.tjp.fragment.goods.list.GoodsListFragmentJd;
import com.renmefen.tjp.fragment.goods.list.GoodsListFragmentPdd;
import com.renmefen.tjp.fragment.goods.list.GoodsListFragmentTb;
import com.renmefen.tjp.fragment.target.Target99GoodsFragment;
import com.renmefen.tjp.fragment.target.TargetAlbumGoodsFragment;
import com.renmefen.tjp.fragment.target.TargetAlbumListFragment;
import com.renmefen.tjp.fragment.target.TargetCostEffectiveGoodsFragment;
import com.renmefen.tjp.fragment.target.TargetGoodsInfoFragment;
import com.renmefen.tjp.fragment.target.TargetJdGoodsFragment;
import com.renmefen.tjp.fragment.target.TargetLifeFragment;
import com.renmefen.tjp.fragment.target.TargetMallFragment;
import com.renmefen.tjp.fragment.target.TargetPddGoodsFragment;
import com.renmefen.tjp.fragment.target.TargetTbGoodsMaterialFragment;
import com.renmefen.tjp.fragment.target.TargetWebFragment;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;

/** TargetActivity opens the page of each target type with its payload, or hands over to another screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TargetTest {

    /**
     * URLs in the payloads and in the expected results are built on this base.
     */
    private static final String BASE = "http://127.0.0.1:8321";

    private Application app;
    private AppDriver driver;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        // Debug mode is turned on before init; destroy followed by init rebuilds ARouter for this
        // test's application on every run.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        // Resets both stores, so no byn or yz user is stored unless a test signs in.
        BynSpImpV3.getInstance(app).init();
        YzSpImp.getInstance(app).init();
        driver = new AppDriver();
    }

    /** A server payload as Gson gives it to the home and category screens. */
    static HashMap<String, Object> map(Object... kv) {
        // Reads kv as key, value, key, value; for example map("id", 1) gives {id=1} with an
        // Integer value. An odd-length kv throws on the missing value, and any key that is not a
        // String fails the cast.
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** TargetActivity with the extras the callers put: "0" type, "1" payload, "2" title. */
    private Activity target(int type, Serializable payload, String title) {
        // Waits 1200 ms by default, which leaves time for pages that load data from the server.
        return target(type, payload, title, 1200);
    }

    private Activity target(int type, Serializable payload, String title, int wait) {
        Intent intent = new Intent(app, TargetActivity.class);
        intent.putExtra("0", type);
        intent.putExtra("1", payload);
        intent.putExtra("2", title);
        // The watch is registered only for this launch and its settle, so it sees only the
        // TargetActivity created here. If none was created, the result is null.
        Watch watch = new Watch();
        app.registerActivityLifecycleCallbacks(watch);
        driver.launch(intent, -1);
        driver.settle(wait);
        app.unregisterActivityLifecycleCallbacks(watch);
        return watch.target;
    }

    /** Keeps the TargetActivity created while it watches, which may have handed over and closed since. */
    private static class Watch implements Application.ActivityLifecycleCallbacks {
        Activity target;

        public void onActivityCreated(Activity a, Bundle state) {
            // Keeps only the first TargetActivity, so activities opened later by a hand-over do
            // not replace it.
            if (target == null && a instanceof TargetActivity) {
                target = a;
            }
        }

        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }

    private static Fragment page(Activity activity) {
        // Returns the fragment placed in mainView, or null if the activity put none there.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.mainView);
    }

    private static Fragment child(Fragment page) {
        // Takes the page's first child fragment; an empty child list makes get(0) throw.
        return page.getChildFragmentManager().getFragments().get(0);
    }

    static String webUrl(Activity activity) {
        // Reads the URL currently loaded in the activity's WebView with id webView.
        WebView web = activity.findViewById(R.id.webView);
        return web.getUrl();
    }

    /** Signs in through the yz login screen, as the Mine tab does. */
    static void login(AppDriver driver, String phone) {
        // Enters a phone number and the fixed password, ticks the checkbox and signs in, then
        // waits 1.5 s so the user is stored before the next launch.
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), YzLoginActivity.class), -1);
        driver.step("type:phoneEd=" + phone);
        driver.step("type:passwordEd=123456");
        driver.step("tap:checkBox");
        driver.step("tap:loginBtn");
        driver.settle(1500);
    }

    @Test
    public void aCategoryTargetOpensItsGoodsList() {
        // 分类 → 特色频道 → 京东好券: a feature list of JD goods
        Activity activity = target(-10, map("list_type", "2", "list_id", "1", "web_title", "京东好券"), "京东好券");
        assertTrue(page(activity) instanceof GoodsListFragmentJd);
        // The title from the extras is shown, and so is a goods title that the list fetched from
        // the server.
        assertTrue(driver.texts().contains("京东好券"));
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.contains("大容量移动电源")));
    }

    @Test
    public void eachTargetTypeShowsItsPage() {
        // Each row gives a type, a payload and the expected page class. The repeated types 13, -10
        // and -11 show that a field in the payload, not the type alone, picks the page.
        Object[][] cases = {
                {1, map("url", BASE + "/h5/notice?i=1", "title", "新人指南"), TargetWebFragment.class},
                {2, map("item_id", "610001", "platform_id", 1), TargetGoodsInfoFragment.class},
                {3, map(), TargetCostEffectiveGoodsFragment.class},
                {4, map(), Target99GoodsFragment.class},
                {5, map(), TargetPddGoodsFragment.class},
                {6, map(), TargetJdGoodsFragment.class},
                {7, map("id", 1), TargetAlbumGoodsFragment.class},
                {10, map("id", "13366"), TargetTbGoodsMaterialFragment.class},
                {13, map("path", "coupon_index"), CouponIndexFragment.class},
                {13, map("path", "mall_index"), TargetMallFragment.class},
                {-5, map("app_route", "coupon_index"), CouponIndexFragment.class},
                {-4, map("web_url", BASE + "/h5/help?i=1", "web_title", "帮助中心"), TargetWebFragment.class},
                {-1, map("keyword", "耳机"), GoodsListFragmentTb.class},
                {-2, map("keyword", "耳机"), GoodsListFragmentJd.class},
                {-3, map("keyword", "面膜"), GoodsListFragmentPdd.class},
                {-10, map("list_type", "1", "list_id", "13366"), TargetTbGoodsMaterialFragment.class},
                {-10, map("list_type", "3", "list_id", "1"), GoodsListFragmentPdd.class},
                {-10, map("list_type", "4", "list_id", "0"), GoodsListFragmentPdd.class},
                {-11, map("album_type", "1", "album_id", "0"), TargetAlbumListFragment.class},
                {-11, map("album_type", "2", "album_id", "1"), TargetAlbumGoodsFragment.class},
        };
        for (Object[] c : cases) {
            // A wait of 0 checks only which page was chosen, not the data it loads.
            Fragment page = page(target((Integer) c[0], (Serializable) c[1], "页面", 0));
            // The message holds the type and payload so a failing row can be identified; a missing
            // page is compared as null.
            assertEquals("type " + c[0] + " " + c[1], c[2], page == null ? null : page.getClass());
        }
    }

    @Test
    public void thePageGetsItsPayload() {
        // goods detail: platform and item id become GoodsInfoFragment's "0" and "1"
        Fragment info = page(target(2, map("item_id", "610001", "platform_id", 1), "今日爆款"));
        // The platform id arrives as an int and the item id as a string in the detail page's
        // arguments.
        assertEquals(1, info.getArguments().getInt("0"));
        assertEquals("610001", info.getArguments().getString("1"));
        // album, material and feature lists pass their id to the list as its search value
        assertEquals("1", child(page(target(-11, map("album_type", "2", "album_id", "1"), "夏日"))).getArguments().getString("1"));
        assertEquals("13366", child(page(target(10, map("id", "13366"), "高佣精选"))).getArguments().getString("1"));
        assertEquals("10", child(page(target(-10, map("list_type", "2", "list_id", "10"), "京东9.9"))).getArguments().getString("1"));
        // a yz web target shows its own title and loads its url
        Activity web = target(-4, map("web_url", BASE + "/h5/help?i=1", "web_title", "帮助中心"), "页面");
        assertTrue(driver.texts().contains("帮助中心"));
        // The expected URL goes through BynUtils.getHttpsUrl, the same conversion the page applies
        // before loading.
        assertEquals(BynUtils.getHttpsUrl(BASE + "/h5/help?i=1"), webUrl(web));
        // the title from the extras is the fallback of the yz ones
        target(-4, map("web_url", BASE + "/h5/help?i=1"), "帮助");
        assertTrue(driver.texts().contains("帮助"));
    }

    @Test
    public void lifeTargetsOpenTheLinksTheServerGivesForTheUser() {
        login(driver, "13800000003");
        // Reads the signed-in user's id from the yz store, because the gas URL below includes it.
        int uid = YzSpImp.getInstance(app).getUserModel().getId();
        Activity life = target(13, map("path", "life_102"), "外卖红包");
        assertTrue(page(life) instanceof TargetLifeFragment);
        // For life_102 the page loads the server's life link whose code is 102.
        assertTrue(webUrl(life), webUrl(life).startsWith(BASE + "/h5/life?code=102"));
        // v3 life: the id after "_" and the user's phone go to /api/v3/popularize/cps
        assertEquals(BASE + "/h5/life?id=3&phone=13800000003", webUrl(target(13, map("path", "v3-life_3"), "电影票")));
        // gas station: built here from the app key, the user id and the phone
        assertEquals(BASE + "/h5/gas?app_key=local-byn-app-key&uid=local-byn-app-key_" + uid + "&phone=13800000003",
                webUrl(target(13, map("path", "life_000"), "加油")));
        // an unknown v3 promotion (30501) closes the screen
        assertTrue(target(13, map("path", "v3-life_99"), "未知").isFinishing());
    }

    @Test
    public void activityPromotionsOpenThePromotedLinkAndAnotherPlatformCloses() {
        // Promotions for platforms 1 and 3 load the activity link with the given id. Platform 2
        // finishes the screen and shows the 数据错误 toast.
        assertTrue(webUrl(target(-9, map("another_plat", 1, "activity_info", "1001"), "天天特卖")).contains("/h5/activity?id=1001"));
        assertTrue(webUrl(target(-9, map("another_plat", 3, "activity_info", "3001"), "京东秒杀")).contains("/h5/activity?id=3001"));
        assertTrue(target(-9, map("another_plat", 2, "activity_info", "1001"), "其他").isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handOffsOpenTheirScreenWithTypedExtrasAndClose() {
        // coupon brand: the brand's list with its int id
        Activity brand = target(-7, map("brand_id", 11), "视频会员");
        assertTrue(brand.isFinishing());
        assertTrue(driver.current() instanceof CouponListActivity);
        assertEquals(11, driver.current().getIntent().getIntExtra("1", 0));
        assertEquals("星光视频", driver.current().getIntent().getStringExtra("0"));
        // coupon goods: the goods page with its int id
        assertTrue(target(-8, map("brand_goods_id", 101), "视频月卡").isFinishing());
        assertTrue(driver.current() instanceof CouponInfoActivity);
        assertEquals(101, driver.current().getIntent().getIntExtra("0", 0));
        // a route by path: a numeric parameter goes as an int
        assertTrue(target(-12, map("app_path", "/activity/EssayListByIdActivity", "path_param", "1"), "新手入门").isFinishing());
        assertTrue(driver.current() instanceof EssayListByIdActivity);
        assertEquals(1, driver.current().getIntent().getIntExtra("0", 0));
        // a WeChat mini program: WeChat is absent, so the screen just closes
        assertTrue(target(-6, map("mini_id", "gh_local0000001", "mini_route", "pages/index/index"), "小程序").isFinishing());
    }
}
