/*
 * Exercises the equity coupon screens under Robolectric against a server started once for the
 * class. It covers the index with its in-list and pinned category tags, a brand's paged list, the
 * detail screen's quantity rules per sku type, and buying through a recharge account to an unpaid
 * payment. It also covers the order list with copying of order and card numbers. Each test begins
 * with consent given and nobody signed in. A test that needs a user signs in on the login screen
 * in one driver, then opens the screen under test fresh in a second driver. press gives immediate
 * clicks, selectedTag reads a tag strip, and clipboard reads what was copied.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.activity.coupon.CouponInfoActivity;
import com.renmefen.tjp.activity.coupon.CouponListActivity;
import com.renmefen.tjp.activity.coupon.CouponOrderActivity;
import com.renmefen.tjp.activity.coupon.CouponRechargeAccountActivity;
import com.renmefen.tjp.activity.coupon.CouponUseInfoActivity;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.pay.YzPayH5Activity;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

/** The equity coupon index, a brand's coupons, detail and buy, the coupon orders and their card numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponTest {

    /**
     * Passed as the logo extra, key "1" to the detail screen and key "2" to a brand list. The
     * tests check that it arrives unchanged.
     */
    private static final String LOGO = "http://127.0.0.1:8321/img/brand-11-96x96.png";

    private Application app;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Consent given (so the image SDK is set up) and nobody signed in. */
    @Before
    public void consentedNoUser() {
        app = RuntimeEnvironment.getApplication();
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        YzSpImp.getInstance(app).init();
        BynSpImpV3.getInstance(app).init();
    }

    /**
     * Extra "0" is the goods id and extra "1" is the logo.
     */
    private Intent detail(int goodsId) {
        return new Intent(app, CouponInfoActivity.class).putExtra("0", goodsId).putExtra("1", LOGO);
    }

    private static int rows(Activity activity) {
        // Counts adapter items, i.e. every row loaded so far, whether on screen or not.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip gives null when nothing has been copied, so this fails with a
        // NullPointerException in that case.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The tag whose marker shows in a tag strip. */
    private static String selectedTag(View strip) {
        RecyclerView tags = strip.findViewById(R.id.couponCategoryRecyclerView);
        // Only the strip's laid-out children are checked. The first one with a visible indexIcon
        // wins, and null means no tag is marked.
        for (int i = 0; i < tags.getChildCount(); i++) {
            View tag = tags.getChildAt(i);
            if (tag.findViewById(R.id.indexIcon).getVisibility() == View.VISIBLE) {
                return ((TextView) tag.findViewById(R.id.tagName)).getText().toString();
            }
        }
        return null;
    }

    /** A tap on a control that answers at once, without a call to the server. */
    private static void press(AppDriver driver, String name) {
        View view = driver.find(name);
        // Climbs from the found view to the nearest clickable ancestor, so a label inside a
        // clickable row or tag clicks that row or tag.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A 50 ms settle lets posted UI work run. It is enough because no server reply is awaited.
        driver.settle(50);
    }

    /** Signs in on the login screen, as a user sent there does. */
    private static void signIn(AppDriver driver) {
        assertTrue(driver.current() instanceof YzLoginActivity);
        driver.step("type:phoneEd=13800000001");
        driver.step("type:passwordEd=123456");
        press(driver, "checkBox");
        driver.step("tap:loginBtn");
    }

    @Test
    public void indexShowsHotBrandsAndCategoriesAndABrandOpensItsList() {
        AppDriver driver = new AppDriver();
        HashMap<String, String> target = new HashMap<>();
        target.put("path", "coupon_index");
        // TargetActivity gets the number 13 and a map whose path is coupon_index, and opens the
        // coupon index from them.
        driver.launch(new Intent(app, TargetActivity.class).putExtra("0", 13).putExtra("1", target), -1);
        driver.settle(1500);
        assertTrue(driver.texts().containsAll(Arrays.asList("热门品牌", "阅读星球", "热门", "视频会员", "声波电台")));
        assertEquals("热门", selectedTag(driver.find("couponCategoryTagView")));

        // Tag i+1 is category i and scrolls its row (list row i+1, after the header) to the top; the pinned strip follows.
        RecyclerView list = driver.current().findViewById(R.id.recyclerView);
        press(driver, "视频会员");
        // 视频会员 is category 0, so its row, at list position 1 after the header at 0, must become
        // the first visible one.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // The pinned strip is a separate fragment, found by id in the child fragment manager of
        // the activity's first fragment. It is not the strip inside the list.
        View pinned = ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.couponCategoryTagFragment).getView();
        assertTrue(pinned.isShown());
        assertEquals("视频会员", selectedTag(pinned));
        press(driver, "热门");
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        driver.step("tap:阅读星球");
        Activity brand = driver.current();
        assertTrue(brand instanceof CouponListActivity);
        assertEquals("阅读星球", brand.getIntent().getStringExtra("0"));
        // Extra "0" carries the brand name and extra "1" its id, here 51.
        assertEquals(51, brand.getIntent().getIntExtra("1", 0));
        assertTrue(driver.texts().contains("阅读星球 月卡"));
    }

    @Test
    public void brandListPagesToItsEndAndAnItemOpensItsDetail() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(app, CouponListActivity.class).putExtra("0", "星光视频").putExtra("1", 11).putExtra("2", LOGO), -1);
        driver.settle(1000);
        Activity list = driver.current();
        // The first page gives 10 rows. Two upward swipes must bring the brand's total to 12.
        assertEquals(10, rows(list));
        driver.step("swipe:up");
        driver.step("swipe:up");
        assertEquals(12, rows(list));
        // A page past the end keeps the rows and stops loading more.
        driver.step("swipe:up");
        assertEquals(12, rows(list));
        // The empty page is reported by this toast while the row count stays at 12.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        driver.step("tap:星光视频 双人月卡");
        assertTrue(driver.current() instanceof CouponInfoActivity);
        // The tapped item passes its own goods id, 112, together with the brand's logo.
        assertEquals(112, driver.current().getIntent().getIntExtra("0", 0));
        assertEquals(LOGO, driver.current().getIntent().getStringExtra("1"));
        assertTrue(driver.texts().contains("双人月卡 卡密"));
    }

    @Test
    public void detailCapsDirectRechargeAndSendsAStrangerToLogin() {
        AppDriver driver = new AppDriver();
        driver.launch(detail(101), -1);
        driver.settle(1000);
        assertTrue(driver.texts().containsAll(Arrays.asList("2种规格", "月卡 直充", "¥19.9", "官方价¥25")));
        // Type 1 (direct recharge): one at most.
        press(driver, "addBtn");
        // Type 1 allows one at most: adding past one shows this toast and the quantity stays 1.
        assertEquals("直充类型每次最大购买数为1", ShadowToast.getTextOfLatestToast());
        TextView quantity = driver.current().findViewById(R.id.couponQuantity);
        assertEquals("1", quantity.getText().toString());
        // Type 2 (card code): any number, never below one.
        press(driver, "月卡 卡密");
        assertTrue(driver.texts().contains("¥19.5"));
        press(driver, "addBtn");
        press(driver, "addBtn");
        // Quantity goes 1 → 2 → 3 with two adds. Three lessens then bring it down to 1, not 0.
        assertEquals("3", quantity.getText().toString());
        press(driver, "lessenBtn");
        press(driver, "lessenBtn");
        press(driver, "lessenBtn");
        assertEquals("1", quantity.getText().toString());
        // Back on direct recharge, a larger count falls back to one.
        press(driver, "addBtn");
        press(driver, "月卡 直充");
        assertEquals("1", quantity.getText().toString());
        // An off-sale sku can't be bought.
        AppDriver other = new AppDriver();
        other.launch(detail(103), -1);
        other.settle(1000);
        press(other, "年卡 卡密");
        assertFalse(other.find("buyBtn").isEnabled());

        // With nobody signed in, buying opens the login screen instead.
        press(driver, "buyBtn");
        assertTrue(driver.current() instanceof YzLoginActivity);
    }

    @Test
    public void buyingAsksTheAccountForDirectRechargeThenPaymentLeavesTheOrderUnpaid() {
        AppDriver login = new AppDriver();
        login.launch(detail(113), -1);
        login.settle(1000);
        // Buying as a stranger leads to the login screen, where signIn signs the user in.
        press(login, "buyBtn");
        signIn(login);

        AppDriver driver = new AppDriver();
        // A fresh driver reopens goods 113, now signed in, so buy asks for a recharge account
        // first.
        driver.launch(detail(113), -1);
        driver.settle(1000);
        press(driver, "buyBtn");
        assertTrue(driver.current() instanceof CouponRechargeAccountActivity);
        press(driver, "sureBtn");
        // An empty account is refused with this toast and the screen stays open.
        assertEquals("请输入充值账户", ShadowToast.getTextOfLatestToast());
        driver.step("type:accountEd=13900001111");
        press(driver, "sureBtn");
        assertTrue(driver.current() instanceof CouponInfoActivity);
        press(driver, "buyBtn");
        // Once the account is confirmed, the second buy shows a confirmation naming that account.
        assertTrue(driver.texts().contains("确定充值-账户【13900001111】"));
        driver.step("tap:确定");

        Activity pay = driver.current();
        assertTrue(pay instanceof YzPayH5Activity);
        // The payment screen gets the order number as extra "1" and a positive int as extra "0".
        String orderNo = pay.getIntent().getStringExtra("1");
        assertTrue(pay.getIntent().getIntExtra("0", 0) > 0);
        assertTrue(driver.texts().contains("订单号：" + orderNo));
        driver.step("tap:payBtn");
        assertEquals("支付未完成：订单未支付", ShadowToast.getTextOfLatestToast());
        // An unpaid result keeps the payment screen as the current activity.
        assertSame(pay, driver.current());

        // The order is listed and, unpaid, has no card numbers.
        driver.step("tap:orderBtn");
        assertTrue(driver.current() instanceof CouponOrderActivity);
        driver.step("tap:订单号：" + orderNo);
        assertTrue(driver.current() instanceof CouponUseInfoActivity);
        // The exact text list shows only the header and the goods name, with no card lines.
        assertEquals(Arrays.asList("卡券信息", "橙子影视 月卡"), driver.texts());
    }

    @Test
    public void ordersCopyTheOrderNumberAndShowAndCopyTheCardNumbers() {
        AppDriver login = new AppDriver();
        login.launch(YzLoginActivity.class);
        signIn(login);

        AppDriver driver = new AppDriver();
        driver.launch(CouponOrderActivity.class);
        driver.settle(1000);
        // The first order page holds 10 rows.
        assertEquals(10, rows(driver.current()));
        assertTrue(driver.texts().contains("订单号：EQ20240003"));
        ((View) driver.find("订单号：EQ20240003").getParent()).findViewById(R.id.copyBtn).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("EQ20240003", clipboard());

        press(driver, "订单号：EQ20240003");
        assertTrue(driver.current() instanceof CouponUseInfoActivity);
        assertTrue(driver.texts().containsAll(Arrays.asList("星光视频 周卡",
                "卡号：K0104000030", "卡密：00023757", "卡号：K0104000031", "卡密：00128486")));
        // The label 复制卡号#2 copies the second card number shown.
        press(driver, "复制卡号#2");
        assertEquals("K0104000031", clipboard());
    }
}
