/*
 * Robolectric tests that drive the Mine tab of both sign-in flows, the earnings report, the invite
 * poster, both share sheets and the order lists through AppDriver, against a TestServer started
 * once for the class. Each test begins in bynUser, which gives consent, sets up the SDK, resets
 * the preference singletons and signs in with a seeded token. The stores live for the whole
 * process, so this reset is what keeps one test's choices out of the next. The tests pass action
 * strings such as "tap:id", "back" and "swipe:up" to driver.step, and call settle wherever screens
 * load from the server. The helpers then read the clipboard, single views, or the visible list
 * inside a pager to count items and collect order rows.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.activity.MyEarningsActivity;
import com.renmefen.tjp.activity.MyPosterActivity;
import com.renmefen.tjp.activity.ShareActivity;
import com.renmefen.tjp.activity.order.OrderActivity;
import com.renmefen.tjp.activity.router.RouterMineActivity;
import com.renmefen.tjp.biyingniao.sp.v2.BynSpImp;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.yunzhong.activity.YzMainActivity;
import com.renmefen.tjp.yunzhong.activity.YzOrderActivity;
import com.renmefen.tjp.yunzhong.activity.YzPromoteOrderActivity;
import com.renmefen.tjp.yunzhong.activity.YzShareActivity;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.model.share.YzShareModel;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The Mine tab of both flows, my earnings, the invite poster, the share sheets and the orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest {

    /**
     * The poster the poster screen shows first. The image sheet names its saved file after this
     * URL's file stem, followed by an underscore suffix and ".png".
     */
    private static final String POSTER = "http://127.0.0.1:8321/img/poster-a-LU1001-750x1334.png";

    private Application app;

    @BeforeClass
    public static void server() {
        // This runs once before any @Before, so every screen in the class loads its data from this
        // local server.
        TestServer.start();
    }

    /** Consent given; the byn user 13800000001 signed in (its seeded token), invite code shown. */
    @Before
    public void bynUser() {
        app = RuntimeEnvironment.getApplication();
        // Consent has to be recorded before initSdk, which comes next.
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        // init on each store returns it to its empty state. BynSpImp is not reset here;
        // setShowCode(true) below clears a hidden-code choice that an earlier test left behind.
        YzSpImp.getInstance(app).init();
        BynSpImpV3.getInstance(app).init();
        BynSpImpV3.getInstance(app).setToken("byn-demo-token-1001");
        BynSpImp.getInstance(app).setShowCode(true);
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Callers use this only after a copy step. With nothing on the clipboard, getPrimaryClip
        // gives no item and the chain fails.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list on the pager's page in front (the pager keeps its other pages beside it, out of sight). */
    private static RecyclerView list(View view) {
        // getGlobalVisibleRect is false for a view that is wholly off screen, so the pager's
        // neighbouring pages are passed over even though they share the id.
        if (view.getId() == R.id.recyclerView && view.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) view;
        }
        // Depth-first search that returns the first match. A leaf view fails the instanceof test
        // and ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int count(AppDriver driver) {
        // The count is taken from the adapter, so it includes any header row and rows not yet laid
        // out, for example 1 + 20 in the order test.
        return list(driver.current().findViewById(R.id.viewPager)).getAdapter().getItemCount();
    }

    /** The order rows in sight: one "status order-number" each. */
    private static List<String> rows(AppDriver driver) {
        RecyclerView list = list(driver.current().findViewById(R.id.viewPager));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read. A child without a status view, such as the header
            // row, is skipped.
            TextView status = list.getChildAt(i).findViewById(R.id.statusTv);
            if (status != null) {
                rows.add(status.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.orderSnTv)).getText());
            }
        }
        return rows;
    }

    private static Set<String> statuses(List<String> rows) {
        Set<String> set = new HashSet<>();
        for (String row : rows) {
            // The status is the text before the first space, so "已结算 订单号：CPS50038007" counts as
            // "已结算".
            set.add(row.split(" ")[0]);
        }
        return set;
    }

    private AppDriver mine() {
        AppDriver driver = new AppDriver();
        driver.launch(RouterMineActivity.class);
        // The Mine screen fills from the server, so the driver settles before any text is read.
        driver.settle(1000);
        return driver;
    }

    @Test
    public void bynMineShowsTheUserHidesShowsAndCopiesTheCodeAndOpensItsEntries() {
        AppDriver driver = mine();
        // Name, invite code, the hide button label and balance of the seeded user while the code
        // is shown.
        assertTrue(driver.texts().containsAll(Arrays.asList("小鹿", "LU1001", "隐藏", "280.40")));

        driver.step("tap:hideInviteCodeBtn");
        assertTrue(driver.texts().containsAll(Arrays.asList("******", "显示")));
        assertFalse(driver.texts().contains("LU1001"));
        // The choice is kept: the next Mine screen starts hidden, and copy still copies the code.
        AppDriver again = mine();
        assertTrue(again.texts().contains("******"));
        again.step("tap:copyInviteCodeBtn");
        assertEquals("LU1001", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // A second tap flips the stored choice back, and the label returns to hiding.
        again.step("tap:hideInviteCodeBtn");
        assertTrue(again.texts().containsAll(Arrays.asList("LU1001", "隐藏")));

        // The first driver is still on its own Mine screen, so its buttons can be tapped after the
        // second driver's steps.
        driver.step("tap:myOrderBtn");
        assertTrue(driver.current() instanceof OrderActivity);
        driver.step("back");
        driver.step("tap:myInviteBtn");
        assertTrue(driver.current() instanceof MyPosterActivity);
    }

    @Test
    public void yzMineShowsTheMemberAndItsOrdersByStatusAndItsPromoteOrdersByLevel() {
        // Clears the byn token that bynUser set, so only the yz member signs in below.
        BynSpImpV3.getInstance(app).init();
        AppDriver driver = new AppDriver();
        driver.launch(YzLoginActivity.class);
        driver.step("type:phoneEd=13800000002");
        driver.step("type:passwordEd=123456");
        // The agreement box is clicked on the view itself, not through a step string.
        driver.find("checkBox").performClick();
        driver.step("tap:loginBtn");
        assertTrue(driver.current() instanceof YzMainActivity);
        driver.step("tap:我的");
        assertTrue(driver.texts().containsAll(Arrays.asList("大橙", "YZ2002", "12.00")));
        // One fan, the single invitee whose orders fill level 1 below.
        assertEquals("1", text(driver.current(), R.id.fsTotal));

        driver.step("tap:myOrderBtn");
        assertTrue(driver.current() instanceof YzOrderActivity);
        // 大橙 has 12 orders: a first page of ten, then one settled.
        assertEquals(10, count(driver));
        // Taps the status tab by its label. Only the settled order is left in view.
        driver.step("tap:已结算");
        assertEquals(Arrays.asList("已结算 订单号：CPS50038007"), rows(driver));
        driver.step("back");

        // Level 1 are the orders of 13800000003, whom 大橙 invited; each shows 大橙's 20% share.
        driver.step("tap:promoteOrderBtn");
        assertTrue(driver.current() instanceof YzPromoteOrderActivity);
        // The promote list also pages by ten.
        assertEquals(10, count(driver));
        assertTrue(driver.texts().containsAll(Arrays.asList("新款 折叠露营椅 轻量", "付款金额 ¥111.00", "预估收益 ¥7.77")));
        driver.step("tap:二级订单");
        // No level-2 orders, so the list shows its empty text.
        assertTrue(driver.texts().contains("还没有订单噢～"));
    }

    @Test
    public void earningsShowTheReportTheMineTabSums() {
        AppDriver driver = mine();
        Activity mine = driver.current();
        driver.step("tap:myEarningsBtn");
        Activity earnings = driver.current();
        assertTrue(earnings instanceof MyEarningsActivity);
        // Each figure on the Mine tab must equal its counterpart on the earnings screen, pairing
        // balance, today's estimate, last month's settled amount, and this month's and last
        // month's estimates.
        assertEquals(text(mine, R.id.balanceTv), text(earnings, R.id.balance));
        assertEquals(text(mine, R.id.earningsTv), text(earnings, R.id.todayPreAmount));
        assertEquals(text(mine, R.id.earningsLastMonthValue), text(earnings, R.id.lastMonthSettleAmount));
        assertEquals(text(mine, R.id.estimateTv), text(earnings, R.id.thisMonthPreAmount));
        assertEquals(text(mine, R.id.estimateLastMonthValue), text(earnings, R.id.lastMonthPreAmount));
        assertEquals("35.00", text(earnings, R.id.cumulativeEarnings));
        // Today: 880001 and 880002 on Taobao (4.00 + 14.03), invalid orders left out.
        assertEquals("2", text(earnings, R.id.todayOrderCount));
        assertEquals("18.03", text(earnings, R.id.todayPreAmount));
        // Today's sales amount has no value and is shown as a dash.
        assertEquals("-", text(earnings, R.id.todaySalesAmount));
    }

    @Test
    public void posterCopiesTheShownPosterAndSharesItOnTheImageSheet() {
        AppDriver driver = new AppDriver();
        driver.launch(MyPosterActivity.class);
        driver.settle(1000);
        BannerViewPager<?, ?> banner = driver.current().findViewById(R.id.bannerView);
        // The banner holds three posters. The one in front, at getCurrentItem, must be POSTER.
        assertEquals(3, banner.getList().size());
        Object shown = banner.getList().get(banner.getCurrentItem());
        assertEquals(POSTER, shown);

        driver.step("tap:copyLinkBtn");
        assertEquals(POSTER, clipboard());
        driver.step("tap:shareBtn");
        assertTrue(driver.current() instanceof ShareActivity);
        // The share screen receives the poster as a serialized YzShareModel under extra "0".
        assertEquals(POSTER, ((YzShareModel) driver.current().getIntent().getSerializableExtra("0")).getImgUrl());
    }

    private AppDriver imageSheet() {
        YzShareModel model = new YzShareModel();
        // Only the image URL is set, which is all the image sheet reads in these tests.
        model.setImgUrl(POSTER);
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(app, ShareActivity.class).putExtra("0", model), -1);
        return driver;
    }

    @Test
    public void imageSheetSavesThePosterAndAnswersWeChatAsNotInstalled() {
        AppDriver driver = imageSheet();
        driver.step("tap:shareLocalBtn");
        driver.settle(2000);
        // After saving, the sheet has finished, so no activity is current.
        assertNull(driver.current());
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // Exactly one non-empty file in the app's DCIM folder must match the poster's file stem.
        String[] saved = dir.list((d, name) -> name.startsWith("poster-a-LU1001-750x1334_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(new File(dir, saved[0]).length() > 0);

        AppDriver weChat = imageSheet();
        weChat.step("tap:weChatBtn");
        weChat.settle(2000);
        // No messaging client is installed under Robolectric, so the sheet shows a toast and
        // closes.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(weChat.current());
    }

    @Test
    public void pageShareSheetCopiesTitleAndLinkAndAnswersWeChatAsNotInstalled() {
        YzShareModel model = new YzShareModel();
        model.setTitle("夏日好物");
        model.setLink("http://127.0.0.1:8321/h5/goods?id=610001");
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(app, YzShareActivity.class).putExtra("0", model), -1);
        driver.step("tap:linkBtn");
        // The copied text is the title and link joined by one space.
        assertEquals("夏日好物 http://127.0.0.1:8321/h5/goods?id=610001", clipboard());
        assertNull(driver.current());

        // The sheet closed after copying, so it is launched again for the second button.
        driver.launch(new Intent(app, YzShareActivity.class).putExtra("0", model), -1);
        driver.step("tap:shareWeChatPyqBtn");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(driver.current());
    }

    @Test
    public void bynOrdersFilterByPlatformAndStatusAndLoadTheNextPage() {
        AppDriver driver = new AppDriver();
        driver.launch(OrderActivity.class);
        driver.settle(1000);
        assertTrue(driver.texts().containsAll(Arrays.asList("淘宝", "京东", "拼多多", "全部", "待结算", "已结算", "失效")));
        // 25 Taobao orders: 20 on the first page, the rest when the list is pulled past its end.
        // The list's header row holds the status bar.
        assertEquals(1 + 20, count(driver));
        // Brings the end of the first page into view so that the swipes pull past it and load the
        // next page.
        list(driver.current().findViewById(R.id.viewPager)).scrollToPosition(20);
        driver.settle(300);
        driver.step("swipe:up");
        driver.step("swipe:up");
        // The first platform's full 25 orders are now loaded.
        assertEquals(1 + 25, count(driver));

        driver.step("tap:completeTv");
        // The settled filter leaves 6 of the 25, and every row shows the settled status.
        assertEquals(1 + 6, count(driver));
        assertEquals(new HashSet<>(Arrays.asList("已结算")), statuses(rows(driver)));
        // These rows are kept to show that the next platform's rows are different orders.
        List<String> taobao = rows(driver);

        driver.step("tap:京东");
        // The second platform tab has 10 orders, and none of them may appear among the first
        // platform's rows.
        assertEquals(1 + 10, count(driver));
        for (String row : rows(driver)) {
            assertFalse(taobao.contains(row));
        }
    }
}
