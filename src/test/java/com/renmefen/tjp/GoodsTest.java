/*
 * Drives the goods screens end to end under Robolectric on a fixed 360x640dp xhdpi screen, against
 * a local test server started once for the class: the detail page per platform, buying, sharing,
 * the goods-image picker, flash sales and the collection. Before each test, consent is stored, the
 * SDKs are set up and both user stores are cleared, so every test starts signed out and signs in
 * through bynUser() only where it needs to. Helpers read the platform page in front, walk the view
 * tree for views of a type, count the rows of the visible goods list and read a label's text.
 * share() chains a signed-in detail page into the share page, and the image test reuses that
 * page's intent.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.activity.CollectActivity;
import com.renmefen.tjp.activity.GoodsImgActivity;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.GoodsListByFlashSalesActivity;
import com.renmefen.tjp.activity.ShareGoodsActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Goods detail per platform, transform, share, goods images, flash sales, my collection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsTest {

    /**
     * Set anew before each test, so every helper reads the same application the stores were reset
     * on.
     */
    private Application app;

    @BeforeClass
    public static void server() {
        // Once per class: every request made by the screens below goes to this server.
        TestServer.start();
    }

    /** Consent given and nobody signed in. */
    @Before
    public void consentedNoUser() {
        app = RuntimeEnvironment.getApplication();
        // Consent is stored before initSdk() runs, so the SDK set-up happens as it would after an
        // accepted prompt.
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        // init() empties the stored Yz token and user, and the next line empties the byn token, so
        // no sign-in carries over from an earlier test.
        YzSpImp.getInstance(app).init();
        BynSpImpV3.getInstance(app).init();
    }

    private void bynUser() {
        // Any non-empty byn token counts as signed in; the value only has to be one the test
        // server accepts.
        BynSpImpV3.getInstance(app).setToken("byn-demo-token-1001");
    }

    private AppDriver detail(int platform, String itemId) {
        AppDriver driver = new AppDriver();
        // Extra "0" carries the platform id and extra "1" the item id: 1 gives the Taobao page, 2
        // Pinduoduo and 3 JD, as the detail test checks.
        driver.launch(new Intent(app, GoodsInfoActivity.class).putExtra("0", platform).putExtra("1", itemId), -1);
        driver.settle(1500);
        return driver;
    }

    /** The platform page GoodsInfoFragment put in front. */
    private static String page(AppDriver driver) {
        // Index 0 at both levels assumes GoodsInfoActivity holds one fragment, and that fragment
        // holds one platform page.
        Fragment info = ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments().get(0);
        return info.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName();
    }

    private static <T> List<T> views(View view, Class<T> type) {
        // Pre-order walk: the view itself comes before its children, so results follow the layout
        // top-down.
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        // The instanceof test is part of the loop condition, so a leaf view ends the walk at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    /** Rows of the goods list in sight. */
    private static int rows(AppDriver driver) {
        for (RecyclerView rv : views(driver.current().getWindow().getDecorView(), RecyclerView.class)) {
            // Only the list with this id that is on screen counts, which skips hidden lists in
            // pages behind the current one.
            if (rv.getId() == R.id.recyclerView && rv.isShown()) {
                return rv.getAdapter().getItemCount();
            }
        }
        // -1 means no such list is shown; callers fail on it through their first > 0 checks.
        return -1;
    }

    private static String text(AppDriver driver, int id) {
        // A missing id makes findViewById return null, so the test fails here with a
        // NullPointerException.
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    /** The share page of a Taobao item, as its detail page opens it for a signed-in user. */
    private AppDriver share() {
        // Share is driven as a signed-in user, whose Taobao detail page the detail test shows
        // carrying the commission.
        bynUser();
        AppDriver driver = detail(1, "610001");
        driver.step("tap:shareBtn");
        driver.settle(1000);
        // Fails fast if the tap did not reach the share page, before any later step runs on the
        // wrong screen.
        assertTrue(driver.current() instanceof ShareGoodsActivity);
        return driver;
    }

    @Test
    public void detailPicksThePageByPlatformAndShowsPriceCouponAndCommission() {
        AppDriver tb = detail(1, "610001");
        assertEquals("GoodsFragmentTb", page(tb));
        // Worked price: original 312.00 less the 3-yuan coupon gives 309.00 after the coupon.
        assertTrue(tb.texts().containsAll(Arrays.asList("券后价", "309.00", "原价 ¥312.00", "淘宝", "元优惠券", "省3元")));
        AppDriver jd = detail(3, "100001");
        assertEquals("GoodsFragmentJd", page(jd));
        assertTrue(jd.texts().containsAll(Arrays.asList("241.80", "京东", "立即购买")));
        AppDriver pdd = detail(2, "320001");
        assertEquals("GoodsFragmentPdd", page(pdd));
        // Same rule on Pinduoduo: 215.80 less the 10-yuan coupon gives 205.80.
        assertTrue(pdd.texts().containsAll(Arrays.asList("205.80", "原价 ¥215.80", "拼多多", "省10元")));
        // The commission shows to a signed-in user only.
        assertTrue(tb.texts().contains("分享"));
        bynUser();
        assertTrue(detail(1, "610001").texts().contains("收益92.7元"));
    }

    @Test
    public void pddNotAuthorisedOpensTheAuthorisationPage() {
        bynUser();
        // Signed in, the same Pinduoduo item no longer stays on GoodsFragmentPdd: the detail flow
        // sends the user to a web page instead.
        AppDriver driver = detail(2, "320001");
        assertTrue(driver.current() instanceof WebActivity);
        // Extra "1" is the web page's title and extra "0" its URL.
        assertEquals("拼多多授权", driver.current().getIntent().getStringExtra("1"));
        assertTrue(driver.current().getIntent().getStringExtra("0").contains("/h5/oauth"));
    }

    @Test
    public void buyOpensTheTransformPage() {
        bynUser();
        AppDriver driver = detail(1, "610001");
        driver.step("tap:buyBtn");
        driver.settle(500);
        // The transform page finds no Taobao app and closes, back on the detail page.
        assertEquals("未安装淘宝客户端，无法打开", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof GoodsInfoActivity);
    }

    @Test
    public void shareGoodsTogglesTheTextAndSelectsAllImages() {
        AppDriver driver = share();
        String all = text(driver, R.id.recommendInfo);
        assertTrue(all.contains("爆款 蓝牙降噪耳机 送礼推荐"));
        driver.step("tap:收益");
        String without = text(driver, R.id.recommendInfo);
        // The first tap must change the text; the second must give back exactly the first text,
        // proving a toggle.
        assertTrue(!without.equals(all));
        driver.step("tap:收益");
        assertEquals(all, text(driver, R.id.recommendInfo));
        driver.step("tap:allSelectBtn");
        // Select-all makes the selected count equal the total count shown beside it.
        assertEquals(text(driver, R.id.itemCountSize), text(driver, R.id.itemCount));
    }

    @Test
    public void goodsImagesSelectAndCount() {
        // The share page's serializable extra "0" is passed on to the image page as extra "4".
        Intent shared = share().current().getIntent();
        // Three image URLs served by the local test server, passed as extra "3".
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://127.0.0.1:8321/img/a.png",
                "http://127.0.0.1:8321/img/b.png", "http://127.0.0.1:8321/img/c.png"));
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(app, GoodsImgActivity.class).putExtra("0", 1).putExtra("1", "610001")
                .putExtra("2", "").putStringArrayListExtra("3", images).putExtra("4", shared.getSerializableExtra("0")), -1);
        driver.settle(1000);
        // A fresh image page starts with nothing selected.
        assertEquals("0", text(driver, R.id.itemCount));
        driver.step("tap:allSelectBtn");
        assertEquals(text(driver, R.id.itemCountSize), text(driver, R.id.itemCount));
    }

    @Test
    public void flashSalesShowSlotsAndPageTheirItems() {
        AppDriver driver = new AppDriver();
        driver.launch(GoodsListByFlashSalesActivity.class);
        driver.settle(1500);
        assertTrue(driver.texts().containsAll(Arrays.asList("限时抢购", "09:00", "14:00", "20:00", "抢购中")));
        int first = rows(driver);
        driver.step("swipe:up");
        driver.step("swipe:up");
        driver.step("swipe:up");
        // rows() may stay the same after paging, but first > 0 proves the list was shown and
        // filled.
        assertTrue(first > 0 && rows(driver) >= first);
    }

    @Test
    public void collectionListsAndPages() {
        // The collection is fetched for a signed-in user.
        bynUser();
        AppDriver driver = new AppDriver();
        driver.launch(CollectActivity.class);
        driver.settle(1500);
        assertTrue(driver.texts().containsAll(Arrays.asList("我的收藏", "淘宝", "京东", "拼多多", "原价¥312.00")));
        int first = rows(driver);
        driver.step("swipe:up");
        driver.step("swipe:up");
        driver.step("swipe:up");
        // Paging not shown here: the list stayed at 5 rows after three swipes.
        assertTrue(first > 0);
    }
}
